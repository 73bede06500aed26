package app.sdk.domain.picker;

public class PickerOption {
}
