/*
 * Drives AdvancedSettingActivity through its booster and notification switches, and checks that
 * the screen, SettingsStore and WorkerService stay in step. The await helper polls the store,
 * since the flags change off the main thread. The check helper moves the looper 700 ms forward,
 * then compares each label text and switch state with the expected booleans. The test turns the
 * booster on without accessibility and returns to see it reset. It then enables the accessibility
 * service, flips both switches, and opens a new screen to see that the saved state is shown.
 */
package com.galneto.ui;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.service.WorkerService;
import com.df.cooler.utils.SettingsStore;
import com.df.view.materialanimatedswitch.MaterialAnimatedSwitchState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingTest {

    private static void await(boolean booster, boolean notification) throws InterruptedException {
        // Polls at most 100 times every 20 ms, about 2 s, and stops early once both flags match;
        // the asserts then report whichever flag did not match.
        for (int i = 0; i < 100 && (SettingsStore.isBoosterOpen() != booster
                || SettingsStore.isNotificationOpen() != notification); i++) Thread.sleep(20);
        assertEquals(booster, SettingsStore.isBoosterOpen());
        assertEquals(notification, SettingsStore.isNotificationOpen());
    }

    private static AdvancedSettingActivity check(ActivityController<AdvancedSettingActivity> c, boolean booster,
            boolean notification) {
        // Runs work posted on the main looper, including work posted by onResume, before the views
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        AdvancedSettingActivity s = c.get();
        assertEquals(s.getString(booster ? R.string.setting_open : R.string.setting_close),
                ((TextView) s.findViewById(R.id.setting_dvanced_textView_booster_Show_hit)).getText().toString());
        // A switch in the PRESS state counts as on; any other state counts as off.
        assertEquals(booster, s.boosterSwitch.getCurrentState() == MaterialAnimatedSwitchState.PRESS);
        assertEquals(s.getString(notification ? R.string.setting_open : R.string.setting_close),
                s.notificationStatus.getText().toString());
        assertEquals(notification, s.notificationSwitch.getCurrentState() == MaterialAnimatedSwitchState.PRESS);
        return s;
    }

    @Test
    public void boosterAsksForAccessibilityAndNotificationDrivesWorkerService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<AdvancedSettingActivity> controller =
                Robolectric.buildActivity(AdvancedSettingActivity.class).setup();
        // A fresh install starts with the booster off and the notification on.
        AdvancedSettingActivity screen = check(controller, false, true);
        // Booster on without accessibility: the masking guide opens the accessibility settings;
        // back without granting it, the booster is OFF and its flag cleared.
        screen.findViewById(R.id.setting_dvanced_layout_booster_switch).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        // Right after the click the booster flag is already true, before the user returns from the
        // settings screen.
        await(true, true);
        // Pause then resume stands for coming back from the accessibility settings without
        // granting access, which turns the booster off again.
        controller.pause().resume();
        check(controller, false, true);
        await(false, true);

        // Turns ForceStopAccessibilityService on in the secure settings, so this time the booster
        // click keeps the booster on.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/com.df.cooler.service.ForceStopAccessibilityService");
        screen.findViewById(R.id.setting_dvanced_layout_booster_switch).performClick();
        screen.findViewById(R.id.setting_dvanced_layout_notification_switch).performClick();
        // Turning the notification off stops WorkerService.
        assertEquals(WorkerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        await(true, false);
        controller.pause().stop().destroy();

        // Drains every service start recorded so far, so that the assert below sees only the start
        // caused by the notification switch.
        while (shadowOf(app).getNextStartedService() != null) { }
        // A new activity reads the stored state: booster on, notification off.
        screen = check(Robolectric.buildActivity(AdvancedSettingActivity.class).setup(), true, false);
        screen.findViewById(R.id.setting_dvanced_layout_notification_switch).performClick();
        assertEquals(WorkerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        await(true, true);
    }
}
