/*
 * Opens a name-search dialog on click: a FindByNameView built with the owning list page's activity
 * and argument 1 is pointed at that page as query target, then shown through AlertManager.
 */
package app.officer.equipment;

import android.view.View;

import alert.AlertManager;
import app.ui.search.FindByNameView;

public class EquipmentOrderClickListener implements View.OnClickListener {

    public final SlotEquipmentListPage owner;

    public EquipmentOrderClickListener(SlotEquipmentListPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        FindByNameView alert = new FindByNameView(owner.activity, 1);
        alert.setQueryTarget(owner);
        AlertManager.show(owner.activity, alert);
    }

}
