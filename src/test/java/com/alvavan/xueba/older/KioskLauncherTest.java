/*
 * Tests the launcher's kiosk mode. On its first launch LuacherActivity asks the system to make
 * MyAdmin a device admin and starts no service; its buttons open the Wi-Fi settings and the app's
 * welcome screen, and a later launch starts AppLockService. The second test creates AppLockService
 * directly and fakes the foreground task through the ActivityManager shadow. It checks that the
 * service brings the launcher back over an unknown package but not over the Wi-Fi settings. That
 * test waits with real sleeps rather than the driver's advance.
 */
package com.alvavan.xueba.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.LuacherActivity;
import com.alvavan.xueba.MyAdmin;
import com.alvavan.xueba.WelcomeActivity;
import com.alvavan.xueba.service.AppLockService;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class KioskLauncherTest {

    @Test
    public void startOpensTheAppWifiTheSettingsAndTheSecondLaunchLocks() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.open(Older.screen(LuacherActivity.class));
            // the first launch asks the host to make MyAdmin a device admin, and locks nothing yet
            Intent admin = app.outside().get(0);
            assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());
            assertEquals(MyAdmin.class.getName(),
                    ((ComponentName) admin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN)).getClassName());
            // No service is started on the first launch.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

            // Backing out of the admin request returns to the launcher.
            app.back().current(LuacherActivity.class);
            app.click("btn_wifi");
            List<Intent> outside = app.outside();
            assertEquals(Settings.ACTION_WIFI_SETTINGS, outside.get(outside.size() - 1).getAction());
            app.click("btn_start").current(WelcomeActivity.class);

            // On the second launch the lock service is started.
            app.open(Older.screen(LuacherActivity.class));
            Intent lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(AppLockService.class.getName(), lock.getComponent().getClassName());
        }
    }

    @Test
    public void theLockBringsTheLauncherBackOverAnotherAppButNotOverTheWifiSettings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // the host's Wi-Fi settings, the one other app the launcher offers
        ComponentName wifi = new ComponentName("com.android.settings", "com.android.settings.WifiSettings");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(wifi);
        IntentFilter filter = new IntentFilter(Settings.ACTION_WIFI_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(wifi, filter);
        ServiceController<AppLockService> service = Robolectric.buildService(AppLockService.class).create();
        try {
            front(am, "com.android.settings");
            // The 1.2 s wait with the settings in front must produce no started activity.
            Thread.sleep(1200);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            front(am, "com.example.game");
            Intent back = null;
            // Polls up to 20 times at 100 ms each, about 2 s, and stops at the first started
            // activity.
            for (int i = 0; i < 20 && back == null; i++) {
                Thread.sleep(100);
                back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertEquals(LuacherActivity.class.getName(), back.getComponent().getClassName());
            // The launcher is started from a service, which requires FLAG_ACTIVITY_NEW_TASK.
            assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        } finally {
            // The service is destroyed even when an assertion fails.
            service.destroy();
        }
    }

    /**
     * Replaces the shadow's task list with one task whose top activity is pkg + ".Main", making
     * pkg the foreground app as getRunningTasks reports it.
     */
    private static void front(ActivityManager am, String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".Main");
        shadowOf(am).setTasks(Collections.singletonList(task));
    }
}
