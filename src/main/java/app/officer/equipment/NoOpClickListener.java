package app.officer.equipment;

import android.view.View;

/**
 * Set on each whole list row so that taps on the row body do nothing. Only the equip button acts.
 */
public class NoOpClickListener
        implements View.OnClickListener {

    public final OfficerEquipmentPage2.OfficerEquipmentAdapter owner;

    public NoOpClickListener(OfficerEquipmentPage2.OfficerEquipmentAdapter outer) {
        this.owner = outer;
    }

    @Override
    public void onClick(View v) {
    }
}
