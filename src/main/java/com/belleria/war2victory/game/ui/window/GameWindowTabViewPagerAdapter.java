/*
 * Adapts a list of windows to the pager. The page at each position is that window's content view,
 * moved into the pager. The view itself is the key the pager uses to match pages.
 */
package com.belleria.war2victory.game.ui.window;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import app.ui.window.BaseWindow;

import java.util.ArrayList;

/**
 * One pager page per tab window: the page shows that window's content view.
 */
public class GameWindowTabViewPagerAdapter extends PagerAdapter {

    /**
     * Held by reference, not copied; after changing the list call notifyDataSetChanged so getCount
     * and the pager agree.
     */
    public final ArrayList<BaseWindow> pages;

    public GameWindowTabViewPagerAdapter(ArrayList<BaseWindow> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.pages.get(position).getContentView();
        if (view == null) {
            // a page without a content view shows an empty page
            view = new View(container.getContext());
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // A view may have only one parent and addView throws otherwise, which is why any earlier
        // parent was dropped above.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as its key, so identity is the whole test.
        return view == object;
    }
}
