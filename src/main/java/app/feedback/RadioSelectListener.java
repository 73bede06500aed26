package app.feedback;

import android.widget.RadioButton;

import app.share.coordinate.RadioListAdapter;

public class RadioSelectListener implements RadioListAdapter.OnSelectListener {
    public final FeedbackDialog dialog;

    public RadioSelectListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int i) {
        // Stores the index, then checks only the matching button and unchecks all others, leaving
        // at most one checked.
        FeedbackDialog.setSelectedIndex(this.dialog, i);
        for (int i2 = 0; i2 < FeedbackDialog.getRadioButtons(this.dialog).size(); i2++) {
            RadioButton radioButton = (RadioButton) FeedbackDialog.getRadioButtons(this.dialog).get(i2);
            if (i == i2) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        }
    }
}
