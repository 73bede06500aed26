/*
 * Hosts one BaseWindow at a time in a container, inside a single inflated frame with a title bar,
 * exit and back buttons, a content area and a bottom area. showWindow either swaps in a child of
 * the visible window or closes the current chain and opens a new one. goBack and goToRoot walk the
 * parent links, and closeCurrentWindow tears the frame down. The state these share is
 * currentWindow, shown and pendingTabClose. Navigation clears the content and bottom areas before
 * loadWindow, because a window's cached views can be attached to only one parent at a time.
 */
package app.ui.window;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.layout.view.GradientTextView;
import com.belleria.war2victorylib.R;

import anim.image.ImageLoader;
import app.battle.line.BaseMapView;
import app.game.ui.ServerTimeView;
import app.mainui.MainUi;
import app.ui.util.SoundPlayer;

public class WindowFrame implements OnClickListener {
    public final int closeSoundId = R.raw.button_sound_close;
    public final int backSoundId = R.raw.button_sound_back;

    public final LayoutParams fullParams;
    public final LayoutParams wrapParams;

    /**
     * Null after dismissFrame; getCurrentWindow also reports null whenever shown is false.
     */
    public BaseWindow currentWindow;
    public FrameLayout container;
    public View anchorView;
    public ViewGroup rootView;
    /**
     * The content layout's own params object, mutated in loadWindow and reapplied so full-screen
     * and framed windows size the area differently.
     */
    public LayoutParams contentParams;
    public FrameLayout bottomLayoutParent;
    public LinearLayout bottomLayout;
    public GradientTextView titleView;
    public FrameLayout contentLayout;
    public ImageView exitButton;
    public ImageView backButton;
    public ViewGroup dialogTitle;
    public BitmapDrawable background;

    public GameActivity activity;
    public boolean enabled = true;
    /**
     * Set when showing a window hid the main UI; dismissFrame restores the main layer once and
     * clears it.
     */
    public boolean pendingTabClose;
    /**
     * True from when a new window chain is attached until a close succeeds; a blocked close leaves
     * it true.
     */
    public boolean shown;

    public WindowFrame(GameActivity activity, FrameLayout container,
                       View anchorView) {
        this.activity = activity;
        this.container = container;
        this.anchorView = anchorView;

        fullParams = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        wrapParams = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        shown = false;
        pendingTabClose = false;
        background = new BitmapDrawable(
                ImageLoader.loadResourceBitmap(R.drawable.bg_window));
        rootView = (ViewGroup) View.inflate(activity,
                R.layout.game_window_base_layout, null);
        exitButton = (ImageView) rootView.findViewById(R.id.exit_button);
        backButton = (ImageView) rootView.findViewById(R.id.back_button);
        titleView = (GradientTextView) rootView.findViewById(R.id.title);
        contentLayout = (FrameLayout) rootView
                .findViewById(R.id.game_content_layout);
        bottomLayout = (LinearLayout) rootView
                .findViewById(R.id.game_bottom_layout);
        bottomLayoutParent = (FrameLayout) rootView
                .findViewById(R.id.game_bottom_layout_parent);
        dialogTitle = (ViewGroup) rootView.findViewById(R.id.dialog_title);

        contentParams = contentLayout.getLayoutParams();
        // Registering a listener makes the anchor clickable, so it consumes taps while visible;
        // onClick only acts on the exit and back ids.
        this.anchorView.setOnClickListener(this);
        titleView.setColor(2);

        exitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        setVisible(true);
    }

    public void showWindow(BaseWindow window) {
        // Showing the current window again does nothing, so onShow does not fire twice.
        if (window == currentWindow) {
            return;
        }
        // A child of the visible window reuses the open frame: the parent gets only onSwitchOut,
        // not onHide or onClose, and stays in the chain for back and root navigation.
        if (shown && currentWindow == window.getParent()) {
            // sub window
            currentWindow.onSwitchOut();
            clearContent();
            currentWindow = window;
            loadWindow(window);
        } else {
            if (shown) {
                // If the old window blocks closing, shown stays true and the new window is dropped
                // without any callback.
                closeCurrentWindow();
                if (shown) {
                    return;
                }
            }
            shown = true;
            activity.getSceneManager().onWindowShow();
            currentWindow = window;
            anchorView.setVisibility(View.VISIBLE);
            // Removed again by dismissFrame through container.removeAllViews.
            container.addView(rootView, fullParams);
            loadWindow(currentWindow);
            // Only a non-full-screen window opened while the scene-change view is visible hides
            // the main UI and server time; pendingTabClose then lets dismissFrame bring the main
            // layer back.
            if(MainUi.getInstance().getChangeSceneVisibility() == View.VISIBLE && window.isFullScreen() == false){
                MainUi.getInstance().hideMainView();
                ServerTimeView timeView = MainUi.getInstance().getServerTimeView();
                if(timeView != null && timeView.isVisible()){
                    timeView.setVisible(false);
                }
                pendingTabClose = true;
            }

        }
        // Both paths reach this after loadWindow, so the window's content view exists when onShow
        // runs.
        currentWindow.onShow();
    }

