/*
 * Base class for windows hosted by WindowFrame. Subclasses supply a content view and an optional
 * bottom view through the abstract create methods, which are built on first request and then
 * cached. The subclass also reacts to the lifecycle callbacks onShow, onHide, onClose, onRefresh
 * and onSwitchOut that the frame fires. A window marked as a tab lazily builds a small tab button
 * whose title, icons and focus look are driven by the setters here. The parent link forms the
 * chain the frame walks for back, root and close actions, and a tab window may not serve as a
 * parent.
 */
package app.ui.window;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.share.coordinate.TabPanel;

public abstract class BaseWindow {
    public final GameActivity activity;
    /**
     * Taken from the activity's mGameWindowManager, so every window of one activity talks to the
     * same frame.
     */
    public final WindowFrame frame;

    public View contentView;
    public View innerView;
    /**
     * Set by setTabHost or setActionHandler and never cleared again; isTab reads it, and the
     * constructor rejects parents that have it.
     */
    public boolean tabFlag;
    /**
     * Null for a top-level window; WindowFrame uses it to decide whether the back button shows and
     * to walk the chain on close, back and root.
     */
    public BaseWindow parent;
    public TabWindow tabHost;

    public TabPanel actionHandler;
    public boolean showTitle;
    public String title;
    /**
     * Current tab index.
     */
    public int tabIndex;
    public boolean fullScreen;
    public boolean showExit;

    public View tabView;
    public View tabRoot;
    public View tabLayout;
    /**
     * Filled from resources by getTabView just before the tab view is built; they stay 0 if
     * createTabView is called directly instead.
     */
    public int titleFocusColor;
    public int titleNormalColor;
    public int titleDisableColor;
    public TextView tabTitle;
    public ImageView tabIcon;
    public ImageView tabIconRight;

    /**
     * When set, WindowFrame calls these instead of its own back or close handling, so its default
     * sound and navigation are skipped.
     */
    public OnClickListener backClickListener;
    public OnClickListener exitListener;

    public BaseWindow(GameActivity activity) {
        this(activity, null);
    }

    public BaseWindow(GameActivity activity, BaseWindow parent) {
        // The check reads the parent's tabFlag at construction time, so a window marked as a tab
        // only afterwards is not rejected.
        if (parent != null && parent.isTab()) {
            throw new IllegalArgumentException(
                    "Parent window CANNOT BE TAB!");
        }

        // By default the exit button shows and the window uses the framed, non-full-screen layout
        // in WindowFrame.loadWindow.
        showExit = true;
        fullScreen = false;
        this.parent = parent;
        this.activity = activity;
        this.frame = activity.mGameWindowManager;
    }

    /**
     * Creates the view to be shown as content of frame.
     *
     * @return A view
     */
    public abstract View createContentView();

    /**
     * Creates the bottom view below content.
     *
     * @return A bottom view
     */
    public abstract View createInnerView();

    public abstract void onShow();

    public abstract void onHide();

    public abstract void onClose();

    public abstract void onRefresh();

    public abstract void onSwitchOut();

    public void setExitListener(OnClickListener exitListener) {
        this.exitListener = exitListener;
    }

    /**
     * While this returns true, WindowFrame.closeCurrentWindow does nothing, and showWindow refuses
     * to replace this window with an unrelated one.
     */
    public boolean isCloseBlocked() {
        return false;
    }

    public BaseWindow getParent() {
        return parent;
    }

    public void setTabHost(TabWindow tabHost) {
        this.tabFlag = true;
        this.tabHost = tabHost;
    }

    public BaseWindow getTabHost() {
        return tabHost;
    }

    public void setActionHandler(TabPanel tabPanel) {
        this.tabFlag = true;
        this.actionHandler = tabPanel;
    }

    /**
     * Returns tab blank view for display.
     * <p>
     * <b>NOTE:</b> this method will create a new instance of tab view when
     * called the first time.
     * </p>
     *
     * @param vertical True if the tab will be put vertically.
     * @return The tab view
     */
    public View getTabView(boolean vertical) {
        // Colors are read before createTabView so setFocused has them; later calls return the
        // cached view and ignore vertical, so the first call fixes the orientation.
        if (tabView == null) {
            Resources resources = activity.getResources();
            titleFocusColor = resources.getColor(R.color.window_tab_title_focus);
            titleNormalColor = resources.getColor(R.color.window_tab_title_normal);
            titleDisableColor = resources.getColor(R.color.window_tab_title_disable);

            tabView = createTabView(vertical);
        }
        return tabView;
    }

