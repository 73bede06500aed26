package app.chat.view;

public class PickerHideListener {
}
