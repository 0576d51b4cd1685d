/*
 * On each resume, rebuilds the list of ignored apps by matching the stored ignore list against the
 * cached running apps and drops ignore-list entries that have no match. The result is bound to a
 * CheckListAdapter whose changes feed ListChangeListener. Clicks go through
 * WhiteListClickListener, delayed adapter work goes through RemoveCheckedTask, and a
 * RunningAppsLoader thread is started last. On the back key, returnSelectedApps sets the activity
 * result and TaskManager.selectedApps from removedApps and selectedPackages.
 */
package com.galneto.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.support.Logger;
import com.df.cooler.support.TaskManager;
import com.df.cooler.data.Application;
import com.df.cooler.utils.SettingsStore;
import com.df.view.ripple.RippleView;

import java.util.ArrayList;

/**
 * Shows the apps on the ignore list. On back, it returns the apps in removedApps whose package is in
 * selectedPackages and copies them into TaskManager.selectedApps.
 */
public class WhiteListActivity extends BaseActivity {

	ListView listView;
	TextView emptyView;
	RippleView coolingButton;

	View backgroundView;

	ArrayList<Application> whiteApps;
	ArrayList<Application> removedApps;

	CheckListAdapter adapter;

	/**
	 * Cleared at the end of onResume; returnSelectedApps does nothing while it is false.
	 */
	boolean changed;

	/**
	 * Package names matched against removedApps when building the returned list.
	 */
	final ArrayList<String> selectedPackages = new ArrayList<String>();
	private static final String RETURN_DATA_KEY = "return_data";

	/**
	 * Above 10, onResume runs a zero-distance, 10 ms, fill-after translation on the button layout.
	 */
	int animateLimit;

	LinearLayout buttonLayout;

	// Lets the listener classes schedule a delayed adapter task through the private method.
	static void postNotifyAdapter(WhiteListActivity activity, CheckListAdapter adapter, int delay) {
		activity.notifyAdapterDelayed(adapter, delay);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.whitelist_acitivity);

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();

