/*
 * Closes an expanded bottom sheet when a new touch lands outside it. Each touch offered for
 * interception is checked against the sheet's visible bounds, then passed on to the standard
 * bottom-sheet handling unchanged.
 */
package com.lanvovia.app.bottomsheet;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class AutoCloseBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    public AutoCloseBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Only the first press of a gesture is tested, and only while fully expanded, so moves,
        // drags and touches in other states never trigger the close.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getState() == STATE_EXPANDED) {
            // Get global visible rect of Bottom Sheet
            Rect globalBottomSheetVisibleRect = new Rect();
            child.getGlobalVisibleRect(globalBottomSheetVisibleRect);
            // Check if touch action is inside bottom sheet. If not close.
            if (!globalBottomSheetVisibleRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                setState(STATE_COLLAPSED);
            }
            // else stay open
        }

        // The event is always forwarded, so the sheet's own drag handling and its intercept result
        // still apply after the close.
        return super.onInterceptTouchEvent(parent, child, event);
    }
}
