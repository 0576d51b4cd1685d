/*
 * Gesture callbacks for a HorizontalListView. Down and fling events go straight back to the list.
 * Scroll distances are added to the list's nextX offset before a relayout is requested. Taps and
 * long presses are hit-tested against each visible child, and the matching child is reported to
 * the list's item listeners. The class keeps no state of its own and works directly on the list's
 * package-visible fields.
 */
package com.df.cooler.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return listView.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceX is the finger's movement since the previous scroll event, positive when
        // dragging left, so nextX accumulates the total drag: events of 8 and 12 px add 20. The
        // write is made under the list's monitor, the same lock the data observer uses for
        // dataChanged.
        synchronized (listView) {
            listView.nextX += (int) distanceX;
        }
        listView.requestLayout();

        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (isEventOnView(e, child)) {
                if (listView.onItemClickListener != null) {
                    // Child i maps to adapter position leftViewIndex + 1 + i. With leftViewIndex
                    // 4, the third child (i = 2) reports position 7. Both listeners receive the
                    // same position and id.
                    listView.onItemClickListener.onItemClick(listView, child, listView.leftViewIndex + 1 + i,
                            listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                }
                if (listView.onItemSelectedListener != null) {
                    listView.onItemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex + 1 + i,
                            listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                }
                // Only the first child that contains the tap is reported.
                break;
            }

        }
        // Returns true even when no child was hit, so the tap is always consumed.
        return true;
    }

    /**
     * Uses the same hit test and position mapping as a tap, but reports to the long-click listener
     * only.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = listView.getChildAt(i);
            if (isEventOnView(e, child)) {
                if (listView.onItemLongClickListener != null) {
                    listView.onItemLongClickListener.onItemLongClick(listView, child, listView.leftViewIndex + 1 + i,
                            listView.adapter.getItemId(i + (listView.leftViewIndex + 1)));
                }
                break;
            }

        }
    }

    /**
     * Both sides are in screen coordinates: the child's on-screen location is compared with the
     * event's raw position. This makes the list's own position and scroll irrelevant to the test.
     */
    private boolean isEventOnView(MotionEvent ev, View child) {
        Rect childRect = new Rect();
        int[] childPosition = new int[2];
        child.getLocationOnScreen(childPosition);
        int left = childPosition[0];
        int right = left + child.getWidth();
        int top = childPosition[1];
        int bottom = top + child.getHeight();
        childRect.set(left, top, right, bottom);
        return childRect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

}
