/*
 * Displays a window titled with the package size from the pkgsize extra, formatted in KB, MB or
 * GB, or a no-data title when that size is 0 or less. onCreate and onNewIntent both call
 * readIntent and then updateTitle, so a reused instance shows the newest size. loadAds builds the
 * vendor list from the flag WelcomeActivity stores for placement 5. It hands that list to a
 * persistent loader attached to adContainer, with listener objects that receive this activity.
 */
package com.galneto.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.ad.dofun.DofunNativeAdLoader;
import com.df.cooler.ad.dofun.DofunNativeUninstallAdView;
import com.df.cooler.ad.kika.KikaNativeAdLoader;
import com.df.cooler.ad.kika.KikaNativeAdUninstallView;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.support.Logger;
import com.df.cooler.utils.SettingsStore;
import com.library.ad.core.AdLoaders;
import com.library.ad.core.AdRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/*
 * The activity as uninstall result.
 *
 */
public class UninstallActivity extends FragmentActivity implements View.OnClickListener {
	private FrameLayout headView;
	private TextView titleText;
	private ImageView closeButton;
	LinearLayout adContainer;
	/**
	 * Size in bytes as read from the intent; 0 when the extra is absent.
	 */
	private long packageSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Read before initViews so the updateTitle call inside it sees the size.
		readIntent(getIntent());
		Logger.debug("uninstall onCreate packageSize: " + packageSize);
		setContentView(R.layout.uninstall);
		// Applied after setContentView: the window fills the width but is only as tall as its
		// content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		initViews();
		// Assigned before loadAds, which passes it to isViewDetached and attach.
		adContainer = (LinearLayout) findViewById(R.id.ad_container);
		loadAds();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		readIntent(intent);
		Logger.debug("uninstall onNewIntent packageSize: " + packageSize);
		updateTitle();
	}

	private void updateTitle() {
		// Zero or negative sizes, including a missing extra, get the no-data title.
		if (packageSize > 0) {
			String titleSize = formatSize(packageSize);
			titleText.setText(getResources().getString(R.string.uninstall_title, titleSize));
		} else {
			titleText.setText(R.string.uninstall_title_no_data);
		}
	}

	private void readIntent(Intent intent) {
		packageSize = intent.getLongExtra("pkgsize", 0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initViews() {
		closeButton = (ImageView)findViewById(R.id.fb_close);
		closeButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.uninstall_title);

		headView = (FrameLayout)findViewById(R.id.uninstall_head_view);
		updateTitle();
	}
	
	/**
	 * Converts bytes to a two-decimal string, choosing the unit from size/1024 in whole KB: under
	 * 1000 KB shows KB, 1,024,000 KB or more shows GB, and anything between shows MB. For example,
	 * 500,000 bytes is 488 KB and gives 488.28 KB. 5,000,000 bytes is 4882 KB, so the MB branch
	 * gives 4882.81 / 1024 = 4.77 MB.
	 */
	private String formatSize(long size){
		String res = "";
		BigDecimal b = new BigDecimal(size/1024.0f) ;
		if(size/1024 < 1000){
			res =  String.valueOf(b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) + getResources().getString(R.string.unit_kb);
		}else if(size/1024 >= 1000*1024){
			double value = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()/(1024*1024);
			BigDecimal c = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP);
			res = String.valueOf(c.doubleValue()) + getResources().getString(R.string.unit_gb);
		}else{
			double value = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()/(1024);
			BigDecimal c = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP);
			res = String.valueOf(c.doubleValue()) + getResources().getString(R.string.unit_mb);
		}

		return res;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fb_close:
				finish();
				break;
			default:
				break;
		}
	}

	private void loadAds() {
		// Only load ads when the container is not excluded.
		if (DeviceUtils.isViewDetached(adContainer)) {
			return;
		}

		// Ad event listeners.
		UninstallAdListener kikaListener = new UninstallAdListener(this);
		// The first request carries this listener and the second carries UninstallAdListener; both
		// hold this activity.
		UninstallAdFinishListener dofunListener = new UninstallAdFinishListener(this);
		// Create dofun ad request configuration and kika ad request configuration.
		AdRequest dofunRequest = new DofunNativeAdLoader("d6322")
				.setAdViewClass(DofunNativeUninstallAdView.class).setTimeout(6000L).setAdListener(dofunListener).setCacheTime(60 * 60 * 1000L).setLoadOrder(1);
		// Both requests cache for 60 * 60 * 1000 = 3,600,000 ms (one hour) and time out after 6 s;
		// this one also asks for a single ad through setAdCount(1).
		AdRequest kikaRequest = new KikaNativeAdLoader("ad4")
				.setAdViewClass(KikaNativeAdUninstallView.class).setAdCount(1).setAdListener(kikaListener).setLoadOrder(4).setTimeout(6000L).setCacheTime(60 * 60 * 1000L);
		// Create request array.
		List<AdRequest> adVendors = new ArrayList<AdRequest>();
		// Uses the same flag scheme as MoreActivity: 0, 1 or 2 selects the first, the second or
		// both requests, and any other value leaves the list empty.
		switch (SettingsStore.getAdUninstall()) {
			case 0: {
				adVendors.add(dofunRequest);
			} break;
			case 1: {
				adVendors.add(kikaRequest);
			} break;
			case 2: {
				adVendors.add(dofunRequest);
				adVendors.add(kikaRequest);
			} break;
			default: break;
		}
		// Request ad from vendors.
		AdLoaders.newPersistentLoader(adVendors).addLifecycleListener(new UninstallViewCallback(this)).attach(adContainer).start();
	}

	/**
	 * setBackground exists only from API 16 (Jelly Bean), so older devices get the same drawable
	 * through setBackgroundDrawable.
	 */
	final void applyHeadBackground() {

		final Drawable drawable = getResources().getDrawable(R.drawable.uninstall_head_default_bg);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			headView.setBackground(drawable);
		} else {
			headView.setBackgroundDrawable(drawable);
		}

	}

}
