/*
 * Runs the cooling screen after a cooling pass and then shows its result. onCreate reads the
 * intent extras first, because initViews and showStateText need the state, the app count and the
 * temperature. initViews always starts the snow-view transition. The full snow animation and sound
 * run only when the launch is neither simple nor booster. showStateText picks the headline and
 * detail text for the result state, and for some states it saves a record and bumps the cool
 * counter. Once showResult has run, backEnabled is set, and back then opens MainActivity with the
 * temperature.
 */
package com.galneto.ui;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.support.ActionThrottle;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.support.Logger;
import com.df.cooler.utils.SettingsStore;
import com.df.view.ripple.RippleView;

public class CoolingActivity extends BaseActivity {

	TextView titleView;
	LinearLayout actionBar;
	LinearLayout rightButton;
	LinearLayout resultView;
	LinearLayout resultBody;
	/**
	 * Count of apps closed, taken from the "listsize" extra. It stays 0 if readIntent fails before
	 * reaching that extra.
	 */
	private int listSize = 0;
	/**
	 * Stays false until showResult runs; while false, onBackPressed only does the default action.
	 */
	private boolean backEnabled = false;
	boolean isBooster = false;
	boolean isSimple = false;

	Context appContext;
	private LinearLayout adContainer;
	String temperature;
	MediaPlayer mediaPlayer;

	private View textArea;
	private TextView headTitle;
	private TextView headDesc;
	FrameLayout checkIcon;

