/*
 * Shows Application items with icon, label and checkbox, using each item's isChecked flag as its
 * checked state. Row clicks and checkbox changes go through per-position listeners that update the
 * flag and call notifyChecked, which informs the registered OnDataChangedListener and refreshes
 * the list. While animating is set, getView collapses each checked row with CollapseAnimation;
 * CheckAnimationListener then marks that row dirty and clears animating, and dirty rows are never
 * recycled.
 */
package com.galneto.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.support.Logger;
import com.df.cooler.data.Application;

import java.util.ArrayList;
import java.util.List;

class CheckListAdapter extends BaseAdapter {

	static interface OnDataChangedListener {
		void onDataChanged();
	}

	/**
	 * Shared with the caller and mutated in place; listeners read and write isChecked through it
	 * by position.
	 */
	final List<Application> items;
	private final LayoutInflater inflater;
	private final Context context;
	/**
	 * Holder of the row most recently bound; a scratch slot shared by getView and createHolder.
	 */
	private ViewHolder holder;
	private OnDataChangedListener listener;
	private final int animDuration = 200;
	private boolean enabled = true;

	boolean animating = false;

	static class ViewHolder {
		private TextView label;
		private ImageView icon;
		private CheckBox checkBox;

		/**
		 * Set once a row has collapsed; such a view is hidden and must not be recycled.
		 */
		public boolean dirty;
	}

	CheckListAdapter(Context context, List<Application> items) {
		super();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.items = items;
		// Every item starts unchecked, which also resets the flags in the caller's list.
		clearChecked();
	}

	private void clearChecked() {
		if (items == null || items.isEmpty()) {
			return;
		}
		for (int i = 0; i < items.size(); ++i) {
			items.get(i).isChecked = false;
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when items are removed.
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return enabled;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// views that were collapsed by the animation are not reused
		if (convertView == null || ((ViewHolder) convertView.getTag()).dirty) {
			convertView = inflater.inflate(R.layout.check_listitem, null);
			createHolder(convertView);
		}
		holder = (ViewHolder) convertView.getTag();
		try {
			holder.label.setText(items.get(position).labelName);
			holder.icon.setBackgroundDrawable(items.get(position).getAppIcon(context));
			holder.checkBox.setVisibility(View.VISIBLE);
			enabled = true;
			// Fresh listeners on each bind make a recycled view report its current position; the
			// checkbox listener is attached before setChecked, so restoring a checkbox whose state
			// differs calls notifyChecked for this row.
			holder.checkBox.setOnCheckedChangeListener(new CheckListCheckBoxListener(this, position));
			convertView.setOnClickListener(new CheckListRowClickListener(this, position));
			holder.checkBox.setChecked(items.get(position).isChecked);
		} catch (Exception e) {
			Logger.debug("checklist adapter", "setAppinfoError");
		}
		// Only checked rows collapse while animating; unchecked rows bind normally.
		if (animating && items.get(position).isChecked) {
			collapseItem(convertView, position);
		}
		return convertView;
	}

	private void collapseItem(View view, int position) {
		startCollapse(view, new CheckAnimationListener(this, view));

	}

	private void startCollapse(View view, Animation.AnimationListener listener) {
		// The current measured height is the start size; CollapseAnimation shrinks it to zero over
		// 200 ms.
		int height = view.getMeasuredHeight();
		Animation animation = new CollapseAnimation(this, view, height);
		if (listener != null) {
			animation.setAnimationListener(listener);
		}
		animation.setDuration(animDuration);
		view.startAnimation(animation);
	}

	private void createHolder(View view) {
		holder = new ViewHolder();
		holder.label = (TextView) view.findViewById(R.id.check_listitem_textView_processname);
		holder.icon = (ImageView) view.findViewById(R.id.check_listitem_imageView_icon);
		holder.checkBox = (CheckBox) view.findViewById(R.id.check_listitem_checkBox);
		holder.checkBox.setVisibility(View.VISIBLE);
		holder.dirty = false;
		view.setTag(holder);
	}

	public void setAnimating(boolean animating) {
		this.animating = animating;
	}

	final void notifyChecked() {
		if (listener != null) {
			listener.onDataChanged();
		}
		notifyDataSetChanged();
	}

	void setOnDataChangedListener(OnDataChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Filters the list passed in, not the adapter's field; a null argument gives an empty list.
	 */
	ArrayList<Application> getCheckedItems(List<Application> items) {
		ArrayList<Application> checkedItems = new ArrayList<Application>();
		if (items != null) {
			for (int i = 0; i < items.size(); ++i) {
				if (items.get(i).isChecked) {
					checkedItems.add(items.get(i));
				}
			}
		}
		Logger.debug("get checked number", "get checked number" + checkedItems.size());
		return checkedItems;
	}

}
