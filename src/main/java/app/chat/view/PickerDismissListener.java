package app.chat.view;

public class PickerDismissListener {
}
