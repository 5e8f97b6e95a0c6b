package com.ralsaria.bndz.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.ralsaria.bndz.passenger.AppTestBase;
import com.ralsaria.bndz.passenger.R;

import org.junit.Test;

public class WebViewActivityTest extends AppTestBase {

    @Test
    public void loadsUrlUnderTitleAndPagesFinishSetsCanceled() throws Exception {
        WebViewActivity act = open(WebViewActivity.class,
                new Intent().putExtra("url", "http://ride-service.example/help").putExtra("title", "帮助"));
        WebView web = act.findViewById(R.id.webView);
        assertEquals("http://ride-service.example/help", shadowOf(web).getLastLoadedUrl());
        assertEquals("帮助", act.getTitle().toString());
        act.setResult(Activity.RESULT_OK);
        Object js = shadowOf(web).getJavascriptInterface("android");
        js.getClass().getMethod("WebViewfinish", String.class).invoke(js, "done");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(act).getResultCode());
    }
}
