/*
 * Gives dialogs a common creation order. onCreate drops the title bar, applies the subclass's
 * cancelable choice, sets the view the subclass inflates, and then lets the subclass fit the
 * window to the orientation.
 */
package com.baidu.platformsdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * Base of the SDK's dialogs: the subclass inflates its content when the dialog is first shown and
 * fits it to the screen's orientation.
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

	protected Context context;

	/**
	 * Bound to the main looper, so anything posted from any thread runs on the UI thread.
	 */
	protected final Handler handler = new Handler(Looper.getMainLooper());

	public BaseDialog(Context context) {
		super(context);
		this.context = context;
	}

	protected abstract View onInflateView(LayoutInflater inflater);

	/** Whether back and a touch outside close the dialog. */
	public boolean isCancelable() {
		return true;
	}

	/** Fits the window to the current orientation. */
	public void onScreenOrientationChanged() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(isCancelable());
		setContentView(onInflateView(LayoutInflater.from(context)));
		// Runs once, after the content exists; a later orientation change needs an explicit call.
		onScreenOrientationChanged();
	}

	@Override
	public void onClick(View v) {
	}
}
