/*
 * Forwards the alert's cancel action to the owning InfoAlert's onCancelAction.
 */
package app.ui.alert;

import alert.AlertCallback;

public class CancelCallback implements AlertCallback {
    public final InfoAlert owner;

    public CancelCallback(InfoAlert owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        owner.onCancelAction();
    }
}
