/*
 * Checks the recharge screen. Choosing an amount marks its tile and names the amount on the
 * button. Submitting 300 and confirming the dialog creates a record on the server and opens
 * WXEntryActivity with the payment info. Backing out of that screen reports failure, and the
 * record stays at state 0 with the balance at zero. Two failure paths are covered: a refused
 * request shows the server's message, and a reply that lacks the payment fields shows an error
 * toast and opens nothing.
 */
package com.ralsaria.bndz.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import com.ralsaria.bndz.passenger.API;
import com.ralsaria.bndz.passenger.AppTestBase;
import com.ralsaria.bndz.passenger.MyApp;
import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.entity.PaymentInfo;
import com.ralsaria.bndz.passenger.wxapi.WXEntryActivity;
import com.ralsaria.bndz.stub.RideServiceStub;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RechargeActivityTest extends AppTestBase {

    /**
     * Picks the third tile, 300, submits, then taps the positive button of the amount dialog. The
     * recharge request is sent only after that tap.
     */
    public static RechargeActivity submit300() {
        RechargeActivity act = open(RechargeActivity.class, new Intent());
        act.findViewById(R.id.act_recharge_3_ll).performClick();
        act.findViewById(R.id.act_recharge_submit_btn).performClick();
        tap(waitForDialog("充值金额：300.0元"), DialogInterface.BUTTON_POSITIVE);
        return act;
    }

    @Test
    public void tappedAmountIsMarkedAndNamedOnSubmit() {
        RechargeActivity act = open(RechargeActivity.class, new Intent());
        act.findViewById(R.id.act_recharge_2_ll).performClick();
        // Tile backgrounds are compared by the drawable resource they were built from: the chosen
        // tile is bg_orange with white text, the others border_bg_gray.
        assertEquals(R.drawable.bg_orange, shadowOf(act.findViewById(R.id.act_recharge_2_ll).getBackground()).getCreatedFromResId());
        assertEquals(Color.WHITE, ((TextView) act.findViewById(R.id.act_recharge_2)).getCurrentTextColor());
        assertEquals(R.drawable.border_bg_gray, shadowOf(act.findViewById(R.id.act_recharge_1_ll).getBackground()).getCreatedFromResId());
        // The second tile is 100, so the button names 100.0.
        assertEquals("立即充值100.0元", ((Button) act.findViewById(R.id.act_recharge_submit_btn)).getText().toString());
    }

    @Test
    public void rechargeOpensWeChatPayAndWithoutWeChatNothingIsPaid() throws Exception {
        signIn("13900000021");
        RechargeActivity act = submit300();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent pay = nextStarted();
        assertEquals(1020, pay.getIntExtra("actionType", 0));
        // The prepay id is "wx" plus the record number, which ties the pay intent to the record
        // just created.
        assertEquals("wx" + lastRecord().getString("no"), ((PaymentInfo) pay.getSerializableExtra("paymentInfo")).getPrepayId());

        loadConfigs();
        ActivityController<WXEntryActivity> wx = Robolectric.buildActivity(WXEntryActivity.class, pay).setup();
        // Backs out of WXEntryActivity without paying. Its result code and intent are then passed
        // to the recharge screen by hand, because Robolectric does not route results between
        // activities that were built separately.
        wx.get().onBackPressed();
        shadowOf(act).receiveResult(pay, shadowOf(wx.get()).getResultCode(), shadowOf(wx.get()).getResultIntent());
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        // State stays 0 and the passenger info shows a balance of 0, so backing out paid nothing.
        assertEquals(0, lastRecord().getInt("state"));
        assertEquals("{\"balance\":0}", new JSONObject(post(API.PASSENGER_INFO_URL, "token=" + MyApp.getToken()))
                .getJSONObject("data").toString());
    }

    private JSONObject lastRecord() throws Exception {
        return new JSONObject(post(API.RECHARGE_RECORD_URL, "token=" + MyApp.getToken() + "&page_number=1"))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
    }

    @Test
    public void serverFailureShowsItsMessage() {
        // No signIn, so the server refuses the request with its message and no payment screen
        // starts.
        submit300();
        waitForToast("登录已失效，请重新登录");
        assertNull(nextStarted());
    }

    @Test
    public void replyWithoutPayFieldOpensNothing() throws Exception {
        // A separate RideServiceStub answers every route with success and only an appid in data,
        // so the payment fields the screen needs are missing.
        RideServiceStub partial = new RideServiceStub(0, "1") {
            @Override
            protected String route(String path, Map<String, String> p, String base) {
                return "{\"success\":true,\"data\":{\"appid\":\"wx\"}}";
            }
        };
        partial.start();
        // Setting https.proxyPort to this instance's port routes the app's HTTPS requests to it;
        // the finally block stops it even when an assertion fails.
        System.setProperty("https.proxyPort", String.valueOf(partial.getPort()));
        try {
            submit300();
            waitForToast("获取支付信息异常");
            assertNull(nextStarted());
        } finally {
            partial.stop();
        }
    }
}
