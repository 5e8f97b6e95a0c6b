/*
 * Broadcasts push messages to the app the way JPush and MPush deliver them, then checks what the
 * receivers do. A type 201 order message starts WXEntryActivity with the driver panel filled in.
 * MPush wraps the same text in a content field and gets the same result, while data that is not a
 * JSON object starts nothing. An opened notification is cancelled, and a connectivity change is
 * written to the log files. Configs come from the server before each test.
 */
package com.ralsaria.bndz.passenger.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ralsaria.bndz.passenger.AppTestBase;
import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.wxapi.WXEntryActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;

public class PushReceiverTest extends AppTestBase {
    /**
     * Each field is checked against one label of the driver panel. For example, driver_all_total
     * 12 must show as "12单".
     */
    static final String ORDER = "{\"id\":42,\"driver_true_name\":\"王师傅\",\"car_license_no\":\"鲁E12345\","
            + "\"driver_phone\":\"13700000000\",\"driver_all_total\":12,\"cost_price\":25.5}";

    @Before
    public void configs() throws Exception {
        loadConfigs();
    }

    /**
     * sendBroadcast only queues the delivery. Idling the main looper runs the receiver and
     * anything it posts, and only then is the started activity, or null, read.
     */
    private Intent deliverJPush(String message) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, message));
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted();
    }

    private static String message(int type, String data) {
        // For example, message(201, ORDER) gives {"type":201,"data":{...}}. data is inserted
        // unquoted, so it must already be valid JSON.
        return "{\"type\":" + type + ",\"data\":" + data + "}";
    }

    @Test
    public void jpushDriverFoundOpensWaitScreenWithDriverPanel() {
        Intent started = deliverJPush(message(201, ORDER));
        assertEquals(WXEntryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(WXEntryActivity.INTENT_TYPE_ABOUT_ORDER, started.getIntExtra("intentType", 0));
        WXEntryActivity wait = open(WXEntryActivity.class, started);
        assertEquals(View.VISIBLE, wait.findViewById(R.id.act_wait_driverinfo_layout).getVisibility());
        assertEquals("王师傅", text(wait, R.id.act_wait_drivername));
        assertEquals("鲁E12345", text(wait, R.id.act_wait_carno));
        assertEquals("13700000000", text(wait, R.id.act_wait_cname));
        assertEquals("12单", text(wait, R.id.act_wait_ordercount));
    }

    @Test
    public void mpushCarriesTheSameMessageThroughTheSameProcessor() {
        String text = message(201, ORDER);
        // MPush carries bytes: the whole message is quoted as a JSON string under content, then
        // encoded in the platform's default charset. Both layers must be unwrapped before the
        // processor sees the same text as in the JPush test.
        Intent mpush = new Intent("com.mpush.MESSAGE_RECEIVED")
                .putExtra("push_message", ("{\"content\":" + org.json.JSONObject.quote(text) + "}").getBytes())
                .putExtra("push_message_id", 5);
        app.sendBroadcast(mpush);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = nextStarted();
        assertEquals(WXEntryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(201, started.getIntExtra("type", 0));
        assertEquals("王师傅", text(open(WXEntryActivity.class, started), R.id.act_wait_drivername));
    }

    @Test
    public void dataThatIsNotAnObjectStartsNothing() {
        // Type 207 here has a JSON string rather than an object as data, and the null result shows
        // that no activity was started.
        assertNull(deliverJPush("{\"type\":207,\"data\":\"pay\"}"));
    }

    @Test
    public void openedNotificationIsCleaned() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 7 matches the push_message_id sent below, so the opened broadcast must cancel exactly
        // this notification, leaving zero.
        nm.notify(7, new Notification());
        app.sendBroadcast(new Intent("com.mpush.NOTIFICATION_OPENED").putExtra("push_message_id", 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void connectivityChangeIsLoggedThroughLog4j() throws Exception {
        app.sendBroadcast(new Intent("com.mpush.CONNECTIVITY_CHANGE").putExtra("connect_state", true));
        shadowOf(Looper.getMainLooper()).idle();
        // Files.walk searches this log directory recursively, because the test does not fix the
        // name of the file the line goes into.
        File logs = new File(Environment.getExternalStorageDirectory(), "_ralsaria_err_logs_p/log");
        try (Stream<Path> files = Files.walk(logs.toPath())) {
            assertTrue(files.filter(Files::isRegularFile).anyMatch(f -> read(f).contains("MPush 连接建立：true")));
        }
    }

    private static String read(Path file) {
        try {
            return new String(Files.readAllBytes(file), "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String text(android.app.Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }
}
