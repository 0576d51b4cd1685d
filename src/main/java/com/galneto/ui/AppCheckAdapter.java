/*
 * Shows a list of Application entries as rows with check boxes, so the user can choose which apps
 * stay selected, and runs a chain of view animations over those rows. getView binds each row and,
 * depending on the flags animateItems, pendingDismiss, masking and checkboxVisible, starts an
 * entrance slide or a collapse on it; the setters change these flags, and some also call
 * notifyDataSetChanged so the next getView pass sees them. The listener and animation classes in
 * this package keep a reference to the adapter and read or change its package-private fields
 * directly. When the entrance animation of the row at pivot starts, StartCoolingListener builds
 * the intent for CoolingActivity and leaves the screen.
 */
package com.galneto.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.data.Application;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.support.Logger;
import com.df.cooler.utils.SettingsStore;

import java.util.ArrayList;
import java.util.List;

class AppCheckAdapter extends BaseAdapter {

    /**
     * Shared with the listener classes. ItemAnimationEndListener and MaskAnimationListener remove
     * index 0 from it, which shifts every later index down by one.
     */
    final List<Application> apps;
    final Context context;
    /**
     * Passed unchanged into the cooling intent as "currentstate".
     */
    final int currentState;
    /**
     * Null until StartCoolingListener builds it. MessageHandler starts it when it handles message
     * 299.
     */
    Intent coolingIntent;
    final String temperatureLabel;
    private final int msgSetup = 199;
    private final int msgFinish = 299;
    /**
     * isEnabled returns this value for every position. getView also uses it to decide whether to
     * attach the click and check listeners.
     */
    private boolean enabled = true;
    private SelectionCallback callback;
    /**
     * Only row 0 reads this, and it takes effect on the next getView pass.
     */
    private boolean checkboxVisible = true;
    /**
     * Optional in getView, which checks for null. It must be set before a row removal ends,
     * because MaskAnimationListener.onAnimationEnd calls it directly.
     */
    ToggleListener toggleListener;
    /**
     * While true, every row that getView binds plays animateItemEntrance. ItemAnimationEndListener
     * turns it off.
     */
    boolean animateItems = false;
    /**
     * The row position that receives finishListener and that anchors the slide offset in
     * animateItemEntrance.
     */
    private int pivot;
    private boolean masking = false;
    /**
     * The size of the first view passed to animateItemRemoval is captured once and reused for
     * every later collapse.
     */
    private boolean measured = false;
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    /**
     * Set by setAnimating. animateItemRemoval clears it, so only the first row bound after
     * setAnimating(true) starts a collapse.
     */
    private boolean pendingDismiss = false;
   /**
    * False while a row removal is in progress. If a new MaskAnimationListener starts while it is
    * still false, that listener removes the leftover first app itself. ItemAnimationEndListener
    * sets it back to true.
    */
   boolean animationIdle = true;
    /**
     * animateItemRemoval collapses the height when removalMode equals modes.one and the width for
     * any other value.
     */
    final ModeConstants modes;
    Handler handler = new MessageHandler(this);

    /**
     * Attached only to the entrance animation of the row at pivot, so the cooling screen is
     * launched once per entrance pass.
     */
    private final Animation.AnimationListener finishListener = new StartCoolingListener(this);