    public void showWindowHidingAnchor(BaseWindow window) {
        showWindow(window);
        // showWindow makes the anchor visible; hiding it afterwards keeps the window up without
        // the anchor.
        anchorView.setVisibility(View.GONE);
    }

    /**
     * Close current opened window, will do some callback work.
     *
     * @see BaseWindow#onClose()
     * @see BaseWindow#onHide()
     */
    public void closeCurrentWindow() {
        if (currentWindow != null) {
            // A blocked close skips hiding, dismissal and the shown reset, but the keyboard and
            // map steps below still run.
            if (currentWindow.isCloseBlocked()) {
                return;
            }
            // Each window in the chain gets onHide child first here, then dismissFrame gives each
            // onClose in the same order, so all onHide calls come before any onClose.
            hideWindowChain(currentWindow);
            rootView.clearAnimation();
            shown = false;
            dismissFrame();
        }
        hideKeyboard();
        // For scene types 0 and 1 the scene is cast to BaseMapView and invalidateBuffer is called;
        // other types are left alone. This runs even when no window was open.
        if (activity.getCurrScene().getType() == 0) {
            BaseMapView mapView = (BaseMapView)activity.getCurrScene();
            mapView.invalidateBuffer();
        }
        else if (activity.getCurrScene().getType() == 1) {
            ((BaseMapView) activity.getCurrScene()).invalidateBuffer();
        }
    }

    /**
     * Go back to parent window, will do some callback work.
     * <p>
     * This method will close current window when there's no parent window, or
     * it would call the same callbacks just as what happened in
     * {@link #closeCurrentWindow()} and execute them for the parent window.
     * </p>
     *
     * @see BaseWindow#onClose()
     * @see BaseWindow#onHide()
     * @see BaseWindow#onShow()
     */
    public void goBack() {
        if (currentWindow == null) {
            return;
        }
        final BaseWindow parent = currentWindow.getParent();
        // Only the current window gets onHide and onClose; the parent's cached content view is
        // re-attached and the parent gets onShow.
        if (parent != null) {
            currentWindow.onHide();
            currentWindow.onClose();
            clearContent();
            currentWindow = parent;
            loadWindow(parent);
            parent.onShow();
        } else {
            // A top-level window has nowhere to go back to, so back acts as close, including the
            // blocked-close check.
            closeCurrentWindow();
        }
        hideKeyboard();
    }

    /**
     * Go to root window, will do some callback work just like what's described
     * in {@link #goBack()}. Instead of return to the direct parent of current
     * window, this method will go back to the topmost window.
     *
     * @see #goBack()
     */
    public void goToRoot() {
        if (currentWindow == null) {
            return;
        }
        BaseWindow parent = currentWindow.getParent();
        // A top-level window is already the root, so nothing happens, not even hiding the
        // keyboard.
        if (parent == null) {
            return;
        }
        currentWindow.onHide();
        currentWindow.onClose();
        // For A <- B <- C with C current, C then B get onHide and onClose, and A is loaded and
        // shown; the root itself gets neither callback.
        while (parent.getParent() != null) {
            BaseWindow window = parent.getParent();
            parent.onHide();
            parent.onClose();
            parent = window;
        }
        clearContent();
        currentWindow = parent;
        loadWindow(parent);
        parent.onShow();
        hideKeyboard();
    }

    public void hideBottomLine() {
        View imageView = bottomLayoutParent
                .findViewById(R.id.game_bottom_layout_image_line);
        imageView.setVisibility(View.INVISIBLE);
    }

    public void showBottomLine() {
        View imageView = bottomLayoutParent
                .findViewById(R.id.game_bottom_layout_image_line);
        imageView.setVisibility(View.VISIBLE);
    }

    public void clearTitleBackground() {
        // Resource id 0 removes the title background; useTitleBackground puts it back.
        dialogTitle.setBackgroundResource(0);
    }

