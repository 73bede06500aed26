/*
 * Turns down every touch, so the pager never drags or flings and its page changes only when code
 * sets the current item.
 */
package com.belleria.war2victory.game.ui.window;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The page area of a tabbed window. Pages change only through the tab buttons, which also switch
 * the pages' show and hide calls, so a swipe does not move the pager.
 */
public class GameWindowTabViewPager extends ViewPager {

    public GameWindowTabViewPager(Context context) {
        super(context);
    }

    public GameWindowTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false never takes a gesture away from the children, so controls on the page still
     * get their touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Returning false also turns down any gesture that reaches the pager itself, so no drag can
     * start here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
