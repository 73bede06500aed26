package app.chat.view;

public interface PickerListener {
}
