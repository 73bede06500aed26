/*
 * On click, starts a new LegionBuildingRequest for the legionId of the ArmyInfoCommand given at
 * construction, passing 1 as the second argument.
 */
package app.map.creep;

import android.view.View;

import app.command.legion.ArmyInfoCommand;
import game.view.building.LegionBuildingRequest;

public class ItemDetailClickListener implements View.OnClickListener {
    public final FieldArmyDialog host;

    public final ArmyInfoCommand item;

    public ItemDetailClickListener(FieldArmyDialog host, ArmyInfoCommand item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        new LegionBuildingRequest().request(item.legionId, 1);
    }
}
