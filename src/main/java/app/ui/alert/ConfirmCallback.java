/*
 * Forwards the alert's confirm action to the owning InfoAlert's onConfirmAction.
 */
package app.ui.alert;

import alert.AlertCallback;

public class ConfirmCallback implements AlertCallback {
    public final InfoAlert owner;

    public ConfirmCallback(InfoAlert owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        owner.onConfirmAction();
    }
}
