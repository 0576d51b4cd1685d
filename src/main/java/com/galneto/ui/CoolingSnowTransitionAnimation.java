/*
 * Custom FrameLayout that runs the fan-to-check transition and, optionally, a falling-snow
 * background. Child views are looked up once in onFinishInflate. startSnow inflates the snow stub
 * and sizes both snow layers before posting their slide. startTransition stores the end listener
 * and the reverse flag, then posts the sequence after a delay. The steps then chain through
 * listener and runnable objects that each receive this view: leaf spin, check-mark scale, moving
 * the layout up, and a short delayed end callback.
 */
package com.galneto.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.clean.cooler.R;

public class CoolingSnowTransitionAnimation extends FrameLayout {
	public CoolingSnowTransitionAnimation(Context context) {
		this(context, null);
	}

	public CoolingSnowTransitionAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private ViewStub snowStub;
	LinearLayout snowBackground;
	RelativeLayout animationLayout;
	ImageView animationImage;
	// 风车圆点
	View textImage;
	/**
	 * Set by startTransition and kept in a field so the posted runnable and later listeners, which
	 * receive only this view, can read it.
	 */
	boolean reverse = false;

	Animator.AnimatorListener endListener;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findViews();
	}

	private void findViews() {
		snowStub = (ViewStub) findViewById(R.id.snow_layout);
		snowBackground = (LinearLayout) findViewById(R.id.cooling_switchbackground_below);
		animationLayout = (RelativeLayout) findViewById(R.id.cooling_layout_animation);
		animationImage = (ImageView) findViewById(R.id.cooling_imageView_animation);
		textImage = findViewById(R.id.cooling_imageView_text);
	}

	/**
	 * 使用 图片实现下雪
	 */
	public void startSnow() {
		DisplayMetrics outMetrics = getResources().getDisplayMetrics();
		int widthPixels = outMetrics.widthPixels;// 获取屏幕的宽度
		LinearLayout actionBar = (LinearLayout) findViewById(R.id.cooling_snow_actionbar);
		actionBar.setVisibility(View.VISIBLE);
		snowBackground.setVisibility(View.VISIBLE);
		snowStub.inflate();
		final View snow_a = findViewById(R.id.fall_snow1);
		final View snow_b = findViewById(R.id.fall_snow2);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) snow_a
				.getLayoutParams();
		// Each snow layer is 3.56 times the screen width tall; a 1080 px wide screen gives (int)
		// 3844.8 = 3844 px.
		layoutParams.height = (int) (3.56f * widthPixels);// 设置下雪的区域

		snow_a.setLayoutParams(layoutParams);
		// Both layers share the same LayoutParams instance, so they keep the same height.
		snow_b.setLayoutParams(layoutParams);
		// Posted so that the slide runnable runs after the new heights have gone through layout.
		snow_a
				.post(new CoolingSlideRunnable(this, snow_a, snow_b, actionBar));

	}

	final private Animation.AnimationListener leafAnimListener = new FanEndListener(this);

	/**
	 * The delay is in milliseconds; CoolingActivity passes 200.
	 */
	void startTransition(boolean reverse, long delay, final Animator.AnimatorListener l) {
		this.endListener = l;
		this.reverse = reverse;
		postDelayed(new TransitionRunnable(this), delay);
	}

	/**
	 * Swaps in the leaf and round-fan backgrounds before the spin starts; the ending of the cool
	 * animation is handled by leafAnimListener.
	 */
	final void startLeafAnimation() {
		final Animation leafAnimation = AnimationUtils
				.loadAnimation(getContext(), R.anim.cool);
		animationImage.setBackgroundResource(R.drawable.fan_animation_leaf);
		textImage.setBackgroundResource(R.drawable.fan_animation_fan_round);
		leafAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		leafAnimation.setAnimationListener(leafAnimListener);
		animationImage.startAnimation(leafAnimation);
	}

	/** 显示打勾 */
	final void showCheckMark() {
		// 更换叶子背景为打勾
		textImage
				.setBackgroundResource(R.drawable.fan_animation_mark_bg);
		animationImage
				.setBackgroundResource(R.drawable.fan_animation_check_mark);
		// Posted so the pivot is set after textImage has been measured.
		textImage.post(new PivotRunnable(this));
		// Collapses the mark background horizontally from 1 to 0. It waits 300 ms, then runs for
		// 800 ms with an accelerating curve of factor 2; checkAnimListener handles the end.
		ObjectAnimator scaleAnim = ObjectAnimator.ofFloat(textImage,
				"scaleX", 1, 0);
		scaleAnim.setDuration(800);
		scaleAnim.setStartDelay(300);
		scaleAnim.addListener(checkAnimListener);
		scaleAnim.setInterpolator(new AccelerateInterpolator(2));
		scaleAnim.addUpdateListener(new CheckMarkScaleListener(this));
		scaleAnim.start();
	}

	final Animator.AnimatorListener checkAnimListener = new ScaleEndListener(this);

	final void moveLayoutUp() {
		Display display = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		// Moves up by a third of the screen width, so a 1080 px width gives -360 px, while the
		// layout halves in size and fades out over 500 ms.
		int translateY = -outMetrics.widthPixels / 3;
		animationLayout.animate().translationY(translateY).scaleX(0.5f)
				.scaleY(0.5f).alpha(0f).setDuration(500).setListener(
						fadeOutListener).start();
	}

	final private Animator.AnimatorListener fadeOutListener = new FadeEndListener(this);

	final void delayedRestart() {
		// Hands off to the end callback after a 10 ms delay rather than calling it directly.
		postDelayed(new EndCallbackRunnable(this), 10);
	}
}
