/*
 * Base window that hosts several page windows behind a row of tabs and shows one page at a time in
 * a shared content frame. Subclasses add pages with addPage before createContentView runs. That
 * method builds each page's tab and views, wires the tab clicks, and opens defaultIndex through
 * setCurrentIndex. setCurrentIndex moves focus, runs onSwitchOut on the old page and onShow on the
 * new one, and swaps the new page's inner view into contentLayout. Hide and close events go to
 * every page, while show, switch out and refresh go only to the current page.
 */
package app.ui.window;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belleria.framework.view.GameHorizontalScrollView;
import com.belleria.framework.view.GameVerticalScrollView;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.window.GameWindowTabViewPager;
import com.belleria.war2victory.game.ui.window.GameWindowTabViewPagerAdapter;
import com.belleria.war2victorylib.R;

import app.layout.LayoutConfig;

import java.util.ArrayList;

public abstract class TabWindow extends BaseWindow {

    /**
     * -1 means no page has been opened yet; setCurrentIndex and updatePageState test for it before
     * touching an old page.
     */
    public int currentIndex = -1;
    /**
     * Holds the page requested before the tabs exist; createContentView opens it, and 0 is used
     * when nothing was requested.
     */
    public int defaultIndex = 0;
    public final ArrayList<BaseWindow> pages = new ArrayList<>();

    public static final int tabSoundId = R.raw.button_sound_tab;

    public LinearLayout tabWidgetLayout;
    public FrameLayout contentLayout;
    public GameWindowTabViewPagerAdapter pagerAdapter;
    public GameWindowTabViewPager tabPager;
    public View tabView;
    public GameHorizontalScrollView horizontalScroll;
    public GameVerticalScrollView verticalScroll;
    public ImageView leftTip;
    public ImageView rightTip;
    public Animation tipAnimation;
    /**
     * Chooses the vertical or the horizontal tab layout in createContentView, so it must be set
     * before that method runs.
     */
    public boolean vertical;

    public TabWindow(BaseWindow baseWindow)
    {
        super(GameActivity.GAME_ACT, baseWindow);
        this.contentLayout = new FrameLayout(this.activity);
    }

    public TabWindow(BaseWindow baseWindow, boolean isVertical) {
        this(baseWindow);
        this.vertical = isVertical;
    }


    @Override
    public View createInnerView() {
        return this.contentLayout;
    }

    @Override
    public void onHide() {
        // Every page, shown or not, is told to hide, not only the current one.
        if(this.pages != null && this.pages.size() > 0) {
            int size = this.pages.size();

            for(int index = 0; index < size; ++index) {
                BaseWindow page = this.pages.get(index);
                page.onHide();
            }
        }

    }

    @Override
    public void onClose() {
        // As with onHide, close reaches every page in list order.
        if(this.pages != null && this.pages.size() > 0) {
            int size = this.pages.size();

            for(int index = 0; index < size; ++index) {
                BaseWindow page = this.pages.get(index);
                page.onClose();
            }
        }

    }

    @Override
    public void onSwitchOut() {
        // Only the current page is told; an earlier page already got onSwitchOut when
        // setCurrentIndex left it.
        BaseWindow page = this.getCurrentPage();
        if(page != null) {
            page.onSwitchOut();
        }

    }

    @Override
    public void onShow() {
        BaseWindow page = this.getCurrentPage();
        if(page != null) {
            page.onShow();
        }

    }

    @Override
    public void onRefresh() {
        BaseWindow page = this.getCurrentPage();
        if(page != null) {
            page.onRefresh();
        }

    }

