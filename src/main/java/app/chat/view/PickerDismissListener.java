/*
 * Picker dialog listener that calls the conversation view's onPickerClosed when the dialog reports
 * onHidden.
 */
package app.chat.view;

import app.widget.sheet.PickerDialog;

/**
 * When the player drags the picker away, the conversation hears that it was closed.
 */
public class PickerDismissListener implements PickerDialog.Listener {
    public final ConversationView conversationView;

    public PickerDismissListener(ConversationView conversationView) {
        this.conversationView = conversationView;
    }

    @Override
    public void onHidden() {
        conversationView.onPickerClosed();
    }
}
