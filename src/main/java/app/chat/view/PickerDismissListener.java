package app.chat.view;

import app.widget.sheet.PickerDialog;

/**
 * When the player drags the picker away, the conversation hears that it was closed.
 */
public class PickerDismissListener implements PickerDialog.Listener {
    public final ConversationView fragment;

    public PickerDismissListener(ConversationView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHidden() {
        fragment.onPickerClosed();
    }
}
