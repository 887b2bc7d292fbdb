/*
 * Checks HotFixLoadingActivity, the screen that shows patch-update progress. It covers the package
 * and native-library path getters, the progress label and bar, a data check started by one
 * progress step, deletion of the verctrl patch folder, static error state set from outside,
 * background detection from running processes, and the apiid meta-data that launch needs. Static
 * fields keep their values from one launch to the next and are read by reflection.
 */
package com.zentelio.miniworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HotFixLoadingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Launches the activity through create, start and resume with an explicit intent to itself.
     */
    private ActivityController<HotFixLoadingActivity> start() {
        return Robolectric.buildActivity(HotFixLoadingActivity.class, new Intent(app, HotFixLoadingActivity.class)).setup();
    }

    /**
     * f.get(null) works only for static fields, so every name passed here must be a static field
     * of the activity.
     */
    private static Object state(String name) throws Exception {
        Field f = HotFixLoadingActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /**
     * True once the activity has logged a message starting with internalFilesDir under its tag,
     * which shows the data check ran.
     */
    private static boolean checkedData() {
        return ShadowLog.getLogsForTag("HotFixLoadingActivity").stream().anyMatch(l -> l.msg.startsWith("internalFilesDir"));
    }

    @Test
    public void patchScreenStartsUpdateAndShowsProgress() {
        // Set before launch so that GetSoPath can be checked against a known value.
        app.getApplicationInfo().nativeLibraryDir = "/data/app/lib/arm64";
        HotFixLoadingActivity screen = start().get();
        assertFalse(screen.isFinishing());
        assertEquals(app.getPackageName(), screen.GetPackageName());
        assertEquals("/data/app/lib/arm64", HotFixLoadingActivity.GetSoPath());

        screen.SetHotFixProgress(45);
        TextView progress = screen.findViewById(R.id.tv_progress);
        // 45 shows as 45 out of 100 in both the label text and the bar.
        assertEquals("资源更新中...(45/100)", progress.getText().toString());
        assertEquals(45, ((ProgressBar) screen.findViewById(R.id.progressBar)).getProgress());

        ShadowLog.clear();
        // 200 is out of range: it neither starts the check nor changes the label.
        screen.SetHotFixProgress(200);
        assertFalse(checkedData());
        // 90 starts the data check, while the label still shows the earlier 45.
        screen.SetHotFixProgress(90);
        assertTrue(checkedData());
        assertEquals("资源更新中...(45/100)", progress.getText().toString());
    }

    @Test
    public void patchDeletionRemovesVerctrlBesideFilesDir() throws Exception {
        HotFixLoadingActivity screen = start().get();
        // The patch lives under data/verctrl in the app's data directory, beside filesDir and not
        // inside it.
        File patch = new File(screen.getFilesDir().getParentFile(), "data/verctrl/minires.zip");
        assertTrue(patch.getParentFile().mkdirs() && patch.createNewFile());
        screen.deleteFilePatch();
        // The whole verctrl folder is removed, not only the zip.
        assertFalse(patch.getParentFile().exists());
    }

    @Test
    public void errorInfoKeepsItsThreeCases() throws Exception {
        start();
        // -1 sets the idle flag, a positive code clears both idle and success, and 0 after a fresh
        // launch also clears idle.
        HotFixLoadingActivity.SetHotFixErrorInfo(-1, "retry");
        assertEquals(-1, state("hotFixErrorCode"));
        assertEquals(true, state("isOnidle"));
        HotFixLoadingActivity.SetHotFixErrorInfo(7, "download failed");
        assertEquals(7, state("hotFixErrorCode"));
        assertEquals(false, state("isOnidle"));
        assertEquals(false, state("isHotFixSuccess"));
        start();
        HotFixLoadingActivity.SetHotFixErrorInfo(0, "");
        assertEquals(0, state("hotFixErrorCode"));
        assertEquals(false, state("isOnidle"));
    }

    @Test
    public void backgroundFromRunningProcesses() {
        ActivityManager am = app.getSystemService(ActivityManager.class);
        // isBackground looks for this package among the running processes; foreground importance
        // means the app is not in the background.
        RunningAppProcessInfo process = new RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        assertFalse(HotFixLoadingActivity.isBackground(app));
        // With cached importance the app counts as background, and stopping the activity in that
        // state leaves RESULT_OK as its result.
        process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityController<HotFixLoadingActivity> back = start();
        back.pause().stop();
        assertEquals(Activity.RESULT_OK, shadowOf(back.get()).getResultCode());

        // When no process carries the package name, the app is not reported as background.
        process.processName = "other.app";
        assertFalse(HotFixLoadingActivity.isBackground(app));
    }

    @Test
    public void missingApiidFails() {
        // With apiid removed from the manifest meta-data, launch throws NumberFormatException, so
        // the value is parsed as a number during launch.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("apiid");
        assertThrows(NumberFormatException.class, this::start);
    }
}
