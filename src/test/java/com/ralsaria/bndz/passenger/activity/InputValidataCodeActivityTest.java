/*
 * Checks the four-box code-entry screen. The right code signs in, stores the passenger and token,
 * sets the push alias and tag and opens MainActivity. A wrong code shows the server's message.
 * Missing digits, or GPS turned off, stop submission on the device. The resend text asks for a new
 * code only after its countdown has run out. codeScreen first has the server issue a code, so
 * lastCheckCode has one to enter, and it turns GPS on, since with GPS off submission shows a
 * dialog instead.
 */
package com.ralsaria.bndz.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ralsaria.bndz.passenger.AppTestBase;
import com.ralsaria.bndz.passenger.MyApp;
import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.utils.AppUtils;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class InputValidataCodeActivityTest extends AppTestBase {
    private static final String PHONE = "13900000003";
    /**
     * Box ids in entry order. enter() puts the i-th character of the code in box i, so a code
     * longer than four would index past the array.
     */
    private static final int[] DIGITS = {R.id.act_inputvalidatacode_et1, R.id.act_inputvalidatacode_et2,
            R.id.act_inputvalidatacode_et3, R.id.act_inputvalidatacode_et4};

    private InputValidataCodeActivity codeScreen() throws Exception {
        // Posts to the server directly, so the screen opens with a code already issued for PHONE.
        post(com.ralsaria.bndz.passenger.API.GET_CHECK_CODE_URL, "phone=" + PHONE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return open(InputValidataCodeActivity.class, new Intent().putExtra("phone", PHONE));
    }

    private static void enter(InputValidataCodeActivity act, String code) {
        for (int i = 0; i < code.length(); i++) {
            ((EditText) act.findViewById(DIGITS[i])).setText(code.substring(i, i + 1));
        }
        // Taps submit after filling the boxes; with a three-character code the fourth box stays
        // empty.
        act.findViewById(R.id.act_inputcode_btn).performClick();
    }

    @Test
    public void rightCodeSignsInSavesPassengerAndOpensMain() throws Exception {
        InputValidataCodeActivity act = codeScreen();
        enter(act, server.lastCheckCode(PHONE));
        waitFor(act::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        int id = AppUtils.getPassengerId();
        assertNotEquals(-1, id);
        // A successful sign-in stores the 32-character token the server issues.
        assertEquals(32, MyApp.getToken().length());
        // The alias is "p_" plus the stored passenger id. The tag set holds one value, p_3, fixed
        // by what the server returns for this passenger.
        assertEquals("p_" + id, JPushInterface.getAlias());
        assertEquals(Collections.singleton("p_3"), JPushInterface.getTags());
    }

    @Test
    public void wrongCodeShowsServersMessage() throws Exception {
        InputValidataCodeActivity act = codeScreen();
        String code = server.lastCheckCode(PHONE);
        // Chooses four digits that differ from the issued code, so the server must refuse them.
        enter(act, code.equals("0000") ? "1111" : "0000");
        waitForDialog("验证码错误，请重新输入");
        // A refused code leaves no token stored.
        assertNull(MyApp.getToken());
    }

    @Test
    public void missingDigitIsRefused() throws Exception {
        InputValidataCodeActivity act = codeScreen();
        enter(act, "123");
        assertEquals("请输入完整验证码", ShadowToast.getTextOfLatestToast());
        // A short code is stopped on the device: a toast appears and no dialog follows.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void gpsOffShowsTheGpsDialog() throws Exception {
        InputValidataCodeActivity act = codeScreen();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is turned off after the screen opens, so the dialog comes from the check made at
        // submit time.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        enter(act, server.lastCheckCode(PHONE));
        waitForDialog("您未开启GPS定位，请先开启GPS，否则您将无法正常使用。");
    }

    /** Runs the countdown out, its last second on the clock, and returns the resend text. */
    private static TextView endCountdown(InputValidataCodeActivity act) throws Exception {
        TextView alert = act.findViewById(R.id.act_input_validatacode_alert);
        // Sets the private countdown field to 1 by reflection instead of waiting out the full
        // count. The next tick takes it to 0, and the text then reads 0 seconds. Renaming the
        // field breaks this with NoSuchFieldException.
        Field time = InputValidataCodeActivity.class.getDeclaredField("time");
        time.setAccessible(true);
        time.setInt(act, 1);
        waitFor(() -> alert.getText().toString().equals("0 秒后重新获取验证码"));
        return alert;
    }

    @Test
    public void tapAfterCountdownAsksForNewCode() throws Exception {
        InputValidataCodeActivity act = codeScreen();
        String first = server.lastCheckCode(PHONE);
        // A tap during the countdown must not request a code, so the last issued code stays the
        // same.
        act.findViewById(R.id.act_input_validatacode_alert).performClick();
        assertEquals(first, server.lastCheckCode(PHONE));
        TextView alert = endCountdown(act);
        alert.performClick();
        waitForToast("验证码发送成功");
        // A successful resend restarts the countdown at 60.
        assertEquals("60 秒后重新获取验证码", alert.getText().toString());
    }

    @Test
    public void refusedResendCanBeAskedAgain() throws Exception {
        // The screen is opened with "12" and without codeScreen, so the server refuses the resend.
        InputValidataCodeActivity act = open(InputValidataCodeActivity.class, new Intent().putExtra("phone", "12"));
        TextView alert = endCountdown(act);
        alert.performClick();
        AlertDialog refused = waitForDialog("手机号格式不正确");
        // After the refusal is dismissed, the resend text must still answer a tap. The second
        // dialog must be a new instance, not the first one left showing.
        tap(refused, DialogInterface.BUTTON_POSITIVE);
        alert.performClick();
        assertNotSame(refused, waitForDialog("手机号格式不正确"));
    }
}
