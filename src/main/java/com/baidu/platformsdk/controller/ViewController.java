/*
 * Base of every screen: it holds the manager that shows it, builds its view once on demand and
 * keeps the bundle it was last shown with. Loading, navigation and finishing go to the manager,
 * which owns the back stack and the activity. The manager calls onPause before a screen is covered
 * or dropped, and onDestroy when it is dropped or the activity ends.
 */
package com.baidu.platformsdk.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * One screen of the SDK's activities. The ViewControllerManager builds its view with onCreateView
 * and onInitView when it is first shown, then calls onResume each time it comes to the front.
 */
public abstract class ViewController {

	private final ViewControllerManager viewControllerManager;

	private View view;

	private Bundle bundle;

	public ViewController(ViewControllerManager viewControllerManager) {
		this.viewControllerManager = viewControllerManager;
	}

	/**
	 * Builds the screen's view; it is called once, from getView, with the manager's activity.
	 */
	protected abstract View onCreateView(Activity activity);

	protected void onInitView(Activity activity, View view) {
	}

	/**
	 * isFirst is true when the screen is shown by showNext or showNextWithoutStack, false when it
	 * comes back from the screen above it; param is the bundle it was shown or returned with.
	 */
	public void onResume(boolean isFirst, Bundle param) {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	/** True when the screen handled back itself. */
	public boolean onBackPressed() {
		// Returning false lets the manager go back one screen, or finish the activity when no
		// screen is below.
		return false;
	}

	public void onScreenOrientationChanged() {
	}

	/** The screen's view, built on first use. */
	public View getView() {
		// The view is built once, by onCreateView and then onInitView with the new view. Later
		// calls return the same view, which the manager puts back into its container when the
		// screen returns.
		if (view == null) {
			Activity activity = getActivity();
			view = onCreateView(activity);
			onInitView(activity, view);
		}
		return view;
	}

	/** The bundle the screen was last shown or returned to with. */
	public Bundle getBundle() {
		return bundle;
	}

	/**
	 * Package-private so only the manager sets it, which it does just before onResume, so
	 * getBundle inside onResume returns that call's param.
	 */
	void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public boolean isViewCreated() {
		return view != null;
	}

	public ViewControllerManager getViewControllerManager() {
		return viewControllerManager;
	}

	public Activity getActivity() {
		return viewControllerManager.getActivity();
	}

	public Context getContext() {
		return viewControllerManager.getActivity();
	}

	public void loadStatusShow(int messageId) {
		viewControllerManager.loadStatusShow(messageId);
	}

	public void loadStatusShow(String message) {
		viewControllerManager.loadStatusShow(message);
	}

	public void loadStatusHide() {
		viewControllerManager.loadStatusHide();
	}

	public void showNextFromController(ViewController next, Bundle param) {
		viewControllerManager.showNext(next, param);
	}

	public void showNextWithoutStackFromController(ViewController next, Bundle param) {
		viewControllerManager.showNextWithoutStack(next, param);
	}

	/** Returns to the screen below; false when there is none, and the activity then finishes. */
	public boolean showPrevious(Bundle param) {
		return viewControllerManager.showPrevious(param);
	}

	public void finishActivityFromController() {
		viewControllerManager.finishActivity();
	}

	public void setFinishActivityCallbackResult(int resultCode, String resultDesc, Object data) {
		viewControllerManager.setFinishActivityCallbackResult(resultCode, resultDesc, data);
	}
}
