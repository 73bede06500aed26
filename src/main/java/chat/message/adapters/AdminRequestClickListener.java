/*
 * Passes a tap on an admin request row to the adapter's action listener, but only while the
 * message is enabled; the listener is read at tap time, so one set after binding still gets it.
 */
package chat.message.adapters;

import android.view.View;

import app.support.domain.conversation.messages.AdminRequestMessage;

public class AdminRequestClickListener implements View.OnClickListener {

    private final AdminScreenshotRequestAdapter handler;
    private final AdminRequestMessage message;

    public AdminRequestClickListener(final AdminScreenshotRequestAdapter handler,
                                     final AdminRequestMessage message) {

        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (message.isEnabled() && handler.listener != null) {
            handler.listener.onAdminRequestClicked(message);
        }
    }
}
