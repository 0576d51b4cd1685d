/*
 * Keeps an adapter and a scroll offset for an AdapterView that has no selection. Setting an
 * adapter calls reset(), which drops every child and asks for a new layout. onFling and onDown
 * report each gesture as handled without moving anything.
 */
package com.df.cooler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A sideways list that no layout or screen uses. It keeps only what AdapterView requires and the members its
 * helpers read and call: HorizontalGestureListener, HorizontalListViewObserver and LayoutRunnable.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    ListAdapter adapter;
    int leftViewIndex = -1;
    int nextX;
    AdapterView.OnItemSelectedListener onItemSelectedListener;
    AdapterView.OnItemClickListener onItemClickListener;
    AdapterView.OnItemLongClickListener onItemLongClickListener;
    boolean dataChanged = false;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        adapter = newAdapter;
        // A new adapter goes through reset(), so views built from the previous adapter are
        // discarded.
        reset();
    }

    @Override
    public View getSelectedView() {
        // No selection is tracked, so there is never a selected view, and setSelection ignores its
        // argument.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    synchronized void reset() {
        leftViewIndex = -1;
        nextX = 0;
        // removeAllViewsInLayout does not itself request a layout, so requestLayout is called next
        // to schedule one pass.
        removeAllViewsInLayout();
        requestLayout();
    }

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returning true claims every fling even though nothing scrolls.
        return true;
    }

    boolean onDown(MotionEvent e) {
        return true;
    }
}
