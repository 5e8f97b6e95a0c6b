/*
 * Checks paged loading of the recharge history. 21 records on the server fill the list 10 at a
 * time as it is scrolled to the end, until a last page of one brings the total to 21. After that,
 * scrolling loads nothing and the footer stays hidden. Each adapter count is one more than the
 * records shown, hence the +1 in every check. Rows show the masked record number, the amount, the
 * time and the unpaid state.
 */
package com.ralsaria.bndz.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralsaria.bndz.passenger.API;
import com.ralsaria.bndz.passenger.AppTestBase;
import com.ralsaria.bndz.passenger.MyApp;
import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.view.LoadListView;

import org.json.JSONObject;
import org.junit.Test;

public class RechargeHistoryActivityTest extends AppTestBase {

    @Test
    public void pagesLoadOnScrollUntilTheLastAndRowsShowTheRecord() throws Exception {
        signIn("13900000022");
        // 21 records make two full pages of 10 and a last page of 1; the short page is what ends
        // paging.
        for (int i = 0; i < 21; i++) {
            post(API.RECHARGE_URL, "token=" + MyApp.getToken() + "&amount=100.0&method=wx");
        }
        String no = new JSONObject(post(API.RECHARGE_RECORD_URL, "token=" + MyApp.getToken() + "&page_number=1"))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("no");
        RechargeHistoryActivity act = open(RechargeHistoryActivity.class, new Intent());
        LoadListView list = act.findViewById(R.id.act_recharge_history_listview);
        // The first page loads on open from an asynchronous reply, so the count is polled until it
        // reaches 10 + 1.
        waitFor(() -> list.getAdapter().getCount() == 10 + 1);

        View row = list.getAdapter().getView(0, null, list);
        // The record number is masked: its first six characters, then asterisks.
        assertTrue(text(row, R.id.item_recharge_no).startsWith("充值单号：" + no.substring(0, 6) + "****"));
        assertEquals("账户：100.0", text(row, R.id.item_recharge_acount));
        // Only the prefix is checked, since the time is set when the server creates the record.
        assertTrue(text(row, R.id.item_recharge_time).startsWith("充值时间：20"));
        assertEquals("未支付", text(row, R.id.item_recharge_state));

        View footer = list.findViewById(R.id.load_layout);
        // The footer shows while the next page is requested and hides once it arrives.
        scrollToEnd(list);
        assertEquals(View.VISIBLE, footer.getVisibility());
        waitFor(() -> list.getAdapter().getCount() == 20 + 1);
        assertEquals(View.GONE, footer.getVisibility());
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getCount() == 21 + 1);
        // After the short last page, a further scroll shows no footer and the count stays at 21 +
        // 1.
        scrollToEnd(list);
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals(21 + 1, list.getAdapter().getCount());
    }

    private static void scrollToEnd(LoadListView list) {
        // Reports the first item visible at 0, with the visible count equal to the total, so the
        // list sees its last item on screen.
        list.onScroll(list, 0, list.getAdapter().getCount(), list.getAdapter().getCount());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
