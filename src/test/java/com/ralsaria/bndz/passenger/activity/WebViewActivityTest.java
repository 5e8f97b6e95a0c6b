/*
 * Checks WebViewActivity through Robolectric's WebView shadow. It covers the loaded URL and title
 * taken from the extras and the chrome client's alert handling. It also covers the JavaScript
 * bridge named android that closes the screen, and the file chooser that starts an image picker
 * and passes its result back to the page's callback.
 */
package com.ralsaria.bndz.passenger.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ralsaria.bndz.passenger.AppTestBase;
import com.ralsaria.bndz.passenger.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class WebViewActivityTest extends AppTestBase {

    @Test
    public void loadsUrlUnderTitleLetsAlertsShowAndPagesFinishClosesCanceled() throws Exception {
        WebViewActivity act = open(WebViewActivity.class,
                new Intent().putExtra("url", "http://ride-service.example/help").putExtra("title", "帮助"));
        WebView web = act.findViewById(R.id.webView);
        assertEquals("http://ride-service.example/help", shadowOf(web).getLastLoadedUrl());
        assertEquals("帮助", act.getTitle().toString());
        // Returning false means the client does not consume the alert, so the WebView's default
        // handling shows it. The call goes through with a null JsResult.
        assertFalse(shadowOf(web).getWebChromeClient().onJsAlert(web, "http://ride-service.example/help", "已提交", null));
        // RESULT_OK is set first so the assertion below proves that WebViewfinish replaces it with
        // RESULT_CANCELED.
        act.setResult(Activity.RESULT_OK);
        Object js = shadowOf(web).getJavascriptInterface("android");
        // getJavascriptInterface returns a plain Object, so the bridge method is looked up and
        // invoked by reflection, as page script would call it.
        js.getClass().getMethod("WebViewfinish", String.class).invoke(js, "done");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(act).getResultCode());
        assertTrue(act.isFinishing());
    }

    @Test
    public void fileChooserOpensAnImagePickerAndHandsThePickToThePage() {
        WebViewActivity act = open(WebViewActivity.class, new Intent().putExtra("url", "http://ride-service.example/help"));
        WebView web = act.findViewById(R.id.webView);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        List<Uri[]> given = new ArrayList<>();
        ValueCallback<Uri[]> page = given::add;

        // Returning true means the client has taken the callback and will answer it when the
        // picker returns.
        assertTrue(chrome.onShowFileChooser(web, page, null));
        ShadowActivity.IntentForResult picker = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(1, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        assertTrue(picker.intent.hasCategory(Intent.CATEGORY_OPENABLE));
        Uri image = Uri.parse("content://media/external/images/media/7");
        // An OK result whose data is the image URI reaches the page as an array with just that one
        // URI.
        shadowOf(act).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[] {image}, given.get(0));

        assertTrue(chrome.onShowFileChooser(web, page, null));
        // A cancelled pick still answers the callback, with null, so the page is not left waiting.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(given.get(1));

        // A third chooser again starts a picker with request code 1, which shows the earlier picks
        // did not block new ones.
        assertTrue(chrome.onShowFileChooser(web, page, null));
        assertEquals(1, shadowOf(act).getNextStartedActivityForResult().requestCode);
    }
}
