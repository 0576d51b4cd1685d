/*
 * Shows a splash screen. When the network is up, it posts a request for the ad strategy, and a
 * DelayedStartRunnable is queued to run 2 seconds after onCreate either way. buildRequestParams
 * asks for placements 1 to 9, and the reply goes to AdPlatformListener. parseAdResponse walks a
 * response body's ads array and passes each placement and its lowercased value to handlePlacement,
 * which writes the results to SettingsStore. The More and uninstall screens later read those
 * stored flags to choose ad vendors. A battery receiver is registered in onResume and removed in
 * onPause, and onDestroy calls VolleyUtil.cancelRequests with this activity.
 */
package com.galneto.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.VolleyUtil;
import com.clean.cooler.R;
import com.df.cooler.app.CoolerMasterApplication;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.support.Logger;
import com.df.cooler.service.LockService;
import com.df.cooler.update.UpdateManager;
import com.df.cooler.update.UpdatePackageItem;
import com.df.cooler.utils.SettingsStore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {

	String pendingUrl;
	private final BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.welcome_christmas);
		sendBroadcast(new Intent("df_time_consuming"));

		// Request ad strategy from server
		if (DeviceUtils.isNetworkAvailable(this)) {
			requestAdStrategy();
		}

		// A Handler created on the main thread binds to its looper, so the runnable runs on the UI
		// thread 2000 ms later and holds this activity until then.
		new Handler().postDelayed(
		        new DelayedStartRunnable(this), 2000L);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// Paired with the unregister in onPause, so the receiver only runs while the screen is in
		// front. ACTION_BATTERY_CHANGED is sticky, so the current battery state is delivered right
		// after registering.
		registerReceiver(batteryReceiver, filter);
		applyLanguage();
	}

	private void applyLanguage() {
		final String lang = SettingsStore.getLocalCode();
		final CoolerMasterApplication app = CoolerMasterApplication.getInstance();
		app.getResources();
		DeviceUtils.setLanguage(lang);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Exceptions are swallowed here, such as the IllegalArgumentException Android throws for a
		// receiver that is not registered.
		try {
			unregisterReceiver(batteryReceiver);
		} catch (Exception exp) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		VolleyUtil.cancelRequests(this);
	}

	private void requestAdStrategy() {
		String url = "https://update.example/BOSS_CS_ADPlatform/adStrategy";
		Logger.debug("Ad platform url: " + url);

		Map<String, Object> params = buildRequestParams();
		VolleyUtil.stringPostJson(this, url, params, new AdPlatformListener(this));
	}

	/**
	 * Placement ids 1 to 9 requested from the server; handlePlacement has one case for each.
	 */
	private String[] placements = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};

	/**
	 * Sends fixed protocol, uid, product and version fields, the default locale's country and
	 * language, the SDK level as a string, and the placement ids as a JSONArray. The JSONObject is
	 * built only for logging; the map itself is what gets posted.
	 */
	private Map<String, Object> buildRequestParams() {
		List<String> holder = Arrays.asList(placements);
		Locale locale = Locale.getDefault();
		String country = locale.getCountry();
		String language = locale.getLanguage();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("protocol", "1.0");
		params.put("uid", "0");
		params.put("country", country);
		params.put("language", language);
		params.put("product", 5);
		params.put("version", "1.0.00.00");
		params.put("platform", String.valueOf(Build.VERSION.SDK_INT));
		params.put("placements", new JSONArray(holder));

		JSONObject json = new JSONObject(params);
		Logger.debug("Ad platform Request: " + json.toString());
		return params;
	}

	/**
	 * Returns true only when returnCode, trimmed and parsed, is 0. In that case each ads entry is
	 * read as a placement number plus a trimmed, lowercased value. An empty body returns false,
	 * and a non-numeric code throws NumberFormatException. A missing key throws JSONException at
	 * that entry, and placements handled before it stay applied.
	 */
	boolean parseAdResponse(String rsp) throws JSONException {
		boolean isFinished = false;
		if (!rsp.isEmpty()) {
			Logger.debug("Ad platform Response: " + rsp);
			JSONObject json = new JSONObject(rsp);
			int code = Integer.valueOf(json.getString("returnCode").trim());
			if (code == 0) {
				isFinished = true;
				JSONArray ads = json.getJSONArray("ads");
				for (int i = 0; i < ads.length(); ++i) {
					JSONObject ad = ads.getJSONObject(i);
					int placement = Integer.valueOf(ad.getString("placement").trim());
					String value = ad.getString("ad").trim().toLowerCase();
					handlePlacement(placement, value);
				}
			}
		}
		return isFinished;
	}

	/**
	 * Placements 2 to 5 store a vendor flag for an ad slot, 8 stores the auto-cooling status, and
	 * 9 sends LockService command 2 or 3. Placements 1, 6 and 7 carry #-separated key=value fields
	 * and act only when four things hold: the value is not 0, the stored id is non-empty, the new
	 * id is non-empty, and the two ids differ ignoring case. An empty stored id therefore blocks
	 * them. For example, stored id 3 with value id=4#list=a,b on placement 6 saves id 4 and adds a
	 * and b to the stored names.
	 */
	private void handlePlacement(int placement, String value) {
		switch (placement) {
			case 1: {
				if (!"0".equals(value)) {
					String curId = SettingsStore.getUpdateId();
					String nextId = extractParam(value, "id=");
					if (!TextUtils.isEmpty(curId) && !TextUtils.isEmpty(nextId)) {
						boolean isEqual = curId.equalsIgnoreCase(nextId);
						Logger.debug("Ad platform update apk lastId: " + curId
										+ " , nextId: " + nextId + ", equal: " + isEqual);
						if (!isEqual) {
							SettingsStore.setUpdateId(nextId);
							String url = extractParam(value, "update_url=");
							// The default update item is loaded as soon as the id changes, even
							// when no update_url follows. The update check runs only when a
							// validation_code is also present, after 3 download retries and 5
							// reminders are stored.
							UpdatePackageItem.loadDefault();
							if (!TextUtils.isEmpty(url)) {
								SettingsStore.setUpdateApkInfo(url);
								String code = extractParam(value, "validation_code=");
								Logger.debug("Ad platform updateUrl: " + url +
										" , validationCode: " + code);
								if (!TextUtils.isEmpty(code)) {
									SettingsStore.setUpdateApkInfoMd5(code);
									SettingsStore.setApkDownloadRetryTimes(3);
									SettingsStore.setRemindUpdateTimes(5);
									UpdateManager mgr = UpdateManager.getInstance();
									mgr.checkForUpdate();
								}
							}
						}
					}
				}
			} break;
			case 2: {
				int flag = parseFlag(value);
				SettingsStore.setAdTypeCoolingResult(flag);
			} break;
			case 3: {
				int flag = parseFlag(value);
				SettingsStore.setAdTypeMore(flag);
			} break;
			case 4: {
				int flag = parseFlag(value);
				SettingsStore.setAdTypeTrigger(flag);
			} break;
			case 5: {
				int flag = parseFlag(value);
				SettingsStore.setAdUninstall(flag);
			} break;
			case 6: {
				if (!"0".equals(value)) {
					String curId = SettingsStore.getBlackListId();
					String nextId = extractParam(value, "id=");
					if (!TextUtils.isEmpty(curId) && !TextUtils.isEmpty(nextId)) {
						boolean isEqual = curId.equalsIgnoreCase(nextId);
						if (!isEqual) {
							SettingsStore.setBlackListId(nextId);
							String params = extractParam(value, "list=");
							if (!TextUtils.isEmpty(params)) {
								String[] split = params.split(",");
								// Merges into the existing names rather than replacing them; the
								// set drops duplicates.
								Set<String> names = new HashSet<String>(SettingsStore.getBlackListIds());
								for (String one : split) {
									names.add(one);
								}
								SettingsStore.saveBlackListIds(names);
							}
						}
					}
				}
			} break;
			case 7: {
				if (!"0".equals(value)) {
					String curId = SettingsStore.getSelfAdId();
					String nextId = extractParam(value, "id=");
					if (!TextUtils.isEmpty(curId) && !TextUtils.isEmpty(nextId)) {
						boolean isEqual = curId.equalsIgnoreCase(nextId);
						if (!isEqual) {
							SettingsStore.setSelfAdId(nextId);
							String adImage = extractParam(value, "ad_image_url=");
							String adPackage = extractParam(value, "ad_package=");
							String adBtn = extractParam(value, "ad_btn=");
							// extractParam never returns null, so isEmpty is enough here. The
							// button text may be empty and is stored anyway.
							if (!adImage.isEmpty() && !adPackage.isEmpty()) {
								SettingsStore.setSelfAdId(nextId);
								SettingsStore.setSelfAdImage(adImage);
								SettingsStore.setSelfAdPackage(adPackage);
								SettingsStore.setSelfAdButton(adBtn);
								ImageLoadListener listener = new ImageLoadListener(this);
								VolleyUtil.loadImage(adImage, listener);
							}	
							Logger.debug("Ad platform self ad id: " + nextId + " , adImage: "
									+ adImage + ", adPackage: " + adPackage + " , adBtn: " + adBtn);
						}
					}
				}
			} break;
			case 8: {
				int flag = parseFlag(value);
				// Any flag other than 0, so 1 or 2, turns the status on.
				SettingsStore.setAutoCoolingStatus(flag != 0);
			} break;
			case 9: {
				int flag = parseFlag(value);
				if (flag == 0) {
					LockService.startCommand(this, 2);
				} else {
					LockService.startCommand(this, 3);
				}
			} break;
			default: break;
		}
	}

	/**
	 * Sets all four ad-slot flags to 0, which the More and uninstall screens read as the first
	 * vendor only.
	 */
	final void resetAdTypes() {
		SettingsStore.setAdTypeMore(0);
		SettingsStore.setAdTypeCoolingResult(0);
		SettingsStore.setAdTypeTrigger(0);
		SettingsStore.setAdUninstall(0);
	}

	/**
	 * Maps the strings 1 and 2 to the numbers 1 and 2, and every other string to 0.
	 */
	private int parseFlag(String value) {
		switch (value) {
			case "1": return 1;
			case "2": return 2;
			default: return 0;
		}
	}

	/**
	 * Splits on # and returns the trimmed text after the first field that starts with key, or an
	 * empty string when none does. For example, key id= on id=7#ad_btn=go gives 7. Keys match as
	 * prefixes, and values reaching here from parseAdResponse are already lowercased.
	 */
	private static String extractParam(String value, String key) {
		String[] params = value.split("#");
		if (params != null) {
			for (int i = 0; i < params.length; ++i) {
				if (params[i].startsWith(key)) {
					return params[i].substring(key.length()).trim();
				}
			}
		}
		return "";
	}
}