    public void useTitleBackground() {
        dialogTitle.setBackgroundResource(R.drawable.bg_window_title);
    }

    public void useActivityBackground() {
        rootView.setBackgroundResource(R.drawable.bg_activity_window);
    }

    public void useUnionBackground() {
        rootView.setBackgroundResource(R.drawable.union_war_bg);
    }

    public void refreshCurrentWindow() {
        if (currentWindow != null) {
            currentWindow.onRefresh();
        }
    }

    public void setVisible(boolean visible) {
        container.setVisibility((visible) ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ImageView getExitButton() {
        return exitButton;
    }

    public BaseWindow getCurrentWindow() {
        // While no chain is attached this reports null even if currentWindow still holds a
        // reference.
        if (shown == false) {
            return null;
        }
        return currentWindow;
    }

    public final void loadWindow(BaseWindow window) {
        final View content = window.getContentView();
        // A null content view throws instead of leaving an empty frame.
        if (content == null) {
            throw new NullPointerException("Window's conent view CANNOT BE NULL!");
        }
        contentLayout.addView(content, fullParams);
        // Full-screen windows fill the area with no frame background, title bar or bottom bar;
        // others wrap their content height over the shared bitmap background.
        if (window.isFullScreen()) {
            contentParams.width = ViewGroup.LayoutParams.FILL_PARENT;
            contentParams.height = ViewGroup.LayoutParams.FILL_PARENT;
            contentLayout.setLayoutParams(contentParams);
            rootView.setBackgroundResource(0);
            dialogTitle.setVisibility(View.GONE);
            bottomLayoutParent.setVisibility(View.GONE);
        } else {
            contentParams.width = ViewGroup.LayoutParams.FILL_PARENT;
            contentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentLayout.setLayoutParams(contentParams);

            rootView.setBackgroundDrawable(background);
            // Back is GONE for top-level windows, but exit only turns INVISIBLE, so the title bar
            // keeps exit's space when exit is switched off.
            backButton.setVisibility(window.getParent() == null ? View.GONE : View.VISIBLE);
            titleView.setText(window.getTitle());
            exitButton.setVisibility(window.isShowExit() ? View.VISIBLE : View.INVISIBLE);

            // The bottom area gets the window's inner view only when it has one; clearContent
            // detaches it again on the next switch.
            View innerView = window.getInnerView();
            if (innerView != null) {
                bottomLayout.addView(innerView, wrapParams);
            }
            dialogTitle.setVisibility(View.VISIBLE);
            bottomLayoutParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recurses up the parent links, calling onHide child first, and stops at the window with no
     * parent.
     */
    public final void hideWindowChain(BaseWindow window) {
        window.onHide();
        final BaseWindow parent = window.getParent();
        if (parent != null) {
            hideWindowChain(parent);
        }
    }

    public final void closeWindowChain(BaseWindow window) {
        window.onClose();
        final BaseWindow parent = window.getParent();
        if (parent != null) {
            closeWindowChain(parent);
        }
    }

    public final void clearContent() {
        // Detaching both areas frees the cached content and inner views so they can be added again
        // later.
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
        }
        if (bottomLayout.getChildCount() > 0) {
            bottomLayout.removeAllViews();
        }
    }

    public final void dismissFrame() {
        if (pendingTabClose) {
            pendingTabClose = false;
            MainUi.getInstance().showMainLayer();
        }
        clearContent();
        container.removeAllViews();
        anchorView.setVisibility(View.GONE);
        // Must run before currentWindow is cleared, since the chain starts from it; onClose fires
        // child first up to the root.
        closeWindowChain(currentWindow);
        currentWindow = null;
    }

    public final void hideKeyboard() {
        InputMethodManager inputmanger = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks the input method to hide the keyboard only when one is active, using the
        // container's window token.
        if (inputmanger != null && inputmanger.isActive()) {
            inputmanger.hideSoftInputFromWindow(
                    container.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A window's own exit or back listener replaces the default entirely, including the close
        // or back sound; with no current window the default runs.
        if (id == exitButton.getId()) {
            if (currentWindow == null
                    || currentWindow.getExitListener() == null) {
                SoundPlayer.play(closeSoundId);
                closeCurrentWindow();
            } else {
                currentWindow.getExitListener().onClick(v);
            }
        } else if (id == backButton.getId()) {
            if (currentWindow == null
                    || currentWindow.getBackClickListener() == null) {
                SoundPlayer.play(backSoundId);
                goBack();
            } else {
                currentWindow.getBackClickListener().onClick(v);
            }
        }
    }
}
