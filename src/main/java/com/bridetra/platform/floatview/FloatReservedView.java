/*
 * Keeps all of FloatView's web page behaviour and changes only the page type it reports, so the
 * container treats it as a page of its own.
 */
package com.bridetra.platform.floatview;

import android.content.Context;

import com.bridetra.platform.control.ViewType;

/** The float window's reserved page: a web page like FloatView's, opened under its own view id. */
public class FloatReservedView extends FloatView {

	public FloatReservedView(Context context) {
		super(context);
	}

	@Override
	public ViewType getViewType() {
		return ViewType.VT_FloatReservedView;
	}
}
