/*
 * Coordinator behavior that moves a floating action button off screen as content scrolls down and
 * returns it as content scrolls up. CoordinatorLayout calls onStartNestedScroll first, and
 * onNestedScroll receives only the scrolls accepted there.
 */
package com.example.samplestickerapp.customview;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class FAB_Float_on_Scroll extends FloatingActionButton.Behavior {

    /**
     * The (Context, AttributeSet) constructor lets the behavior be named in layout XML; both
     * arguments are ignored.
     */
    public FAB_Float_on_Scroll(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       FloatingActionButton child,
                                       View directTargetChild,
                                       View target,
                                       int axes) {
        // The test is strict equality, so a scroll that reports both axes together fails it and is
        // not tracked.
        return axes == View.SCROLL_AXIS_VERTICAL;
    }

    // slides the button out while scrolling down and back in while scrolling up
    @Override
    public void onNestedScroll(final CoordinatorLayout coordinatorLayout,
                               final FloatingActionButton child,
                               final View target, final int dxConsumed, final int dyConsumed,
                               final int dxUnconsumed, final int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed,
                dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyConsumed > 0) {
            // Translating by height plus bottom margin moves the button past its margin, e.g. a
            // 56px button with a 16px margin moves down 72px.
            int bottomMargin = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin;
            child.animate()
                    .translationY(child.getHeight() + bottomMargin)
                    .setInterpolator(new LinearInterpolator())
                    .start();
        } else if (dyConsumed < 0) {
            // Zero restores the laid-out position; a dyConsumed of exactly 0 leaves the button
            // where it is.
            child.animate()
                    .translationY(0)
                    .setInterpolator(new LinearInterpolator())
                    .start();
        }
    }

}
