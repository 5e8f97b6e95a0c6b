/*
 * Fills each recharge-history row with a masked order number, the account value, the creation time
 * and a status label.
 */
package com.ralsaria.bndz.passenger.adapter;

import android.content.Context;

import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.entity.RechargeHistory;

import java.util.List;

public class RechargeHistoryListAdapter extends CommonAdapter<RechargeHistory>{

	public RechargeHistoryListAdapter(Context context, List<RechargeHistory> datas) {
		super(context, datas, R.layout.item_recharge_history);
	}

	@Override
	public void convert(ViewHolder holder, RechargeHistory data) {
		holder.setText(R.id.item_recharge_no, ctx.getString(R.string.chongzhidaohao) + getNo(data.getNo()));
		holder.setText(R.id.item_recharge_acount, ctx.getString(R.string.zhanghu) + data.getAnount());
		holder.setText(R.id.item_recharge_time, ctx.getString(R.string.chognzhishijian) + data.getCreate_timestamp());
		holder.setText(R.id.item_recharge_state, getState(data.getState()));
	}

	private String getNo(String str) {
		try {
			// Keeps the first 6 and last 7 characters: "123456789012345678" becomes
			// "123456****2345678". Strings shorter than 7 characters, and null, throw and are
			// returned unchanged.
			return str.substring(0, 6) + "****" + str.substring(str.length() - 7, str.length());
		} catch (Exception e) {
			return str;
		}
	}
	
	private String getState(int index) {
		// Codes 0 to 5 map to fixed labels; any other code shows the weizhizhuangtai text followed
		// by the number and ")", e.g. code 9 ends in "9)".
		switch (index) {
		case 0:
			return ctx.getString(R.string.weizhifu);
		case 1:
			return ctx.getString(R.string.yizhifu);
		case 2:
			return ctx.getString(R.string.tuikuanzhong);
		case 3:
			return ctx.getString(R.string.yituikuan);
		case 4:
			return ctx.getString(R.string.tuikuanshibai);
		case 5:
			return ctx.getString(R.string.tixianzhuangzhang);
		default:
			return ctx.getString(R.string.weizhizhuangtai) + index + ")";
		}
	}

}
