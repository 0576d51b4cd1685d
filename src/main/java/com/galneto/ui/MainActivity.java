/*
 * Runs the main temperature screen: it draws a line chart of temperature readings, shows the
 * current temperature in °C or °F, animates CPU and RAM progress wheels, and opens AnalyseActivity
 * once a permission check passes. Readings come in through invoke, which queues MSG_SERIES_UPDATE
 * on handler; handleChartData then refills the chart series and posts MSG_TEMPERATURE and
 * MSG_CHART_LABELS back to that handler. Lifecycle methods work in pairs: onStart registers the
 * broadcast receivers and the network monitor and onStop unregisters them, while onResume starts a
 * 2000 ms CPU/RAM poll and a 5-minute countdown that onPause cancels. Static fields hold
 * temperature, chart mode and saved percentages across instances in the same process.
 */
package com.galneto.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.app.CoolerMasterApplication;
import com.df.cooler.config.AppConfig;
import com.df.cooler.data.Point;
import com.df.cooler.receiver.UpdateTemperatureReceiver;
import com.df.cooler.service.WorkerService;
import com.df.cooler.support.ActionCallback;
import com.df.cooler.support.ActionThrottle;
import com.df.cooler.support.AnalyticsEvents;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.support.Logger;
import com.df.cooler.support.NetworkMonitor;
import com.df.cooler.utils.SettingsStore;
import com.df.cooler.view.ProgressWheel;
import com.df.view.ripple.RippleView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class MainActivity extends BaseActivity implements ActionCallback {

    private static final String TAG = "MainActivity";
    /**
     * Static chart mode taken from objects[1] in handleChartData; only while it is 0 does
     * handleChartData post the newest reading as MSG_TEMPERATURE.
     */
    public static int chartMode = 0;
    /**
     * Static last temperature shared by every instance; 0 means no reading yet, so
     * setCurrentTemperature leaves the text alone, and onResume lets a "backtemperature" extra
     * replace any value below 10.
     */
    public static double currentTemperature = 0;
    /**
     * Set to true by checkAndJump when it shows the authorize dialog instead of jumping.
     */
    public static boolean jumpPending = false;
    public static boolean chartFlag = false;
    /**
     * Because it is static, it stays true for the rest of the process, so the badge appears at
     * most once until the process restarts.
     */
    static boolean badgeShown = false; // 是否已经显示低温图标
    /**
     * Static snapshots taken by animateDisplay the first time it runs while they are 0; later
     * calls reuse them.
     */
    static int savedCpuPercent = 0, savedRamPercent = 0;
    TextView temperatureText;
    TextView chartTimeText;
    CountDownTimer countDownTimer;
    SoundPool soundPool;
    HashMap<Integer, Integer> soundIdsA, soundIdsB;
    DecimalFormat decimalFormat;
    ProgressWheel cpuWheel;
    ProgressWheel ramWheel;
    ImageView lowTempImage;
    View chartView;
    XYSeries temperatureSeries;
    String pendingTemperature = null; // 跳转到下一界面时对应的温度值
    View triggerButton;
    /**
     * Cleared at the start of every wheel animation; updateProgress does nothing while it is
     * false.
     */
    boolean wheelsReady = false;
    int ramPercent = 0;
    int cpuPercent = 0;
    /**
     * Math.random() is in [0,1), so this gives an int from 20 to 80, fixed for each instance.
     */
    final int initialCpuValue = (int) (80 - Math.random() * 60);
    /**
     * Same scheme: 70 minus [0,40) truncates to an int from 30 to 70.
     */
    final int initialRamValue = (int) (70 - Math.random() * 40);
    /**
     * Filled by initViews in reverse id order: index 0 holds main_chartY_textView3 and index 2
     * holds main_chartY_textView1.
     */
    final TextView[] chartYLabels = new TextView[5];
    ImageView moreImage;
    /**
     * Parallel to temperatures; buildDataset reads them by matching index. Both start empty, so
     * the chart starts with no points.
     */
    final private List<Long> timestamps = new ArrayList<>();
    final private List<Double> temperatures = new ArrayList<>();
    /**
     * What codes 100, 110 and 120 do is up to MainMessageHandler; this class only sends them.
     */
    final int MSG_CHART_LABELS = 110;
    final int MSG_TEMPERATURE = 120;
    final int MSG_SERIES_UPDATE = 100;
    private Context appContext;
    private RippleView moreButton;
    private XYMultipleSeriesRenderer chartRenderer;
    private TextView temperatureUnitText;
    private UpdateTemperatureReceiver temperatureReceiver;
    private TextView chartUnitText;
    private ObjectAnimator cpuAnimator, ramAnimator;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Only set false in onPause and logged in onResume.
     */
    private boolean resumed = false;
    @SuppressLint("HandlerLeak")
    final Handler handler = new MainMessageHandler(this);
    private NetworkMonitor networkMonitor;
    /**
     * 跳转Analyse标记
     */
    boolean pendingJumpCheck;
    private ProgressListener cpuListener, ramListener;
    private final android.view.View.OnClickListener clickListener = new MainClickListener(this);
    /**
     * Slots 0 to 4 hold axis labels, 5 and 6 hold raw series and center values. The same array
     * object goes into every MSG_CHART_LABELS message, so a later handleChartData call overwrites
     * what an earlier queued message points to.
     */
    private final String[] chartLabels = new String[7];
    @SuppressLint("SimpleDateFormat")
    final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    @SuppressLint("SimpleDateFormat")
    private final BroadcastReceiver stateReceiver = new HomeKeyReceiver(this);

    private final View.OnTouchListener touchListener = new ButtonTouchListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity was created with no title bar.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        appContext = this.getApplicationContext();
        // initChart must run before initViews, because initViews adds chartView to the layout and
        // chartView is built only in initChart.
        initChart();
        setContentView(R.layout.main_activity);
        this.initViews();
        this.loadSounds();

        AnalyticsEvents.trackEvent("Enter Main Page", null);
        // Created here and again in onResume when onPause has nulled it.
        timer = new java.util.Timer();

        boolean openOption = SettingsStore.isNotificationOpen();
        // When notifications are enabled in settings, WorkerService is started on every creation
        // of this screen.
        if (openOption) {
            Logger.debug("BootCompletedReceiver", "NotificationOption open");
            Intent service = new Intent(this, WorkerService.class);
            service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(service);
        }
    }

    /**
     * Builds the chart from the empty timestamp/temperature lists with one white circle-point
     * series. It stores the renderer in chartRenderer so that setChartBounds can change the axes
     * later.
     */
    private void initChart() {
        XYMultipleSeriesDataset dataset = this.buildDataset("First",
                timestamps, temperatures);
        int[] colors = new int[]{Color.WHITE};
        PointStyle[] styles = new PointStyle[]{PointStyle.CIRCLE};
        chartRenderer = buildRenderer(colors, styles, true);
        // All four bounds start at 0 here; setChartBounds replaces them once data arrives.
        setChartStyle(chartRenderer, "Line Chart Demo", "X", "Y", 0, 0, 0, 0,
                Color.WHITE, Color.parseColor("#ffffff"));

        chartView = ChartFactory.a(this, dataset,
                chartRenderer);
    }

    @SuppressLint("ShowToast")
    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("UpdateTemperature", "Main onResume");
        Logger.debug(TAG, "State: onResume...:" + resumed);

        // Runs on every resume, not just the first.
        this.markSession();

        // Shows the static last temperature right away, so a fresh instance displays the previous
        // reading before new broadcasts arrive.
        setCurrentTemperature(MainActivity.currentTemperature);

        // Runs UpdateCoolingValuesTask 800 ms after resume through handler, so onDestroy can
        // cancel it.
        handler.postDelayed(new UpdateCoolingValuesTask(this), 800);

        if (this.getIntent().getExtras() != null) {
            String backtemperature = this.getIntent().getExtras().getString("backtemperature");
            // Example: currentTemperature 0 and extra "41.5" displays 41.5; currentTemperature 38
            // ignores the extra. A non-numeric extra makes Double.valueOf throw
            // NumberFormatException.
            if (TextUtils.isEmpty(backtemperature) == false && MainActivity.currentTemperature < 10) {
                setCurrentTemperature(Double.valueOf(backtemperature));
            }
        }
        this.updateUnitLabels();

        this.updateMoreBadge();

        boolean networkAvailable = DeviceUtils.isNetworkAvailable(this);
        // 259200000 ms is 72 hours; the icon changes only when that much time has passed since the
        // stored show time and a network is available.
        boolean ok = (System.currentTimeMillis() - SettingsStore.getAdShowTime()) > 259200000;
        if (ok && networkAvailable) {
            moreImage.setImageResource(R.drawable.icon_more_read);
        }

        startCountdown();

        // A cancelled java.util.Timer cannot schedule new tasks, and onPause cancels and nulls it,
        // so a new one is needed here.
        if (this.timer == null) {
            this.timer = new java.util.Timer();
        }

        // 定时刷新CPU RAM
        timerTask = new CpuMemoryPollTask(this);

        // Polls right away, then every 2000 ms until onPause cancels the task and timer.
        timer.schedule(timerTask, 0, 2000);

        // A jump held back earlier goes ahead only if usage-stats permission is now granted. The
        // flag is cleared either way, so it is checked on one resume only.
        if (this.pendingJumpCheck && DeviceUtils.hasUsageStatsPermission(this)) {
            MainActivity.this.jumpToAnalyse(this);
        }
        this.pendingJumpCheck = false;

        // triggerButton is shown only when a network is available; refreshTriggerButton updates it
        // later when the network changes.
        if (networkAvailable) {
            triggerButton.setVisibility(View.VISIBLE);
        } else {
            triggerButton.setVisibility(View.GONE);
        }
        this.showUpdateDialogIfNeeded();
    }

    /**
     * Shows ShowAdDialogTask only when the stored dialog state is 0, the network is up, the
     * install flag on CoolerMasterApplication is set, the package from getSelfAdPackage has no
     * launchable activity, and both self flags in SettingsStore are true.
     */
    private void showUpdateDialogIfNeeded() {
        int updateDialog = SettingsStore.getUpdateDialogState();
        Logger.debug("检查版本更新对话框状态:" + updateDialog);
        boolean showSelf = SettingsStore.isShowSelf();
        boolean hasLaunchableActivity = DeviceUtils.hasLaunchableActivity(CoolerMasterApplication.getInstance(), SettingsStore.getSelfAdPackage());
        boolean noUpdateDialog = updateDialog == 0;
        if (noUpdateDialog && DeviceUtils.isNetworkAvailable(this) && CoolerMasterApplication.isPlayStoreInstall
                && !hasLaunchableActivity && showSelf) {
            // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices skip that
            // check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !this.isDestroyed()) {
                if (SettingsStore.isLoadSelfDialog()) {
                    // Posted to the decor view 300 ms later, not to handler, so onDestroy does not
                    // remove it.
                    this.getWindow().getDecorView().postDelayed(new ShowAdDialogTask(this), 300);
                }
            }
        }
    }

    private void updateMoreBadge() {
        // Example: phone state 9 or more on the first resume shows the icon and hides it through
        // HideViewRunnable after 5000 ms; every later resume takes the else branch and keeps it
        // GONE.
        if (SettingsStore.getPhoneState() >= 9 && !badgeShown) {
            lowTempImage.setVisibility(View.VISIBLE);
            handler.postDelayed(new HideViewRunnable(this), 5000);
            badgeShown = true;
        } else {
            lowTempImage.setVisibility(View.GONE);
        }
    }

    private void markSession() {
        CoolerMasterApplication.getInstance().setVersionState(3);
    }

    /**
     * The big reading and the chart unit label always follow the same setting, so they never show
     * different units.
     */
    private void updateUnitLabels() {
        boolean isCentigrade = SettingsStore.isCentigrade();
        if (isCentigrade) {
            temperatureUnitText.setText("°C");
            chartUnitText.setText("°C");
        } else {
            temperatureUnitText.setText("°F");
            chartUnitText.setText("°F");
        }
    }

    /**
     * Stops the countdown and the CPU/RAM poll. Both timer objects are nulled so onResume builds
     * fresh ones.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug(TAG, "State: onPause...");

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        this.resumed = false;
        if (this.timerTask != null) {
            this.timerTask.cancel();
        }
        if (this.timer != null) {
            this.timer.cancel();
        }
        timerTask = null;
        timer = null;
    }

    /**
     * Releases the sound pool and stops the network monitor. It then drops every pending handler
     * message and runnable, including HideViewRunnable and UpdateCoolingValuesTask, before calling
     * super.
     */
    @Override
    protected void onDestroy() {
        if (soundPool != null) {
            soundPool.release();
        }

        if (networkMonitor != null) {
            networkMonitor.stop();
        }

        if (this.handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();

    }

    /**
     * Registers the temperature-info and system-dialog receiver and the battery/repeating-alarm
     * receiver. On API 33 and later both are registered with RECEIVER_NOT_EXPORTED; older releases
     * have no such flag.
     */
    @Override
    protected void onStart() {
        super.onStart();

        Logger.debug("UpdateTemperature", "Main onStart");
        // 注册温度信息和Home键广播接收器
        IntentFilter stateIntentFilter = new IntentFilter();
        stateIntentFilter.addAction("com.df.cooler.action.temperature_info");
        stateIntentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) this.registerReceiver(stateReceiver, stateIntentFilter, Context.RECEIVER_NOT_EXPORTED); else this.registerReceiver(stateReceiver, stateIntentFilter);

        IntentFilter temperatureIntentFilter = new IntentFilter();

        temperatureIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        temperatureIntentFilter.addAction("com.df.cooler.action.short_repeating");
        temperatureReceiver = new UpdateTemperatureReceiver(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) this.registerReceiver(temperatureReceiver, temperatureIntentFilter, Context.RECEIVER_NOT_EXPORTED); else this.registerReceiver(temperatureReceiver, temperatureIntentFilter);

        // register() runs after registerReceiver, and onStop undoes them in reverse order:
        // unregister() first, then unregisterReceiver.
        temperatureReceiver.register();

        // 网络监听器
        networkMonitor.start();
    }

    /**
     * Both unregister blocks swallow exceptions, so a receiver that was never registered, or was
     * already removed, does not crash onStop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug("UpdateTemperature", "Main onStop");
        this.hideTriggerButton();

        try {
            unregisterReceiver(stateReceiver); // 释放广播Receiver
        } catch (Exception e) {
        }
        try {
            this.temperatureReceiver.unregister();
            this.unregisterReceiver(temperatureReceiver);
        } catch (Exception e) {
        }

        // Runs on every stop, whatever the current settings.
        SettingsStore.setHeatingEnabledAsync(true);
    }

    @SuppressLint({ "CutPasteId", "ClickableViewAccessibility" })
    @Override
    protected void initViews() {
        chartTimeText = (TextView) this.findViewById(R.id.main_chart_time);
        temperatureUnitText = (TextView) this
                .findViewById(R.id.main_imageView_temperature_corf);
        RippleView coolButton = (RippleView) this
                .findViewById(R.id.main_main_textView_btcooling);
        triggerButton = this.findViewById(R.id.trigger_button);
        triggerButton.setOnClickListener(clickListener);

        networkMonitor = new NetworkMonitor(this,
                new RefreshOnChangeListener(this));
        coolButton.setOnClickListener(clickListener);
        coolButton.setVisibility(View.VISIBLE);

        moreButton = (RippleView) this.findViewById(R.id.main_old_layout_btmore);
        moreButton.setOnClickListener(clickListener);
        final ImageView imgMore = (ImageView) findViewById(R.id.main_layout_btmore_image);
        // The image next to the old-layout more button is cleared, and moreImage starts as
        // icon_more; onResume may swap it for icon_more_read.
        imgMore.setImageDrawable(null);
        this.findViewById(R.id.main_textView_title).setVisibility(View.INVISIBLE);
        moreImage = (ImageView) this
                .findViewById(R.id.main_old_layout_btmore_image);
        moreImage.setImageResource(R.drawable.icon_more);

        // 加入图表
        LinearLayout layout = (LinearLayout) this.findViewById(R.id.main_layout);
        // A view can have only one parent, so adding chartView again would throw
        // IllegalStateException; this must run once per chart.
        layout.addView(chartView);

        lowTempImage = (ImageView) this.findViewById(R.id.main_imageView_temperature_low);
        chartUnitText = (TextView) this.findViewById(R.id.main_imageView_chart_corf);
        // 当前温度
        temperatureText = (TextView) this.findViewById(R.id.main_textView_temperature);
        temperatureText.setVisibility(View.VISIBLE);

        cpuWheel = (ProgressWheel) this.findViewById(R.id.progressBar_CPU);
        ramWheel = (ProgressWheel) this.findViewById(R.id.progressBar_RAM);

        // Both wheels share one touch listener.
        cpuWheel.setOnTouchListener(touchListener);
        ramWheel.setOnTouchListener(touchListener);

        this.chartYLabels[0] = (TextView) this.findViewById(R.id.main_chartY_textView3);
        this.chartYLabels[1] = (TextView) this.findViewById(R.id.main_chartY_textView2);
        this.chartYLabels[2] = (TextView) this.findViewById(R.id.main_chartY_textView1);
        this.chartYLabels[3] = (TextView) this.findViewById(R.id.main_chartY_textView_v2);
        this.chartYLabels[4] = (TextView) this.findViewById(R.id.main_chartY_textView_v1);
    }

    /**
     * Adds a reading to temperatureSeries, the series created in buildDataset. Readings above 100
     * or below 2 are dropped: y = 45 is added, y = 1.5 or 120 is skipped.
     */
    private void addTemperaturePoint(boolean isCentigrade, Point point) {
        if (point.y > 100 || point.y < 2) {
            return;
        }
        if (isCentigrade) {
            temperatureSeries.a(point.x, (point.y));
        } else {
            temperatureSeries.a(point.x, (point.y));
        }
    }

    /**
     * Shows the button through ShowViewRunnable 500 ms later when the network is up, and hides it
     * at once when the network is down.
     */
    public void refreshTriggerButton() {
        boolean isConnected = DeviceUtils.isNetworkAvailable(this);
        if (isConnected) {
            this.getWindow().getDecorView().postDelayed(new ShowViewRunnable(this), 500);
        } else {
            this.hideTriggerButton();
        }
    }

    final void hideTriggerButton() {
        triggerButton.setVisibility(View.GONE);
    }

    /**
     * Either opens AnalyseActivity directly or shows the authorize dialog and sets jumpPending.
     * CoolerMasterApplication.isDebugMode is cleared in both cases.
     */
    final void checkAndJump() {
        boolean isAccessEnabled = SettingsStore.isAccessEnabled();
        boolean hasPermission = false;
        // Permission is treated as granted only when AppConfig.forceAuthorizeDialog is false and either access
        // is disabled or usage stats are allowed. Otherwise the authorize dialog is shown and
        // jumpPending is set.
        if (!AppConfig.forceAuthorizeDialog && (!isAccessEnabled || DeviceUtils.hasUsageStatsPermission(this))) {
            hasPermission = true;
        } else {
            hasPermission = false;
        }

        if (!hasPermission) {
            DeviceUtils.showAuthorizeDialog(this, handler);
            jumpPending = true;
        } else {
            jumpToAnalyse(this);
        }
        CoolerMasterApplication.isDebugMode = false;
    }

    /**
     * Passes pendingTemperature, when set, as the "temperature" extra and uses a fade-in/fade-out
     * transition.
     */
    private void jumpToAnalyse(Context context) {
        Intent intent = new Intent(this,
                AnalyseActivity.class);
        String lastTemperature = this.pendingTemperature != null ? this.pendingTemperature
                : String.valueOf("com.df.cooler.action.temperature_info");
        intent.putExtra("temperature", lastTemperature);
        Logger.debug("temperature", "Main jump:" + lastTemperature);
        context.startActivity(intent);
        this.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    // 加入数据
    private XYMultipleSeriesDataset buildDataset(String titles,
            List<Long> times, List<Double> temperatures) {
        // Reads the two lists by index up to times.size(), so temperatures must be at least that
        // long. It also assigns temperatureSeries, which later point additions write to.
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        int len = times.size();
        temperatureSeries = new XYSeries(titles);
        long currentTimestamp;
        double temperature;
        for (int i = 0; i < len; i++) {
            currentTimestamp = times.get(i);
            temperature = temperatures.get(i);
            temperatureSeries.a(currentTimestamp, temperature);
        }
        dataset.a(temperatureSeries);
        return dataset;
    }

    /**
     * Animates both wheels from 0 over 1200 ms. The target is value × 2.7 × spinSpeed, so 50 gives
     * 135 × spinSpeed. The clamp to 0..100 applies to the stored cpuPercent/ramPercent fields.
     * Only the CPU animator gets WheelProgressEndListener.
     */
    void animateProgress(int cpuValue, int ramValue) { // cpu 0~100
        Logger.debug(TAG, "CpuPercent: " + cpuValue + ",RamPercent:"
                + ramValue);
        wheelsReady = false;

        ramPercent = ramValue;
        cpuPercent = cpuValue;
        if (ramPercent < 0) {
            ramPercent = 0;
        }
        if (ramPercent > 100) {
            ramPercent = 100;
        }
        if (cpuPercent < 0) {
            cpuPercent = 0;
        }
        if (cpuPercent > 100) {
            cpuPercent = 100;
        }

        ObjectAnimator cpuA = ObjectAnimator.ofFloat(cpuWheel, "progress", 0f,
                cpuValue * 2.7f * cpuWheel.spinSpeed);
        cpuA.setDuration(1200);
        cpuA.setInterpolator(new OvershootInterpolator(overshootTension(cpuValue)));

        cpuA.addUpdateListener(new CpuOpeningProgressListener(this));
        cpuA.addListener(new WheelProgressEndListener(this));
        cpuA.start();

        ObjectAnimator ramA = ObjectAnimator.ofFloat(ramWheel, "progress", 0f,
                ramValue * 2.7f * ramWheel.spinSpeed);
        ramA.setDuration(1200);
        ramA.setInterpolator(new OvershootInterpolator(overshootTension(ramValue)));

        ramA.addUpdateListener(new RamOpeningProgressListener(this));
        ramA.start();
    }

    /**
     * Same start-from-zero animation for the CPU wheel alone, using CpuTapProgressListener; the
     * stored percent is clamped to 0..100.
     */
    private void animateCpu(int cpuValue) { // cpu 0~100
        wheelsReady = false;
        cpuPercent = cpuValue;

        if (cpuValue < 0) {
            cpuPercent = 0;
        }
        if (cpuValue > 100) {
            cpuPercent = 100;
        }

        ObjectAnimator cpuA = ObjectAnimator.ofFloat(cpuWheel, "progress", 0f,
                cpuValue * 2.7f * cpuWheel.spinSpeed);
        cpuA.setDuration(1200);
        cpuA.setInterpolator(new OvershootInterpolator(overshootTension(cpuValue)));

        cpuA.addUpdateListener(new CpuTapProgressListener(
                this));

        cpuA.addListener(new WheelProgressEndListener(this));

        cpuA.start();
    }

    /**
     * Same for the RAM wheel with RamTapProgressListener. Here WheelProgressEndListener is
     * attached as well.
     */
    private void animateRam(int ramValue) { // ram 0~100
        wheelsReady = false;
        ramPercent = ramValue;
        if (ramPercent < 0) {
            ramPercent = 0;
        }
        if (ramPercent > 100) {
            ramPercent = 100;
        }

        ObjectAnimator ramA = ObjectAnimator.ofFloat(ramWheel, "progress", 0f,
                ramValue * 2.7f * ramWheel.spinSpeed);
        ramA.setDuration(1200);
        ramA.setInterpolator(new OvershootInterpolator(overshootTension(ramValue)));

        ramA.addUpdateListener(new RamTapProgressListener(
                this));

        ramA.addListener(new WheelProgressEndListener(this));
        ramA.start();
    }

    /**
     * ActionThrottle.throttleByInterval(1000) returning true makes this call do nothing, so wheel
     * updates run at most about once per second.
     */
    final void updateProgress(int cpuValue, int ramValue) {
        if (ActionThrottle.throttleByInterval(1000)) {
            return;
        }
        // This runs only once wheelsReady is true; each start animation resets it to false.
        if (!wheelsReady) {
            return;
        }
        // Only a wheel whose value changed is animated, from its stored percent to the new one.
        if (cpuPercent != cpuValue) {
            animateWheel(cpuAnimator, cpuListener, cpuWheel, cpuValue);
        }
        if (ramPercent != ramValue) {
            animateWheel(ramAnimator, ramListener, ramWheel, ramValue);
        }

        // Stored after the animations start, because animateWheel reads the old percent as its
        // start point.
        cpuPercent = cpuValue;
        ramPercent = ramValue;
    }

    /**
     * When no animator is passed in, it builds one that moves "Progress" from the wheel's stored
     * percent to the new value, both scaled by 2.7 × spinSpeed, over 1200 ms.
     */
    private void animateWheel(ObjectAnimator animator, ProgressListener listener, ProgressWheel view,
            int value) {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(view, "Progress",
                    (view == ramWheel ? ramPercent : cpuPercent) * 2.7f * view.spinSpeed, value * 2.7f
                            * view.spinSpeed);
        }
        animator.setDuration(1200);
        // Falls back to a new ProgressListener for this wheel when no listener is supplied.
        animator.addUpdateListener(listener == null ? new ProgressListener(view) : listener);
        animator.start();
    }

    /**
     * Parabola with its peak at 50%: 0 gives 0, 50 gives 8 − 4 = 4, and 100 gives 16 − 16 = 0, so
     * mid values overshoot most.
     */
    private float overshootTension(int percent) {
        return 0.16f * percent - 0.0016f * percent * percent;
    }

    /**
     * Makes one series renderer per colour; styles is indexed by the same i, so it must be at
     * least as long as colors. Line width comes from main_chart_linewidth as a pixel offset.
     */
    private XYMultipleSeriesRenderer buildRenderer(int[] colors,
            PointStyle[] styles, boolean fill) {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        int length = colors.length;
        float lineWidth = getResources().getDimensionPixelOffset(R.dimen.main_chart_linewidth);
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer r = new XYSeriesRenderer();
            r.a(colors[i]);
            r.a(styles[i]);
            r.f(fill);
            r.b(lineWidth);

            renderer.a(r);
        }
        return renderer;
    }

    private void setChartStyle(XYMultipleSeriesRenderer renderer,
            String title, String xTitle, String yTitle, double xMin,
            double xMax, double yMin, double yMax, int axesColor,
            int labelsColor) {

        renderer.a((String) null);
        renderer.b((String) null);
        renderer.c((String) null);
        // setChartBounds later calls these same four setters with new values.
        renderer.a(xMin);
        renderer.b(xMax);
        renderer.c(yMin);
        renderer.d(yMax);
        renderer.e(getResources().getColor(android.R.color.transparent));
        renderer.d(getResources().getColor(android.R.color.transparent));
        renderer.t(0);
        renderer.w(0);

        renderer.d(false);
        renderer.t(true);
        renderer.c(Color.BLACK);
        renderer.c(true);
        renderer.k(false);
        renderer.m(true);

        renderer.t(true);
        renderer.b(Paint.Align.RIGHT);
        renderer.a(Paint.Align.CENTER);
        renderer.D(Color.WHITE);
        renderer.b(0, Color.WHITE);
        renderer.b(11f);
        renderer.f(Color.argb(255, 0, 0, 0));
        renderer.k(getResources().getDimension(R.dimen.main_chart_pointwidth));

        renderer.a(new int[]{0, 0, 0, 0});
        renderer.a(false, false);
        renderer.b(false, false);
        renderer.x(Color.argb(0, 255, 0, 0));
        renderer.a(true);
        renderer.b(0);
    }

    /**
     * Changes the axis range of the renderer shared with chartView.
     */
    void setChartBounds(double xMin, double xMax, double yMin,
            double yMax) {
        this.chartRenderer.a(xMin);
        this.chartRenderer.b(xMax);
        this.chartRenderer.c(yMin);
        this.chartRenderer.d(yMax);
    }

    /**
     * The static value is stored even when it is 0, but a 0 leaves the text unchanged. In
     * Fahrenheit mode a NaN or infinite value returns before any text is set.
     */
    private void setCurrentTemperature(double temperature) {
        MainActivity.currentTemperature = temperature;
        if (MainActivity.currentTemperature != 0) {

            // Used when formatting throws, so the view always gets some text once a non-zero value
            // arrives.
            String temperatureText = String.valueOf(35.6);
            try {
                if (SettingsStore.isCentigrade()) {
                    temperatureText = DeviceUtils
                            .formatOneDecimal(temperature);
                } else {
                    if (Double.isInfinite(temperature) || Double.isNaN(temperature)) {
                        return;
                    }
                    double fahrenheit = DeviceUtils.celsiusToFahrenheit(
                            temperature, 1);
                    temperatureText = DeviceUtils.formatOneDecimal(fahrenheit);
                }
                Logger.debug(TAG, "setCurrentTemperature setText: " + temperatureText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.temperatureText.setText(temperatureText);
        }

    }

    @SuppressLint("NewApi")
    void handleChartData(XYSeries series, Object[] objects) {
        if (objects == null || objects.length < 2) {
            return;
        }
        if (objects[1] instanceof Integer) {
            MainActivity.chartMode = (Integer) objects[1];
            if (objects[2] instanceof Boolean) {
                chartFlag = (Boolean) objects[2];
            }
        }
        if (objects[0] instanceof ArrayBlockingQueue<?>) {
            ArrayBlockingQueue<Point> queue = (ArrayBlockingQueue<Point>) objects[0];
            if (queue.isEmpty()) {
                return;
            }
            boolean isCentigrade = SettingsStore.isCentigrade();
            // toArray gives a snapshot, so the loop sees a fixed set even if the queue changes
            // meanwhile.
            Point[] points = queue.toArray(new Point[queue.size()]);
            int length = points.length;
            Point point = null;
            series.c();
            int i = 0;
            for (; i < length; i++) {
                point = points[i];
                this.addTemperaturePoint(isCentigrade, point);
            }
            if (MainActivity.chartMode == 0) {
                // The newest reading is the last array element, since the queue is read in order.
                handler.sendMessage(handler.obtainMessage(MSG_TEMPERATURE, points[length - 1].y));
            }

        }

        if (decimalFormat == null) {
            // The "##0" pattern with RoundingMode.DOWN truncates to whole numbers: 36.9 formats as
            // "36".
            decimalFormat = new DecimalFormat("##0");
        }
        // setRoundingMode is only available from API 9.
        if (Build.VERSION.SDK_INT > 8) {
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
        }
        double yMin = series.j();
        double yMax = series.l();
        // Example: yMin 30 and yMax 40 give center 35, oneVal 34, twoVal 36, so the Celsius labels
        // are 34, 35 and 36.
        double center = yMin + (yMax - yMin) / 2.0;
        double oneVal = center - 1;
        double twoVal = 1 + center;
        double midVal;
        // In Fahrenheit mode all three values go through celsiusToFahrenheit. Any NaN or infinite
        // value returns early, and no label message is sent.
        if (!SettingsStore.isCentigrade()) {
            if (Double.isInfinite(oneVal) || Double.isNaN(oneVal) || Double.isInfinite(center) || Double.isNaN(center) || Double.isInfinite(twoVal) || Double.isNaN(twoVal)) {
                return;
            }
            oneVal = DeviceUtils.celsiusToFahrenheit(oneVal, 1);
            midVal = DeviceUtils.celsiusToFahrenheit(center, 1);
            twoVal = DeviceUtils.celsiusToFahrenheit(twoVal, 1);
        } else {
            midVal = center;
        }
        try {
            // 刻度间隔，用于计算上方两个标签
            int step = Integer.parseInt(decimalFormat.format(twoVal))
                    - Integer.parseInt(decimalFormat.format(midVal));
            this.chartLabels[3] = decimalFormat.format(step + twoVal);
            this.chartLabels[4] = decimalFormat.format(step * 2 + twoVal);
        } catch (Exception e) {
            // If either formatted value cannot be parsed as an int, the two upper labels become
            // blank and the others are still filled.
            this.chartLabels[3] = "";
            this.chartLabels[4] = "";
            Logger.debug(TAG, "Integer.invalidInt");
        }

        this.chartLabels[0] = decimalFormat.format(oneVal);
        this.chartLabels[1] = decimalFormat.format(midVal);
        this.chartLabels[2] = decimalFormat.format(twoVal);
        this.chartLabels[5] = String.valueOf(series.i());
        this.chartLabels[6] = String.valueOf(center);
        this.handler.sendMessage(this.handler.obtainMessage(MSG_CHART_LABELS, this.chartLabels));
    }

    /**
     * Cancels any running countdown first, so only one ClockTimer runs: 300000 ms in total,
     * ticking every 1000 ms.
     */
    private void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new ClockTimer(this, 5 * 60 * 1000, 1 * 1000);
        countDownTimer.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A "changeLanguage" extra rebuilds the screen by finishing this instance and starting a
        // new MainActivity; other intents are ignored.
        boolean changed = intent.getBooleanExtra("changeLanguage", false);
        if (changed) {
            this.finish();
            Intent newIntent = new Intent(this,
                    MainActivity.class);
            startActivity(newIntent);
        }
    }

    @SuppressLint("UseSparseArrays")
    private void loadSounds() {
        // Up to 10 streams at once on the music stream. Sounds are found by the raw resource names
        // a1–a3 and b1–b5, and each map goes from index 1..n to the id that load returns.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        String packageName = this.getPackageName();
        soundIdsA = new HashMap<Integer, Integer>(3);
        for (int i = 1; i <= 3; i++) {
            int resId = this.getResources().getIdentifier("a" + i, "raw", packageName);
            soundIdsA.put(i, soundPool.load(this, resId, 1));
        }
        soundIdsB = new HashMap<Integer, Integer>(5);
        for (int i = 1; i <= 5; i++) {
            int resId = this.getResources().getIdentifier("b" + i, "raw", packageName);
            soundIdsB.put(i, soundPool.load(this, resId, 1));
        }

    }

    /**
     * Starts a background sampling thread for each chosen wheel. It then animates from the static
     * snapshot, which is taken from the current percent only while the snapshot is still 0.
     */
    void animateDisplay(boolean cpu, boolean ram) {
        if (cpu) {
            new Thread(new CpuSampleTask(this)).start();
            if (savedCpuPercent == 0) {
                savedCpuPercent = cpuPercent;
                Logger.debug(TAG, "cpu: " + savedCpuPercent);
            }
            this.animateCpu(savedCpuPercent);
        }
        if (ram) {
            new Thread(new RamSampleTask(this)).start();
            if (savedRamPercent == 0) {
                savedRamPercent = ramPercent;

                Logger.debug(TAG, "ram: " + savedRamPercent);
            }

            this.animateRam(savedRamPercent);
        }
    }

    @Override
    public void invoke(Object... params) {
        // May be called off the main thread; the params are handed to handler unchanged as
        // MSG_SERIES_UPDATE.
        handler.sendMessage(handler.obtainMessage(MSG_SERIES_UPDATE, params));
    }

    /**
     * Default update listener for animateWheel: it copies each animated value onto the wheel.
     */
    private class ProgressListener implements ValueAnimator.AnimatorUpdateListener {
        private final ProgressWheel wheel;

        private ProgressListener(ProgressWheel wheel) {
            this.wheel = wheel;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // ofFloat animators yield Float values, so parsing their string form gives the same
            // number back.
            float value = Float.parseFloat(animation.getAnimatedValue()
                    .toString());

            wheel.setProgress(value);
        }
    }
}
