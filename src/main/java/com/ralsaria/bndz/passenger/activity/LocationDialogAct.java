/*
 * Dialog-styled activity that asks the user to grant a permission and opens the permission
 * settings screen. The isLoadPermission extra swaps in permission-specific title, content and tip
 * text. The canCancle extra decides whether the close button works or is hidden. Outside touches
 * and the Back key are both ignored, so the only ways out are the settings button or the close
 * button when it is shown.
 */
package com.ralsaria.bndz.passenger.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.utils.PermissionUtil;

public class LocationDialogAct extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_location_info);
		// Touching outside the dialog does not finish it. Together with the Back handling below,
		// this forces the user to choose a button.
		this.setFinishOnTouchOutside(false);
		
		Intent intent = this.getIntent();
		boolean isLoadPermission=intent.getBooleanExtra("isLoadPermission",false);
		boolean canCancle=intent.getBooleanExtra("canCancle",false);
		
		if(isLoadPermission){
			((TextView)findViewById(R.id.dialog_title)).setText(getString(R.string.huoququanxian));
			((TextView)findViewById(R.id.dialog_content)).setText(getString(R.string.bixukaiqiquanxian));
			
			((TextView)findViewById(R.id.dialog_tip)).setText(getString(R.string.tishi));
		}
		
		((Button)findViewById(R.id.dialog_location_info_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The settings screen is opened first and this dialog is finished right after, so
				// returning from settings does not show the dialog again.
				PermissionUtil.showPermissionSettingView();
				
				finish();
			}
		});
		
		if(canCancle){
			((Button)findViewById(R.id.dialog_close_btn)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
		}else{
			// Without cancel permission the close button is hidden, leaving the settings button as
			// the only way to leave.
			findViewById(R.id.dialog_close_btn).setVisibility(View.GONE);
		}
		
		
		
	}
	/*
	 * 屏蔽返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Super is not called for Back, so the activity's default Back handling never runs and
			// the dialog stays open.
			return false;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
