/*
 * Checks that OrderDetailsActivity shows each field of a HistoryOrder passed as the orderDetails
 * extra, and that the phone row calls the order's driver. The order is built from JSON with Gson,
 * so the keys must match HistoryOrder's serialized names.
 */
package com.ralsaria.bndz.passenger.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralsaria.bndz.passenger.AppTestBase;
import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.entity.HistoryOrder;

import org.junit.Test;

public class OrderDetailsActivityTest extends AppTestBase {

    @Test
    public void showsTheOrderAndCallsItsDriver() {
        HistoryOrder order = new Gson().fromJson("{\"create_timestamp\":\"2026-12-01 08:00\",\"state_name\":\"订单已完成\","
                + "\"src_desc\":\"火车站\",\"dst_desc\":\"机场\",\"driver_true_name\":\"张师傅\",\"cname\":\"泉城出租\","
                + "\"car_license_no\":\"鲁A11111\",\"driver_phone\":\"13500000000\",\"driver_all_total\":9,\"cost_price\":36.5}",
                HistoryOrder.class);
        // The order goes through the intent as an extra, so HistoryOrder must survive being put in
        // a bundle.
        OrderDetailsActivity act = open(OrderDetailsActivity.class, new Intent().putExtra("orderDetails", order));
        // ids and texts are parallel arrays checked index by index; a new field needs an entry in
        // both at the same position.
        int[] ids = {R.id.act_order_details_time, R.id.act_order_details_status, R.id.act_order_details_start,
                R.id.act_order_details_end, R.id.act_order_details_drivername, R.id.act_order_details_cname,
                R.id.act_order_details_carno, R.id.act_order_details_ordercount, R.id.act_order_details_price};
        // Two fields are not shown as given: the order count 9 appears with a suffix as 9单, while
        // the price 36.5 is shown unchanged.
        String[] texts = {"2026-12-01 08:00", "订单已完成", "火车站", "机场", "张师傅", "泉城出租", "鲁A11111", "9单", "36.5"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) act.findViewById(ids[i])).getText().toString());
        }
        act.findViewById(R.id.act_order_details_tel_phone).performClick();
        Intent call = nextStarted();
        // The call row starts an ACTION_CALL to the driver_phone value as a tel: URI.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13500000000", call.getDataString());
    }
}
