/*
 * Looks up one drawable by name; the channel argument is not read, so every channel gets the same
 * icon.
 */
package com.baidu.platformsdk.pay.cashier.paychannel;

import android.content.Context;

import com.baidu.platformsdk.pay.channel.PayChannel2;
import com.baidu.platformsdk.resource.ResourceHelper;

/** The icons of the cashier's channels. */
public class PayChannelIconHelper {

	public static int getIcon(Context context, PayChannel2 channel) {
		return ResourceHelper.getDrawableId(context, "bdp_paycenter_channel_icon");
	}
}
