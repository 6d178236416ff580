/*
 * Watches the touches on a SuperRecyclerView's inner RecyclerView without consuming them, and
 * reports taps and long presses on rows to a ClickListener. Every event passes through one
 * GestureDetector. A single tap reports onClick for the row under the touch, and a long press
 * reports onLongClick for the row under the press point.
 */
package com.brivatro.haryanvi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

/**
 * Turns taps and long presses on the rows of a SuperRecyclerView into ClickListener calls.
 */
public class SupreRecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private ClickListener clickListener;

    public SupreRecyclerTouchListener(Context context, final SuperRecyclerView recyclerView, final ClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true on the tap's up
                // event, and onInterceptTouchEvent turns that into onClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                RecyclerView rv = recyclerView.getRecyclerView();
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    clickListener.onLongClick(child, rv.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
            clickListener.onClick(child, rv.getChildAdapterPosition(child));
        }
        // This always returns false, so the RecyclerView still handles every event and keeps
        // scrolling. The row is looked up from the touch point on every event.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
