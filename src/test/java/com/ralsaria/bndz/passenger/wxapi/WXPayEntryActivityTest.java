/*
 * Checks how a WeChat pay response flows back: WXPayEntryActivity receives it, finishes, and
 * forwards an intent that is handed by newIntent to the WXEntryActivity that began the payment. A
 * paid recharge ends that screen with RESULT_OK and a toast on the recharge screen. A cancelled
 * order payment instead shows a dialog carrying error code -2 and leaves the screen open.
 */
package com.ralsaria.bndz.passenger.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ralsaria.bndz.passenger.AppTestBase;
import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.activity.RechargeActivity;
import com.ralsaria.bndz.passenger.activity.RechargeActivityTest;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WXPayEntryActivityTest extends AppTestBase {

    @Before
    public void configs() throws Exception {
        loadConfigs();
    }

    /** Hands WeChat's pay response to a new WXPayEntryActivity, as WeChat would; returns the intent it starts. */
    private static Intent payResponse(int errCode) {
        WXPayEntryActivity entry = open(WXPayEntryActivity.class, new Intent());
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        Intent forwarded = shadowOf(entry).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), forwarded.getComponent().getClassName());
        return forwarded;
    }

    @Test
    public void paidRechargeEndsOkAndRechargeSaysSo() throws Exception {
        signIn("13900000041");
        RechargeActivity recharge = RechargeActivityTest.submit300();
        // A peek leaves the intent queued, so nextStarted on the next line can still take it once
        // the recharge reply has started WXEntryActivity.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<WXEntryActivity> wx = Robolectric.buildActivity(WXEntryActivity.class, nextStarted()).setup();
        wx.newIntent(payResponse(0));
        assertTrue(wx.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wx.get()).getResultCode());
        // Robolectric does not return the result on its own, so WXEntryActivity's result code and
        // data are passed to the recharge screen by hand with request code 201.
        shadowOf(recharge).callOnActivityResult(201, shadowOf(wx.get()).getResultCode(), shadowOf(wx.get()).getResultIntent());
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledOrderPaymentSaysSoAndTheScreenStays() {
        ActivityController<WXEntryActivity> wx = Robolectric.buildActivity(WXEntryActivity.class, WXEntryActivityTest.payment("25.5")).setup();
        wx.get().findViewById(R.id.act_wait_payment_btn).performClick();
        wx.newIntent(payResponse(-2));
        // The errCode -2 set on the PayResp appears as "(-2)" at the end of the dialog's message.
        AlertDialog dialog = waitForDialog("您取消了支付操作(-2)");
        tap(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(wx.get().isFinishing());
    }
}
