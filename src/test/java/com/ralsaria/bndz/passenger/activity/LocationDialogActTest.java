/*
 * Checks LocationDialogAct in the two modes its extras choose. By default it asks for the location
 * service, hides the close button and does not finish on Back. Its button then opens this app's
 * page in system settings and finishes the screen. With isLoadPermission and canCancle set, it
 * shows the permission text, and its close button finishes it.
 */
package com.ralsaria.bndz.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralsaria.bndz.passenger.AppTestBase;
import com.ralsaria.bndz.passenger.R;

import org.junit.Test;

public class LocationDialogActTest extends AppTestBase {

    private static String text(LocationDialogAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void defaultPromptOpensThisAppsSettingsAndCloses() {
        LocationDialogAct act = open(LocationDialogAct.class, new Intent());
        assertEquals("开启定位服务", text(act, R.id.dialog_title));
        assertEquals(View.GONE, act.findViewById(R.id.dialog_close_btn).getVisibility());
        // In the default mode Back returns false and the screen stays open.
        assertFalse(act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(act.isFinishing());
        act.findViewById(R.id.dialog_location_info_btn).performClick();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent names the app's own package in a package: URI, so the details page
        // opened is this app's.
        assertEquals("package:com.ralsaria.bndz.passenger", settings.getDataString());
        assertTrue(act.isFinishing());
    }

    @Test
    public void permissionPromptThatCanBeCancelled() {
        // The extra keys must match the names the activity reads, canCancle included.
        LocationDialogAct act = open(LocationDialogAct.class,
                new Intent().putExtra("isLoadPermission", true).putExtra("canCancle", true));
        assertEquals("获取权限", text(act, R.id.dialog_title));
        assertEquals("必须开启权限", text(act, R.id.dialog_content));
        assertEquals("提示", text(act, R.id.dialog_tip));
        // The close button is usable only because canCancle is true; in the default mode it is
        // GONE.
        act.findViewById(R.id.dialog_close_btn).performClick();
        assertTrue(act.isFinishing());
    }
}
