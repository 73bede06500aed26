package app.core.picker;

public class SelectedOption {
}
