/*
 * Shows a gift-box animation while an ad loads, then swaps it for the ad panel. onCreate preloads
 * ads and posts an attached load 5000 ms later. TriggerLayoutListener drops the gift in, and
 * ReadyAnimationListener then starts its loading spin. AdLoadCallback calls showAd on success or
 * finishTrigger on failure. The refresh button slides the panel away and repeats the cycle through
 * GiftAnimationListener, and the three flags are shared with those listeners.
 */
package com.df.cooler.ad.tirgger;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.clean.cooler.R;
import com.df.cooler.support.DeviceUtils;
import com.galneto.ui.BaseActivity;

public class AdTriggerActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout nativeLayout;
    FrameLayout animationLayout;
    private LinearLayout closeButton;
    private ImageView refreshButton;
    private ImageView giftBodyView;
    ImageView giftFaceView;
    LinearLayout adContainer;

    private Animation loadingAnimation;

    /**
     * Gates the back key. It stays false until the ad panel finishes sliding in or loading fails.
     */
    boolean canClose = false;
    /**
     * Set before a gift slide-in and cleared by ReadyAnimationListener, so the loading animation
     * starts once per slide-in.
     */
    boolean revealPending = false;
    /**
     * True only while the panel's exit animation runs, which blocks repeated refresh taps.
     */
    boolean isLoading = false;
    /**
     * The end listener shared by every gift slide-in. Both TriggerLayoutListener and
     * GiftAnimationListener attach it.
     */
    final Animator.AnimatorListener slideListener = new ReadyAnimationListener(AdTriggerActivity.this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ad_trigger);

        initViews();

        loadAds();

        scheduleAdTimeout();
    }

    protected void initViews() {
        nativeLayout = (LinearLayout) findViewById(R.id.native_layout);

        closeButton = (LinearLayout) findViewById(R.id.native_close);
        closeButton.setOnClickListener(this);

        refreshButton = (ImageView) findViewById(R.id.refresh_btn_pro);
        refreshButton.setOnClickListener(this);

        giftBodyView = (ImageView) findViewById(R.id.santa_gift_box_body);
        giftFaceView = (ImageView) findViewById(R.id.santa_gift_box_face);
        adContainer = (LinearLayout) findViewById(R.id.adview_parent_pro);

        animationLayout = (FrameLayout) findViewById(R.id.animation_layout);
        loadingAnimation = AnimationUtils.loadAnimation(AdTriggerActivity.this, R.anim.santa_gift_loading_anim);

        // Hides the ad panel below the screen until showAd animates it back to 0.
        updateNativeLayoutOffset();

        // The gift's slide-in needs animationLayout's laid-out bottom, so it waits for a layout
        // pass.
        animationLayout.addOnLayoutChangeListener(new TriggerLayoutListener(AdTriggerActivity.this));

    }

    final void updateNativeLayoutOffset() {
        // Pushes the panel down by the value that DeviceUtils.getScreenHeight returns, which puts
        // it out of view.
        nativeLayout.setTranslationY(DeviceUtils.getScreenHeight(AdTriggerActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.native_close: {
                finishTrigger();
                break;
            }
            case R.id.refresh_btn_pro: {
                // Ignored while the previous exit animation is still running.
                if (!isLoading) {
                    isLoading = true;
                    revealPending = true;
                    canClose = false;

                    // show into
                    giftFaceView.setVisibility(View.VISIBLE);
                    giftFaceView.setImageResource(R.drawable.christmas_gift_into);
                    giftBodyView.setImageResource(R.drawable.christmas_gift_body);

                    // Moves the panel from 0 to minus its bottom edge, e.g. 0 to -1500 for a
                    // bottom at 1500 px, which takes it fully above its top.
                    // TranslationUpdateListener applies each value.
                    final ValueAnimator animator = ValueAnimator.ofInt(0, -nativeLayout.getBottom());
                    animator.addUpdateListener(new TranslationUpdateListener(AdTriggerActivity.this));
                    animator.addListener(new GiftAnimationListener(AdTriggerActivity.this));
                    animator.start();
                }
                break;
            }
        }
    }

    final void showAd() {
        showSuccessGift();

        // The gift rises after 1000 ms for 300 ms. The panel starts moving back to 0 at 1400 ms,
        // which is 100 ms after the gift is gone.
        animationLayout.animate()
                .translationY(-animationLayout.getBottom())
                .setStartDelay(1000)
                .setDuration(300)
                .start();
        nativeLayout.animate()
                .translationY(0f)
                .setStartDelay(1400)
                .setListener(new AdShowListener(AdTriggerActivity.this))
                .start();
    }

    /**
     * Reached once per gift slide-in through ReadyAnimationListener. It shows the loading face and
     * runs the same animation on both gift images.
     */
    final void startLoadingAnimation() {
        giftFaceView.setImageResource(R.drawable.christmas_gift_loading);
        giftBodyView.startAnimation(loadingAnimation);
        giftFaceView.startAnimation(loadingAnimation);
    }

    private void showSuccessGift() {
        // Stops the loading spin and hides the face so only the success body remains.
        giftBodyView.clearAnimation();
        giftFaceView.clearAnimation();
        giftBodyView.setImageResource(R.drawable.christmas_gift_success);
        giftFaceView.setVisibility(View.GONE);
    }

    final void scheduleAdTimeout() {
        // After 5000 ms, AdLoadRunnable starts the attached load whose callback chooses between
        // showAd and the failure path.
        nativeLayout.postDelayed(new AdLoadRunnable(AdTriggerActivity.this), 5000);
    }

    final void loadAds() {
        // This only preloads. Nothing is shown until the delayed attached load runs.
        TriggerAdLoader.loadDefaultAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the gift animations and cancels both view animators on the way out.
        finishTrigger();
    }

    final void finishTrigger() {
        // Clears both gift animations and cancels any pending slide, including delayed ones from
        // showAd, before finishing.
        giftBodyView.clearAnimation();
        giftFaceView.clearAnimation();

        animationLayout.animate().cancel();
        nativeLayout.animate().cancel();

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For any other key, or for back while canClose is false, it returns false without calling
        // the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode && canClose) {
            finishTrigger();
            return true;
        }
        return false;
    }

}
