package app.widget.sheet;

public class PickerDialog {
}
