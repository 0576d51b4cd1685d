/*
 * Full-screen scanning animation shown while a cooling pass is prepared. onCreate starts a sound
 * thread, creates a TaskManager as the scanner, stamps the notification time and records whether
 * the launch came from the notification, then loads ads. onResume registers a battery-change
 * receiver and arms an 800 ms timer, and the first window-focus change starts a looping translate
 * animation. Results arrive through invoke, which hands them to ResultRunnable on the UI thread.
 * onPause, onStop and onDestroy release the receiver, scan, animator and player in turn.
 */
package com.galneto.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.data.Application;
import com.df.cooler.support.ActionCallback;
import com.df.cooler.support.AppScanner;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.support.TaskManager;
import com.df.cooler.utils.SettingsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 检测降温中间动画效果
 * 
 */
public class AnalyseActivity extends BaseActivity 
	implements ActionCallback {
	final List<Application> apps = new ArrayList<Application>();
	AppScanner scanner;
	String temperature = null;
	
	MediaPlayer player;
	boolean scheduleDone;
	boolean chargeReceived;
	int phoneState = -1;
	ImageView alphaImage;
	private int fromType;
	ImageView backgroundImage;
	ImageView phoneImage;
	ImageView lightImage;
	Intent launchIntent;
	boolean fromNotification = false;
	boolean animating = false;
	private static final String TAG = "AnalyseActivity";

	ObjectAnimator translateAnimator;

	private final ValueAnimator.AnimatorUpdateListener updateListener = 
			new AnalyseAnimationUpdateListener(this);

	private final BroadcastReceiver batteryReceiver = 
			new TemperatureReceiver(this);
				
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.analyse_activity);
		initViews();
		new ScanSoundThread(this).start();
		scanner = new TaskManager();
		SettingsStore.setNotificationTime(System.currentTimeMillis());
		// A missing from_type extra reads as 0. Only 1 counts as a notification launch and also
		// turns off setShowNotification; any other value stores 0.
		fromType = getIntent().getIntExtra("from_type", 0);
		
		if (fromType == 1) {
			fromNotification = true;
			SettingsStore.setShowNotification(false);
			SettingsStore.setFromNotification(1);				
		} else {
			SettingsStore.setFromNotification(0);	
			fromNotification = false;
		}

        startAnalysis();

	}

	final void stopPlayer() {
		// If stop throws IllegalStateException, release and the null assignment are skipped and
		// player stays set.
		if (player != null) {
			try {
				player.stop();
				player.release();
				player = null;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void initViews() {
		alphaImage = (ImageView) findViewById(R.id.analyse_imageView_alpha);
		backgroundImage = (ImageView) findViewById(R.id.analyse_imageView_background);
		lightImage = (ImageView) findViewById(R.id.analyse_imageView_light);
		phoneImage = (ImageView) findViewById(R.id.analyse_imageView_phone);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryReceiver, intentFilter);
		// Both flags are cleared on every resume, before the TimeoutTask is scheduled, so each
		// visit starts from false.
		chargeReceived = false;
		scheduleDone = false;
		Timer timer = new Timer();
		// java.util.Timer runs TimeoutTask on its own background thread about 800 ms later, not on
		// the UI thread; a new Timer is made on each resume.
		timer.schedule(new TimeoutTask(this), 800);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		startTranslateAnimation();
		
	}

	final void startPushUpAnimation() {
		Animation pushupAnimation = AnimationUtils.loadAnimation(this,
				R.anim.push_up_out);
		final TextView textView = (TextView) findViewById(R.id.analyse_textView1);
		pushupAnimation.setAnimationListener(new PushUpAnimationListener(this,
				textView));
		textView.startAnimation(pushupAnimation);
	}

	final void startTranslateAnimation() {
		// The null check starts the animator only once, even though onWindowFocusChanged fires on
		// both focus gain and loss; after onStop clears the field, the next focus change builds it
		// again.
		if (translateAnimator == null) {

			// Travel runs from 0 to -(phone height + 47dp) and back. For example, a 300 px phone
			// with a 94 px offset gives -394; if the phone has not been measured yet, its height
			// is 0 and only the 47dp part remains.
			translateAnimator = ObjectAnimator
					.ofFloat(
							backgroundImage,
							"translationY",
							0.0f,
							-phoneImage.getHeight()
									- DeviceUtils.dpToPx(
											getApplicationContext(), 47.0f),
							0.0f);

			translateAnimator.setInterpolator(new AccelerateInterpolator());
			translateAnimator.addUpdateListener(updateListener);
			translateAnimator.setDuration(1800);
			translateAnimator.setStartDelay(100);
			// INFINITE with REVERSE loops until cancel is called, and each leg takes 1800 ms.
			translateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			translateAnimator.setRepeatMode(ObjectAnimator.REVERSE);
			translateAnimator.addListener(new TranslateAnimatorListener(this));
			translateAnimator.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (translateAnimator != null) {
			translateAnimator.cancel();
			translateAnimator = null;
		}
		stopPlayer();
	}

	@Override
	protected void onDestroy() {
		if (translateAnimator != null) {
			translateAnimator.cancel();
			translateAnimator = null;
		}
		super.onDestroy();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered, and the catch absorbs it.
			unregisterReceiver(batteryReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (scanner != null) {
			scanner.cancelScan();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 拦截返回键
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void invoke(Object... params) {
		// Marshals the params onto the UI thread, so invoke may be called from a worker thread.
		runOnUiThread(new ResultRunnable(this, params));
	}
	
	private void startAnalysis() {
		
		CoolingAdHelper.loadAds();
	}
	    
}
