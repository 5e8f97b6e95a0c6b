/*
 * Gives every screen one shared progress dialog and a one-button alert. The progress dialog lives
 * in a single field: showing a new one first dismisses the old one, and closing or destroying the
 * screen dismisses it and clears the field.
 */
package com.ralsaria.bndz.passenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 所有界面的基类：进度框与提示框
 */
public class BaseActivity extends Activity {
	/**
	 * Set to the activity itself in onCreate; null before that.
	 */
	protected Context ctx = null;
	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
	}

	protected void showProgressDialog() {
		showProgressDialog("请稍候...");
	}

	/**
	 * The dialog is indeterminate and not cancelable, so it stays up until closeProgressDialog
	 * runs.
	 */
	protected void showProgressDialog(String message) {
		closeProgressDialog();
		progressDialog = ProgressDialog.show(this, null, message, true, false);
	}

	protected void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/** 提示信息，确定后关闭界面 */
	protected void showDialogToClose(String message) {
		showDialogFromBase(message, true);
	}

	/** 提示信息，isClose 为 true 时确定后关闭界面 */
	protected void showDialogFromBase(String message, final boolean isClose) {
		// Back and outside taps can't dismiss this dialog; only the button closes it, and with
		// isClose true the button also finishes the screen.
		new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (isClose) {
							finish();
						}
					}
				}).show();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here means no progress dialog stays attached to a finished screen.
		closeProgressDialog();
		super.onDestroy();
	}
}
