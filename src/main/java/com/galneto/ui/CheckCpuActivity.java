/*
 * Shows the apps handed in by the launching intent as a tickable list, lets the user pick which to
 * stop, and passes the ticked ones to a cooling screen. onCreate inflates the layout into
 * contentView, which the overridden findViewById searches, and initViews fills apps from the
 * intent and binds the adapter. onResume re-syncs check marks with the ignore list, merges apps
 * gathered in TaskManager.selectedApps and lays out the screen for the current phone state.
 * startScanAnimation, showFloatingWindow and startCoolingActivity form the scan-and-cool stage,
 * with helper listener classes receiving this activity. The static progressCount, isBoosting and
 * isCoolingFinished outlive any one instance.
 */
package com.galneto.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.clean.cooler.R;
import com.df.cooler.app.CoolerMasterApplication;
import com.df.cooler.config.AppConfig;
import com.df.cooler.data.Application;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.support.Logger;
import com.df.cooler.support.TaskManager;
import com.df.cooler.utils.AlarmScheduler;
import com.df.cooler.utils.SettingsStore;
import com.df.view.ripple.RippleView;

import java.util.ArrayList;
import java.util.List;

public class CheckCpuActivity extends BaseActivity {
	/**
	 * Sent to handler by notifyCoolingFinished.
	 */
	final static int MSG_COOLING_DONE = 999;
	final static int CODE_DEFAULT = 0xD1;
	/** 数值计算相关 */
	static int progressCount = 0;
	/**
	 * Static, so shared by every instance; onCreate resets it to false and showFloatingWindow sets
	 * it to true.
	 */
	static boolean isBoosting = false;
	/**
	 * Guard that lets notifyCoolingFinished act only once; nothing in this class sets it back to
	 * false.
	 */
	static boolean isCoolingFinished = false;

	TextView tipsTextView, numberTextView;
	RippleView cleanButton, twoButtonClean;
	private TextView percentTextView;
	private LinearLayout singleButtonLayout, twoButtonLayout;
	WindowManager windowManager;
	View floatView;
	private View appLayout;
	private ImageView appImageView1, appImageView2, appImageView3, appImageView4;
	TextView animTipsText, animPercentText, floatTipsText;
	View singleButtonBackground, twoButtonBackground;
	ListView listView, floatListView;
	AppCheckAdapter adapter, floatAdapter;
	/**
	 * The same list instance is handed to the adapter, so any change to it must be followed by
	 * adapter.notifyDataSetChanged.
	 */
	List<Application> apps; // 项目数据
	WindowManager.LayoutParams floatLayoutParams;
	ObjectAnimator percentAnimator;
	/**
	 * Snapshot of the ticked apps taken in startScanAnimation; startCoolingActivity reads it, so
	 * it must run after that snapshot.
	 */
	private List<Application> checkedApps;
	View floatProgressView, floatAnimLayout;
	private RippleView whitelistButton;
	private ImageView backgroundImage;
	private RelativeLayout backgroundLayout;
	LinearLayout maskingAboveLayout, maskingBelowLayout;
	/**
	 * Height of the background layout at scan start, copied onto the floating window's animation
	 * layout so both match.
	 */
	private int layoutHeight;
	private LayoutInflater layoutInflater;
	private View contentView;// 此Activity布局
	int currentState;// 记录手机的状态
	/**
	 * Loaded once in initViews and compared by reference in updateBackgroundImage.
	 */
	private Drawable celsiusDrawable;
	private Drawable fahrenheitDrawable;
	Context context;

