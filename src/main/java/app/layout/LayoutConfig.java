/*
 * Holds two shared layout parameter objects and no methods.
 */
package app.layout;

import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The layout parameters that windows add their views with: a view that fills its container, and
 * a tab that takes its own size in a tab bar.
 */
public final class LayoutConfig {

	/**
	 * Each field is one shared instance, so a change to its fields, such as margins, reaches every
	 * view added with it.
	 */
	public static final ViewGroup.LayoutParams fillParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	public static final LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
}