	/**
	 * Result state from the "currentstate" extra. If readIntent throws before it is read, it keeps
	 * the field default 0, which falls into the default branch of showStateText.
	 */
	private int currentState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.cooling_activity);
		appContext = getApplicationContext();
		// Must run before initViews, because showStateText reads currentState, listSize and
		// temperature when initResultViews calls it.
		readIntent();
		initViews();
		MainActivity.jumpPending = false;
		// The same 2000 ms throttle is queried again in onBackPressed, where a false result is
		// what lets back navigate to MainActivity.
		ActionThrottle.throttleByInterval(2000);
		checkAndFlagSelfAd();
	}

	/**
	 * Sets the show-self flag only when every check passes, and never clears it. For example, ad
	 * id "7", last shown "5", and a non-empty image and package give setShowSelf(true). An id of
	 * "0", or one equal to the last shown id, leaves the flag unchanged.
	 */
	private void checkAndFlagSelfAd() {
		String adId = SettingsStore.getSelfAdId();
		String lastShownId = SettingsStore.getSelfLastId();
		if (!("0".equals(adId))
				&& !lastShownId.equals(adId)
				&& !SettingsStore.getSelfAdImage().isEmpty()
				&& !SettingsStore.getSelfAdPackage().isEmpty()) {
			SettingsStore.setShowSelf(true);
		}
	}

	/**
	 * All reads share one try block. If getExtras() is null, or "temperature" is not a String, the
	 * exception is swallowed. Fields read before the failing line keep their new values, and later
	 * ones keep their defaults.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		try {
			isBooster = intent.getBooleanExtra("isBooster", false);
			isSimple = intent.getBooleanExtra("simple", false);
			temperature = (String) intent.getExtras().get("temperature");
			currentState = intent.getIntExtra("currentstate", -1);
			listSize = intent.getIntExtra("listsize", -1);
		} catch (Exception e) {
		}
	}

	@Override
	protected void initViews() {
		initActionBar();
		initResultViews();
		initAd();

		CoolingSnowTransitionAnimation transitionView = (CoolingSnowTransitionAnimation) findViewById(R.id.cooling_transition_animation);
		// Snow, the hidden action bar and the sound thread run only for a normal launch. The
		// transition below runs in every case, reversed when isSimple is set.
		if (!isSimple && !isBooster) {
			actionBar.setVisibility(View.GONE);
			// 开始下雪
			transitionView.setVisibility(View.VISIBLE);
			transitionView.startSnow();
			new Thread(new SoundStarter(this)).start();
		}

		transitionView.setVisibility(View.VISIBLE);
		transitionView.startTransition(isSimple, 200,
				new TransitionEndListener(this, transitionView));
	}

	/**
	 * The result body is first pushed down by its own height and then slides back to 0 while
	 * fading in, with a slight overshoot. For example, a height of 600 px starts 600 px below its
	 * place and settles within 200 ms.
	 */
	final void showResult() {
		// Back leads to Main once the result is shown.
		backEnabled = true;
		textArea.setVisibility(View.VISIBLE);
		headTitle.setVisibility(View.VISIBLE);
		headDesc.setVisibility(View.VISIBLE);
		resultBody.setTranslationY(resultBody.getHeight());
		resultBody.animate().translationY(0).alpha(1).setDuration(200)
				.setInterpolator(new OvershootInterpolator(1)).start();
	}

	private void initActionBar() {
		actionBar = (LinearLayout) findViewById(R.id.include_cooling_actionbar);
		RippleView rippleView = (RippleView) findViewById(R.id.actionbar_layout_back);
		rippleView.setOnClickListener(backClickListener);
		titleView = (TextView) findViewById(R.id.actionbar_textView_title);
		rightButton = (LinearLayout) findViewById(R.id.main_layout_btright);
		rightButton.setOnClickListener(rightClickListener);
		titleView.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
	}

	private void initResultViews() {
		resultView = (LinearLayout) findViewById(R.id.cooling_result_view);
		resultView.setVisibility(View.GONE);
		textArea = findViewById(R.id.include_cooling_textarea_toptext);
		headTitle = (TextView) findViewById(R.id.cooling_head_title);
		headDesc = (TextView) findViewById(R.id.cooling_head_desc);
		// 根据状态显示提示
		showStateText(currentState);
		checkIcon = (FrameLayout) findViewById(R.id.cooling_result_head_check_icon);
		resultBody = (LinearLayout) findViewById(R.id.cooling_result_body);
		adContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);
	}

	@Override
	protected void onStop() {
		super.onStop();
		releasePlayer();
	}

	@Override
	protected void onPause() {
		super.onPause();
		releasePlayer();
	}

	/**
	 * Called from both onPause and onStop; nulling the field makes the second call do nothing. If
	 * stop() throws IllegalStateException, release and nulling are skipped and the reference is
	 * kept.
	 */
	final void releasePlayer() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private final View.OnClickListener backClickListener = new BackClickListener(this);

	private final View.OnClickListener rightClickListener = new CoolingHelpClickListener(this);

	@Override
	public void onBackPressed() {
		// The default back handling runs every time. The MainActivity launch below happens only
		// after the result is shown and when the throttle reports no recent action within 2000 ms.
		super.onBackPressed();
		if (backEnabled) {
			if (!ActionThrottle.throttleByInterval(2000)) {
				Intent intent = new Intent(CoolingActivity.this,
						MainActivity.class).putExtra("backtemperature",
						temperature);
				startActivity(intent);
				finish();
				Logger.debug("MainActivityInvoke", "onKeyDown: CoolingActivity2");
			} else {
				Logger.debug("MainActivityInvoke", "onKeyDown: CoolingActivity1");
			}
		}
	}

	/**
	 * States 1 to 4 and 7 prefix the headline with listSize, so listSize 3 with state 2 shows "3 "
	 * followed by the closed-running-app text. States 1, 3 and 7 also increment the heating cool
	 * count. States 1 to 4 and 7 save a record, and only 3 and 4 pass the "apps" extra with it.
	 */
	private void showStateText(int state) {
		switch (state) {
		case 1:
			String cooled = listSize + " "
					+ getResources().getString(R.string.cooling_textshow1_closed_heatingapp);
			headTitle.setText(cooled);
			headDesc.setText(getResources().getString(R.string.cooling_textshow2_wait5));
			DeviceUtils.saveRecordAsync(getApplicationContext(), state, temperature, listSize);
			SettingsStore.incrementHeatingCoolCount();
			break;
		case 2:
			String closedApp = listSize + " " + getResources().getString(R.string.cooling_textshow1_closed_runningapp);
			headTitle.setText(closedApp);
			headDesc.setText(getResources().getString(R.string.cooling_textshow2_wait5));

			DeviceUtils.saveRecordAsync(getApplicationContext(), state, temperature, listSize);
			break;
		case 3:
			DeviceUtils.saveRecordAsync(getApplicationContext(), state, temperature,
					listSize, getIntent().getStringExtra("apps"));
			String coolnotification = listSize + " "
					+ getResources().getString(R.string.cooling_textshow1_closed_abnormal);
			headTitle.setText(coolnotification);
			headDesc.setText(getResources().getString(R.string.cooling_textshow2_wait5));
			SettingsStore.incrementHeatingCoolCount();
			break;
		case 4:
			String cool = listSize + " " + getResources().getString(R.string.cooling_textshow1_closed_abnormal);
			headTitle.setText(cool);
			headDesc.setText(getResources().getString(R.string.cooling_textshow2_wait5));
			DeviceUtils.saveRecordAsync(getApplicationContext(), state, temperature,
					listSize, getIntent().getStringExtra("apps"));
			break;
		case 5:
			headTitle.setText(getResources().getString(R.string.cooling_textshow1_heating));
			headDesc.setText(getResources().getString(R.string.cooling_textshow2_charging));
			break;
		case 6:
			headTitle.setText(getResources().getString(R.string.cooling_textshow1_normal));
			headDesc.setText(getResources().getString(R.string.cooling_textshow2_charging));
			break;
		case 7:
			String cooled1 = listSize + " " + getResources().getString(R.string.cooling_textshow1_closed_abnormal);
			headTitle.setText(cooled1);
			headDesc.setText(getResources().getString(R.string.cooling_textshow2_wait5));
			// State 7 is saved with state 1 rather than 7.
			DeviceUtils.saveRecordAsync(getApplicationContext(), 1, temperature, listSize);
			SettingsStore.incrementHeatingCoolCount();
			break;
		case 8:
			headTitle.setText(getResources().getString(R.string.cooling_textshow1_normal));
			headDesc.setText(getResources().getString(R.string.cooling_textshow2_nothing));
			break;
		case 9:
			headTitle.setText(getResources().getString(R.string.cooling_textshow1_optimized));
			headDesc.setText(getResources().getString(R.string.cooling_textshow2_charging));
			break;
		case 10:
			headTitle.setText(getResources().getString(R.string.cooling_textshow1_optimized));
			headDesc.setText(getResources().getString(R.string.cooling_textshow2_wait));
			break;
		// Same text as state 10; it covers 0, which is the value when the state extra is missing
		// or unreadable.
		default:
			headTitle.setText(getResources().getString(R.string.cooling_textshow1_optimized));
			headDesc.setText(getResources().getString(R.string.cooling_textshow2_wait));
			break;
		}
	}

	/** 显示广告 */
	private void initAd() {
		CoolingAdHelper.showAds(adContainer, new HelpViewListener(this));
	}

	final Animator.AnimatorListener animatorListener = new OnceEndListener(this);

}
