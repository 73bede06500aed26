/*
 * Static helpers that resolve a theme attribute to a colour and set it as a SRC_ATOP colour
 * filter, which paints the colour over every visible pixel while keeping the drawable's alpha.
 * There are also a dp-to-pixel conversion and gradient backgrounds.
 */
package app.support.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

/**
 * Colours from the theme and the drawables of the support screens tinted with them.
 */
public final class ViewUtils {

	/** The colour that the theme gives the attribute, such as android.R.attr.textColorPrimary. */
	public static int getThemeColor(Context context, int attr) {
		TypedValue value = new TypedValue();
		context.getTheme().resolveAttribute(attr, value, true);
		// An attribute that points at a colour resource is read through Resources, and an inline
		// colour is taken from data; an attribute that doesn't resolve gives 0, a fully
		// transparent colour.
		if (value.resourceId != 0) {
			return context.getResources().getColor(value.resourceId);
		}
		return value.data;
	}

	/** Tints the drawable, if any, with the theme colour of the attribute. */
	public static void tintDrawable(Context context, Drawable drawable, int attr) {
		if (drawable != null) {
			drawable.setColorFilter(getThemeColor(context, attr), PorterDuff.Mode.SRC_ATOP);
		}
	}

	public static float dpToPx(Context context, float dp) {
		// Multiplies dp by the display density: at density 2, 8 dp is 16 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/** A background that fades from startColor to endColor in the given direction. */
	public static void setGradientBackground(View view, int startColor, int endColor, GradientDrawable.Orientation orientation) {
		// startColor goes on the side the orientation starts from; TOP_BOTTOM, for example, puts
		// it at the top.
		view.setBackground(new GradientDrawable(orientation, new int[] { startColor, endColor }));
	}

	/** Shows the drawable resource in the image view, tinted with the attribute's colour. */
	public static void setTintedImage(Context context, ImageView view, int drawableRes, int attr) {
		// mutate gives this drawable a state of its own, so the tint doesn't reach other drawables
		// loaded from the same resource.
		Drawable drawable = context.getResources().getDrawable(drawableRes).mutate();
		tintDrawable(context, drawable, attr);
		view.setImageDrawable(drawable);
	}

	/** Gives the view the drawable resource as background, tinted with the attribute's colour. */
	public static void applyBackground(Context context, View view, int drawableRes, int attr) {
		// Mutated for the same reason as in setTintedImage: the tint stays on this view's
		// background.
		Drawable drawable = context.getResources().getDrawable(drawableRes).mutate();
		tintDrawable(context, drawable, attr);
		view.setBackground(drawable);
	}
}
