/*
 * Keeps one lazily built view controller per orientation inside a single FrameLayout and swaps
 * which one is in it when the device turns. Lifecycle calls, back presses and operation codes are
 * forwarded to the shown view. A screen whose isDataReady is false gets an empty container at
 * first, and a later onLoadSuccess builds and shows the view.
 */
package com.baidu.platformsdk.pay.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.platformsdk.controller.OrientationViewController;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.utils.ScreenUtils;

/**
 * A pay screen: it holds the screen's state and shows, in its container, the view that its
 * subclass builds for the current orientation (one for landscape, one for portrait), swapping
 * them when the screen turns.
 */
public abstract class PayBaseController extends ViewController {

	protected final Context context;

	/**
	 * This is null until onCreateView, so onScreenOrientationChanged and onLoadSuccess both check
	 * it first.
	 */
	private FrameLayout container;

	private OrientationViewController landscapeView;
	private OrientationViewController portraitView;
	/**
	 * This is the view now in the container. It is always landscapeView, portraitView or null.
	 */
	private OrientationViewController shownView;

	public PayBaseController(ViewControllerManager manager) {
		super(manager);
		context = manager.getActivity();
	}

	public abstract OrientationViewController onCreateLandscapeViewController(ViewControllerManager manager);

	public abstract OrientationViewController onCreatePortraitViewController(ViewControllerManager manager);

	@Override
	protected View onCreateView(Activity activity) {
		container = new FrameLayout(activity);
		// When the data is not ready, the container stays empty until onLoadSuccess fills it.
		if (isDataReady()) {
			showOrientationView();
		}
		return container;
	}

	/** False while the screen still loads what its views show; they are built when it is done. */
	protected boolean isDataReady() {
		return true;
	}

	/** Builds, if need be, and shows the view for the current orientation. */
	private void showOrientationView() {
		boolean landscape = ScreenUtils.getOrientation(context) == ScreenUtils.ORIENTATION_LANDSCAPE;
		OrientationViewController view;
		if (landscape) {
			// Each orientation's view is made once and kept, so turning back reuses it along with
			// its state.
			if (landscapeView == null) {
				landscapeView = onCreateLandscapeViewController(getViewControllerManager());
				landscapeView.setLandscape(true);
			}
			view = landscapeView;
		} else {
			if (portraitView == null) {
				portraitView = onCreatePortraitViewController(getViewControllerManager());
				portraitView.setLandscape(false);
			}
			view = portraitView;
		}
		// A turn that lands on the view already shown changes nothing.
		if (view == shownView) {
			return;
		}
		OrientationViewController old = shownView;
		if (old != null) {
			old.onExitOldScreenOrientation();
		}
		View content = view.getView();
		// Android refuses to add a view that still has a parent, so the view is detached from any
		// earlier parent first.
		if (content.getParent() instanceof ViewGroup) {
			((ViewGroup) content.getParent()).removeView(content);
		}
		container.removeAllViews();
		container.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		shownView = view;
		// This is false only on the first show, when there was no old view.
		view.setOrientationChanged(old != null);
		view.onEnterNewScreenOrientation();
	}

	/** The view shown now, null before the screen is first shown. */
	public OrientationViewController getShownViewController() {
		return shownView;
	}

	@Override
	public void onScreenOrientationChanged() {
		// Before the first show there is nothing to swap.
		if (container != null && shownView != null) {
			showOrientationView();
		}
	}

	@Override
	public void onResume(boolean isFirst, Bundle param) {
		if (shownView != null) {
			shownView.onResume(isFirst, param);
		}
	}

	@Override
	public void onPause() {
		if (shownView != null) {
			shownView.onPause();
		}
	}

	@Override
	public void onDestroy() {
		// Both views are destroyed, not only the shown one, because both may have been built.
		if (landscapeView != null) {
			landscapeView.onDestroy();
		}
		if (portraitView != null) {
			portraitView.onDestroy();
		}
	}

	@Override
	public boolean onBackPressed() {
		return shownView != null && shownView.onBackPressed();
	}

	/** Sends an operation code to both views: the shown one and the other orientation's. */
	public void onPartOperation(int requestCode) {
		if (shownView != null) {
			shownView.onPartOperation(requestCode);
		}
		// The view of the other orientation, which is null if it was never built, receives the
		// code through onPartOperationUnCurrShowViewCtrl instead.
		OrientationViewController other = shownView == landscapeView ? portraitView : landscapeView;
		if (other != null) {
			other.onPartOperationUnCurrShowViewCtrl(requestCode);
		}
	}

	/** Runs the screen's load; loadData ends in onLoadSuccess. */
	public void startLoad(Runnable load) {
		// The load runs at once on the calling thread.
		load.run();
	}

	/** Loads the screen's data; by default there is none to fetch. */
	public void loadData() {
		onLoadSuccess(null);
	}

	public void onLoadSuccess(Object data) {
		// The first load builds and shows the view, and later loads only redraw it. If
		// onCreateView has not run yet, the load is treated as a redraw.
		if (shownView == null && container != null) {
			showOrientationView();
		} else {
			updateView(data);
		}
	}

	public void refreshView() {
		updateView(null);
	}

	/** Redraws the shown view from the screen's state. */
	public void updateView(Object data) {
		// Only BasePage views are redrawn, and data is not passed on.
		if (shownView instanceof BasePage) {
			((BasePage) shownView).refresh();
		}
	}

	public void showLoading() {
		loadStatusShow((String) null);
	}

	public void showLoadingWithText(String text) {
		loadStatusShow(text);
	}

	public void hideLoading() {
		loadStatusHide();
	}
}
