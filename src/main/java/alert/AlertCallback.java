/*
 * Action that an alert button runs after the alert is dismissed.
 */
package alert;

public interface AlertCallback {
	public void onAction();
}