    AppCheckAdapter(Context context, List<Application> apps, int currentState, String temperatureLabel) {
        this.context = context;
        this.apps = apps;
        this.currentState = currentState;
        this.temperatureLabel = temperatureLabel;
        modes = new ModeConstants();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    /**
     * A null observer is ignored. Any exception from the base class, such as for an observer that
     * was never registered, is printed and dropped instead of reaching the caller.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            try {
                super.unregisterDataSetObserver(observer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    /**
     * Ids are plain positions, so they change whenever apps loses its first entry.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return enabled;
    }

    public void setItemsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View inView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is reused only if its holder is not marked bound. Rows that
        // ItemAnimationEndListener collapsed are marked bound, so they are never handed out again
        // and a fresh row is inflated instead.
        if (inView == null || ((ViewHolder) inView.getTag()).bound) {
            inView = LayoutInflater.from(context).inflate(R.layout.check_listitem, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) inView.findViewById(R.id.check_listitem_textView_processname);
            holder.iconView = (ImageView) inView.findViewById(R.id.check_listitem_imageView_icon);
            holder.checkBox = (CheckBox) inView.findViewById(R.id.check_listitem_checkBox);
            bindHolder(inView, holder);
        } else {
            holder = (ViewHolder) inView.getTag();
        }

        // If any binding step throws, the exception is only logged and the row is returned partly
        // bound.
        try {
            holder.nameView.setText(apps.get(position).labelName);
            holder.iconView.setBackgroundDrawable(apps.get(position).getAppIcon(context));
            if (enabled) {
                inView.setEnabled(true);
                // New listeners are created on every bind, so each captures the position it was
                // bound for.
                holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, position));
                inView.setOnClickListener(new ItemClickListener(this, position));
            } else {
                inView.setEnabled(false);
            }
            // The check listener is attached before this call. If the state actually changes,
            // CheckChangeListener therefore fires, writes the same value back and calls
            // onSelectionChanged.
            holder.checkBox.setChecked(apps.get(position).isChecked);
            final boolean checked = apps.get(position).isChecked;
            // Checked rows are drawn at full opacity and unchecked rows at 0.3.
            float alpha = checked ? 1.0f : 0.3f;
            inView.findViewById(R.id.check_listitem_layout).setAlpha(alpha);

        } catch (Exception e) {
            Logger.debug("checklist adapter", "setAppinfoError");
        }

        if (animateItems) {
            animateItemEntrance(inView, position);
        }

        // Uses removalMode modes.zero, so the first collapse is a 300 ms width collapse.
        // MaskAnimationListener then chains a height collapse after it.
        if (pendingDismiss) {
            animateItemRemoval(inView, modes.zero, modes.zero, new MaskAnimationListener(this, inView));
        }

        // Only row 0 reacts to checkboxVisible; other rows are shown, as a recycled row 0 may
        // have been hidden.
        if (position == 0 && checkboxVisible) {
            inView.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else if (position == 0) {
            inView.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.INVISIBLE);
        } else {
            inView.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        // This runs after the visibility block above, so while CheckCpuActivity.isBoosting is set
        // it overrides row 0's check box: masking hides it and calls onShow, and no masking shows
        // it and calls onHide.
        if (masking && position == 0 && CheckCpuActivity.isBoosting) {
            holder.checkBox.setVisibility(View.INVISIBLE);
            if (toggleListener != null) {
                toggleListener.onShow();
            }
        } else if (!masking && position == 0 && CheckCpuActivity.isBoosting) {
            holder.checkBox.setVisibility(View.VISIBLE);
            if (toggleListener != null) {
                toggleListener.onHide();
            }
        }
        return inView;
    }

    /**
     * Triggers a rebind, so the first row that getView binds afterwards starts a collapse.
     */
    public void setAnimating(boolean animating) {
        pendingDismiss = animating;
        notifyDataSetChanged();
    }

    /**
     * The no-argument Handler posts to the looper of the calling thread. ItemClickListener passes
     * 480 ms, which is just before its 500 ms icon flight ends.
     */
    void postMaskAnimation(long delayMillis) {
        new Handler().postDelayed(new ShowMaskRunnable(this), delayMillis);
    }

    /**
     * Adds a temporary 40 dp view holding the app's icon to the RelativeLayout at the root of the
     * content view. The view flies from the clicked row to the activity's button while shrinking,
     * and AppIconAnimationListener receives it when the flight ends. context must be a
     * CheckCpuActivity and its content root must be a RelativeLayout, or the casts throw.
     */
    void animateAppToIcon(View clickedView, int position) {
        int[] clickLocation = {0, 0};
        int[] iconLocation = {0, 0};
        clickedView.getLocationOnScreen(clickLocation);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DeviceUtils.dpToPx(context, 40), DeviceUtils.dpToPx(context, 40));
        int[] buttonLocation = ((CheckCpuActivity) context).getButtonLocation();
        AnimationSet iconAnimator = new AnimationSet(true);
        iconAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        int offset = DeviceUtils.dpToPx(context, 20);
        int iconX = buttonLocation[0];
        int iconY = buttonLocation[1];
        int clickedX = clickLocation[0];
        int clickedY = clickLocation[1];
        // The deltas are absolute pixels. The icon view is added without position rules, so they
        // are measured from its place at the root's top-left. x moves from the clicked row's
        // screen x to the button's x plus 20 dp.
        TranslateAnimation xAnimation = new TranslateAnimation(clickedX, iconX + offset, 0, 0);
        xAnimation.setRepeatCount(0);
        xAnimation.setFillAfter(true);
        TranslateAnimation yAnimation = new TranslateAnimation(0, 0, clickedY, iconY);
        yAnimation.setRepeatCount(0);
        xAnimation.setFillAfter(true);
        // Scales to 30% around the view's own top-left corner (pivot 0,0).
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.3f, 1f, 0.3f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        iconAnimator.setFillAfter(false);
        // This replaces the accelerate-decelerate interpolator set above. Because the set was
        // built with true, all three child animations share it.
        iconAnimator.setInterpolator(new LinearInterpolator());
        iconAnimator.addAnimation(scaleAnimation);
        iconAnimator.addAnimation(yAnimation);
        iconAnimator.addAnimation(xAnimation);
        // Set on the AnimationSet, so all three children run for 500 ms.
        iconAnimator.setDuration(500);
        View iconView = new View(context);
        iconView.setBackgroundDrawable(apps.get(position).getAppIcon(context));
        ViewGroup contentParent = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        RelativeLayout rootView = (RelativeLayout) contentParent.getChildAt(0);
        rootView.addView(iconView, layoutParams);
        iconAnimator.setAnimationListener(new AppIconAnimationListener(this, iconView));
        iconView.startAnimation(iconAnimator);
    }

    public void setAnimateItems(boolean animate) {
        animateItems = animate;
    }

