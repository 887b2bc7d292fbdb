/*
 * Checks what the ObbAppLifecycle start-up logs under DevelopingAppLifecycle, depending on which
 * process the app believes it runs in. In the main process the push receiver is added and the
 * privacy grant message is not logged. A process whose name differs from the package logs neither.
 */
package org.syvirex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.zentelio.miniworld.channel.ObbAppLifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppPlayApplicationTest {
    private static final String GRANTED = "隐私协议授权结果提交：成功";
    private static final String PUSH = "onCreate:  addPushReceiver";

    private static List<String> lifecycleLogs() {
        // Only the two watched messages are kept, so any other lifecycle logging does not affect
        // the comparisons.
        return ShadowLog.getLogsForTag("DevelopingAppLifecycle").stream()
                .map(log -> log.msg).filter(msg -> msg.equals(GRANTED) || msg.equals(PUSH))
                .collect(Collectors.toList());
    }

    @Test
    public void appStartAddsPushReceiverInMainProcessWithoutGrantingPrivacy() {
        // Robolectric creates the application itself, and getInstance must return that same
        // object.
        assertSame(RuntimeEnvironment.getApplication(), AppPlayApplication.getInstance());
        assertEquals(List.of(PUSH), lifecycleLogs());
    }

    @Test
    public void otherProcessSkipsPrivacyGrantAndPushReceiver() {
        Context app = RuntimeEnvironment.getApplication();
        // A process named after the package with a ":push" suffix, at this test's own pid, makes
        // the current process look like a secondary one.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":push", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(other));
        // Logs from the application's own start-up are cleared so that only the repeated onCreate
        // is judged.
        ShadowLog.clear();

        new ObbAppLifecycle().onCreate((AppPlayApplication) app);

        assertEquals(List.of(), lifecycleLogs());
    }
}
