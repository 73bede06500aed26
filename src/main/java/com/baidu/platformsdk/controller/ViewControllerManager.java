/*
 * Keeps one screen current in the container and the covered screens on a LIFO stack, moving their
 * views in and out and calling their lifecycle hooks in a fixed order. A result set by a screen is
 * held until the flow ends. It is then given once to the finish listener, whether the end comes
 * from finishActivity or from the activity's own destruction. One loading dialog, built on first
 * use, serves all screens.
 */
package com.baidu.platformsdk.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.bridetra.platform.dialog.LoadingDialog;

import java.util.LinkedList;

/**
 * Shows the screens of one SDK activity in its container, keeping a back stack. The activity
 * finishes when the last screen is left; setFinishActivityCallbackResult sets the result it then
 * reports and finishes it.
 */
public class ViewControllerManager {

	/**
	 * Told once when the activity's flow ends, with the result that was set (or the cancel code).
	 */
	public interface OnFinishListener {
		void onFinish(int resultCode, String resultDesc, Object data);
	}

	/** The result when the user leaves without one being set. */
	public static final int RESULT_CODE_CANCEL = -20;

	private final Activity activity;

	private final ViewGroup container;

	/**
	 * Covered screens, with the most recent at the head (push and pop both work at the head); each
	 * was paused but not destroyed, so its view can be shown again.
	 */
	private final LinkedList<ViewController> stack = new LinkedList<ViewController>();

	private ViewController current;

	private LoadingDialog loadingDialog;

	/**
	 * False until setResult runs; while it is false, reportFinish sends RESULT_CODE_CANCEL.
	 */
	private boolean resultSet;
	private int resultCode = RESULT_CODE_CANCEL;
	private String resultDesc;
	private Object resultData;

	private OnFinishListener onFinishListener;

	public ViewControllerManager(Activity activity, ViewGroup container) {
		this.activity = activity;
		this.container = container;
	}

	public Activity getActivity() {
		return activity;
	}

	public ViewController getCurrentController() {
		return current;
	}

	public void setOnFinishListener(OnFinishListener listener) {
		this.onFinishListener = listener;
	}

	/** Shows next above the current screen, which back returns to. */
	public void showNext(ViewController next, Bundle param) {
		if (current != null) {
			current.onPause();
			stack.push(current);
		}
		show(next, param);
	}

	/** Shows next in place of the current screen, which is dropped. */
	public void showNextWithoutStack(ViewController next, Bundle param) {
		if (current != null) {
			current.onPause();
			current.onDestroy();
		}
		show(next, param);
	}

	private void show(ViewController next, Bundle param) {
		hideSoftInput();
		current = next;
		View view = next.getView();
		// A view that still has a parent cannot be added to another ViewGroup, since Android
		// throws, so it is detached first; after this the container holds only the new view.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.removeAllViews();
		container.addView(view);
		next.setBundle(param);
		next.onResume(true, param);
	}

	/** Returns to the screen below; with none, the activity finishes and this is false. */
	public boolean showPrevious(Bundle param) {
		// With nothing below, the current screen is not destroyed here; onActivityDestroy does
		// that when the activity is torn down.
		if (stack.isEmpty()) {
			finishActivity();
			return false;
		}
		hideSoftInput();
		if (current != null) {
			current.onPause();
			current.onDestroy();
		}
		current = stack.pop();
		// When this screen was covered, removeAllViews took its view out, so the view has no
		// parent and can be added straight back.
		View view = current.getView();
		container.removeAllViews();
		container.addView(view);
		current.setBundle(param);
		current.onResume(false, param);
		return true;
	}

	/** Back: the current screen first, then the stack. */
	public void onBackPressed() {
		if (current != null && current.onBackPressed()) {
			return;
		}
		showPrevious(null);
	}

	public void setFinishActivityCallbackResult(int resultCode, String resultDesc, Object data) {
		setResult(resultCode, resultDesc, data);
		finishActivity();
	}

	/** Sets the result that the activity reports when its flow ends, without ending it. */
	public void setResult(int resultCode, String resultDesc, Object data) {
		this.resultSet = true;
		this.resultCode = resultCode;
		this.resultDesc = resultDesc;
		this.resultData = data;
	}

	/** Reports the result (once) and finishes the activity. */
	public void finishActivity() {
		loadStatusHide();
		hideSoftInput();
		reportFinish();
		activity.finish();
	}

	private void reportFinish() {
		// The listener is cleared before it is called, so it fires at most once even when
		// finishActivity and then onActivityDestroy both report. Without a set result, the code is
		// RESULT_CODE_CANCEL and the desc and data are null.
		OnFinishListener listener = onFinishListener;
		onFinishListener = null;
		if (listener != null) {
			listener.onFinish(resultSet ? resultCode : RESULT_CODE_CANCEL, resultDesc, resultData);
		}
	}

	/** Ends every screen and reports the result once; the activity calls it when it is destroyed. */
	public void onActivityDestroy() {
		loadStatusHide();
		if (current != null) {
			current.onDestroy();
			current = null;
		}
		// Destroys screens from the most recently covered down, then clears the stack so a second
		// call destroys nothing again.
		for (ViewController vc : stack) {
			vc.onDestroy();
		}
		stack.clear();
		reportFinish();
	}

	public void loadStatusShow(int messageId) {
		// A messageId of 0 shows an empty message instead of looking up resource 0.
		loadStatusShow(messageId == 0 ? null : activity.getString(messageId));
	}

	public void loadStatusShow(String message) {
		// No dialog is put on an activity that is finishing.
		if (activity.isFinishing()) {
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(activity);
			// Not cancelable, so back does not dismiss it; only loadStatusHide or finishActivity
			// does.
			loadingDialog.setCancelable(false);
		}
		loadingDialog.showMessage(message == null ? "" : message);
	}

	public void loadStatusHide() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void hideSoftInput() {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
			}
		}
	}
}