    public void setRightIconUrl(String url) {
        // The url must not be null, since equals runs before the emptiness check; the value "0"
        // and empty strings leave the icon untouched. tabIconRight only exists after
        // createTabView.
        if (!url.equals("0") && !TextUtils.isEmpty(url)) {
            setRightIconVisible(true);
            ImageLoader.displayImage(url, ImageCategory.activities, tabIconRight);
        }
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public View getContentView() {
        // Built once and cached, so WindowFrame re-attaches the same instance when navigation
        // returns to this window.
        if (contentView == null) {
            contentView = createContentView();
        }

        return contentView;
    }

    public final View getInnerView() {
        // A null result is not cached, so createInnerView runs again on each call until it returns
        // a view; WindowFrame and LoadingWindow call this several times per show.
        if (innerView == null) {
            innerView = createInnerView();
        }
        return innerView;
    }

    public void setTabIconResource(int resId) {
        setTabIconVisible(true);
        tabIcon.setBackgroundResource(resId);
    }

    public void setTitleResource(int resId) {
        setTitle(activity.getString(resId));
    }

    public void setTitle(String title) {
        this.title = title;
        // Before the tab view exists only the field is stored; createTabView later copies it into
        // the new title view.
        if (tabTitle != null) {
            tabTitle.setText(title);
        }
    }

    public String getTitle() {
        return title;
    }

    public boolean isTabIconVisible() {
        // Like setTabIconResource and setTabIconVisible, this needs the tab view to have been
        // created, or tabIcon is null.
        return tabIcon.getVisibility() == View.VISIBLE;
    }

    public void setShowExit(boolean showExit) {
        this.showExit = showExit;
    }

    public void setBackClickListener(OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public boolean isShowExit() {
        return showExit;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isTab() {
        return tabFlag;
    }

    public void setFocused(boolean focus) {
        // Needs the tab view to exist; swaps the tab background drawable and picks the focus or
        // normal title color that getTabView loaded.
        int resourceId = R.drawable.tab_normal;
        if (focus) {
            resourceId = R.drawable.tab_focus;
        }
        tabLayout.setBackgroundResource(resourceId);
        tabTitle.setTextColor(focus ? titleFocusColor : titleNormalColor);
    }

    public void setTabIconVisible(boolean visible) {
        int visibility = View.GONE;
        if (visible) {
            visibility = View.VISIBLE;
        }
        tabIcon.setVisibility(visibility);
    }

    public void setRightIconVisible(boolean visible) {
        int visibility = View.GONE;
        if (visible) {
            visibility = View.VISIBLE;
        }
        tabIconRight.setVisibility(visibility);
    }

    public View createTabView(boolean vertical) {
        if (vertical) {
            tabRoot = View.inflate(activity, R.layout.tab_item_vertical, null);
            tabLayout = tabRoot.findViewById(R.id.tab_layout);
            ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
            // Compound assignment on the int fields truncates: a 100 x 50 tab becomes 80 x 60, and
            // a width of 101 becomes 80 (80.8 cut down).
            layoutParams.width *= 0.8F;
            layoutParams.height *= 1.2F;
            tabLayout.setLayoutParams(layoutParams);
        } else {
            tabRoot = View.inflate(activity, R.layout.tab_item, null);
            tabLayout = tabRoot.findViewById(R.id.tab_layout);
        }
        tabTitle = (TextView)tabRoot.findViewById(R.id.tv_tab_title);
        tabIcon = (ImageView) tabRoot.findViewById(R.id.iv_tab_icon);
        tabIconRight = (ImageView) tabRoot.findViewById(R.id.iv_tab_icon_right);
        // Shows whatever title held when the view was first built; later setTitle calls update it
        // through tabTitle.
        tabTitle.setText(title);

        return tabRoot;
    }

    public OnClickListener getExitListener() {
        return exitListener;
    }

    public OnClickListener getBackClickListener() {
        return backClickListener;
    }
}
