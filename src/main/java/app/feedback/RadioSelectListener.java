/*
 * Stores the tapped position as the dialog's selected category. It then checks only the matching
 * radio button and unchecks all the others, so the buttons act as one group even though each sits
 * in its own row.
 */
package app.feedback;

import android.widget.RadioButton;

import app.share.coordinate.RadioListAdapter;

public class RadioSelectListener implements RadioListAdapter.OnSelectListener {
    public final FeedbackDialog dialog;

    public RadioSelectListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position) {
        FeedbackDialog.setSelectedIndex(this.dialog, position);
        for (int i = 0; i < FeedbackDialog.getRadioButtons(this.dialog).size(); i++) {
            RadioButton radioButton = (RadioButton) FeedbackDialog.getRadioButtons(this.dialog).get(i);
            if (i == position) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        }
    }
}
