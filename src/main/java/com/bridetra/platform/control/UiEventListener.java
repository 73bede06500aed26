/*
 * Callbacks a DK page uses to reach its container: open a page, send a command, push data to a
 * page by its view id, or report an error.
 */
package com.bridetra.platform.control;

/** The DK container, as its pages see it. */
public interface UiEventListener {

	/** Shows a new page of the type with its data. */
	void initView(ViewType type, Object data);

	void onUICommand(ViewType type, LoadStage stage, Object data, int id);

	/** Hands data to the page whose view id is viewId. */
	void updateView(LoadStage stage, Object data, int viewId);

	void onError(LoadStage stage, int errCode, int extra);
}
