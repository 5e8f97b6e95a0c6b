/*
 * Checks the launch screen. With no token it loads the app configs from the server and moves on to
 * phone entry. After sign-in it opens MainActivity, and opening MainActivity sets the passenger's
 * push alias and tag. With no network a dialog closes the screen. With the server stopped it shows
 * a network-error dialog.
 */
package com.ralsaria.bndz.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.jpush.android.api.JPushInterface;

import com.ralsaria.bndz.passenger.AppTestBase;
import com.ralsaria.bndz.passenger.MyApp;
import com.ralsaria.bndz.passenger.entity.Passenger;

import java.util.Collections;

import org.junit.Test;

public class LoadActivityTest extends AppTestBase {

    @Test
    public void launchWithoutTokenReachesPhoneEntry() {
        LoadActivity load = open(LoadActivity.class, new Intent());
        // The configs arrive asynchronously in a static field on MyApp, so the test polls for it
        // before reading the app id the server returned.
        waitFor(() -> MyApp.configs != null);
        assertEquals("wx0stub0passenger", MyApp.configs.getWx_passapp_appid());
        waitFor(load::isFinishing);
        assertEquals(InputPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void restartAfterSignInOpensMainWithPassengersAliasAndTag() throws Exception {
        Passenger passenger = signIn("13900000001");
        LoadActivity load = open(LoadActivity.class, new Intent());
        waitFor(load::isFinishing);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity is opened from the captured intent so its setup runs; the start intent
        // alone does not set the alias or tag.
        open(MainActivity.class, main);
        assertEquals("p_" + passenger.getId(), JPushInterface.getAlias());
        // The tag is "p_" plus the passenger's cid, so it follows whatever the server assigned at
        // signIn.
        assertEquals(Collections.singleton("p_" + passenger.getCid()), JPushInterface.getTags());
    }

    @Test
    public void withoutNetworkTheDialogClosesTheScreen() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports that no connection exists.
        shadowOf(cm).setActiveNetworkInfo(null);
        LoadActivity load = open(LoadActivity.class, new Intent());
        // The screen finishes when the dialog's positive button is tapped.
        tap(waitForDialog("没有连接到网络"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(load.isFinishing());
    }

    @Test
    public void unreachableServerSaysNetworkError() {
        // With the server stopped, requests fail to connect, and the screen reports this with a
        // different message than having no network.
        server.stop();
        open(LoadActivity.class, new Intent());
        waitForDialog("网络异常，请重试");
    }
}