	// 是否在下次渲染UI时显示提示Toast，在生命周期回调onResume中使用
	private boolean guideToastEnabled = false;
	// 是否已在当前生命周期展示过Toast
	private boolean guideToastShown = false;
	/**
	 * Replaced by the intent's "temperature" extra, which leaves it null if the key is absent and
	 * "" only if reading the extras throws.
	 */
	String temperature = "";
	@SuppressLint("HandlerLeak")
	final Handler handler = new CheckCpuHandler(this);
	/**
	 * Also called by hand at the end of initViews and in onResume so the screen reflects the
	 * selection before any tick changes.
	 */
	private final AppCheckAdapter.SelectionCallback adapterListener = new CheckCpuSelectionListener(this);
	boolean isPaused = false;
	private final View.OnClickListener clickListener = new CheckCpuClickListener(this);
	final Animation.AnimationListener animationListener = new CoolingTransitionListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// context is assigned before setContentView because the overridden setContentView builds
		// its LayoutInflater from it.
		super.onCreate(savedInstanceState);
		Logger.debug("", "");
		context = this;
		// Window features must be requested before any content is set, hence this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.checkcpu_activity);
		isBoosting = false;
		// initViews must run before setupGuideViews and before the log below, which reads apps.
		initViews();
		// 设置指导视图
		setupGuideViews();
		Logger.debug("list", "onCreate list size:" + apps.size());
	}

	// 设置界面窗口
	@Override
	public void setContentView(int layoutId) {
		// The inflated root is kept in contentView, and findViewById is overridden to search only
		// it, so every lookup depends on this call.
		layoutInflater = LayoutInflater.from(context);
		contentView = layoutInflater.inflate(layoutId, null);
		setContentView(contentView);
	}

	// 绑定触摸监听器
	final void bindMaskingTouch(boolean masking) {
		// Replaces the previous touch listener on each call; onResume always passes true.
		findViewById(R.id.checkcpu_list_masking_layout).setOnTouchListener(new CheckCpuTouchListener(this, masking));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-applied on each resume so a unit change made on another screen shows up here.
		updateBackgroundImage();
		adapterListener.onSelectionChanged();
		bindMaskingTouch(true);
		// The toast appears at most once per instance, only after setGuideToastEnabled(true) and
		// only while the accessibility service is on; otherwise it is retried on the next resume.
		if (guideToastEnabled && !guideToastShown) {
			if (DeviceUtils
					.isAccessibilityServiceEnabled(CheckCpuActivity.this
							.getApplicationContext())) {
				Toast.makeText(context,
						getResources().getString(R.string.guide_toast),Toast.LENGTH_SHORT).show();
				guideToastShown = true;
			} 
		}
		// The shared phone state overrides the value initViews read from the intent.
		currentState = TaskManager.phoneState;
		// Runs before refreshAppList, which calls it again only if it removes apps.
		updateViewsForState(currentState);
		refreshAppList();
		Logger.debug("list", "onResume list size:" + apps.size()+",currentstate:"+currentState);
		CoolerMasterApplication.isDebugMode = false;
	}

	/**
	 * Re-syncs apps with the ignore list and merges TaskManager.selectedApps, for example with
	 * apps [A, B] and pending [B, C] only C is added. The pending list is then cleared, so a merge
	 * happens once per batch.
	 */
	private void refreshAppList() {
		if (adapter == null)
			return;
		for (Application app : apps) {
			// Overwrites any manual ticks: every app is checked unless its package is in the
			// ignore list.
			app.isChecked = !SettingsStore.isInIgnoreList(app.packageName);
		}
		ArrayList<String> pkgNames = SettingsStore.getIgnoreList();
		for (String appinfo : pkgNames) {
			Logger.debug("list", "pkgNames:" + appinfo);
		}
		if (pkgNames == null || pkgNames.isEmpty()) {
			Logger.debug("list", "pkgNames is null");
		}
		adapter.notifyDataSetChanged();
		if (!TaskManager.selectedApps.isEmpty()) {
			// Works on a copy so the removals below do not touch TaskManager.selectedApps until it
			// is cleared.
			List<Application> datas = new ArrayList<Application>(TaskManager.selectedApps);
			if (datas == null || datas.isEmpty()) {
				Logger.debug("list", "datas is null");
				return;
			}
			// With an empty list every collected app is taken, and the pass below still filters and
			// shows them.
			if (apps.isEmpty()) {
				apps.addAll(datas);
				TaskManager.selectedApps.clear();
			} else {
				for (Application app1 : apps) {
					// Walks the copy backwards and stops at the first match, so removing one entry
					// never skips another; every entry looked at before the match is also marked
					// checked.
					for (int i = datas.size() - 1; i >= 0; i--) {
						Application app2 = datas.get(i);
						app2.isChecked = true;
						Logger.debug("list", "app2:" + app2.packageName);
						if (TextUtils.equals(app1.packageName, app2.packageName)) {
							datas.remove(app2);
							break;
						}
					}
				}
				if (datas.isEmpty()) {
					Logger.debug("list", "scan datas is null");
					return;
				}
				Logger.debug("list", "datas[0]:" + datas.get(0).labelName);
				apps.addAll(datas);
				TaskManager.selectedApps.clear();
			}
		}
		if (!apps.isEmpty()) {
			boolean isDelete = false;
			// Backwards so removing by position does not shift entries still to be visited.
			for (int i = apps.size() - 1; i >= 0; i--) {
				Application app = apps.get(i);
				// && binds tighter than ||, so ignore-listed apps are dropped only when
				// TaskManager.isScheduled is set, while apps with no loadable icon are always
				// dropped.
				if (TaskManager.isScheduled && SettingsStore.isInIgnoreList(app.packageName)
						|| app.getAppIcon(CoolerMasterApplication.getInstance()) == null) {
					Logger.debug("remove", "pkg:" + app.packageName);
					isDelete = apps.remove(app);
				}
			}
			// The tips text includes apps.size(), so the state views are redrawn after a removal.
			if (isDelete) {
				updateViewsForState(currentState);
			}
			// Cleared only when apps was not empty, so a scheduled pass on an empty list stays
			// pending.
			TaskManager.isScheduled = false;
		}
		adapter.notifyDataSetChanged();
	}

	// 设置是否显示引导Toast
	public void setGuideToastEnabled(boolean enabled) {
		guideToastEnabled = enabled;
	}

	@Override
	public void finish() {
		super.finish();
		// Turns the guide toast off so no toast is shown while the activity is closing.
		setGuideToastEnabled(false);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	/**
	 * Guide stubs are inflated on the first visit, or whenever AppConfig.forceWhiteListGuide is set. A
	 * ViewStub can be inflated only once, and this runs once from onCreate.
	 */
	private void setupGuideViews() {
		// The guided flag is stored asynchronously below, so the stubs are inflated once unless
		// the config flag forces them again.
		if (!SettingsStore.isWhiteListGuided() || AppConfig.forceWhiteListGuide) {
			((ViewStub) findViewById(R.id.checkcpu_checkbox_guide_above)).inflate();
			((ViewStub) findViewById(R.id.checkcpu_checkbox_guide_below)).inflate();
			maskingAboveLayout = (LinearLayout) findViewById(R.id.checkcpu_masking_above);
			maskingBelowLayout = (LinearLayout) findViewById(R.id.checkcpu_masking_below);
			maskingAboveLayout.setOnClickListener(clickListener);
			maskingBelowLayout.setOnClickListener(clickListener);
			SettingsStore.setWhiteListGuidedAsync(true);
		}
	}

	private void updateBackgroundImage() {
		// Drawables are compared by reference so an unchanged background is not set again; they
		// are loaded in initViews, so this must run after it.
		if (SettingsStore.isCentigrade()) {
			if (backgroundImage.getBackground() != celsiusDrawable) {
				backgroundImage.setBackgroundDrawable(celsiusDrawable);
			}
		} else {
			if (backgroundImage.getBackground() != fahrenheitDrawable) {
				backgroundImage.setBackgroundDrawable(fahrenheitDrawable);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the toast flag when the activity is destroyed.
		guideToastEnabled = false;
	}

	@Override
	protected void initViews() {
		// -1 when the intent carries no state; the same extra is read again below with the same
		// result.
		currentState = getIntent().getIntExtra("currentstate", -1);
		twoButtonClean = (RippleView) findViewById(R.id.twobutton_textView_clean);
		twoButtonBackground = findViewById(R.id.twobutton_textView_clean_background);
		twoButtonClean.setOnClickListener(clickListener);
		singleButtonLayout = (LinearLayout) findViewById(R.id.include_checkcpu_singlebutton);
		twoButtonLayout = (LinearLayout) findViewById(R.id.include_checkcpu_twobutton);
		appLayout = findViewById(R.id.include_checkcpu_applayout);
		appImageView1 = (ImageView) findViewById(R.id.checkcpu_apps_imageView1);
		appImageView2 = (ImageView) findViewById(R.id.checkcpu_apps_imageView2);
		appImageView3 = (ImageView) findViewById(R.id.checkcpu_apps_imageView3);
		appImageView4 = (ImageView) findViewById(R.id.checkcpu_apps_imageView4);
		whitelistButton = (RippleView) findViewById(R.id.main_layout_btright);
		whitelistButton.setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.main_layout_btright_image))
				.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_whitelist));
		whitelistButton.setOnClickListener(clickListener);
		percentTextView = (TextView) findViewById(R.id.checkcpu_textView_Show_percent);
		numberTextView = (TextView) findViewById(R.id.checkcpu_tips_textView_number);

		RippleView backButton = (RippleView) findViewById(R.id.actionbar_layout_back);
		backButton.setOnClickListener(clickListener);
		singleButtonBackground = findViewById(R.id.singglebutton_background);
		cleanButton = (RippleView) findViewById(R.id.main_textView_btcooling);
		cleanButton.setOnClickListener(clickListener);
		TextView temperatureText = (TextView) findViewById(R.id.checkcpu_textView_temperature);
		listView = (ListView) findViewById(R.id.checkcpu_listView);
		backgroundImage = (ImageView) findViewById(R.id.checkcpu_imageView_corf);
		// Reuses an existing list, clearing it, rather than replacing it with a new one.
		if (apps == null) {
			apps = new ArrayList<Application>();
		} else {
			apps.clear();
		}
		// Adds placeholderAppCount rows numbered 1 to placeholderAppCount.
		if (AppConfig.placeholderAppCount != 0) {
			for (int i = 1; i < AppConfig.placeholderAppCount + 1; i++) {
				Application app = new Application();
				app.labelName = "进程 " + i+"延长字符 | 延长字符 | 延长字符";
				apps.add(app);
			}
		}
		tipsTextView = (TextView) findViewById(R.id.checkcpu_textView_tips);
		TextView title = (TextView) findViewById(R.id.actionbar_textView_title);
		title.setText(R.string.cooling_textview_actionbar_title);
		// Throws, and is caught here, when the intent has no extras, leaving temperature as "".
		try {
			temperature = (String) getIntent().getExtras().get("temperature");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.debug("checkactivity get intent", "\n temperature:"
				+ temperature);
		if (SettingsStore.isCentigrade()) {
			temperatureText.setText(temperature);
		} else {
			// A null or non-numeric temperature makes the conversion throw, and the fixed text
			// "86" is shown instead.
			try {
				temperatureText.setText(String.valueOf(DeviceUtils
						.celsiusToFahrenheit(Double.parseDouble(temperature),
								1)));
			} catch (Exception e) {
				temperatureText.setText("86");
			}
		}
		List<Application> appList = null;
		if (getIntent().getExtras() != null) {
			Object object = getIntent().getExtras().getSerializable("app_list_info_key");
			if (object != null && object instanceof ArrayList) {
				appList = (ArrayList<Application>) object;
			}
		}
		currentState = getIntent().getIntExtra("currentstate", -1);
		if (appList != null && appList.size() > 0) {
			// State 7 keeps every passed app, ignore-listed ones included; any other state drops
			// apps whose package is in the ignore list.
			if (currentState == 7) {
				apps.addAll(appList);
			} else {
				for (Application model : appList) {
					Logger.debug("list", "labelName:" + model.labelName);
					if (!SettingsStore.isInIgnoreList(model.packageName)) {
						apps.add(model);
					}
				}
			}
		}
		adapter = new AppCheckAdapter(CheckCpuActivity.this, apps,currentState,temperature);
		adapter.setCallback(adapterListener);
		listView.setAdapter(adapter);
		// Invoked once by hand so the buttons match the initial check marks before any tick
		// changes.
		adapterListener.onSelectionChanged();
		celsiusDrawable = getResources().getDrawable(R.drawable.temperature_c_h);
		fahrenheitDrawable = getResources().getDrawable(R.drawable.temperature_f_h);
		backgroundLayout = (RelativeLayout) findViewById(R.id.checkcpu_layout_background);
	}

	final void animateButtonLayout(final boolean fade) {
		// Slides the button bar down by its own height over 300 ms; fillAfter keeps it there, and
		// ViewFadeListener receives the end of the slide with the fade flag.
		final View checkButtonView = findViewById(R.id.checkcpu_buttonlayout);
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		animation.setDuration(300);
		animation.setFillAfter(true);
		animation.setInterpolator(new LinearInterpolator());
		animation.setAnimationListener(new ViewFadeListener(this, checkButtonView,fade));
		checkButtonView.startAnimation(animation);
	}
	/**
	 * Screen coordinates of the whitelist button; both stay 0 until the view has been laid out.
	 */
	int[] getButtonLocation() {
		int[] location = { 0, 0 };
		whitelistButton.getLocationOnScreen(location);
		return location;
	}

	private void startScanAnimation() {
		// Snapshots the ticked apps and resets the shared progress counter before the scan starts.
		checkedApps = filterCheckedApps(apps);
		progressCount = 0;
		layoutHeight = findViewById(R.id.checkcpu_layout_background).getHeight();
		final TextView percentText = (TextView) findViewById(R.id.checkcpu_anim_percent);
		animTipsText = (TextView) findViewById(R.id.checkcpu_anim_tips);
		final View animLayout = findViewById(R.id.checkcpu_animation_layout);
		animLayout.setVisibility(View.VISIBLE);
		percentText.setVisibility(View.GONE);
		animTipsText.setVisibility(View.GONE);

		// Scales the animation layout from 0 to 2 with a linear interpolator.
		ObjectAnimator scaleAnim = ObjectAnimator.ofFloat(animLayout, "Scale",
				new float[] { 0.0F, 2.0F });
		scaleAnim.setInterpolator(new LinearInterpolator());
		scaleAnim.setDuration(600);
		scaleAnim.addListener(new CheckCpuTransitionListener(this, percentText));
		scaleAnim.addUpdateListener(new ScaleUpdateListener(this, animLayout));
		// The later setDuration replaces 600, so the animation runs for 200 ms.
		scaleAnim.setDuration(200);
		scaleAnim.start();
	}

	@SuppressLint("InflateParams")
	final void showFloatingWindow() {
		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		floatLayoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// TYPE_TOAST from KitKat on, TYPE_PHONE before; FLAG_NOT_FOCUSABLE leaves key input to the
		// windows underneath.
		floatLayoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_PHONE;
		floatLayoutParams.format = PixelFormat.TRANSPARENT;
		floatLayoutParams.gravity = Gravity.TOP;
		floatLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		floatView =  layoutInflater.inflate(R.layout.copy_checkcpu_activity,null);
		floatListView = (ListView) floatView.findViewById(R.id.copy_checkcpu_listView);
		floatAnimLayout = floatView.findViewById(R.id.copy_checkcpu_animation_layout);
		floatProgressView = floatView.findViewById(R.id.evaluate_dialog_myprogress);
		((AnimationDrawable) floatProgressView.getBackground()).start();
		floatView.findViewById(R.id.copy_checkcpu_masking_touch).setOnTouchListener(new TouchBlockListener(this));
		floatAdapter.setToggleListener(new VisibilityToggleListener(this));
		floatListView.setAdapter(floatAdapter);
		ViewGroup.LayoutParams animLayoutParams = floatAnimLayout.getLayoutParams();
		animLayoutParams.height = layoutHeight;
		floatAnimLayout.setLayoutParams(animLayoutParams);
		floatTipsText = (TextView) floatView.findViewById(R.id.copy_checkcpu_anim_tips);
		animPercentText = (TextView) floatView.findViewById(R.id.copy_checkcpu_anim_percent);
		floatAnimLayout.setVisibility(View.VISIBLE);
		animPercentText.setVisibility(View.VISIBLE);
		floatTipsText.setVisibility(View.VISIBLE);
		percentAnimator = ObjectAnimator.ofInt(animPercentText,"TextAndBackColor", new int[] { 0, 100 });
		// 处理事件距离设置
		int currentDestance = SettingsStore.getBoosterDistance();
		// Any stored distance outside 500 to 5000 falls back to 2000.
		if (currentDestance < 500 || currentDestance > 5000) {
			currentDestance = 2000;
		}
		Logger.debug("BoosterDestance", "CurrentDestance:" + currentDestance+"ms");
		// Grows with the list, for example a distance of 2000 and 3 apps gives 2000 * 3 + 3200 =
		// 9200 ms, and an empty list gives 3200 ms.
		percentAnimator.setDuration(currentDestance *  apps.size() + 3200);
		percentAnimator.setInterpolator(new CheckCpuInterpolator(this));
		// Per-app share of the bar, truncated to a whole number, for example 4 apps gives
		// (int)(99.9 / 3) = 33; one app or none gives 100.
		float progressStep = apps != null && apps.size() > 1 ? (int) (99.9f / (apps.size() - 1)) : 100f;
		// Math.random() is in [0, 1), so 10 - 20 * r lies in (-10, 10], and the int cast truncates
		// toward zero, giving -9 to 10.
		int baseProgress = (int) (10 - Math.random() * 20);
		isBoosting = true;
		// With a single app (or none) the spinner is shown and the floating list is masked.
		if (progressStep == 100 && floatProgressView != null) {
			floatProgressView.setVisibility(View.VISIBLE);
			floatAdapter.setMasking(true);
		}
		percentAnimator.addUpdateListener(new CpuAnimUpdateListener(this, baseProgress,progressStep));
		percentAnimator.addListener(new CpuAnimListener(this));
	}

	final void startCoolingActivity() {
		// Goes to LonglastCoolingActivity only when the booster setting is on and the
		// accessibility service is enabled; otherwise to CoolingActivity.
		Intent intent = null;
		if (SettingsStore.isBoosterOpen()
				&& DeviceUtils.isAccessibilityServiceEnabled(this)) {
			intent = new Intent(context, LonglastCoolingActivity.class);
			intent.putExtra("isBooster", true);
		} else {
			intent = new Intent(context, CoolingActivity.class);
		}
		intent.putExtra("fromcheck", true);
		intent.putExtra("listsize", checkedApps.size());
		intent.putExtra("currentstate", currentState);
		intent.putExtra("temperature", temperature);
		ArrayList<Application> selectedList = new ArrayList<Application>();
		selectedList.addAll(checkedApps);
		intent.putExtra("checkedlist", selectedList);
		String title = "";
		// Joins labels with commas and none after the last, for example A, B, C gives "A,B,C" and
		// an empty list gives "".
		int i = 0, size = checkedApps.size();
		for (Application app : checkedApps) {
			if (++i == size) {
				title += app.labelName;
			} else {
				title += app.labelName + ",";
			}
		}
		intent.putExtra("apps", title);
		// ApplyWhitelistTask runs on its own thread, started before the next activity opens.
		new Thread(new ApplyWhitelistTask(this)).start();
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION
				| Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		((Activity) context).overridePendingTransition(
				android.R.anim.fade_in, android.R.anim.fade_out);
	}

	ArrayList<Application> filterCheckedApps(List<Application> apps) {
		// Returns a new list of the checked apps in their list order; the input is left unchanged.
		ArrayList<Application> selects = new ArrayList<Application>();
		for (int i = 0; i < apps.size(); i++) {
			if (apps.get(i).isChecked) {
				selects.add(apps.get(i));
			}
		}
		return selects;
	}

	final void recordCoolingStats() {
		// Schedules an alarm, stores a random memory figure and the cool-down time, and sets the
		// phone state from the isusb extra.
		AlarmScheduler.scheduleAlarm(getApplicationContext(), 1);
		double memoryUse = 0;
		// States 1 and 3 draw from [1.6, 2.4), states 2 and 7 from [0.6, 1.4); any other state
		// stores 0.
		if (currentState == 1||currentState==3) {
			memoryUse = 1.6 + Math.random() * (2.4 - 1.6);
		} else if(currentState == 2||currentState==7){
			memoryUse = 0.6 + Math.random() * (1.4 - 0.6);
		}
		// Rounded to one decimal through formatOneDecimal and parsed back to a double before
		// storing.
		SettingsStore.setMemoryUseAsync(Double.parseDouble(DeviceUtils.formatOneDecimal(memoryUse)));
		SettingsStore.setCoolDownTimeAsync(System.currentTimeMillis());
		// Phone state 9 when the intent has isusb set to true, 10 otherwise, including when the
		// extra is missing.
		if (getIntent().getBooleanExtra("isusb", false)) {
			SettingsStore.setPhoneState(9);
		} else {
			SettingsStore.setPhoneState(10);
		}
	}
	final void notifyCoolingFinished() {
		// Because the flag is static and only ever set to true here, the message and list
		// animation run once per process.
		if (!isCoolingFinished) {
			isCoolingFinished = true;
			handler.sendEmptyMessage(MSG_COOLING_DONE);
			runOnUiThread(new ListItemAnimator(this));
		}
	}
	void cleanUncheckedApps(List<Application> apps) {
		// Only when clearWhiteList() returns true, each unchecked app's package is passed to
		// addKeyProc.
		if (SettingsStore.clearWhiteList()) {
			for (Application app : apps) {
				if (!app.isChecked) {
					SettingsStore.addKeyProc(app.packageName);
				}
			}
		}
	}

	/** 为图片加载实际图标，最多加载四张 ***/
	private void loadTopIcons() {
		// Each of the first four apps goes to its own slot; an app with no icon leaves that slot's
		// current image unchanged.
		if (apps == null || apps.size() == 0) {
			return;
		}
		CoolerMasterApplication application = CoolerMasterApplication.getInstance();
		Drawable drawable;
		if (apps.size() > 0 && apps.get(0).getAppIcon(application) != null) {
			drawable = scaleDrawable(apps.get(0).getAppIcon(application),
					DeviceUtils.dpToPx(application, 8.0F),
					DeviceUtils.dpToPx(application, 8.0F));
			appImageView1.setImageDrawable(drawable);
		}
		if (apps.size() > 1) {
			drawable = apps.get(1).getAppIcon(application);
			if (drawable != null) {
				drawable = scaleDrawable(drawable,
						DeviceUtils.dpToPx(application, 8.0F),
						DeviceUtils.dpToPx(application, 8.0F));
				appImageView2.setImageDrawable(drawable);
			}
		}
		if (apps.size() > 2) {
			drawable = apps.get(2).getAppIcon(application);
			if (drawable != null) {
				drawable = scaleDrawable(drawable,
						DeviceUtils.dpToPx(application, 8.0F),
						DeviceUtils.dpToPx(application, 8.0F));
				appImageView3.setImageDrawable(drawable);
			}
		}
		if (apps.size() > 3) {
			drawable = apps.get(3).getAppIcon(application);
			if (drawable != null) {
				drawable = scaleDrawable(drawable,
						DeviceUtils.dpToPx(application, 8.0F),
						DeviceUtils.dpToPx(application, 8.0F));
				appImageView4.setImageDrawable(drawable);
			}
		}
	}

	/** 给定一个Drawable进行缩放 **/
	private Drawable scaleDrawable(Drawable drawable, int w, int h) {
		// The drawable must report a positive intrinsic width and height, since both size the
		// bitmap and divide the target size, for example a 96-pixel icon scaled to 24 pixels uses
		// 0.25 on each axis.
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap oldbmp = drawableToBitmap(drawable);
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) w / width);
		float scaleHeight = ((float) h / height);
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height,
				matrix, true);
		return new BitmapDrawable(null, newbmp);
	}

	/** 将Drawable转化为Bitmap **/
	private Bitmap drawableToBitmap(Drawable drawable) {
		// Opaque drawables use RGB_565 at 2 bytes per pixel; anything with transparency needs
		// ARGB_8888 at 4.
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(
				width,
				height,
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// Bounds are set to the intrinsic size so the drawable fills the whole bitmap.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * States 1, 2, 3, 4 and 7 each pick buttons, background, icon row and texts; any other state
	 * leaves the views unchanged.
	 */
	private void updateViewsForState(int state) {
		switch (state) {
		case 1:
			singleButtonLayout.setVisibility(View.VISIBLE);
			twoButtonLayout.setVisibility(View.GONE);
			backgroundLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_3));
			appLayout.setVisibility(View.GONE);
			numberTextView.setVisibility(View.GONE);
			percentTextView.setText(getResources().getString(R.string.checkcpu_show_heating));
			tipsTextView.setText(getResources().getString(R.string.checkcpu_tips_clean, String.valueOf(apps.size())));
			break;
		case 2:
			twoButtonLayout.setVisibility(View.VISIBLE);
			singleButtonLayout.setVisibility(View.GONE);
			backgroundLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_1));
			appLayout.setVisibility(View.VISIBLE);
			loadTopIcons();
			numberTextView.setVisibility(View.GONE);
			percentTextView.setText(getResources().getString(R.string.checkcpu_show_normal));
			tipsTextView.setText(getResources().getString(R.string.checkcpu_tips_optimize,String.valueOf(apps.size())));
			break;
		case 3:
			twoButtonLayout.setVisibility(View.GONE);
			singleButtonLayout.setVisibility(View.VISIBLE);
			backgroundLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_3));
			appLayout.setVisibility(View.GONE);
			numberTextView.setText(apps.size() + "");
			numberTextView.setVisibility(View.VISIBLE);
			percentTextView.setText(getResources().getString(R.string.checkcpu_show_abnormal));
			tipsTextView.setText(getResources().getString(R.string.checkcpu_tips_abnormal));
			break;
		case 4:
			twoButtonLayout.setVisibility(View.GONE);
			singleButtonLayout.setVisibility(View.VISIBLE);
			backgroundLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_2));
			appLayout.setVisibility(View.GONE);
			numberTextView.setText(apps.size() + "");
			numberTextView.setVisibility(View.VISIBLE);
			percentTextView.setText(getResources().getString(R.string.checkcpu_show_abnormal));
			tipsTextView.setText(getResources().getString(R.string.checkcpu_tips_abnormal));
			break;
		case 7:
			// Because onResume calls this before refreshAppList, state 7 clears the flag first and
			// the ignore-list removal there is skipped.
			TaskManager.isScheduled = false;
			twoButtonLayout.setVisibility(View.VISIBLE);
			singleButtonLayout.setVisibility(View.GONE);
			backgroundLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_3));
			appLayout.setVisibility(View.VISIBLE);
			loadTopIcons();
			numberTextView.setVisibility(View.GONE);
			percentTextView.setText(getResources().getString(R.string.checkcpu_show_heating));
			tipsTextView.setText(getResources().getString(R.string.checkcpu_tips_special,String.valueOf(apps.size())));
			break;
		}
	}

	@Override
	public View findViewById(int id) {
		// Searches only contentView, so it returns views only after setContentView has run and
		// never those outside that layout.
		return contentView.findViewById(id);
	}

}
