/*
 * Click listener whose onClick does nothing, so a tap on its view has no effect beyond being
 * consumed.
 */
package app.officer.equipment;

import android.view.View;

public class NoOpClickListener
        implements View.OnClickListener {

    public final SlotEquipmentListPage.OfficerEquipmentAdapter owner;

    public NoOpClickListener(SlotEquipmentListPage.OfficerEquipmentAdapter outer) {
        this.owner = outer;
    }

    @Override
    public void onClick(View v) {
    }
}
