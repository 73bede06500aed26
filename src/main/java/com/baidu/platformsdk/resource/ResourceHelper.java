/*
 * Every lookup goes through getIdentifier against the application's own package and the resource
 * type the method names, so an id is found only if the host app's resources contain that name.
 */
package com.baidu.platformsdk.resource;

import android.content.Context;

/**
 * Looks up the SDK's resources by name (bdp_* and dk_* names), as the SDK carries no R of its own.
 * A name that is not there gives 0.
 */
public class ResourceHelper {

	private static int getIdentifier(Context context, String name, String type) {
		// Resources.getIdentifier returns 0 when no resource with that name and type exists.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getStringId(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static int getColorId(Context context, String name) {
		return getIdentifier(context, name, "color");
	}

	public static int getAnimId(Context context, String name) {
		return getIdentifier(context, name, "anim");
	}

	public static int getStyleId(Context context, String name) {
		return getIdentifier(context, name, "style");
	}

	/** The text of the named string. */
	public static String getString(Context context, String name) {
		// A missing name gives id 0, which Context.getString cannot resolve, so it throws
		// Resources.NotFoundException.
		return context.getString(getStringId(context, name));
	}

	/** The value of the named colour. */
	public static int getColor(Context context, String name) {
		// As with getString, a missing colour name gives id 0 and the lookup throws
		// Resources.NotFoundException.
		return context.getResources().getColor(getColorId(context, name));
	}
}
