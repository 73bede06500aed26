/*
 * option and skipped are set independently, so the constructor alone does not decide which of the
 * two the player chose.
 */
package app.core.picker;

import app.sdk.domain.picker.PickerOption;

/**
 * What the player picked in the options picker: an option, or the skip button.
 */
public class SelectedOption {
    public final PickerOption option;
    public final boolean skipped;

    public SelectedOption(PickerOption option, boolean skipped) {
        this.option = option;
        this.skipped = skipped;
    }
}
