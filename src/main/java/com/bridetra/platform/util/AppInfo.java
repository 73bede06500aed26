/*
 * Static lookups for the values requests carry; each reads the platform's context when called and
 * gives an empty string when the context or the value is missing.
 */
package com.bridetra.platform.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.bridetra.platform.DKPlatformInternal;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The game's version and channel and the device's address, as the DK requests carry them.
 */
public class AppInfo {

	/** Where photos taken for an upload are kept. */
	public static String imageDir = Environment.getExternalStorageDirectory() + File.separator + "bridetra"
			+ File.separator + "image";

	/** The fields a page sent with an upload; throws when they are not a JSON object. */
	public static JSONObject parseJson(String json) throws JSONException {
		return new JSONObject(json);
	}

	/** The channel the game was published on, from the manifest meta-data "BDPlatformChannel". */
	public static String getChannel() {
		Context context = DKPlatformInternal.getInstance().getContext();
		// Without a context the channel is "", and "" is also the default when the meta-data is
		// absent.
		return context == null ? "" : com.baidu.platformsdk.utils.MetaDataUtil.getString(context, "BDPlatformChannel", "");
	}

	public static String getGameVersion() {
		Context context = DKPlatformInternal.getInstance().getContext();
		if (context == null) {
			return "";
		}
		try {
			// The versionName of the running app's own package; a failed lookup gives "", as a
			// missing context does.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The device's first IPv4 address that is not the loopback, or "". */
	public static String getIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// Four address bytes mean IPv4, so IPv6 entries are skipped; interfaces are
					// walked in the order the system lists them and the first match wins. Any
					// exception, such as having no interfaces at all, ends in "".
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// no address
		}
		return "";
	}
}
