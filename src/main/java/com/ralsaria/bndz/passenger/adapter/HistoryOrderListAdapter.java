/*
 * Fills each row of an order-history list from a HistoryOrder. CommonAdapter supplies the row
 * layout, and the ViewHolder helper writes the creation time, state name, start and end
 * descriptions and a short order number. The private helpers turn integer state, driver-state and
 * evaluation codes into a visibility flag or Chinese labels. getState hands states 1 and 4 to
 * getDriverState.
 */
package com.ralsaria.bndz.passenger.adapter;

import android.content.Context;
import android.view.View;

import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.entity.HistoryOrder;
import com.ralsaria.bndz.passenger.entity.Order;

import java.util.List;

public class HistoryOrderListAdapter extends CommonAdapter<HistoryOrder> {


    public HistoryOrderListAdapter(Context context,
                                   List<HistoryOrder> mDatas) {
        super(context, mDatas, R.layout.item_history_order_list);
    }

    @Override
    public void convert(ViewHolder helper, HistoryOrder t) {
        helper.setText(R.id.item_history_time, t.getCreate_timestamp());
        helper.setText(R.id.item_history_status, t.getState_name());
        helper.setText(R.id.item_history_start, t.getSrc_desc());
        helper.setText(R.id.item_history_end, t.getDst_desc());

        // The full number is written first so the row still shows text if the shortening below
        // throws; a null number displays as "No.null".
        helper.setText(R.id.item_history_order_no, "No." + t.getNo());
        try {
            // Keeps only the last seven characters, so "ABCDEFGHIJ" becomes "No.DEFGHIJ". A number
            // shorter than seven characters, or null, throws here, and the empty catch leaves the
            // full text from the previous line.
            helper.setText(R.id.item_history_order_no, "No." + t.getNo().substring(t.getNo().length() - 7, t.getNo().length()));
        } catch (Exception e) {
        }
    }


    /**
     * States 1 and 2 show the view; every other state gets INVISIBLE, which hides it but keeps its
     * layout space.
     */
    private int visibleState(int state) {
        return (state == 1 || state == 2) ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * Evaluation codes 0, 1 and 2 map to unrated, good and bad labels; any other value gets the
     * abnormal-state label.
     */
    private String getUserPingJia(int evaluate) {
        String pingJia = "";
        switch (evaluate) {
            case 0:
                pingJia = "未评价";
                break;
            case 1:
                pingJia = "好评";
                break;
            case 2:
                pingJia = "差评";
                break;
            default:
                pingJia = "异常状态";
        }
        return pingJia;
    }

    /**
     * States 1 and 4 take their label from the driver state; states 2, 3 and 5 have fixed labels,
     * and any other value gets the abnormal-state label.
     */
    private String getState(Order t) {
        String orderState = "";
        switch (t.getState()) {
            case 1:
                orderState = getDriverState(t.getDriver_state());
                break;
            case 2:
                orderState = "已接到乘客";
                break;
            case 3:
                orderState = "订单已完成";
                break;
            case 4:
                orderState = getDriverState(t.getDriver_state());
                break;
            case 5:
                orderState = "作废订单";
                break;
            default:
                orderState = "异常状态";
        }

        return orderState;

    }

    /**
     * The switch has no default, so driver states 2 and 5 and any value outside 0–6 all return an
     * empty string.
     */
    private String getDriverState(int driver_state) {
        String orderState = "";
        switch (driver_state) {
            case 0:
                orderState = "已抢单";
                break;
            case 1:
                orderState = "已接到乘客";
                break;
            case 2:
                orderState = "";
                break;
            case 3:
                orderState = "投诉乘客爽约，已取消";
                break;
            case 4:
                orderState = "双方协商一致 ，已取消";
                break;
            case 5:
                orderState = "";
                break;

            case 6:
                orderState = "乘客取消";
                break;
        }
        return orderState;
    }

}
