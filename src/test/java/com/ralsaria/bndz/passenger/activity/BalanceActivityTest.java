/*
 * Checks the balance screen against the ride service the tests run. A signed-in passenger with one
 * paid recharge sees that amount and can go on to recharge and history. A request made without
 * signing in ends with the server's message shown as a toast. Replies arrive asynchronously, so
 * the test waits for the screen to change rather than asserting at once.
 */
package com.ralsaria.bndz.passenger.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.ralsaria.bndz.passenger.API;
import com.ralsaria.bndz.passenger.AppTestBase;
import com.ralsaria.bndz.passenger.MyApp;
import com.ralsaria.bndz.passenger.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BalanceActivityTest extends AppTestBase {

    @Test
    public void showsBalanceAndLinksToRechargeAndHistory() throws Exception {
        signIn("13900000020");
        post(API.RECHARGE_URL, "token=" + MyApp.getToken() + "&amount=100.0&method=wx");
        String no = new JSONObject(post(API.RECHARGE_RECORD_URL, "token=" + MyApp.getToken() + "&page_number=1"))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("no");
        // A new recharge record starts unpaid, and only marking it paid makes the balance read
        // 100.0. That is why the record number is read back from page 1 of the history first.
        server.markPaid(no);
        BalanceActivity act = open(BalanceActivity.class, new Intent());
        TextView cash = act.findViewById(R.id.act_balance_cash_tv);
        // The balance is filled in from an asynchronous reply, so the test polls until the text
        // matches.
        waitFor(() -> cash.getText().toString().equals("100.0元"));

        act.findViewById(R.id.act_balance_recharge).performClick();
        Intent recharge = nextStarted();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The shown balance is handed on as a double extra, so RechargeActivity opens with the
        // same 100.0.
        assertEquals(100.0, recharge.getDoubleExtra("balance", 0), 0);
        act.findViewById(R.id.act_balance_details).performClick();
        assertEquals(RechargeHistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Withdrawal is not offered: the tap starts nothing and only shows a toast.
        act.findViewById(R.id.act_balance_extract_cash).performClick();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedReplyToastsItsMessage() {
        // With no signIn there is no token, so the server refuses the balance request and its
        // message must come back as a toast.
        open(BalanceActivity.class, new Intent());
        waitForToast("登录已失效，请重新登录");
    }
}
