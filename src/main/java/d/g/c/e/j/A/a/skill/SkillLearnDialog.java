/*
 * Confirmation dialog whose message, primary button and danger button text all come from string
 * resources. On primary click it packs the book id into a new TroopRecord's count and the officer
 * id into its time. It then runs a TroopMoveTask with the skill panel as listener.
 */
package d.g.c.e.j.A.a.skill;

import android.content.Context;

import com.belleria.war2victorylib.R;

import app.troop.model.TroopRecord;
import app.troop.task.TroopMoveTask;
import app.share.coordinate.AlertView;

public class SkillLearnDialog extends AlertView {

    public final int bookId;
    public final long officerId;
    public OfficerSkillPanel listener;

    public SkillLearnDialog(Context context, OfficerSkillPanel listener, int bookId, long officerId) {
        super(context);
        this.bookId=bookId;
        this.officerId=officerId;
        this.listener = listener;
        setMessageResource(R.string.S09900);
        setPrimaryButtonState(R.string.S10948);
        setDangerButtonState(R.string.S10129);
    }

    @Override
    public void onPrimaryClick() {
        TroopRecord mTroopRecord = new TroopRecord();
        // Here count holds the book id and time holds the long officer id.
        mTroopRecord.count = bookId;
        mTroopRecord.time = officerId;
        new TroopMoveTask(mTroopRecord,listener).execute();
    }
}
