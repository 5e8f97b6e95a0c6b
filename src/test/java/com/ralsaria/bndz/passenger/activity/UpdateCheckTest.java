/*
 * Opens the launch screen while the server from the base class advertises version 2, above the
 * app's 1, so the update prompt must appear. One test accepts the prompt and expects the download
 * to be refused and its file deleted. The other declines and expects the screen to close.
 */
package com.ralsaria.bndz.passenger.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ralsaria.bndz.passenger.AppTestBase;
import com.ralsaria.bndz.passenger.utils.AppUtils;

import java.io.File;

import org.junit.Test;

/** The stand-in advertises a version above the app's own (1). */
public class UpdateCheckTest extends AppTestBase {

    @Override
    protected String serverApkVersion() {
        return "2";
    }

    private static AlertDialog updateDialog() {
        // Waits for the update prompt for up to the base class's 15 s limit, because both tests
        // need it before tapping.
        return waitForDialog("检测到有新版本更新，请点击确定更新至最新版本，否则软件将不能正常运行");
    }

    @Test
    public void downloadedFileNotSignedLikeThisAppIsRefusedAndDeleted() {
        open(LoadActivity.class, new Intent());
        tap(updateDialog(), DialogInterface.BUTTON_POSITIVE);
        waitForDialog("更新文件校验失败，请重试");
        assertFalse(new File(AppUtils.APP_PATH_APK_FILE + "update1.apk").exists());
        assertNull(nextStarted());
    }

    @Test
    public void cancelClosesTheScreen() {
        LoadActivity load = open(LoadActivity.class, new Intent());
        tap(updateDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(load.isFinishing());
        assertNull(nextStarted());
    }
}
