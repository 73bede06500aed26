/*
 * Stand-in for the support SDK's bottom-sheet behaviour of the smart-intent sheet (com.helpshift
 * is outside code that no registry serves): a BottomSheetBehavior whose dragging can be turned off.
 */
package com.helpshift.support.conversations.smartintent;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SmartIntentBottomSheetBehavior extends BottomSheetBehavior<View> {
    public boolean draggable = true;

    public SmartIntentBottomSheetBehavior() {
    }

    public SmartIntentBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the player may drag the sheet. */
    public void a(boolean draggable) {
        this.draggable = draggable;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        return draggable && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        return draggable && super.onTouchEvent(parent, child, event);
    }
}
