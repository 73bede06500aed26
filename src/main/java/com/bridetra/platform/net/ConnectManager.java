/*
 * Reports the active network's kind as a short string, reading the platform's context on each
 * call.
 */
package com.bridetra.platform.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridetra.platform.DKPlatformInternal;

/**
 * The device's connection kind as the DK requests report it: "wifi", "mobile" or "none".
 */
public class ConnectManager {

	private static final ConnectManager INSTANCE = new ConnectManager();

	public static ConnectManager getInstance() {
		return INSTANCE;
	}

	public String getConnectionString() {
		Context context = DKPlatformInternal.getInstance().getContext();
		ConnectivityManager cm = context == null ? null
				: (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A missing context, service or active network, or a network not yet connected, all give
		// "none"; any connected type other than Wi-Fi, Ethernet included, gives "mobile".
		if (info == null || !info.isConnected()) {
			return "none";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}
}