    public void setPivot(int pivotPosition) {
        pivot = pivotPosition;
    }

    public void setMasking(boolean maskState) {
        masking = maskState;
        notifyDataSetChanged();
    }

    /**
     * Fades a row to 0.3 and slides it left by a fraction of its own width that depends on its
     * distance from pivot, staggered by 50 ms per position. fillAfter keeps the row in its end
     * state.
     */
    private void animateItemEntrance(View itemView, int position) {
        AnimationSet animationSet = new AnimationSet(true);
        Animation opacity = new AlphaAnimation(1.0f, 0.3f);
        opacity.setDuration(300);
        animationSet.addAnimation(opacity);
        // Example with pivot 5: position 0 gives a diff of -4 and ends at -0.95 - 0.20 = -1.15
        // widths; position 5 gives 1 and ends at -0.90.
        float pivotDiff = position - (pivot - 1);
        Animation translation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0.95f + 0.05f * pivotDiff,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0
        );
        translation.setDuration(300);
        animationSet.addAnimation(translation);
        // Example: row 5 starts 250 ms after binding.
        animationSet.setStartOffset(position * 50);
        animationSet.setFillAfter(true);
        // StartCoolingListener acts at animation start, so the cooling screen opens once the pivot
        // row's delayed entrance begins.
        if (position == pivot) {
            animationSet.setAnimationListener(finishListener);
        }
        itemView.startAnimation(animationSet);
    }

    /**
     * Runs only if SettingsStore.clearWhiteList() returns true. In that case every unchecked
     * process in the list has its package added through addKeyProc. An empty list adds nothing.
     */
    void applyWhitelist(List<Application> processList) {
        if (SettingsStore.clearWhiteList()) {
            for (Application process : processList) {
                if (!process.isChecked) {
                    SettingsStore.addKeyProc(process.packageName);
                }
            }
        }
    }

    /**
     * Notifies the callback first and then rebinds the rows, so the rows are redrawn after the
     * callback has seen the new selection.
     */
    final void onSelectionChanged() {
        if (callback != null) {
            callback.onSelectionChanged();
        }
        notifyDataSetChanged();
    }

    /**
     * Clears pendingDismiss before starting, so the rebind that follows does not start a second
     * collapse. The first view's measured size becomes the starting size for every later collapse.
     */
    final void animateItemRemoval(View itemView, int collapseMode, int removalMode, Animation.AnimationListener removalListener) {
        pendingDismiss = false;
        if (!measured) {
            measured = true;
            measuredHeight = itemView.getMeasuredHeight();
            measuredWidth = itemView.getMeasuredWidth();
        }
        if (removalMode == modes.one) {
            animateHeightCollapse(itemView, measuredHeight, removalListener);
        } else {
            animateWidthCollapse(itemView, measuredWidth, removalListener);
        }
    }

    /**
     * Shrinks the view's height from collapsedHeight down to 0 over 500 ms.
     */
    private void animateHeightCollapse(final View targetView, final int collapsedHeight, Animation.AnimationListener animationListener) {
        Animation animation = new HeightCollapseAnimation(this, targetView, collapsedHeight);
        if (animationListener != null) {
            animation.setAnimationListener(animationListener);
        }
        animation.setDuration(500);
        targetView.startAnimation(animation);
    }

    /**
     * Shrinks the view's width from collapsedWidth down to 0 over 300 ms.
     */
    private void animateWidthCollapse(final View targetView, final int collapsedWidth, Animation.AnimationListener animationListener) {
        final Animation animation = new WidthCollapseAnimation(this, targetView, collapsedWidth);
        if (animationListener != null) {
            animation.setAnimationListener(animationListener);
        }
        animation.setDuration(300);
        targetView.startAnimation(animation);
    }

    /**
     * Marks the holder as recyclable and attaches it to the row, which getView requires before it
     * reuses a view.
     */
    private void bindHolder(View view, ViewHolder holder) {
        holder.bound = false;
        view.setTag(holder);
    }

    void setToggleListener(ToggleListener listener) {
        toggleListener = listener;
    }

    void setCallback(SelectionCallback selectionCallback) {
        this.callback = selectionCallback;
    }

    /**
     * Returns a new list of the checked entries in their original order. It is empty when nothing
     * is checked.
     */
    ArrayList<Application> getCheckedApps(List<Application> list) {
        ArrayList<Application> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked) {
                result.add(list.get(i));
            }
        }
        return result;
    }

    public void setCheckboxVisible(boolean visibility) {
        checkboxVisible = visibility;
    }

    class ModeConstants {
        final int zero = 0;
        final int one = 1;

        private ModeConstants() {
        }
    }

    interface SelectionCallback {
        void onSelectionChanged();
    }

    interface ToggleListener {
        void onShow();

        void onHide();
    }

    /**
     * bound is true once the row has been collapsed and its app removed. getView never recycles
     * such a row.
     */
    static class ViewHolder {
        private TextView nameView;
        private ImageView iconView;
        private CheckBox checkBox;
        boolean bound = false;

        private ViewHolder() {
        }
    }
}
