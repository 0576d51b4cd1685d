/*
 * Shows a cooling progress screen in a window added through the WindowManager, hands the chosen
 * applications to ForceStopper, and ends by opening CoolingActivity. onCreate tries to add that
 * overlay; if anything throws, it goes straight to the result page. Otherwise initViews loads the
 * app icons, starts the stopper and a timeout, and starts an endless rotation animator. Helper
 * listener and runnable classes are each built with this activity. The forceStopped flag, set by
 * forceStop, decides whether onResume and back presses open the result page.
 */
package com.galneto.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.data.Application;
import com.df.cooler.service.ForceStopper;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.support.Logger;
import com.df.cooler.utils.AlarmScheduler;
import com.df.cooler.utils.HomeKeyHelper;
import com.df.cooler.utils.ScreenHelper;
import com.df.cooler.utils.SettingsStore;
import com.df.cooler.view.MateriaProgressWheel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LonglastCoolingActivity extends BaseActivity {
	
	private ValueAnimator rotateAnimator;
	/**
	 * Holds the "currentstate" extra, or -1 when it is absent; reportCoolingResult picks the
	 * temperature range from it.
	 */
	private int coolingState;
	WindowManager windowManager;
    View rootView;

    MateriaProgressWheel progressWheel;
	List<Drawable> appIcons;
	private View centerPointView;
	ImageView iconView;
	private final int minDelay = 0;

	private final int midDelay = 100;

	private final int maxDelay = 200;
	private ValueAnimator progressAnimator;
	/**
	 * One-based position of the icon to fly: animateAppFlyAway reads appIcons at flyIndex - 1, so
	 * this must be at least 1 before that call.
	 */
	int flyIndex = 0;
	int totalApps = 0;
	float rotation = 0;
	float extraSpeed = 0;
	boolean speedUp = false;
	View animationView;
	private final int homeKeyDelay = 20;
	private final HomeKeyHelper homeKeyHelper = new HomeKeyHelper();
	private final ScreenHelper screenHelper = new ScreenHelper();

    private static int sActivityCount = 0;
    private Handler uiHandler = new LonglastHandler(this);
    /**
     * Set only by forceStop; onResume and onBackPressed check it.
     */
    boolean forceStopped = false;
    private boolean homeKeyRegistered = false;

    /**
     * Set when startCooling posts the timeout and cleared in launchResultPage.
     */
    boolean timeoutScheduled = false;
    private static final long RESULT_DELAY_MS = 850;
	private final Runnable resultRunnable = new CoolingServiceRunnable(this);
    int flyCount = 0;
    private final Runnable timeoutRunnable = new StuckRunnable(this);
    private ValueAnimator animator;
    /**
     * Screen point the fly-away icons travel to. An x of 0 means not yet computed, and
     * animateAppFlyAway then fills it from computeTargetLocation.
     */
    int[] targetLocation = new int[] { 0, 0 };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        boolean overlayCreated = false;

		try {
			coolingState = getIntent().getIntExtra("currentstate", -1);

			// The overlay is added through the application context's window manager, not the
			// activity's own window.
			windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
			
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);

			// The overlay's window type depends on the SDK level: application overlay from O on
			// (toast windows are refused there), toast type from KITKAT on, phone type below it.
			params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
					: Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_PHONE;
			params.format = PixelFormat.TRANSPARENT;
			params.gravity = Gravity.TOP;
			// Because the overlay is not focusable, key events such as back go to the activity
			// underneath, which is why onBackPressed still runs.
			params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

			// Inflated with no parent, so the WindowManager params above decide the window's size
			// and placement.
			rootView = LayoutInflater.from(this).inflate(R.layout.longlast_cooling_activity, null);
			windowManager.addView(rootView, params);
            // Set only after addView returns, so any failure earlier in the block leaves it false
            // and takes the fallback below.
            overlayCreated = true;

		} catch (Exception e) {
		}

        if (!overlayCreated) {
            launchResultPage();
            SettingsStore.setBoosterOpenAsync(false);
        } else {
            initViews();

            // The flag is raised here so that onDestroy knows to unregister both helpers.
            homeKeyHelper.setListener(new HomeKeyListener(this));
            homeKeyRegistered = true;
            homeKeyHelper.register(this);
            screenHelper.register(this, new ScreenStateListener(this));
        }
    }

    /**
     * Stops ForceStopper, removes the overlay and drops the pending timeout and result runnables.
     * Setting forceStopped makes the next onResume or back press open the result page.
     */
    final void forceStop() {
        Logger.debug("LongLastCoolingActivity,触发强制停止状态");
        ForceStopper.getInstance().stop();
        forceStopped = true;
        removeOverlay();
        cancelCallbacks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (forceStopped) {
            Logger.debug("LongLastCoolingActivity, Trigger Force Stop:(onResume)");
            launchResultPage();
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back never finishes this activity; it only opens the result
        // page after a force stop.
        if (forceStopped) {
            Logger.debug("LongLastCoolingActivity, Trigger Force Stop:(onBackPressed)");
            launchResultPage();
        }
    }
	
	@Override
	protected void initViews() {
		// 初始化界面
		centerPointView = rootView.findViewById(R.id.pointCenter);
		animationView = rootView.findViewById(R.id.long_imageView_animation);
		progressWheel = (MateriaProgressWheel) rootView.findViewById(R.id.long_progressbar);
		iconView = (ImageView) rootView.findViewById(R.id.iv);

		appIcons = new ArrayList<Drawable>();

        // The launching intent must carry extras. If "checkedlist" is absent or not an ArrayList,
        // totalApps stays 0, no icons load and the stopper is never started.
        Serializable object = getIntent().getExtras().getSerializable("checkedlist");
		if (object != null && object instanceof ArrayList) {
			@SuppressWarnings("unchecked")
            ArrayList<Application> checkedApplications = (ArrayList<Application>) object;
			totalApps = checkedApplications.size();

			((TextView)rootView.findViewById(R.id.long_progress_text)).setText("1/" + totalApps);
			for (Application application : checkedApplications) {
				Drawable appIcon = application.getAppIcon(getApplication());
				Logger.debug("LonglastCoolingActivity", "name:" + application.labelName + "," + "icon" + appIcon);
				appIcons.add(appIcon);
			}

            // Called after every icon is collected, with the same list.
            startCooling(checkedApplications);
        }

        if (appIcons != null && totalApps > 0) {
            iconView.setImageDrawable(appIcons.get(0));
        }
		initAnimator(); // 启动动画 (after totalApps is known: its duration scales with it)
        progressWheel.setProgress(0f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the return from the settings screen that ForceStopper uses. Unless a force stop
        // already happened, the result page follows 850 ms later.
        if (requestCode == ForceStopper.SETTINGS_REQUEST_CODE) {
            if (!forceStopped) {
                uiHandler.postDelayed(resultRunnable, RESULT_DELAY_MS);
            }
        }
    }

	private void startCooling(ArrayList<Application> applications) {
        int appCount = applications.size();
        ForceStopper.getInstance().start(this, applications, new CoolingCallback(this));
        // The timeout grows with the app count: 5 apps give (5 + 2) * 3000 = 21000 ms.
        Logger.debug("添加杀进程超时任务，延时时长：" + (appCount + 2) * 3000);

        // The timeout is posted only while the overlay has a parent, so a detached rootView gets
        // none.
        if (rootView != null && rootView.getParent() != null) {
            timeoutScheduled = true;
            rootView.postDelayed(timeoutRunnable, (appCount + 2) * 3000);
        }
    }

    /**
     * A second call, or one after a failed addView, makes removeView throw; that exception is only
     * printed.
     */
    final void removeOverlay() {
        try {
            windowManager.removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removal matches by instance, so these must be the same runnable objects that were posted.
     */
    final void cancelCallbacks() {
        if (rootView != null) {
            rootView.removeCallbacks(timeoutRunnable);
        }

        uiHandler.removeCallbacks(resultRunnable);
    }

	@Override
	protected void onStop() {
		super.onStop();
		// Only messages with what 0 and 100 are dropped here; the what-200 message sent by
		// launchResultPage can still arrive after the activity stops.
		uiHandler.removeMessages(0);
		uiHandler.removeMessages(100);
	}

	@Override
	protected void onDestroy() {
        if (homeKeyRegistered) {
            homeKeyRegistered = false;
            homeKeyHelper.unregister(this);
            screenHelper.unregister(this);
        }
        if (uiHandler != null) {
            // A null token removes every pending callback and message on this handler.
            uiHandler.removeCallbacksAndMessages(null);
        }
        // The rotation repeats forever, so it is stopped here.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        super.onDestroy();
    }
	
	/**
	 * Adds a 48 dp view to the overlay layout showing the icon at flyIndex - 1. It flies that view
	 * from flyView's screen position to targetLocation over 800 ms, spinning and shrinking to 30%
	 * about its center.
	 */
	void animateAppFlyAway(View flyView) {
		final int[] startCenter = new int[2];
        flyView.getLocationOnScreen(startCenter);
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DeviceUtils.dpToPx(this, 48f), DeviceUtils.dpToPx(this, 48f));
		// Only the x coordinate is checked, so a computed target with x of 0 is recomputed on
		// every call.
		if (targetLocation[0]==0) {
			targetLocation = computeTargetLocation();
		}
		// true makes the set's interpolator replace those of the three child animations.
		final AnimationSet animationSet = new AnimationSet(true);
		animationSet.setInterpolator(new CoolingInterpolator(this));
		TranslateAnimation translateAnim =new TranslateAnimation(startCenter[0], targetLocation[0], startCenter[1], targetLocation[1]);
		final ScaleAnimation scaleAnim = new ScaleAnimation(1f, 0.3f, 1f, 0.3f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		// 1080 degrees is three turns within the 800 ms set.
		final RotateAnimation rotateAnim = new RotateAnimation(0, 1080, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animationSet.setFillAfter(false);
		animationSet.addAnimation(rotateAnim);
		animationSet.addAnimation(scaleAnim);
		animationSet.addAnimation(translateAnim);
		animationSet.setDuration(800);
		View appFlyIcon = new View(this);
		// With 3 apps, flyIndex 1 to 3 shows icons 0 to 2, while flyIndex 4 gets a view with no
		// background.
		if (flyIndex<=totalApps) {
			appFlyIcon.setBackgroundDrawable(appIcons.get(flyIndex - 1));
		}
		else {
			appFlyIcon.setBackgroundDrawable(null);
		}
		((RelativeLayout)rootView).addView(appFlyIcon,params);
		animationSet.setAnimationListener(new CoolingAnimationListener(this, appFlyIcon));
		appFlyIcon.startAnimation(animationSet);
	}
	
	/**
	 * Each call starts a new CoolingActivity with this intent's extras and sends a what-200
	 * message 800 ms later, so repeated calls from onResume and back presses start repeated pages.
	 */
	void launchResultPage() {
        timeoutScheduled = false;
        reportCoolingResult();

        Intent intent = new Intent(this, CoolingActivity.class);
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        Logger.debug("调起结果页面");
        uiHandler.sendEmptyMessageDelayed(200, 800);
    }

	private void reportCoolingResult() {
		AlarmScheduler.scheduleAlarm(getApplicationContext(), 1);
		double reduceTem = 0;
		if (coolingState == 1 || coolingState == 3) {
			// Math.random() scales into 1.6 to 2.4; for example 0.5 gives 2.0. States other than
			// 1, 2, 3 and 7 leave 0.
			reduceTem = 1.6 + Math.random() * (2.4 - 1.6);
		}
		else if (coolingState == 2 || coolingState == 7) {
			reduceTem = 0.6 + Math.random() * (1.4 - 0.6);
		}

		// The value is stored formatted to one decimal, alongside the current time.
		SettingsStore.setRandomAsync(DeviceUtils.formatOneDecimal(reduceTem));
		SettingsStore.setCoolDownTimeAsync(System.currentTimeMillis());
		// The "isusb" extra selects phone state 9; without it the state is 10.
		if (getIntent().getBooleanExtra("isusb", false)) {
			SettingsStore.setPhoneState(9);
		} else {
			SettingsStore.setPhoneState(10);
		}
	}

	/**
	 * Starts from the center marker's screen position and shifts it left by half the icon's width
	 * and up by its full height. For example, a center of (540, 900) and a 144 px icon give (468,
	 * 756).
	 */
	int[] computeTargetLocation(){
		final int[] nCenterLoc = { 0, 0 };
		centerPointView.getLocationOnScreen(nCenterLoc);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		nCenterLoc[0] -= iconView.getWidth ()/2;
		nCenterLoc[1] -= iconView.getHeight ();
		return nCenterLoc;
	}
	
	void updateProgress(final int finishNum, final int totalNum) {
		// Two of five gives 0.4; a totalNum of 0 turns this float division into NaN or infinity.
		float progress = 1f * finishNum /totalNum;
		Logger.debug("进度是=" + progress +LonglastCoolingActivity.class.getSimpleName());
		progressWheel.setProgress(progress);
	}

	/**
	 * Builds a linear 0 to 1 animator that repeats forever, with its cycle lasting 5 s per app, or
	 * 8 s on models whose name contains "i939". With totalApps of 0 the duration is 0.
	 */
	private void initAnimator() {
		rotateAnimator = ValueAnimator.ofFloat(0, 1);
		rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
		rotateAnimator.setInterpolator(new LinearInterpolator());
		if (Build.MODEL.toLowerCase().contains("i939")) {
			rotateAnimator.setDuration(totalApps * 8 * 1000);
		}else{
			rotateAnimator.setDuration(totalApps * 5 * 1000);
		}

		rotateAnimator.addUpdateListener(new RotationUpdateListener(this));
		rotateAnimator.start();
	}
}
