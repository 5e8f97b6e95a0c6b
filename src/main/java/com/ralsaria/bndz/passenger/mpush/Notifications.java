/*
 * Single shared helper that removes a posted notification named by an intent.
 */
package com.ralsaria.bndz.passenger.mpush;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ralsaria.bndz.passenger.MyApp;

/**
 * MPush 通知栏消息
 */
public final class Notifications {
    public static final Notifications I = new Notifications();
    /** 通知 id 所在的 extra */
    public static final String EXTRA_MESSAGE_ID = "push_message_id";

    private Notifications() {
    }

    /** 清除 intent 所指的通知 */
    public void clean(Intent intent) {
        // A missing extra reads as 0 and only ids above 0 are cancelled, so intents without the
        // extra are ignored; for example, id 7 cancels notification 7.
        int nid = intent.getIntExtra(EXTRA_MESSAGE_ID, 0);
        if (nid > 0) {
            NotificationManager nm = (NotificationManager) MyApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(nid);
        }
    }
}