		whiteApps = new ArrayList<Application>();
		ArrayList<Application> cachedApps;
		// The cache is copied here; if reading or copying throws, cachedApps becomes null and the
		// fallback below runs.
		try {
			cachedApps = new ArrayList<Application>(TaskManager.getCachedApps());
		} catch (Exception e) {
			e.printStackTrace();
			cachedApps = null;
		}
		if (cachedApps == null || cachedApps.isEmpty()) {
			try {
				// On a null or empty cache a TaskManager is constructed and the cache is read
				// again, this time used as returned without a copy.
				new TaskManager();
				cachedApps = TaskManager.getCachedApps();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		ArrayList<String> packages = SettingsStore.getIgnoreList();
		// Without a cache read nothing is matched, and no entry is taken for an orphan.
		if (packages != null && !packages.isEmpty() && cachedApps != null) {
			// Ignore-list entries with no matching cached app are gathered here. They go to
			// removeFromIgnoreListAsync only after the loop over packages ends.
			ArrayList<String> orphanPackages = new ArrayList<String>();
			// Each ignored package takes the first cached app with the same packageName. For
			// example, ignore list [a, b] with only a cached gives whiteApps [a] and
			// orphanPackages [b], and a package listed twice adds its app twice.
			for (String packageID : packages) {
				boolean found = false;
				for (Application application : cachedApps) {
					if (TextUtils.equals(application.packageName, packageID)) {
						found = true;
						whiteApps.add(application);
						break;
					}
				}
				if (!found) {
					orphanPackages.add(packageID);
				}
			}
			if (!orphanPackages.isEmpty()) {
				for (String remove : orphanPackages) {
					SettingsStore.removeFromIgnoreListAsync(remove);
				}
			}
		}

		if (listView != null && whiteApps != null) {
			adapter = new CheckListAdapter(this, whiteApps);
			adapter.setOnDataChangedListener(adapterListener);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}

		// The listener is called once directly, so button state is refreshed even when the adapter
		// reports no change.
		adapterListener.onDataChanged();

		if (whiteApps == null || whiteApps.isEmpty()) {
			buttonLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			findViewById(R.id.whitelist_tipslayout).setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			findViewById(R.id.whitelist_tipslayout).setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.VISIBLE);
			if (animateLimit > 10) {
				TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 0);
				anim.setDuration(10);
				anim.setFillAfter(true);
				buttonLayout.startAnimation(anim);
			}
		}
		updateTips();
		// changed is reset after the list is rebuilt, so only changes made after this resume let
		// returnSelectedApps act.
		changed = false;
		new Thread(new RunningAppsLoader(this)).start();
	}

	/**
	 * Shows the plain tip when nothing is checked and otherwise the tip with the checked count;
	 * does nothing on an empty list.
	 */
	final void updateTips() {
		if (whiteApps == null || whiteApps.size() == 0) {
			return;
		}
		if (adapter.getCheckedItems(whiteApps).size() == 0) {
			((TextView) findViewById(R.id.whitelist_textView_tips))
					.setText(getResources().getString(
							R.string.whitelist_tips));
		} else {
			((TextView) findViewById(R.id.whitelist_textView_tips))
					.setText(getResources().getString(
							R.string.add_tips_num,
							String.valueOf(adapter.getCheckedItems(whiteApps)
									.size())));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Called from onCreate after setContentView, so the ids resolve in whitelist_acitivity; the
	 * back view, the cooling button and the right-hand layout share one click listener.
	 */
	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.actionbar_textView_title))
				.setText(R.string.whitelist_title);

		RippleView backView = (RippleView) findViewById(R.id.actionbar_layout_back);
		coolingButton = (RippleView) findViewById(R.id.main_textView_btcooling);
		backgroundView = findViewById(R.id.singglebutton_background);
		
		((TextView) findViewById(R.id.main_textView_btcooling_text))
				.setText(getResources().getString(R.string.whitelist_remove));

		findViewById(R.id.main_layout_btright).setVisibility(View.VISIBLE);
		findViewById(R.id.main_layout_btright).setOnClickListener(clickListener);

		backView.setOnClickListener(clickListener);
		coolingButton.setOnClickListener(clickListener);

		listView = (ListView) findViewById(R.id.whitelist_listView);
		emptyView = (TextView) findViewById(R.id.whitelist_textView_nothing);
		buttonLayout = (LinearLayout) findViewById(R.id.whitelist_button);
	}

	private void notifyAdapterDelayed(final CheckListAdapter adapter, int delay) {
		// The Handler is created on the calling thread, so this must be called from a thread with
		// a Looper, such as the UI thread.
		new Handler().postDelayed(new RemoveCheckedTask(this, adapter), delay);
	}

	/**
	 * Built during construction, before onCreate, so it exists when onResume binds it to the
	 * adapter.
	 */
	final CheckListAdapter.OnDataChangedListener adapterListener = new ListChangeListener(this);

	private final View.OnClickListener clickListener = new WhiteListClickListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:		
			// The result is set before the default back handling runs.
			returnSelectedApps();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Does nothing unless changed is set and removedApps is non-empty. The result follows removedApps
	 * order, not the order of selection.
	 */
	final void returnSelectedApps() {
		if (!changed || removedApps.isEmpty()) {
			return;
		}
		Logger.debug("list", "resultApps before");
		ArrayList<Application> resultApps = new ArrayList<Application>();
		for (Application application : removedApps) {
			// For example, removedApps [x, y, z] with selectedPackages holding z and x returns [x,
			// z].
			if (selectedPackages.contains(application.packageName)) {
				resultApps.add(application);
			}
		}
		Intent result = new Intent();
		result.putExtra(RETURN_DATA_KEY, resultApps);
		setResult(RESULT_OK, result);

		// The shared selectedApps list is cleared and refilled, so it ends up holding exactly the
		// returned apps.
		TaskManager.selectedApps.clear();
		TaskManager.selectedApps.addAll(resultApps);
	}
}
