/*
 * Turns pass-through push messages from both receivers into launches of WXEntryActivity. A lazily
 * created single instance parses the message JSON and reads its type and data fields. It puts
 * type-specific extras on one Intent (a Gson-decoded Order, an order id or the raw payment text)
 * and starts the activity from the application context. Messages with an unhandled type or invalid
 * JSON start nothing.
 */
package com.ralsaria.bndz.passenger.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.ralsaria.bndz.passenger.CustomMyApp;
import com.ralsaria.bndz.passenger.wxapi.WXEntryActivity;
import com.ralsaria.bndz.passenger.entity.Order;
import com.ralsaria.bndz.passenger.utils.CommonUtils;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于推送的处理器
 */
public class PushCoreProcessor {


    Logger logger = Logger.getLogger(getClass());

    private PushCoreProcessor(){}

    private static PushCoreProcessor pushCoreProcessor = null;

    /**
     * Creates the single instance on first use and returns the same one afterwards.
     */
    public static PushCoreProcessor getInstance(){
        if(pushCoreProcessor == null){
            pushCoreProcessor = new PushCoreProcessor();
        }
        return pushCoreProcessor;
    }

    /**
     * 处理透传消息
     * @param context
     * @param customData
     */
    @SuppressLint("NewApi")
    public void processCustomMessage(Context context, String customData) {
        CommonUtils.printLogToConsole("**********收到推送**************");
        CommonUtils.printLogToConsole(customData);
        // The application context is used instead of the context argument, which is why
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from it.
        Intent intent = new Intent(CustomMyApp.getContext(), WXEntryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("intentType", WXEntryActivity.INTENT_TYPE_ABOUT_ORDER);// 固定类型为1，表示为推送
        try {
            JSONObject jsonObject = new JSONObject(customData);
            String data = jsonObject.getString("data");
            // data must hold JSON object text for every type, 207 included, because it is parsed
            // here before the switch; otherwise the JSONException below means no activity starts.
            JSONObject dataObject = new JSONObject(data);
            int type = jsonObject.getInt("type");// 推送的类型，其为200+
            intent.putExtra("type", type);
            // Types 201, 203 and 204 carry a full Order, 202 and 205 only its id, and 207 payment
            // text; any other type, 206 included, leaves the intent unsent.
            switch (type){
                case 201:
                    Gson gson = new Gson();
                    Order order = gson.fromJson(data, Order.class);
                    intent.putExtra("order", order);
                    CustomMyApp.getContext().startActivity(intent);
                    break;
                case 202:
                    intent.putExtra("orderId", dataObject.getInt("id"));
                    CustomMyApp.getContext().startActivity(intent);
                    break;
                case 203:
                    order = new Gson().fromJson(data, Order.class);
                    intent.putExtra("order", order);
                    CustomMyApp.getContext().startActivity(intent);
                    break;
                case 204:
                    order = new Gson().fromJson(data, Order.class);
                    intent.putExtra("order", order);
                    CustomMyApp.getContext().startActivity(intent);
                    break;
                case 205:
                    intent.putExtra("orderId", dataObject.getInt("id"));
                    CustomMyApp.getContext().startActivity(intent);
                    break;
                case 207:
                    intent.putExtra("payInfo", data);// 此时data为一个串，由接收方自行解析
                    CustomMyApp.getContext().startActivity(intent);
                    break;
            }

        } catch (JSONException e) {
            // Only JSON errors are caught here; they are printed and nothing is launched.
            e.printStackTrace();
        }

    }

}
