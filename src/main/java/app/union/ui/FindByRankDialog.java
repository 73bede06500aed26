/*
 * Dialog that reads a positive integer from a text field and, when the primary button is pressed,
 * runs an UpdateTroopTask carrying that count and the dialog's fixed type byte.
 */
package app.union.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.share.coordinate.AlertView;
import app.city.rule.task.UpdateTroopTask;
import app.city.rule.model.TroopEntry;
import com.belleria.war2victorylib.R;

public class FindByRankDialog extends AlertView {
    public final byte rewardType;
    public final EditText rankInput;
    public FindByRankDialog(Context context, byte rewardType) {
        super(context);
        this.rewardType = rewardType;
        contentView = View.inflate(context, R.layout.find_by_rank_layout, null);
        rankInput = ((EditText) contentView.findViewById(R.id.rank_input));
        // The keyboard shows a Done action for this field.
        rankInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    @Override
    public void onPrimaryClick() {
        if (rankInput.getText().toString().equals("")) {
            return;
        }
        int count;
        // Non-numeric or out-of-range input such as 99999999999 makes parseInt throw, and the
        // dialog then does nothing; zero and negative values are ignored below as well.
        try {
            count = Integer.parseInt(rankInput.getText().toString());
        } catch (Exception e) {
            return;
        }

        if (count <= 0) {
            return;
        }
        TroopEntry item = new TroopEntry();
        item.count = count;
        item.type = rewardType;
        new UpdateTroopTask(item).execute();
    }
}
