/*
 * Base for container pages: subclasses build their view in initWithData and may override the empty
 * lifecycle hooks, which the container calls to mirror its own; updateWithData delivers later data
 * by load stage.
 */
package com.bridetra.platform.view;

import android.content.Context;
import android.view.View;

import com.bridetra.platform.control.LoadStage;
import com.bridetra.platform.control.ViewType;

/**
 * A page of the DK container: it builds its view from the data it is opened with and follows the
 * container's lifecycle. Its view id is its hash code.
 */
public abstract class DKBaseView {

	protected final Context context;

	public DKBaseView(Context context) {
		this.context = context;
	}

	public abstract void initWithData(Object data);

	public abstract View getView();

	public abstract ViewType getViewType();

	public int getViewId() {
		// This is Object's hash code unless a subclass overrides hashCode.
		return hashCode();
	}

	/** Data handed to this page after it was opened. */
	public void updateWithData(LoadStage stage, Object data) {
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}
}
