/*
 * Shows the More screen: rows that open the settings, log, whitelist and help screens, plus a
 * native ad slot. onCreate sets up the window, binds each row to this activity as its click
 * listener, then runs loadAds. loadAds reads the ad-type flag that WelcomeActivity stores for
 * placement 3, builds zero, one or two vendor requests from it, and hands them to a persistent
 * loader attached to adContainer. onClick then maps each row's id to the matching screen and its
 * transition.
 */
package com.galneto.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.ad.dofun.DofunNativeAdLoader;
import com.df.cooler.ad.dofun.DofunNativeAdView;
import com.df.cooler.ad.kika.KikaNativeAdLoader;
import com.df.cooler.ad.kika.KikaNativeAdView;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.utils.SettingsStore;
import com.df.view.ripple.RippleView;
import com.library.ad.core.AdLoaders;
import com.library.ad.core.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends BaseActivity implements View.OnClickListener {
    View progressView;
    /**
     * Holds the loaded ad view; loadAds treats any child here as an ad already shown and does not
     * load again.
     */
    LinearLayout adContainer;
    TextView adTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView or Android throws, so the no-title
        // flag comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.more_activity);
        // 初始化各类控件
        bindViews();
        // bindViews must run first, because loadAds reads adContainer and only bindViews assigns
        // it.
        loadAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks up the action bar and menu rows, wires the back button and the four rows to onClick,
     * and stores the ad views used by loadAds. If any of these ids is missing from more_activity,
     * the setOnClickListener calls throw at startup.
     */
    protected void bindViews() {
        TextView titleTextView = (TextView)findViewById(R.id.actionbar_textView_title);
        RippleView backButton = (RippleView) findViewById(R.id.actionbar_layout_back);
        backButton.setOnClickListener(this);
        titleTextView.setText(getResources().getString(R.string.more_title));

        RippleView settingBtn = (RippleView)findViewById(R.id.more_layout_setting);
        settingBtn.setOnClickListener(this);

        RippleView logLayout = (RippleView)findViewById(R.id.more_layout_log);
        logLayout.setOnClickListener(this);

        RippleView whiteListBtn = (RippleView)findViewById(R.id.more_layout_whitelist);
        whiteListBtn.setOnClickListener(this);

        RippleView helpBtn = (RippleView)findViewById(R.id.more_layout_help);
        helpBtn.setOnClickListener(this);

        progressView = findViewById(R.id.faceboock_progress);

        adContainer = (LinearLayout) findViewById(R.id.ad_container);
        adTitle = (TextView) findViewById(R.id.ad_title);
    }

    private void loadAds() {
        // Only load ads when no ad is loaded yet and the container is not excluded.
        if (adContainer.getChildCount() > 0 || DeviceUtils.isViewDetached(adContainer)) {
            return;
        }
        // Create dofun ad request configuration and kika ad request configuration.
        AdRequest dofunRequest = new DofunNativeAdLoader("d6316")
                .setAdViewClass(DofunNativeAdView.class).setLoadOrder(1).setCacheTime(30 * 60 * 1000L).setTimeout(4100L);
        // Cache times and timeouts are in milliseconds. The request above caches for 30 * 60 *
        // 1000 = 1,800,000 ms (30 minutes) and times out after 4.1 s. This one caches for 5 * 60 *
        // 1000 = 300,000 ms (5 minutes) and times out after 6 s.
        AdRequest kikaRequest = new KikaNativeAdLoader("ad2")
                .setAdViewClass(KikaNativeAdView.class).setLoadOrder(4).setCacheTime(5 * 60 * 1000L).setTimeout(6000L);
        // Create request array.
        List<AdRequest> adVendors = new ArrayList<AdRequest>();
        // The stored flag picks the vendors: 0 adds only the first request, 1 only the second, 2
        // both in that order. WelcomeActivity's parseFlag only yields 0, 1 or 2; any other value
        // falls to default and leaves the list empty.
        switch (SettingsStore.getAdTypeMore()) {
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
        AdLoaders.newPersistentLoader(adVendors).addLifecycleListener(new MoreAdListener(this)).attach(adContainer).execute(true);
    }

    /**
     * Dispatches on the clicked view's id; only the ids registered in bindViews arrive here, and
     * each branch reuses the intent local.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.actionbar_layout_back: {
                finish();
            }
            break;
            // Back only finishes. The other branches call overridePendingTransition right after
            // startActivity, which is where Android applies the transition to that launch.
            case R.id.more_layout_setting:{
                intent=new Intent(this,SettingActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            break;
            case R.id.more_layout_log: {
                intent = new Intent(this, DailyActivity.class);
                startActivity(intent);
                overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out);
            }
            break;
            case R.id.more_layout_help: {
                intent = new Intent(this, HelpWebView.class);
                // HelpWebView gets the extra WebContent set to which, and slides in from the right
                // instead of fading like the other rows.
                intent.putExtra("WebContent", "which");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
            break;
            case R.id.more_layout_whitelist:{
                intent=new Intent(this,WhiteListActivity.class);
                startActivity(intent);
                overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out);
            }break;
            default:
                break;

        }
    }
}
