/*
 * Opens WXEntryActivity through each of its entry intents: a plain open, a type 207 payment
 * carrying payInfo JSON, an order from the main screen, a 205 message to a running screen, a
 * recharge hand-off with actionType 1020, and a 201 order cancelled through the server. The
 * private fields appid and prepayid are read by reflection to see which pay request the activity
 * built.
 */
package com.ralsaria.bndz.passenger.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralsaria.bndz.passenger.AppTestBase;
import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.entity.Order;
import com.ralsaria.bndz.passenger.entity.PaymentInfo;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WXEntryActivityTest extends AppTestBase {
    /**
     * String.format puts the cost_price into %s, so this one template gives orders costing 25.5,
     * 18 and 0.
     */
    static final String ORDER = "{\"id\":42,\"driver_true_name\":\"王师傅\",\"car_license_no\":\"鲁E12345\","
            + "\"driver_phone\":\"13700000000\",\"driver_all_total\":12,\"cost_price\":%s}";
    /**
     * This is the pay invocation that payInfo carries. prepayid wx207 and appid wxpayapp are the
     * values the pay button must copy into the activity's fields.
     */
    static final String INVOKE = "{\"appid\":\"wxpayapp\",\"partnerid\":\"1900000109\",\"prepayid\":\"wx207\","
            + "\"package\":\"Sign=WXPay\",\"noncestr\":\"abc\",\"timestamp\":\"1700000000\",\"sign\":\"S\"}";

    @Before
    public void configs() throws Exception {
        loadConfigs();
    }

    private static Intent push(int type) {
        return new Intent().putExtra("intentType", WXEntryActivity.INTENT_TYPE_ABOUT_ORDER).putExtra("type", type);
    }

    /**
     * Builds a type 207 intent whose payInfo holds weixinInvoke beside the order under
     * order.columns. For example, payment("25.5") yields an order with cost_price 25.5.
     */
    static Intent payment(String price) {
        String order = String.format(ORDER, price);
        return push(207).putExtra("payInfo", "{\"weixinInvoke\":" + INVOKE + ",\"order\":{\"columns\":" + order + "}}");
    }

    private static String field(Object target, String name) throws Exception {
        Field f = WXEntryActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return (String) f.get(target);
    }

    @Test
    public void registersWithWeChatAppIdAndSaysWhenWeChatIsMissing() throws Exception {
        WXEntryActivity act = open(WXEntryActivity.class, new Intent());
        // With an empty intent the activity still registers, and the appid field holds the id it
        // used.
        assertEquals("wx0stub0passenger", field(act, "appid"));
        assertEquals("未安装微信APP", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentMessageShowsPanelAndPaySendsItsPayReq() throws Exception {
        WXEntryActivity act = open(WXEntryActivity.class, payment("25.5"));
        assertEquals(View.VISIBLE, act.findViewById(R.id.act_wait_payment_layout).getVisibility());
        assertEquals("25.5", ((TextView) act.findViewById(R.id.act_wait_price_tv)).getText().toString());
        Button pay = act.findViewById(R.id.act_wait_payment_btn);
        // The price label and the button text both show the cost 25.5 from payInfo.
        assertEquals("确认微信支付25.5元", pay.getText().toString());
        pay.performClick();
        assertEquals("wx207", field(act, "prepayid"));
        assertEquals("wxpayapp", field(act, "appid"));
    }

    @Test
    public void paymentOfZeroDisablesTheButton() {
        WXEntryActivity act = open(WXEntryActivity.class, payment("0"));
        // A cost of 0 leaves nothing to pay, so the pay button is disabled.
        assertFalse(act.findViewById(R.id.act_wait_payment_btn).isEnabled());
    }

    @Test
    public void payWithoutPayInfoIsRefused() {
        WXEntryActivity act = open(WXEntryActivity.class, new Intent());
        act.findViewById(R.id.act_wait_payment_btn).performClick();
        // With no payInfo extra the click builds no pay request and only shows a toast.
        assertEquals("获取支付信息异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payTypeRowsSwapTheirMarks() {
        WXEntryActivity act = open(WXEntryActivity.class, new Intent());
        // Choosing the cash row marks it choose_y and the WeChat row choose_n. Choosing WeChat
        // swaps them back, so exactly one of the pair is marked each time.
        act.findViewById(R.id.act_wait_money_rl).performClick();
        assertEquals(R.drawable.choose_n, mark(act, R.id.act_wait_wx_choose));
        assertEquals(R.drawable.choose_y, mark(act, R.id.act_wait_money_choose));
        act.findViewById(R.id.act_wait_wx_rl).performClick();
        assertEquals(R.drawable.choose_y, mark(act, R.id.act_wait_wx_choose));
        assertEquals(R.drawable.choose_n, mark(act, R.id.act_wait_money_choose));
    }

    private static int mark(WXEntryActivity act, int id) {
        // getCreatedFromResId reports which drawable resource the ImageView was given, so marks
        // can be compared as resource ids.
        return shadowOf(((ImageView) act.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fromMainScreenShowsPaymentForTheOrdersCost() {
        Order order = new Gson().fromJson(String.format(ORDER, "18"), Order.class);
        WXEntryActivity act = open(WXEntryActivity.class, new Intent().putExtra("isFromMainAct", true).putExtra("order", order));
        assertEquals(View.VISIBLE, act.findViewById(R.id.act_wait_payment_layout).getVisibility());
        // Here cost_price 18 comes from a parsed Order, and the button shows it as 18.0, the
        // numeric form.
        assertEquals("确认微信支付18.0元", ((Button) act.findViewById(R.id.act_wait_payment_btn)).getText().toString());
    }

    @Test
    public void cancelledMessageOnTheRunningScreenBlocksUntilOkCloses() {
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup();
        // newIntent delivers a type 205 message to the screen that is already running. The dialog
        // it raises keeps the screen open until its ok button closes it.
        controller.newIntent(push(205));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void rechargeHandOffSendsThePayReqOfItsPaymentInfo() throws Exception {
        PaymentInfo info = new PaymentInfo();
        info.setAppId("wxrecharge");
        info.setPrepayId("wx1020");
        // actionType 1020 with a PaymentInfo makes the activity build its pay request straight
        // from that object's appId and prepayId, as the fields show.
        WXEntryActivity act = open(WXEntryActivity.class, new Intent().putExtra("actionType", 1020).putExtra("paymentInfo", info));
        assertEquals("wx1020", field(act, "prepayid"));
        assertEquals("wxrecharge", field(act, "appid"));
    }

    @Test
    public void cancelOrderConfirmedClosesTheScreen() throws Exception {
        // Signing in makes the cancel carry a token the server accepts. The screen closes only
        // once the reply is handled, hence waitFor.
        signIn("13900000010");
        Order order = new Gson().fromJson(String.format(ORDER, "0"), Order.class);
        WXEntryActivity act = open(WXEntryActivity.class, push(201).putExtra("order", order));
        act.findViewById(R.id.act_wait_cancle_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        waitFor(act::isFinishing);
    }
}
