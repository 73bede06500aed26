/*
 * An AlertView built from a plain message string; it keeps the empty click hooks.
 */
package app.share.coordinate;

import android.content.Context;

public class SimpleAlertView extends AlertView {
	
	public SimpleAlertView(Context context, String message) {
		super(context, message);
	}

}
