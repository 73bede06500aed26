/*
 * Routes an alert button action to AlertView.onDangerClick, an empty hook that subclasses
 * override.
 */
package app.share.coordinate;

import alert.AlertCallback;

public class AlertDangerListener implements AlertCallback {

	public final AlertView alert;

	public AlertDangerListener(AlertView alert) {
		this.alert = alert;
	}

	@Override
	public void onAction() {
		alert.onDangerClick();
	}
	
}
