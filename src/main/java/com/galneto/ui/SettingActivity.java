/*
 * Shows the settings screen for temperature unit, sound, uninstall reminder, language and advanced
 * options. onCreate builds the views once through initViews, and each onResume calls refreshState
 * to redraw them from SettingsStore, so changes made on other screens appear on return. Switch
 * toggles go to per-switch listener objects, and row clicks go to two shared listeners created
 * with this activity. When the activity is destroyed, a launcher scan starts only if
 * pendingRestart is true and the uninstall reminder is on.
 */
package com.galneto.ui;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.app.CoolerMasterApplication;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.utils.SettingsStore;
import com.df.view.materialanimatedswitch.MaterialAnimatedSwitch;
import com.df.view.materialanimatedswitch.MaterialAnimatedSwitchState;
import com.df.view.ripple.RippleView;

/**
 * 设置页<br/>
 * 
 */
public class SettingActivity extends BaseActivity {

    /**
     * Shows the unit as a background drawable; refreshState swaps it between the two cached
     * drawables below.
     */
    ImageView unitImage;
    TextView showHitText;
    MaterialAnimatedSwitch soundSwitch;
    MaterialAnimatedSwitch uninstallSwitch;
    TextView uninstallHitText;
    /**
     * Loaded once in initViews, so refreshState can compare backgrounds by reference and skip the
     * reset when the right one is already set.
     */
    Drawable celsiusDrawable;
    Drawable fahrenheitDrawable;

    // 用于标识一些设置是否更改了，在onDestroy()中起决定作用
    boolean pendingRestart;
    /**
     * Static, so every instance shares the value and it outlives this activity; refreshState
     * overwrites it from SettingsStore on each resume.
     */
    static boolean isCelsius = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.setting_activity);
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshState();
    }

    @Override
    protected void onDestroy() {
        // Read from the stored setting through the application instance, before super.onDestroy,
        // so the check reflects the setting at the moment of leaving.
        boolean flag = SettingsStore.isUninstallReminder(CoolerMasterApplication.getInstance());
        if (pendingRestart && flag) {
            CoolerMasterApplication.getInstance().startLauncherScan();
        }
        super.onDestroy();
    }

    /**
     * Overrides BaseActivity's hook. onCreate calls it after setContentView, since every
     * findViewById here needs the inflated layout. It also clears pendingRestart, so each new
     * instance starts with no scan pending.
     */
    @Override
    protected void initViews() {
        loadLanguage();
        showHitText = (TextView) findViewById(R.id.setting_textView_Show_hit);
        soundSwitch = (MaterialAnimatedSwitch) findViewById(R.id.setting_sound_switch);

        RippleView advancedSettingLayout = (RippleView) findViewById(R.id.setting_linearlayout_bt_DvancedSetting);
        advancedSettingLayout.setOnClickListener(generalClickListener);

        View soundSwitchLayout=findViewById(R.id.setting_layout_sound_switch);
        // Switch changes go to SoundSwitchListener, while taps on the surrounding row go to
        // reminderClickListener below, the same listener used for the uninstall reminder row.
        soundSwitch.setOnCheckedChangeListener(new SoundSwitchListener(this));

        pendingRestart = false;

        uninstallHitText = (TextView) findViewById(R.id.setting_uninstall_reminder_hit);
        uninstallSwitch = (MaterialAnimatedSwitch) findViewById(R.id.setting_uninstall_reminder_switch);
        uninstallSwitch.setOnCheckedChangeListener(new UninstallSwitchListener(this));

        findViewById(R.id.setting_layout_uninstall_reminder).setOnClickListener(reminderClickListener);
        soundSwitchLayout.setOnClickListener(reminderClickListener);
        TextView titleTextView = (TextView) findViewById(R.id.actionbar_textView_title);
        titleTextView.setText(R.string.setting_title);


        RippleView unit=(RippleView)findViewById(R.id.setting_layout_unit);
        unitImage=(ImageView)findViewById(R.id.setting_ImageView_unit);
        unit.setOnClickListener(generalClickListener);

        RippleView backButton = (RippleView) findViewById(R.id.actionbar_layout_back);
        RippleView rvLanguage = (RippleView) findViewById(R.id.setting_linearlayout_bt_language);
        rvLanguage.setOnClickListener(generalClickListener);
        backButton.setOnClickListener(generalClickListener);
        celsiusDrawable=getResources().getDrawable(R.drawable.temperature_conversion_c);
        fahrenheitDrawable=getResources().getDrawable(R.drawable.temperature_conversion_f);
    }

    /**
     * Shows the display name of the saved language. If getLocalCode or getLanguageName throws or
     * returns null, the label keeps its layout text.
     */
    private void loadLanguage() {
        String strLanguage = null;
        try {
            String key = SettingsStore.getLocalCode();
            strLanguage = DeviceUtils.getLanguageName(key);
        } catch (Exception e) {
        }
        if (strLanguage != null) {
            TextView lan = (TextView) findViewById(R.id.setting_textView_language_Show_hit);
            lan.setText(strLanguage);
        }
    }

    /**
     * Copies the stored settings into the views. A switch change is posted to the switch's queue
     * as a runnable, and only when the switch's current state differs. For example, sound on with
     * the switch not in PRESS posts a press, while sound on with the switch already in PRESS posts
     * nothing. This way, repeated resumes never toggle a switch that already matches.
     */
    private void refreshState() {
        isCelsius=SettingsStore.isCentigrade();

        boolean enableSound = SettingsStore.isSoundOpen();

        if (isCelsius) {
            if(unitImage.getBackground()!=celsiusDrawable)
                unitImage.setBackgroundDrawable(celsiusDrawable);
        } else {
            if(unitImage.getBackground()!=fahrenheitDrawable)
                unitImage.setBackgroundDrawable(fahrenheitDrawable);
        }

        if (enableSound) {
            showHitText.setText(R.string.setting_open);
            if(!soundSwitch.getCurrentState().equals(MaterialAnimatedSwitchState.PRESS))
                soundSwitch.post(new SoundSwitchPressRunnable(this));
        } else {
            showHitText.setText(R.string.setting_close);
            if(soundSwitch.getCurrentState().equals(MaterialAnimatedSwitchState.PRESS))
                soundSwitch.post(new SoundSwitchReleaseRunnable(this));
        }

        if (SettingsStore.isUninstallReminder(this)) {
            uninstallHitText.setText(R.string.setting_open);
            if(!uninstallSwitch.getCurrentState().equals(MaterialAnimatedSwitchState.PRESS))
                uninstallSwitch.post(new UninstallSwitchPressRunnable(this));
        } else {
            uninstallHitText.setText(R.string.setting_close);
            if(uninstallSwitch.getCurrentState().equals(MaterialAnimatedSwitchState.PRESS))
                uninstallSwitch.post(new UninstallSwitchReleaseRunnable(this));
        }

    }

    /**
     * Field initializers run when the activity object is constructed, before onCreate. So both
     * listeners exist by the time initViews hands them to views, even though they are declared
     * after the methods.
     */
    private final View.OnClickListener reminderClickListener = new SettingSwitchClickListener(this);

    private final View.OnClickListener generalClickListener = new SettingClickListener(this);

    @Override
    public void finish() {
        super.finish();
    }

}
