/*
 * Opens a web page, passed in as the "url" extra with an optional "title", in an embedded WebView.
 * Links are kept inside the view. Page scripts get an object named "android" that can close the
 * activity. When a page asks for a file, the chromeClient stores the page's callback and starts an
 * image picker. onActivityResult then sends the picked Uri back through that stored callback and
 * clears it, so the next chooser can open.
 */
package com.ralsaria.bndz.passenger.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsaria.bndz.passenger.R;

@SuppressLint("Registered")
public class WebViewActivity extends BaseActivity {
	private String url = "";
	private WebView wv;

	private static final int FILECHOOSER_RESULTCODE 	= 1;
	/**
	 * Single-Uri callback slot, read by handleImageBeforeKitKat when a picker result comes back.
	 */
	private ValueCallback<Uri>        uploadMsgForLess44;//5.0以下用
	/**
	 * Callback from the pending onShowFileChooser call; while it is set, new chooser requests are
	 * refused.
	 */
	private ValueCallback<Uri[]>      uploadMsgForGreater44;//5.0以上用

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_webview);
		url = this.getIntent().getStringExtra("url");
		this.setTitle(this.getIntent().getStringExtra("title"));
		initWebView();
	}

	private void initWebView() {
		wv = (WebView)this.findViewById(R.id.webView);
		WebSettings setting = wv.getSettings();
		// Turns on JavaScript, DOM storage and databases for the page; the cache mode makes every
		// load fetch fresh from the network.
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setJavaScriptEnabled(true); 
		setting.setDefaultTextEncodingName("utf-8");
		setting.setAllowFileAccess(true);
		// The two file-URL access setters exist only from API 16, so older devices skip them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			setting.setAllowFileAccessFromFileURLs(false);
			setting.setAllowUniversalAccessFromFileURLs(false);
		}
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setDomStorageEnabled(true);
		setting.setDatabaseEnabled(true);

		// Wide viewport together with overview mode lays pages out at their own viewport width and
		// zooms out to fit the screen.
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);

		wv.setBackgroundColor(Color.TRANSPARENT); 
		wv.setWebViewClient(new MyWebViewClient());  
		wv.setWebChromeClient(chromeClient);
		wv.loadUrl(url);
		AndroidtoJs js = new AndroidtoJs(wv, this);
		// Exposes the object to scripts as window.android, e.g. a page calling
		// android.WebViewfinish("done") closes this screen with RESULT_CANCELED.
		wv.addJavascriptInterface(js, "android");
	}
	@JavascriptInterface
	public void WebViewfinish() {
		this.setResult(RESULT_CANCELED);
	}

	/**
	 * 在 js中可以调 android.WebViewfinish()方法来调用本地 java方法
	 *
	 */
	public class AndroidtoJs {
		/**
		 * The arguments are ignored; the methods reach the activity through WebViewActivity.this.
		 */
		public AndroidtoJs(WebView webView, WebViewActivity mContext) {}
		// 定义JS需要调用的方法,被JS调用的方法必须加入 @JavascriptInterface注解
		@JavascriptInterface
		public void WebViewfinish(String msg) {
			WebViewActivity.this.setResult(RESULT_CANCELED);
			WebViewActivity.this.finish();
		}
	}
	class MyWebViewClient extends WebViewClient {  
		@Override  
		public boolean shouldOverrideUrlLoading(WebView view, String url) {  
			// 重写此方法表明点击网页里面的链接还是在当前界面打开  
			view.loadUrl(url);  
			// Returning true after loading the URL keeps navigation in this WebView instead of
			// handing it to another app.
			return true;  
		}  

		@Override  
		public void onPageStarted(WebView view, String url, Bitmap favicon) {  
			super.onPageStarted(view, url, favicon);  
		}  

		@Override  
		public void onPageFinished(WebView view, String url) {  
			super.onPageFinished(view, url);  
		}
	}  
	private WebChromeClient chromeClient = new WebChromeClient(){

		@Override 
		public boolean onJsAlert(WebView view, String url, String message,  
				JsResult result) { 
			return super.onJsAlert(view, url, message, result);
		}  

		/*For Android 5.0+*/  
		@Override
		public boolean onShowFileChooser (WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {  
			// Returning false while a callback is pending refuses the new request, which keeps one
			// callback per picker launch.
			if (uploadMsgForGreater44 != null) {
				return false;
			}  
			uploadMsgForGreater44 = filePathCallback;  
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			// The picker result arrives in onActivityResult with FILECHOOSER_RESULTCODE.
			startActivityForResult(i, FILECHOOSER_RESULTCODE);
			return true;
		}  
	};  

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each handler runs only if its callback is set, and each one clears its field after
		// replying.
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (uploadMsgForGreater44 != null) {    
				handleImageOnKitKat(resultCode, data);
			}  
			if (uploadMsgForLess44 != null) {
				handleImageBeforeKitKat(resultCode, data);
			}    
		}  
	}

	private void handleImageBeforeKitKat(int resultCode,
			Intent intent) {  
		// A cancelled or empty pick still answers the page with null and frees the slot.
		if (intent == null) {  
			uploadMsgForLess44.onReceiveValue(null);
			uploadMsgForLess44 = null;
			return;  
		}  
		Uri result = intent.getData();  
		if (result == null) {  
			uploadMsgForLess44.onReceiveValue(null);
			uploadMsgForLess44 = null;
			return;  
		}  

		if(uploadMsgForLess44 == null)
			return;   
		Uri uri = null;  
		// The picked Uri is passed on only for RESULT_OK; any other result code sends null.
		if (intent != null && resultCode == RESULT_OK) {  
			uri = result;  
		}
		uploadMsgForLess44.onReceiveValue(uri);  
		uploadMsgForLess44 = null;  
	}  

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void handleImageOnKitKat(int resultCode,Intent intent) {  
		// Same steps as handleImageBeforeKitKat, but the reply is an array: a successful pick
		// sends one Uri, and a pick whose result code is not RESULT_OK sends an array holding
		// null.
		if (intent == null) {  
			uploadMsgForGreater44.onReceiveValue(null);
			uploadMsgForGreater44 = null;
			return;  
		}  

		Uri result = intent.getData();  
		if (result == null) {  
			uploadMsgForGreater44.onReceiveValue(null);
			uploadMsgForGreater44 = null;
			return;  
		}  

		if(uploadMsgForGreater44 == null)
			return;   
		Uri uri = null;  
		if (intent != null && resultCode == RESULT_OK) {  
			uri = result;  
		}        
		uploadMsgForGreater44.onReceiveValue(new Uri[]{uri});  
		uploadMsgForGreater44 = null;  
	}  

}
