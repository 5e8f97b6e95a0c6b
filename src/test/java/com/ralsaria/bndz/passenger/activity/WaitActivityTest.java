/*
 * Opens WaitActivity with an Order parsed from ORDER and message type 201, then checks the driver
 * panel, the complete-then-rate path, the call button and the cancel confirmation. Cancels go over
 * HTTP to the server started by the base class and are answered later, so those tests run the main
 * looper with waitFor until the outcome shows.
 */
package com.ralsaria.bndz.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralsaria.bndz.passenger.AppTestBase;
import com.ralsaria.bndz.passenger.MyApp;
import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.entity.Order;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WaitActivityTest extends AppTestBase {
    /**
     * driver_all_total 3 is what the order-count label must show as "3单", and driver_phone is the
     * number the call intent must dial.
     */
    static final String ORDER = "{\"id\":77,\"driver_true_name\":\"李师傅\",\"car_license_no\":\"鲁A54321\","
            + "\"driver_phone\":\"13600000000\",\"driver_all_total\":3}";

    private WaitActivity openWith(int type) {
        Order order = new Gson().fromJson(ORDER, Order.class);
        return open(WaitActivity.class, new Intent().putExtra("type", type).putExtra("order", order));
    }

    /**
     * This takes two clicks: the cancel button raises a confirmation dialog, and its ok button
     * sends the request. Callers must wait for the reply.
     */
    private static void confirmCancel(WaitActivity act) {
        act.findViewById(R.id.act_wait_cancle_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
    }

    @Test
    public void driverFoundShowsPanelThenCompleteAndRatingClose() {
        WaitActivity act = openWith(201);
        assertEquals(View.VISIBLE, act.findViewById(R.id.act_wait_driverinfo_layout).getVisibility());
        assertEquals("3单", ((TextView) act.findViewById(R.id.act_wait_ordercount)).getText().toString());
        View complete = act.findViewById(R.id.act_wait_complate_btn);
        assertEquals(View.VISIBLE, complete.getVisibility());
        complete.performClick();
        assertEquals(View.VISIBLE, act.findViewById(R.id.act_wait_evaluate_layout).getVisibility());
        act.findViewById(R.id.act_wait_ok_btn).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void cancelConfirmedClosesAndASecondCancelShowsServersMessage() throws Exception {
        // Signing in first gives the cancel a token the server accepts, so the first screen
        // closes. Cancelling the same order id 77 again makes the server answer with a message
        // instead, shown in a dialog, and that screen stays open.
        signIn("13900000011");
        WaitActivity first = openWith(201);
        confirmCancel(first);
        waitFor(first::isFinishing);
        WaitActivity second = openWith(201);
        confirmCancel(second);
        waitForDialog("订单已取消");
        assertFalse(second.isFinishing());
    }

    @Test
    public void cancelWithUnknownTokenShowsServersMessage() {
        // No sign-in is done here. The server does not know this token and replies with a message,
        // which the screen shows in a dialog.
        MyApp.setToken("not-a-token");
        confirmCancel(openWith(201));
        waitForDialog("登录已失效，请重新登录");
    }

    @Test
    public void phoneIconCallsTheDriver() {
        WaitActivity act = openWith(201);
        act.findViewById(R.id.act_wait_tel_phone).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13600000000", call.getDataString());
    }
}
