package com.ralsaria.bndz.passenger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.ralsaria.bndz.passenger.entity.Configs;
import com.ralsaria.bndz.passenger.entity.Passenger;
import com.ralsaria.bndz.passenger.utils.AppUtils;
import com.ralsaria.bndz.stub.RideServiceStub;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the ride-service stand-in on loopback as the app's HTTPS proxy, trusts its certificate, and resets the singletons that would
 * otherwise keep an earlier test's application. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected RideServiceStub server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (String[] f : new String[][] {{"com.ralsaria.bndz.passenger.MyApp", "pref"},
                {"com.ralsaria.bndz.passenger.lib.LocationTask", "mLocationTask"},
                {"com.ralsaria.bndz.passenger.activity.MainActivity", "googleLocationService"},
                {"androidx.localbroadcastmanager.content.LocalBroadcastManager", "mInstance"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        System.setProperty("javax.net.ssl.trustStore", RideServiceStub.KEY_STORE.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", RideServiceStub.KEY_STORE_PASSWORD);
        server = new RideServiceStub(0, serverApkVersion());
        server.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Posts a form to the stand-in, as the app would, and returns its reply. */
    protected String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Signs in through the stand-in and stores the token and passenger as the code screen does. */
    protected Passenger signIn(String phone) throws Exception {
        post(API.GET_CHECK_CODE_URL, "phone=" + phone);
        JSONObject data = new JSONObject(post(API.GET_TOKEN_URL, "phone=" + phone + "&check_code=" + server.lastCheckCode(phone)))
                .getJSONObject("data");
        Passenger passenger = new Gson().fromJson(data.getString("passenger"), Passenger.class);
        MyApp.setToken(data.getString("token"));
        AppUtils.savePassengerInfo(passenger);
        return passenger;
    }

    /** Takes the config reply into MyApp.configs, as the launch does. */
    protected void loadConfigs() throws Exception {
        String data = new JSONObject(post(API.CONFIG_URL, "cid=uwyc")).getString("data");
        MyApp.configs = new Gson().fromJson(data, Configs.class);
    }

    /** The version the stand-in advertises; the app's own (1) unless a test says otherwise. */
    protected String serverApkVersion() {
        return "1";
    }

    /** Runs the main looper, its clock 100 ms a step, until the condition holds, as the device would while replies arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for an alert dialog with this message (a progress dialog may show meanwhile). */
    protected static AlertDialog waitForDialog(String message) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps a button of the dialog; its handler runs on the main looper. */
    protected static void tap(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity the app started, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