    /**
     * Reads pages at currentIndex, so a page must have been opened before this is called.
     */
    public BaseWindow getCurrentPage() {
        return this.getPage(this.currentIndex);
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    /**
     * A null page is ignored. The page gets this window as its tab host before it is stored, and
     * its position in the list becomes its tab index.
     */
    public void addPage(BaseWindow baseWindow) {
        if(baseWindow != null) {
            baseWindow.setTabHost(this);
            this.pages.add(baseWindow);
        }

    }

    public BaseWindow getPage(int index) {
        return this.pages.get(index);
    }


    /**
     * Hook for subclasses. It is called after focus moves and before currentIndex changes, so
     * currentIndex still holds the old page here.
     */
    public void onPageChanged(int index) {
    }

    public void setCurrentIndex(int index) {
        if(this.tabPager == null) {
            // the tabs are not built yet, remember the page to open first
            this.defaultIndex = index;
        } else if(index != this.currentIndex) {
            this.updatePageState(index);
            BaseWindow oldWindow = this.currentIndex >= 0 ? this.getPage(this.currentIndex) : null;
            BaseWindow newWindow = this.getPage(index);
            this.onPageChanged(index);
            this.currentIndex = index;
            // The frame is emptied before the new view goes in. For example, going from tab 0 to
            // tab 2, page 0 gets onSwitchOut, page 2 gets onShow, and then page 2's inner view
            // fills the frame.
            this.contentLayout.removeAllViews();
            if(oldWindow != null) {
                oldWindow.onSwitchOut();
            }

            newWindow.onShow();
            this.tabPager.setCurrentItem(index, false);
            View innerView = newWindow.getInnerView();
            // A page that builds no inner view leaves the frame empty.
            if(innerView != null) {
                this.contentLayout.addView(innerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

        }
    }

    /**
     * Clears focus on the old page only when one was shown, then focuses the new one; the caller
     * runs this before updating currentIndex, so it still names the old page.
     */
    public void updatePageState(int index) {
        if(this.currentIndex != -1) {
            this.pages.get(this.currentIndex).setFocused(false);
        }

        this.pages.get(index).setFocused(true);
    }

    @Override
    public View createContentView() {
        // The pager adapter is built from pages at this point, so every page must already be
        // added.
        this.pagerAdapter = new GameWindowTabViewPagerAdapter(this.pages);
        // vertical selects both the layout and the scroll view type; only the matching scroll
        // field is set, and the other stays null.
        if(this.vertical) {
            this.tabView = View.inflate(this.activity, R.layout.game_window_tabhost_layout_vertical, null);
            this.verticalScroll = (GameVerticalScrollView)this.tabView.findViewById(R.id.tab_scrollview);
            this.leftTip = (ImageView)this.tabView.findViewById(R.id.tab_top_tip_left);
            this.rightTip = (ImageView)this.tabView.findViewById(R.id.tab_top_tip_right);
            this.tipAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.tab_side_tip);
            this.verticalScroll.setOnScrollListner(new VerticalScrollListener(this));
        } else {
            this.tabView = View.inflate(this.activity, R.layout.game_window_tabhost_layout, null);
            this.horizontalScroll = (GameHorizontalScrollView)this.tabView.findViewById(R.id.tab_scrollview);
            this.leftTip = (ImageView)this.tabView.findViewById(R.id.tab_top_tip_left);
            this.rightTip = (ImageView)this.tabView.findViewById(R.id.tab_top_tip_right);
            this.tipAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.tab_side_tip);
            this.horizontalScroll.setOnScrollListner(new HorizontalScrollListener(this));
        }
        this.tabWidgetLayout = (LinearLayout)this.tabView.findViewById(R.id.tab_widget_layout);
        this.tabPager = (GameWindowTabViewPager)this.tabView.findViewById(R.id.tab_content);
        this.tabPager.setAdapter(this.pagerAdapter);
        int size = this.pages.size();
        for(int i = 0; i < size; i++) {
            BaseWindow page = this.pages.get(i);
            View tabView = page.getTabView(this.vertical);
            // Each page's content and inner views are requested while the tabs are built, before
            // any page is opened.
            page.getContentView();
            page.getInnerView();
            this.tabWidgetLayout.addView(tabView, LayoutConfig.tabParams);
            // Each listener keeps its loop index i as the page it opens, so the tab order follows
            // the order of pages.
            tabView.setOnClickListener(new TabClickListener(this, i));
        }

        // tabPager is already set here, so setCurrentIndex takes the switching branch instead of
        // only storing the index.
        this.setCurrentIndex(this.defaultIndex);
        (new Handler()).postDelayed(new ScrollStateUpdater(this), 200L);
        return this.tabView;
    }

    public static ImageView getLeftTip(TabWindow tabWindow) {
        return tabWindow.leftTip;
    }

    public static Animation getTipAnimation(TabWindow tabWindow) {
        return tabWindow.tipAnimation;
    }

    public static LinearLayout getTabWidgetLayout(TabWindow tabWindow) {
        return tabWindow.tabWidgetLayout;
    }

    public static GameVerticalScrollView getVerticalScroll(TabWindow tabWindow) {
        return tabWindow.verticalScroll;
    }

    public static ImageView getRightTip(TabWindow tabWindow) {
        return tabWindow.rightTip;
    }

    public static GameHorizontalScrollView getHorizontalScroll(TabWindow tabWindow) {
        return tabWindow.horizontalScroll;
    }

    public static boolean isVertical(TabWindow tabWindow) {
        return tabWindow.vertical;
    }

    public static int getSoundTabId()
    {
        return tabSoundId;
    }
}
