/*
 * Handles a click on a battlefield army slot. After the click sound, only a forward slot reacts,
 * and only while the battle has not ended and the countdown is above 5. In battle state 2 it shows
 * a toast. Otherwise it stores the slot's attack range as that side's move limit, marks the army
 * at the slot index as active and shows that side's pop-up menu.
 */
package app.battle.line;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.mainui.MainUi;
import app.ui.util.SoundPlayer;

public class BuildSlotClickListener implements View.OnClickListener {
    public final BattlefieldScene.ArmyView slot;
    public final BattlefieldScene panel;

    public BuildSlotClickListener(BattlefieldScene.ArmyView slot, BattlefieldScene panel) {
        this.slot = slot;
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        if (slot.isForward) {
            if (!slot.owner.battleEnded && slot.owner.countdown > 5) {
                if (slot.owner.battleData.state == 2) {
                    MainUi.getInstance().animToast.show(R.string.can_not_in_battle);
                } else {
                    View menu;
                    // Side 0 uses the left arrays and menu; any other side value uses the right
                    // ones.
                    if (slot.side == 0) {
                        slot.owner.leftMaxMove = slot.attackRange;
                        slot.owner.activeArmy = slot.owner.leftArmies[slot.slotIndex];
                        menu = slot.owner.leftPopMenu;
                    } else {
                        slot.owner.rightMaxMove = slot.attackRange;
                        slot.owner.activeArmy = slot.owner.rightArmies[slot.slotIndex];
                        menu = slot.owner.rightPopMenu;
                    }

                    menu.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
