/*
 * Receives JPush broadcasts and routes them by action. Custom pass-through messages go to the
 * shared PushCoreProcessor, registration ids and connection changes are only printed, and the
 * notification and rich-push actions do nothing.
 */
package com.ralsaria.bndz.passenger.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.ralsaria.bndz.passenger.utils.CommonUtils;

public class JPushReceiver extends BroadcastReceiver {
    public static final String TAG_PUSH_TIME = "push_time";
    private Context ctx = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        ctx = context;

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            System.out.println("[JPushReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            CommonUtils.printLogToConsole("JPush data");
            CommonUtils.printLogToConsole("JPush data");
            CommonUtils.printLogToConsole("JPush data");
            CommonUtils.printLogToConsole("JPush data");
            CommonUtils.printLogToConsole("JPush data");

            // The raw message text is passed on unparsed; PushCoreProcessor expects JSON with type
            // and data fields.
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            PushCoreProcessor.getInstance().processCustomMessage(context, message);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // The connection flag defaults to false when the extra is missing.
            CommonUtils.printLogToConsole("push connected" + intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false));

        }
    }
}
