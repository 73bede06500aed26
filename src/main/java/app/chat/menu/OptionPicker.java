package app.chat.menu;

public class OptionPicker {
}
