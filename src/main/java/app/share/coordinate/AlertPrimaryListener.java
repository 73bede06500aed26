/*
 * Routes an alert button action to AlertView.onPrimaryClick, an empty hook that subclasses
 * override.
 */
package app.share.coordinate;

import alert.AlertCallback;

public class AlertPrimaryListener implements AlertCallback {
	
	public final AlertView alert;

	public AlertPrimaryListener(AlertView alert) {
		this.alert = alert;
	}

	@Override
	public void onAction() {
		alert.onPrimaryClick();
	}
	
}
