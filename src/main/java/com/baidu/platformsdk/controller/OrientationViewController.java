/*
 * Adds to a screen's view the orientation it is built for, a flag for being entered after a
 * rotation, and empty hooks for rotation and operation codes that subclasses override. The
 * orientation lives in one field, reached both through setLandscape/isLandscape and through the
 * final setLandscapeMode/isLandscapeMode, so a subclass can override the first pair while the
 * second still reads the stored value.
 */
package com.baidu.platformsdk.controller;

/**
 * The view of one screen in one orientation. Its owner builds one for landscape and one for
 * portrait and shows the one that fits the screen; on a rotation the old one is told it is left
 * and the new one that it is entered.
 */
public abstract class OrientationViewController extends ViewController {

	private boolean landscape;

	private boolean orientationChanged;

	public OrientationViewController(ViewControllerManager viewControllerManager) {
		super(viewControllerManager);
	}

	public void setLandscape(boolean landscape) {
		setLandscapeMode(landscape);
	}

	public boolean isLandscape() {
		return isLandscapeMode();
	}

	/** The orientation this view is built for, whatever a subclass's isLandscape says. */
	public final void setLandscapeMode(boolean landscape) {
		this.landscape = landscape;
	}

	public final boolean isLandscapeMode() {
		return landscape;
	}

	/** True while this view is entered after a rotation, false when it is shown the first time. */
	public boolean isOrientationChanged() {
		return orientationChanged;
	}

	public void setOrientationChanged(boolean orientationChanged) {
		this.orientationChanged = orientationChanged;
	}

	/** This view has just become the shown one. */
	public void onEnterNewScreenOrientation() {
	}

	/** This view is about to be replaced by the other orientation's. */
	public void onExitOldScreenOrientation() {
	}

	/** An operation code sent to the screen while this view is shown. */
	public void onPartOperation(int requestCode) {
	}

	/** An operation code sent to the screen while the other orientation's view is shown. */
	public void onPartOperationUnCurrShowViewCtrl(int requestCode) {
	}

	public void onDestory() {
	}

	/**
	 * Subclasses put their teardown in onDestory, and this forwards to it, so the manager's
	 * onDestroy call reaches it.
	 */
	@Override
	public void onDestroy() {
		onDestory();
	}
}
