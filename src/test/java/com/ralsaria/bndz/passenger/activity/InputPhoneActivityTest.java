/*
 * Checks the phone-number screen. A valid number makes the server issue a check code, and the
 * screen opens code entry with the number passed on. An empty field is refused on the device with
 * a toast. A number the server rejects brings up a dialog with the server's message and opens
 * nothing.
 */
package com.ralsaria.bndz.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ralsaria.bndz.passenger.AppTestBase;
import com.ralsaria.bndz.passenger.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InputPhoneActivityTest extends AppTestBase {

    /**
     * Opens a fresh screen, types the number and taps submit; callers assert on what follows.
     */
    private InputPhoneActivity submit(String phone) {
        InputPhoneActivity act = open(InputPhoneActivity.class, new Intent());
        ((EditText) act.findViewById(R.id.act_inputphone_et)).setText(phone);
        act.findViewById(R.id.act_inputphone_btn).performClick();
        return act;
    }

    @Test
    public void phoneNumberGetsCodeAndOpensCodeEntry() {
        submit("13900000002");
        // The code request is asynchronous, so the test waits until an activity has been started
        // before taking it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = nextStarted();
        assertEquals(InputValidataCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000002", next.getStringExtra("phone"));
        // The code the server holds for the number shows that the request reached it.
        assertNotNull(server.lastCheckCode("13900000002"));
    }

    @Test
    public void emptyNumberIsRefusedBeforeAnyRequest() {
        submit("");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void serverFailureShowsItsMessage() {
        // "12" is not empty, so it passes the screen's own check and is refused by the server
        // instead.
        submit("12");
        waitForDialog("手机号格式不正确");
        assertNull(nextStarted());
    }
}
