package app.chat.view;

import app.widget.sheet.PickerDialog;

/**
 * Once the picker has slid away, it is taken off the screen.
 */
public class PickerHideListener implements PickerDialog.Listener {
    public final ConversationView fragment;

    public PickerHideListener(ConversationView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHidden() {
        if (fragment.pickerDialog != null) {
            fragment.closePicker();
        }
    }
}
