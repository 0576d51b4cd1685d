package com.galneto.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * A SimpleAdapter that keeps the context and display labels so each row's click listener can open
 * the confirm dialog for its position.
 */
class LanguageAdapter extends SimpleAdapter {

	Context context;
	String[] labels;

	public LanguageAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to, String[] labels) {
		super(context, data, resource, from, to);
		this.context = context;
		this.labels = labels;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		// A new listener per bind, so a recycled row reports its current position.
		convertView.setOnClickListener(new LanguageRowClickListener(this, position));
		return convertView;
	}

}
