package com.galneto.ui;

import android.os.Looper;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.service.UninstallReminderTest;
import com.df.cooler.utils.SettingsStore;
import com.df.view.materialanimatedswitch.MaterialAnimatedSwitchState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void switchesAndRowsWorkAndSurviveARestart() throws Exception {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity screen = controller.get();
        assertEquals(screen.getString(R.string.language_auto),
                ((TextView) screen.findViewById(R.id.setting_textView_language_Show_hit)).getText().toString());
        screen.findViewById(R.id.setting_layout_unit).performClick();
        screen.findViewById(R.id.setting_layout_sound_switch).performClick();
        screen.findViewById(R.id.setting_layout_uninstall_reminder).performClick();
        // An app installed now is measured only by a launcher scan.
        UninstallReminderTest.install(shadowOf(RuntimeEnvironment.getApplication().getPackageManager()), "com.big.game", 1L << 30);
        controller.pause().stop().destroy();

        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SettingsStore.isCentigrade());
        assertSame(screen.fahrenheitDrawable, screen.unitImage.getBackground());
        assertFalse(SettingsStore.isSoundOpen()); // what DeviceUtils.playSound reads
        assertEquals(MaterialAnimatedSwitchState.RELEASE, screen.soundSwitch.getCurrentState());
        assertEquals(screen.getString(R.string.setting_close), screen.showHitText.getText().toString());
        assertFalse(SettingsStore.isUninstallReminder(screen));
        assertEquals(MaterialAnimatedSwitchState.RELEASE, screen.uninstallSwitch.getCurrentState());
        assertEquals(0, SettingsStore.getUninstallTime("com.big.game"));
        // Turning the reminder back on starts the launcher scan when the screen closes; it stores each app's size.
        screen.findViewById(R.id.setting_layout_uninstall_reminder).performClick();
        controller.pause().stop().destroy();
        for (int i = 0; i < 250 && SettingsStore.getUninstallTime("com.big.game") == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1L << 30, SettingsStore.getUninstallTime("com.big.game"));

        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        screen.findViewById(R.id.setting_linearlayout_bt_language).performClick();
        assertEquals(LanguageActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.setting_linearlayout_bt_DvancedSetting).performClick();
        assertEquals(AdvancedSettingActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
