/*
 * Static helpers for the conversation screens. There is a tablet test on the device configuration,
 * raw lookups of theme attributes, and tints that pass a drawable to ViewUtils with the accent,
 * secondary text or admin bubble colour attribute. The tints set a colour filter on the very
 * drawable passed in; a null drawable is ignored.
 */
package app.support.ui.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;

import com.helpshift.R;

import app.support.util.ViewUtils;

/**
 * Tells a tablet from a phone and styles the conversation screens: the send button's states, the
 * admin bubbles and the accent-coloured icons.
 */
public final class TabletChecker {

	/** A screen at least 600 dp wide on its shorter side. */
	public static boolean isTablet(Context context) {
		// Either test is enough: a smallest width of at least 600 dp, or a screen size class of
		// large or above, which also takes in xlarge.
		return context.getResources().getConfiguration().smallestScreenWidthDp >= 600
				|| (context.getResources().getConfiguration().screenLayout
						& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static void setImageAlpha(ImageView view, int alpha) {
		view.setImageAlpha(alpha);
	}

	/** The resource that the theme's attribute points at, 0 when none. */
	public static int getResourceId(Context context, int attr) {
		TypedValue value = new TypedValue();
		// With resolveRefs true, references are followed; resourceId stays 0 when the attribute
		// resolves to an inline value or doesn't resolve at all.
		context.getTheme().resolveAttribute(attr, value, true);
		return value.resourceId;
	}

	/** The integer value of the theme's attribute. */
	public static int getInteger(Context context, int attr) {
		TypedValue value = new TypedValue();
		context.getTheme().resolveAttribute(attr, value, true);
		// data is the raw value, so the result has meaning only for integer attributes; an
		// attribute that doesn't resolve gives 0.
		return value.data;
	}

	/** Tints the drawable with the theme's accent colour. */
	public static void tintDrawable(Context context, Drawable drawable) {
		ViewUtils.tintDrawable(context, drawable, R.attr.colorAccent);
	}

	/** The send icon: the accent colour while sending is possible, the secondary text colour else. */
	public static void tintButtonIcon(Context context, Drawable drawable, boolean enabled) {
		// The enabled state alone picks the colour attribute; the drawable itself is tinted in
		// place.
		ViewUtils.tintDrawable(context, drawable, enabled ? R.attr.colorAccent : android.R.attr.textColorSecondary);
	}

	/** Tints an admin bubble's background with the theme's admin bubble colour. */
	public static void tintBackground(Context context, Drawable drawable) {
		ViewUtils.tintDrawable(context, drawable, R.attr.hs__chatBubbleAdminBackgroundColor);
	}
}
