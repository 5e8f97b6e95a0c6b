/*
 * Handles MPush client broadcasts by action string. A received message arrives as UTF-8 bytes of
 * JSON whose content field is forwarded as text to PushCoreProcessor, and the message is then
 * acknowledged through MPush.I by its id. Opened notifications are passed to Notifications for
 * cleanup, and bind, unbind, connectivity and handshake events are logged. fromJson decodes a
 * message body into a NotificationDO from the same nested content field.
 */
package com.ralsaria.bndz.passenger.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsaria.bndz.passenger.mpush.MPush;
import com.ralsaria.bndz.passenger.mpush.NotificationDO;
import com.ralsaria.bndz.passenger.mpush.Notifications;
import com.ralsaria.bndz.passenger.utils.CommonUtils;
import com.mpush.api.Constants;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义的接收器
 */
public class MPushReceiver extends BroadcastReceiver {
    Logger logger = Logger.getLogger(getClass());

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.mpush.MESSAGE_RECEIVED".equals(intent.getAction())) {
            byte[] content = intent.getByteArrayExtra("push_message");
            // An id of 0 means none was supplied, and the acknowledgement below is skipped for it.
            int msgId = intent.getIntExtra("push_message_id", 0);
            String customData = new String(content, Constants.UTF_8);
            CommonUtils.printLogToConsole("MPush data");
            CommonUtils.printLogToConsole("MPush data");
            CommonUtils.printLogToConsole("MPush data");
            CommonUtils.printLogToConsole("MPush data");
            CommonUtils.printLogToConsole("MPush data");

            // 解析
            try {
                JSONObject jsonObject = new JSONObject(customData);
                // Only the content field is passed on, so it must itself be a JSON string in the
                // format PushCoreProcessor parses; a parse failure is printed and nothing is
                // forwarded.
                PushCoreProcessor.getInstance().processCustomMessage(context, jsonObject.getString("content"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The acknowledgement sits outside the try, so a message whose JSON fails to parse is
            // still acknowledged.
            if (msgId > 0) {
                MPush.I.ack(msgId);// 确认收到消息
            }
        } else if ("com.mpush.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // The opened-notification intent goes to Notifications.I to clear what it shows.
            Notifications.I.clean(intent);
        } else if ("com.mpush.KICK_USER".equals(intent.getAction())) {
        } else if ("com.mpush.BIND_USER".equals(intent.getAction())) {
            String userId = intent.getStringExtra("user_id");
            boolean success = intent.getBooleanExtra("bind_ret", false);
            logger.info("MPush 绑定用户：" + userId + " - " + success);
            CommonUtils.printLogToConsole("MPush 绑定用户：" + userId + " - " + success);
        } else if ("com.mpush.UNBIND_USER".equals(intent.getAction())) {
            boolean success = intent.getBooleanExtra("bind_ret", false);
            CommonUtils.printLogToConsole("MPush 解绑用户：" + success);
        } else if ("com.mpush.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("connect_state", false);
            logger.info("MPush 连接建立：" + connected);
            CommonUtils.printLogToConsole("MPush 连接建立：" + connected);
        } else if ("com.mpush.HANDSHAKE_OK".equals(intent.getAction())) {
            int heartbeat = intent.getIntExtra("heartbeat", 0);
            CommonUtils.printLogToConsole("MPush 握手成功：" + heartbeat);
        }
    }

    /**
     * Parses the outer JSON, then its content field as a second JSON document, copying content,
     * title, ticker, nid (default 1) and extras. opt lookups give empty or default values for
     * missing keys, and any exception, such as content not being JSON, returns null.
     */
    private NotificationDO fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONObject notify = new JSONObject(object.optString("content"));
            NotificationDO notificationDO = new NotificationDO();
            notificationDO.setContent(notify.optString("content"));
            notificationDO.setTitle(notify.optString("title"));
            notificationDO.setTicker(notify.optString("ticker"));
            notificationDO.setNid(notify.optInt("nid", 1));
            notificationDO.setExtras(notify.optJSONObject("extras"));
            return notificationDO;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
