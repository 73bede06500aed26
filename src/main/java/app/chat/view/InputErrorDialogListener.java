package app.chat.view;

public class InputErrorDialogListener {
}
