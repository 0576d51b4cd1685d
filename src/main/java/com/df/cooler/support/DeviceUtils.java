/*
 * Static helpers for a device-cooling app: unit and temperature conversion, locale switching
 * driven by the stored language code, bottom or centered dialogs, timed overlay windows that sit
 * over system settings screens, process killing, CPU and memory readings, and loading of stored
 * records. No state is kept in the class itself; methods read the application singleton from
 * CoolerMasterApplication, settings from SettingsStore and AppConfig, and records through
 * RecordStore. ActionThrottle gates the overlay guides and the language relaunch so repeated taps
 * don't stack windows or activities. The dialog helpers call show() first and then set the layout
 * on the window, so the dialog's own setup, which runs at show time, does not replace that layout.
 * Both overlay guides add a view to the window manager and then hand it to attachOverlay, which
 * removes it on a touch, the back key or a 10 second timeout.
 */
package com.df.cooler.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.clean.cooler.R;
import com.df.cooler.app.CoolerMasterApplication;
import com.df.cooler.config.AppConfig;
import com.df.cooler.data.CoolingRecord;
import com.df.cooler.data.Application;
import com.df.cooler.data.Point;
import com.df.cooler.db.RecordStore;
import com.galneto.ui.MainActivity;
import com.df.cooler.utils.SettingsStore;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class DeviceUtils {
    /**
     * XORs each byte in place with a fixed single-byte key and returns the same array, so applying
     * it twice restores the input. A null or empty array is returned unchanged.
     */
    public static byte[] xor(byte[] bytes) {

        if (bytes == null || bytes.length==0) {
            return bytes;
        }

        byte key = '\u006e';

        for (int i = 0; i < bytes.length; i++) {
            // The caller's array is overwritten; callers that still need the original bytes must
            // copy it first.
            bytes[i] = (byte) ((bytes[i]) ^ key);
        }

        return bytes;
    }

    /**
     * Same key as the byte version, widened to int, so only the bits set in the key change and a
     * second call restores the value.
     */
    public static int xor(int value) {
        byte key = '\u006e';
        return value ^ key;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast, e.g. 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;

        return (int) (dp * density + 0.5f);
    }

    /**
     * Reads density from the system resources, so it needs no context but reflects the device
     * rather than any configuration applied to the app.
     */
    public static int dpToPxDefault(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;

        return (int) (dp * density + 0.5f);
    }

    /**
     * The metrics come from setToDefaults instead of the app's resources, so the user's font-scale
     * setting is not applied, and the cast truncates instead of rounding.
     */
    public static int spToPx(float spValue) {
        DisplayMetrics dm = new DisplayMetrics();
        dm.setToDefaults();

        return (int) (spValue * dm.scaledDensity);
    }

    /**
     * Builds a polyline with step - 1 evenly spaced points inserted between each pair of queued
     * points, giving (n - 1) * step + 1 points; e.g. (0,0) and (4,8) with step 4 give (0,0),
     * (1,2), (2,4), (3,6), (4,8). Returns null for a null or empty queue and on any exception.
     * Synchronized on the class, so concurrent callers run one at a time.
     */
    public static synchronized ArrayList<Point> interpolatePoints(ArrayBlockingQueue<Point> list, int step) {
        double dx;
        double dy;

        ArrayList<Point> ret;

        if (list == null || list.isEmpty()) {
            return null;
        }

        try {
            Point[] l = new Point[list.size()];
            Point[] k = new Point[(l.length - 1) * step + 1];

            ret = new ArrayList<Point>((l.length - 1) * step + 1);
            // The queue is copied into an array for indexed access; the queued points are not
            // removed.
            list.toArray(l);

            // The first point is copied as a new object so the result holds no reference to the
            // queued instance.
            k[0] = new Point(l[0].x, l[0].y);
            ret.add(k[0]);
            for (int i = 1; i < l.length; i++) {
                // Per-segment increment; each of the step inner points advances by one increment
                // from the segment start.
                dx = (l[i].x - l[i - 1].x) / step;
                dy = (l[i].y - l[i - 1].y) / step;

                for (int j = 1; j <= step; j++) {
                    k[(i - 1) * step + j] = new Point(l[i - 1].x + j * dx, l[i - 1].y + j * dy);
                    ret.add(k[(i - 1) * step + j]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }

        return ret;
    }

    @SuppressLint("NewApi")
    public static boolean hasUsageStatsPermission(Context context) {
        boolean hasPermission = false;

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    applicationInfo.uid, applicationInfo.packageName);

            hasPermission = (mode == AppOpsManager.MODE_ALLOWED);
        } catch (PackageManager.NameNotFoundException e) {
            return hasPermission;
        }

        return hasPermission;
    }

    /**
     * Maps the stored code to a Locale and writes it into the application's shared Configuration
     * through updateConfiguration. "en", "in" and "id" are handled explicitly; any other code,
     * including "Auto" or null, falls back to the default locale.
     */
    public static void setLanguage(String lang) {

        Resources resources = CoolerMasterApplication.getInstance().getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        config.locale = Locale.getDefault();         //default language auto
        if (TextUtils.equals(lang, "en")) {
            config.locale = Locale.ENGLISH;
        } else if (TextUtils.equals(lang, "in")) {
            config.locale = new Locale("in");
        } else if (TextUtils.equals(lang, "id")) {
            config.locale = new Locale("id");
        } else {
            config.locale = Locale.getDefault();         //default language auto
        }

        resources.updateConfiguration(config, dm);
    }

    /**
     * The map is rebuilt from resources on each call. "Auto" is replaced by the localized
     * language_auto string, an unknown code returns null, and a null code throws at equals.
     */
    public static String getLanguageName(String langCode) {

        Map<String, String> localizedNamesMap = null;
        if (localizedNamesMap == null) {
            localizedNamesMap = buildLanguageMap();
        }
        String langName = localizedNamesMap.get(langCode);
        if (langCode.equals("Auto")) {
            langName = CoolerMasterApplication.getInstance().getResources().
                    getString(R.string.language_auto);
        }

        return langName;
    }

    /**
     * Pairs AppConfig.SUPPORTED_LANGUAGES with the lanuage_arr resource by index, so the array
     * must list names in the same order and have at least as many entries, otherwise an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private static HashMap<String, String> buildLanguageMap() {
        HashMap<String, String> languageMap = new HashMap<>();
        String[] languageNames = CoolerMasterApplication.getInstance().
                getApplicationContext().getResources().getStringArray(R.array.lanuage_arr);

        // "Auto" maps to itself here; getLanguageName swaps in the localized text.
        languageMap.put("Auto", "Auto");
        for (int i = 0; i < AppConfig.SUPPORTED_LANGUAGES.length; i++) {
            languageMap.put(AppConfig.SUPPORTED_LANGUAGES[i], languageNames[i]);
        }
        return languageMap;
    }

    /**
     * True whenever an active network exists; its connected state is not checked, so a network
     * that is still connecting also counts.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        return networkInfo != null;
    }

    /**
     * Without a network it shows a toast and returns. If the app was installed from the store, it
     * opens a market URI targeted at the store's own activity; otherwise it opens the web store
     * page in a browser. All exceptions are swallowed, so a failure shows nothing.
     */
    public static void openAppStore(Context context, String pkg, String from) {
        if (!DeviceUtils.isNetworkAvailable(context)) {
            Toast.makeText(context.getApplicationContext(),
                    R.string.send_receive_error,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            if (CoolerMasterApplication.isPlayStoreInstall) {
                // from is appended raw after the package name, so it must begin with its own query
                // separator.
                String play = "market://details?id=" + pkg + from;
                Logger.debug("GP market: " + play);
                Uri uri = Uri.parse(play);

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                List<ResolveInfo> list = context.getPackageManager()
                        .queryIntentActivities(intent, 0);
                // The intent is started for each store activity that resolves; when none does,
                // nothing opens.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).activityInfo.packageName.equals("com.android.vending")) {
                        intent.setComponent(new ComponentName(
                                "com.android.vending",
                                list.get(i).activityInfo.name));
                        // NEW_TASK is needed because the activity is started from the application
                        // context, not an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.getApplicationContext().startActivity(intent);
                    }
                }
            } else {
                openUrl(context, "http://play.google.com/store/apps/details?id=" + pkg + from);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Any failure, such as no app handling the URI, is swallowed.
     */
    private static void openUrl(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @SuppressLint("NewApi")
    private static void killApp(Context context, Application app) {
        final ActivityManager am = (ActivityManager) context
                .getSystemService(Activity.ACTIVITY_SERVICE);

        if (!TextUtils.equals(context.getPackageName(), app.packageName)) {
            if (isFroyoOrLater()) {
                am.killBackgroundProcesses(app.packageName);
            } else {
                am.restartPackage(app.packageName);
            }
        }
    }

    @SuppressLint("InlinedApi")
    public static MediaPlayer playSound(int resId) {
        Context context = CoolerMasterApplication.getInstance();

        MediaPlayer mMediaPlayer = null;
        // Stays 0 if the audio service read fails, in which case the sound still starts but muted.
        float streamVolume = 0;
        if (SettingsStore.isSoundOpen()) {
            try {
                mMediaPlayer = MediaPlayer.create(context, resId);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            try {
                AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // MediaPlayer takes a gain from 0 to 1: the system volume as a share of its maximum.
                streamVolume = (float) audio.getStreamVolume(AudioManager.STREAM_SYSTEM)
                        / audio.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Logger.debug("mediaplayer", "start");
            if (mMediaPlayer != null) {
                try {
                    mMediaPlayer.start();
                    // The volume is set after start, so the first moment plays at the player's
                    // default volume.
                    mMediaPlayer.setVolume(streamVolume, streamVolume);
                } catch (Exception e) {
                    Logger.debug("mMediaPlayer", "MediaPlayer start fail");
                }
                Logger.debug("mediaplayer", "start");
            }
            if (mMediaPlayer != null) {
                return mMediaPlayer;
            } else {
                return null;
            }

        }
        return null;
    }

    /**
     * Blends each RGB channel linearly by a percentage; e.g. red 200 and 100 at ratio 25 give 200
     * + (int)(-100 * 0.25) = 175. Ratios of 0 or less and 100 or more return an input color
     * unchanged, while blended results lose alpha because Color.rgb makes them opaque.
     */
    public static int blendColors(int color1, int color2, int ratio) {
        int resultRed = 0;
        int resultGreen = 0;
        int resultBlue = 0;

        int redA = Color.red(color1);
        int greenA = Color.green(color1);
        int blueA = Color.blue(color1);
        int redB = Color.red(color2);
        int greenB = Color.green(color2);
        int blueB = Color.blue(color2);

        if (ratio <= 0) {
            return color1;
        } else if (ratio >= 100) {
            return color2;
        } else {
            float proportion = (float) ratio / 100.0f;
            resultRed = redA + (int) ((redB - redA) * proportion);
            resultGreen = greenA + (int) ((greenB - greenA) * proportion);
            resultBlue = blueA + (int) ((blueB - blueA) * proportion);

            return Color.rgb(resultRed, resultGreen, resultBlue);
        }
    }

    /**
     * Full-width dialog at the bottom of the screen; Cancel only dismisses it, and OK is handled
     * by ConfirmClickListener with the caller's handler and context. Touching outside also
     * cancels.
     */
    public static void showAuthorizeDialog(final Context context, final Handler handler) {
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        WindowManager.LayoutParams p = getDialogLayoutParams(context, dlg, 1f);
        // getDialogLayoutParams forces CENTER, so bottom gravity must be assigned after that call.
        p.gravity = Gravity.BOTTOM;
        dlg.getWindow().setAttributes(p);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_authorize_layout);

        View btnOK = window.findViewById(R.id.authorize_textView_bt_sure);
        View btnCancel = window.findViewById(R.id.authorize_textView_bt_cancel);
        btnCancel.setOnClickListener(new DialogDismissListener(dlg));
        btnOK.setOnClickListener(new ConfirmClickListener(handler, context, dlg));
    }

    /**
     * Same layout flow as the authorize dialog, but the dismiss listener built on the handler runs
     * however the dialog closes, including an outside touch, in addition to the button listeners.
     */
    public static void showBoosterDialog(final Context context, final Handler handler) {
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        WindowManager.LayoutParams p = getDialogLayoutParams(context, dlg, 1f);
        p.gravity = Gravity.BOTTOM;
        dlg.getWindow().setAttributes(p);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_booster_layout);

        View btnOK = window.findViewById(R.id.guide_textView_bt_sure);
        View btnCancel = window.findViewById(R.id.guide_textView_bt_cancel);
        btnCancel.setOnClickListener(new BoosterCancelClickListener(context, handler, dlg));
        btnOK.setOnClickListener(new BoosterOkClickListener(context, dlg));
        dlg.setOnDismissListener(new DismissMessageListener(handler));
    }

    /**
     * Relaunches MainActivity with CLEAR_TOP and a changeLanguage extra, but only when
     * ActionThrottle.throttleByInterval(1000) returns false, so rapid repeats start it once.
     */
    public static void openMainWithLanguageChange(Context context) {
        if (!ActionThrottle.throttleByInterval(1000)) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("changeLanguage", true);
            context.startActivity(intent);
        }
    }

    /**
     * Mutates and returns the dialog window's own attributes: width becomes screen width times
     * ratio and gravity CENTER, e.g. 1080 px at 0.9 gives 972. The context must be an Activity,
     * otherwise the cast throws.
     */
    @SuppressLint("NewApi")
    public static WindowManager.LayoutParams getDialogLayoutParams(
            Context context, AlertDialog dlg, float ratio) {

        WindowManager.LayoutParams src = dlg.getWindow().getAttributes();

        int dialogWidth = 0;
        // Display.getSize exists only from API 13, so older releases use the deprecated getWidth.
        if (Build.VERSION.SDK_INT < 13) {
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
            dialogWidth = d.getWidth();
        } else {
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
            android.graphics.Point point = new android.graphics.Point();
            d.getSize(point);
            dialogWidth = point.x;
        }

        // Ratios above 1 by more than 0.001, or negative, become 1; the tolerance lets 1.0005 pass
        // unchanged.
        if (ratio - 1 > 0.001f || ratio < 0) {
            ratio = 1f;
        }

        src.width = (int) (dialogWidth * ratio);
        src.gravity = Gravity.CENTER;

        return src;
    }

    /**
     * Centered warning dialog whose single button closes it; the handler is passed to
     * DismissZeroMessageListener, which runs on any dismissal.
     */
    private static void showBoosterWarningDialog(final Context context, final Handler handler) {

        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        WindowManager.LayoutParams p = getDialogLayoutParams(context, dlg, 1f);
        dlg.getWindow().setAttributes(p);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_booster_warning);

        View btnOK = window.findViewById(R.id.dialog_booster_warning_textView_btrate);
        btnOK.setOnClickListener(new DialogCloseListener(dlg));
        dlg.setOnDismissListener(new DismissZeroMessageListener(handler));
    }


    @SuppressLint({"InflateParams", "InlinedApi"})
    static void showUsageAccessGuide(Context context) {

        if (!ActionThrottle.throttleShort()) {
            View mLayout = ((Activity) context).getLayoutInflater().inflate(R.layout.masking_guide_permision, null);
            WindowManager wm = (WindowManager) context.getApplicationContext().
                    getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            // The window type depends on the API level: TYPE_PHONE below 19, TYPE_TOAST from 19 to
            // 25, then the overlay type set below.
            params.type = Build.VERSION.SDK_INT >= 19
                    ? WindowManager.LayoutParams.TYPE_TOAST
                    : WindowManager.LayoutParams.TYPE_PHONE;
            if (Build.VERSION.SDK_INT >= 26) {
                // Toast windows are refused from O on; overlays need SYSTEM_ALERT_WINDOW.
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
            // Transparent format lets transparent parts of the layout show the settings screen
            // underneath.
            params.format = PixelFormat.TRANSPARENT;
            params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            wm.addView(mLayout, params);

            attachOverlay(wm, mLayout);

            Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
            try {
                // If no activity handles the settings action, the error is logged and the overlay
                // stays until a touch, back key or timeout removes it.
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("InflateParams")
    public static void showMaskingSettingDialog(Context context) {

        if(!ActionThrottle.throttleShort()){
            View mLayout = LayoutInflater.from(context).inflate(R.layout.masking_setting_dialog, null);
            ImageView imageView = mLayout.findViewById(R.id.masking_setting_dialog_imageView);
            WindowManager wm = (WindowManager) context.getApplicationContext().
                    getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            // A manufacturer-specific image is chosen first, but the API check below replaces it
            // on API 21 and later, so those images only show on API 20 and below.
            if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.masking_setting_dialog_huawei));
            } else if (Build.MANUFACTURER.equalsIgnoreCase("samsung")){
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.masking_setting_dialog_samsung));
            }
            if (Build.VERSION.SDK_INT > 20) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.masking_setting_dialog_google));
            }

            params.type = Build.VERSION.SDK_INT >= 19
                    ? WindowManager.LayoutParams.TYPE_TOAST
                    : WindowManager.LayoutParams.TYPE_PHONE;
            if (Build.VERSION.SDK_INT >= 26) {
                // Toast windows are refused from O on; overlays need SYSTEM_ALERT_WINDOW.
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
            params.format = PixelFormat.TRANSPARENT;
            params.gravity= Gravity.TOP;
            params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            wm.addView(mLayout, params);

            attachOverlay(wm, mLayout);

            openAccessibilitySettings(context);
        }
    }

    private static void attachOverlay(WindowManager wm, View mLayout) {

        // Bound to the calling thread's Looper, so this must run on a thread that has one,
        // normally the main thread.
        final Handler handler = new Handler();
        // One removal runnable is shared by the timeout, touch and back-key paths so each listener
        // can cancel the pending timeout through the same handler.
        final Runnable removeRunnable = new RemoveViewRunnable(wm, mLayout);
        mLayout.setOnTouchListener(new OverlayTouchDismisser(wm, mLayout, handler, removeRunnable));
        // Without focus in touch mode the view would not receive key events, and the back-key
        // listener would never fire.
        mLayout.setFocusableInTouchMode(true);
        mLayout.setOnKeyListener(new BackKeyDismissListener(wm, mLayout, handler, removeRunnable));
        // Removes the overlay after 10 seconds if nothing else has.
        handler.postDelayed(removeRunnable, 10 * 1000);
    }

    private static void openAccessibilitySettings(Context context) {
        Intent intent = new Intent();
        intent.setAction (Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // NEW_TASK allows a non-activity context; NO_HISTORY and EXCLUDE_FROM_RECENTS keep the
        // settings screen out of the back stack and recents once left.
        intent.setFlags (Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Two checks: the global ACCESSIBILITY_ENABLED setting must be 1, then the colon-separated
     * ENABLED_ACCESSIBILITY_SERVICES list must hold an entry containing this package name. A
     * missing setting leaves the flag at 0 and returns false.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {

        int accessibilityEnabled = 0;

        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
            Logger.debug("accessibilitySwitch", "accessibilityEnabled = " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {
            Logger.debug("accessibilitySwitch", "Error finding setting, default accessibility to not found: " + e.getMessage());
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            Logger.debug("accessibilitySwitch", "***ACCESSIBILIY IS ENABLED*** -----------------");
            String settingValue = Settings.Secure.getString(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessabilityService = mStringColonSplitter.next();

                    Logger.debug("accessibilitySwitch", "-------------- > accessabilityService :: " + accessabilityService);
                    // Matching is by substring of the component name, so any enabled service of
                    // this package counts.
                    if (accessabilityService.contains(context.getPackageName())) {
                        Logger.debug("accessibilitySwitch", "We've found the correct setting - accessibility is switched on!");
                        return true;
                    }
                }
            }
        } else {
            Logger.debug("accessibilitySwitch", "***ACCESSIBILIY IS DISABLED***");
        }

        return false;
    }

    /**
     * Starts AutoCleaner only when AppConfig.autoCleanOnStart is set.
     */
    public static void autoClean(Context context) {
        if (AppConfig.autoCleanOnStart) {
            AutoCleaner.start(context);
        }
    }

    /**
     * Kills each listed app's background processes, except this app itself, in reverse list order.
     * A null or empty list returns at once.
     */
    public static void killApps(Context context, List<Application> apps, Runnable runnable) {
        Logger.debug("killApps", "killApps");

        if (apps == null || apps.size() == 0) {
            return;
        }

        // Iterates over a copy, so changes to the caller's list during the loop have no effect.
        List<Application> list = new ArrayList<>();
        list.addAll(apps);

        for (int i = list.size() - 1; i >= 0; i--) {
            killApp(context, list.get(i));
        }
    }

    /**
     * Reads the stored language code, applies it to the application resources and returns it, e.g.
     * for display by getLanguageName.
     */
    public static String getAndApplyLanguage() {

        String langCode = SettingsStore.getLocalCode();
        setLanguage(langCode);

        return langCode;
    }

    /**
     * Ends this app's process on API 8 and later; earlier releases use restartPackage on the own
     * package.
     */
    private static void restartApp(Context context) {
        if (isFroyoOrLater()) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(android.os.Process.myUid());
        } else {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Activity.ACTIVITY_SERVICE);

            am.restartPackage(context.getPackageName());
        }
    }

    private static boolean isFroyoOrLater() {
        // Build.VERSION.SDK is the API level as a string, so it is parsed before comparing with
        // FROYO.
        Integer v = Integer.parseInt(Build.VERSION.SDK);
        if (v != null && v.intValue() >= Build.VERSION_CODES.FROYO) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Converts with F = 1.8C + 32 and rounds half-up to bits decimals, e.g. 36.6 gives 97.88, and
     * with bits 1 that becomes 97.9.
     */
    public static double celsiusToFahrenheit(double celsius, int bits) {
        BigDecimal fahrenheitValue = new BigDecimal(1.8 * celsius + 32);

        fahrenheitValue = fahrenheitValue.setScale(bits, BigDecimal.ROUND_HALF_UP);

        return fahrenheitValue.doubleValue();
    }

    /**
     * True when the package manager resolves at least one activity for an intent restricted to
     * that package and carrying no action or category.
     */
    public static boolean hasLaunchableActivity(Context context, String pkgName) {

        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent();
        intent.setPackage(pkgName);
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        if (infos == null || infos.size() <= 0) {
            return false;
        }

        return true;
    }

    /**
     * Each call starts a new thread running EventPostRunnable, so saves from separate calls have
     * no guaranteed order.
     */
    public static void saveRecordAsync(Context context, int code, Object... args) {
        new Thread(new EventPostRunnable(code, args, context)).start();
    }

    /**
     * Delegates to RecordStore and returns its success flag.
     */
    public static boolean clearRecords(Context context) {
        return RecordStore.getInstance(context).dropRecordTable(context);
    }

    /**
     * Reads every row into CoolingRecord objects; a null or empty cursor yields an empty list and
     * the cursor is closed on both paths.
     */
    public static ArrayList<CoolingRecord> loadMessages(Context context) {
        ArrayList<CoolingRecord> results = new ArrayList<>();

        Cursor cursor = RecordStore.getInstance(context).queryRecords();
        int columnIndex;
        int contentIndex;
        String content = null;
        String time = null;
        int kind = 0;

        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return results;
        }

        cursor.moveToFirst();

        while (true) {
            if (cursor.isAfterLast()) {
                break;
            }

            // Columns are looked up per row; if one is missing, the values from the previous row,
            // or null and 0 for the first row, are reused.
            columnIndex = cursor.getColumnIndex("time");
            if (columnIndex > -1) {
                time = cursor.getString(columnIndex);
            }

            contentIndex = cursor.getColumnIndex("content");
            if (contentIndex > -1) {
                content = cursor.getString(contentIndex);
            }

            columnIndex = cursor.getColumnIndex("type");
            if (columnIndex > -1) {
                kind = cursor.getInt(columnIndex);
            }

            CoolingRecord entry = new CoolingRecord(kind, time, content);
            results.add(entry);

            cursor.moveToNext();
        }
        cursor.close();

        return results;
    }

    /**
     * Integer division of time by 10 plus a random share in [0.2, 0.8), formatted with one
     * decimal; e.g. time 37 gives 3 plus a share, so "3.2" to "3.8".
     */
    public static String randomPercent(int time) {
        return formatOneDecimal(time / 10 + (0.2 + (Math.random() * (0.8 - 0.2))));
    }

    /**
     * getApplicationInfo throws for a package that isn't installed, which maps to false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            if (context.getPackageManager().getApplicationInfo(packageName, 0) != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return false;
    }

    /**
     * Formats with one fixed decimal and at least one integer digit, using English symbols and no
     * grouping; DecimalFormat rounds half-even, so 0.25 gives "0.2" and 1234.56 gives "1234.6".
     */
    public static String formatOneDecimal(double a) {

        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
        df.applyPattern("#####0.0");
        String number = df.format(a);

        // Any ASCII or full-width comma that appears is turned into a period so callers always get
        // a period separator.
        if (number.contains("，") || number.contains(",")) {
            number = number.replaceAll(",", ".");
            number = number.replaceAll("，", ".");
        }

        return number;
    }

    /**
     * Runs top once and takes the first line whose "%"-split pieces contain "User N" and ", System
     * M", returning N + M. For example "User 12%, System 5%, IOW 0%" gives result[0] "User 12" and
     * result[1] ", System 5", so 17. Returns 0 if the command fails, no line matches or a number
     * does not parse.
     */
    public static int getCpuUsage() {
        int count = 0;
        String line = null;
        String sysUsage = "";
        String userUsage = "";

        Process p = null;
        try {
            p = Runtime.getRuntime().exec("top -n 1");
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if (p != null) {
            BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            try {
                while ((line = br.readLine()) != null) {
                    if (line.trim().length() < 1) {
                        continue;
                    }

                    String[] result = line.split("%");
                    if (result == null || result.length < 2) {
                        continue;
                    }

                    String[] userSPlits = result[0].split("User");
                    String[] sysSPlits = result[1].split("System");
                    if (sysSPlits == null || sysSPlits.length < 2) {
                        continue;
                    }

                    if (userSPlits == null || userSPlits.length < 2) {
                        continue;
                    }

                    sysUsage = sysSPlits[1].trim();
                    userUsage = userSPlits[1].trim();

                    // Only the first matching line is used.
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Destroys the top process after reading so it does not linger.
            p.destroy();

            if (!TextUtils.isEmpty(userUsage)) {
                try {
                    count = Integer.valueOf(userUsage.trim()).intValue()
                            + Integer.valueOf(sysUsage.trim()).intValue();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        return count;
    }


    /**
     * Parses the first line of /proc/meminfo, e.g. "MemTotal: 3854420 kB" splits on whitespace
     * into "MemTotal:", "3854420" and "kB", and field 1 is the value. Returns 0 for an empty file
     * or a read error.
     */
    private static long getTotalMemory() {
        String path = "/proc/meminfo";
        String firstLine = "";
        String[] fields;
        long value = 0L;

        BufferedReader reader = null;

        try {
            FileReader fileReader = new FileReader(path);
            reader = new BufferedReader(fileReader, 8192);
            firstLine = reader.readLine();
            if (firstLine == null) {
                reader.close();
                return value;
            }
            fields = firstLine.split("\\s+");
            for (String field : fields) {
                Logger.debug(firstLine, field + "\t");
            }
            value = Integer.valueOf(fields[1]).intValue();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // meminfo reports kB; convert to bytes
        return value * 1024;
    }

    /**
     * Available memory in bytes as reported by ActivityManager, read through the application
     * instance.
     */
    private static long getAvailableMemory() {
        ActivityManager am = (ActivityManager) CoolerMasterApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

        am.getMemoryInfo(mi);

        return mi.availMem;
    }

    /**
     * Used share as an integer percent, (total - avail) * 100 / total; e.g. 4,000,000,000 total
     * and 1,000,000,000 available give 75. A total of 0 throws ArithmeticException.
     */
    public static int getMemoryUsagePercent() {
        long total = getTotalMemory();
        long avail = getAvailableMemory();
        Logger.debug("Utils", "total:" + total + ", avail:" + avail);
        return (int) ((total - avail) * 100L / total);
    }

    /**
     * Decodes an image file toward destWidth x destHeight: a bounds-only pass gives the source
     * size, the sample size per axis is ceil(source / dest), and the larger one is used only when
     * both exceed 1. For example 4000x3000 into 1000x1000 gives 4 and 3, so inSampleSize 4 is
     * requested.
     */
    private Bitmap loadScaledBitmap(String path, float destWidth, float destHeight) {

        Bitmap source = Bitmap.createBitmap((int) destWidth, (int) destHeight, Bitmap.Config.ARGB_4444);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        try {
            InputStream is = new FileInputStream(path);
            BitmapFactory.decodeStream(is, null, options);
            is.close();

            is = null;
            is = new FileInputStream(path);
            BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        int sampleWidth = (int) Math.ceil(options.outWidth / destWidth);
        int sampleHeight = (int) Math.ceil(options.outHeight / destHeight);
        if (sampleWidth > 1 && sampleHeight > 1) {
            if (sampleHeight > sampleWidth) {
                options.inSampleSize = sampleHeight;
            } else {
                options.inSampleSize = sampleWidth;
            }
        }
        // Switching the flag back makes the next decode produce pixels instead of only filling in
        // the bounds.
        options.inJustDecodeBounds = false;

        /*
       * Load in sampled image
       */
        try {
            InputStream is = new FileInputStream(path);
            source = BitmapFactory.decodeStream(is, null, options);
            is.close();
            // scale image
            if (sampleWidth == 1 && sampleHeight == 1) {
                source = scaleBitmap(source, options.outWidth, options.outHeight,
                        destWidth, destHeight);
            }
            if (source.getWidth() < destWidth && source.getHeight() < destHeight) {
                source = scaleBitmap(source, source.getWidth(), source.getHeight(),
                        destWidth, destHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A final copy at the same size with filtering.
        source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                null, true);

        return source;
    }

    /**
     * Scale factors are ceil(dest / origin), so upscaling uses whole factors and any shrink
     * becomes a factor of 1. The smaller factor is applied to both axes, e.g. 500x400 into
     * 1000x1000 gives factors 2 and 3, so 2 and a 1000x800 result.
     */
    private Bitmap scaleBitmap(Bitmap source, float originWidth, float originHeight,
                               float destWidth, float destHeight) {
        Matrix m = new Matrix();
        float sWidth = 1;
        sWidth = (float) Math.ceil(destWidth / originWidth);
        float sHeight = 1.0f;
        sHeight = (float) Math.ceil(destHeight / originHeight);
        if (sHeight > sWidth) {
            m.setScale(sWidth, sWidth);
        } else {
            m.setScale(sHeight, sHeight);
        }
        source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);

        return source;
    }

    /**
     * Replaces, in place, each token that holds a colon with the trimmed text after its first
     * colon, e.g. "S:1" becomes "1". A token that ends in its only colon, such as "abc:", splits
     * into one piece and throws ArrayIndexOutOfBoundsException.
     */
    private static String[] trimColonSuffixes(String[] line) {
        for (int i = 0; i < line.length; ++i) {
            if (line[i].contains(":")) {
                line[i] = line[i].split(":")[1].trim();
            }
        }
        return line;
    }

    /**
     * Runs ps through RootShell, skips the header line and keeps only rows that split into exactly
     * nine whitespace-separated columns. Rows with column 2 at 10 or less, or column 3 equal to 0,
     * are dropped, while a parse failure there only logs and the row is kept. Column 8 must name
     * an installed package without a colon; its package info fills uid, processName and pkgList,
     * and column 1 gives the pid.
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(Context context) {
        List<ActivityManager.RunningAppProcessInfo> procList = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        final RootShell shell = RootShell.getInstance();
        final String res = shell.execute("ps").toString();
        final String[] lines = res.split("\n");

        String[] allColumns = null;
        for (int i = 1; i < lines.length; ++i) {
            allColumns = trimColonSuffixes(lines[i].split("[\\s]+"));

            if (allColumns.length != 9) {
                continue;
            }

            try {
                int cpuTime = Integer.parseInt(allColumns[2]);
                if (cpuTime <= 10) {
                    continue;
                } else {
                    int memory = Integer.parseInt(allColumns[3]);
                    if (memory == 0) {
                        continue;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String name = allColumns[8];
            if (!TextUtils.isEmpty(name)) {
                if (name.contains(":")) {
                    // Names with a colon are skipped, so only a package's main process is listed.
                    continue;
                }

                ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo;
                try {
                    packageInfo = packageManager.getPackageInfo(name, 0);
                    runningAppProcessInfo.uid = packageInfo.applicationInfo.uid;
                    runningAppProcessInfo.processName = packageInfo.applicationInfo.processName;

                    runningAppProcessInfo.pid = Integer.parseInt(allColumns[1]);

                    runningAppProcessInfo.pkgList = new String[]{packageInfo.applicationInfo.processName};

                    procList.add(runningAppProcessInfo);
                } catch (PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return procList;
    }

    /**
     * Loads the class by name and looks up a public method with those parameter types; returns
     * null when either the class or the method is not found.
     */
    public static Method findMethodByClassName(String clsName, String name,
                                               Class<?>... params) {
        Class<?> cls;

        try {
            cls = Class.forName(clsName);

            return findMethod(cls, name, params);
        } catch (ClassNotFoundException ignore) {
        }

        return null;
    }

    /**
     * getMethod covers public methods only, inherited ones included; a missing method gives null.
     */
    public static Method findMethod(Class<?> cls, String name, Class<?>... params) {
        Method method;
        try {
            method = cls.getMethod(name, params);

            if (method != null) {
                return method;
            }
        } catch (NoSuchMethodException ignore) {
        }

        return null;
    }

    /**
     * The view's context must be a FragmentActivity, otherwise the cast throws.
     */
    public static boolean isViewDetached(View view) {
        return !isActivityAlive((FragmentActivity)view.getContext());
    }

    /**
     * From API 17 checks isDestroyed; earlier releases fall back to isFinishing, which turns true
     * once finishing starts, before destruction.
     */
    public static boolean isActivityAlive(FragmentActivity context) {
        if (Build.VERSION.SDK_INT >= 17) {
            return !context.isDestroyed();
        } else {
            return !context.isFinishing();
        }
    }

    /**
     * Tests the FLAG_SYSTEM bit of the application flags.
     */
    public static boolean isSystemApp(ApplicationInfo info){
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
    }

    /**
     * Height in pixels from the application context's display metrics.
     */
    public static int getScreenHeight(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Uses system resources, so no context is needed.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns 0 if this app's own package info cannot be read.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Unlike killApp, this has no guard for the own package or the API level and calls
     * killBackgroundProcesses directly.
     */
    public static void killBackgroundProcess(Context context, String packageName) {
        final ActivityManager am = (ActivityManager) context
                .getSystemService(Activity.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(packageName);
    }
}
