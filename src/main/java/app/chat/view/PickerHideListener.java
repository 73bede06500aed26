/*
 * When the picker sheet reports that it has hidden, this asks the conversation view to close the
 * picker, but only while the view still holds a picker dialog.
 */
package app.chat.view;

import app.widget.sheet.PickerDialog;

/**
 * Once the picker has slid away, it is taken off the screen.
 */
public class PickerHideListener implements PickerDialog.Listener {
    public final ConversationView conversationView;

    public PickerHideListener(ConversationView conversationView) {
        this.conversationView = conversationView;
    }

    @Override
    public void onHidden() {
        if (conversationView.pickerDialog != null) {
            conversationView.closePicker();
        }
    }
}
