/*
 * Routes the retry action to AlertView.onPrimaryClick, the same hook the primary listener calls.
 */
package app.share.coordinate;

import alert.AlertCallback;

public class AlertRetryListener implements AlertCallback {
	
	public final AlertView alert;

	public AlertRetryListener(AlertView alert) {
		this.alert = alert;
	}
	
	@Override
	public void onAction() {
		alert.onPrimaryClick();
	}

}
