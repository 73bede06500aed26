/*
 * Turns each connectivity broadcast into a message on the download service's MessagePump. It reads
 * the active network and reports NET_SWITCH_WIFI only for a connected Wi-Fi network. Any other
 * state, a mobile network or no active network reports NET_SWITCH_NON.
 */
package com.bridetra.platform.download.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.bridetra.platform.kwdownload.DownloadServiceManager;
import com.bridetra.platform.kwdownload.message.MessagePump;
import com.bridetra.platform.kwdownload.message.MessageType;

public class NetworkReceiver extends BroadcastReceiver {

	public static final String TAG = "NetworkReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		MessageType msgType = MessageType.NET_SWITCH_NON;
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) { 
			Log.e("gamesek","网络切换---->"+networkInfo.getState()+"--->"+networkInfo.getType());
			if(networkInfo.getState() == NetworkInfo.State.CONNECTED && networkInfo.getType() == ConnectivityManager.TYPE_WIFI ){
				msgType = MessageType.NET_SWITCH_WIFI;
			}
		} 
		
		MessagePump messagePump = DownloadServiceManager.getInstance().getMessagePump();
		// The message is broadcast on every received event, even when the type is the same as the
		// one sent for the previous event.
		messagePump.broadcastMessage(msgType);
	}
	

}
