package app.battle.line;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.battle.window.main.MainView;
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
        // Only forward slots react. The battle must still be running with a countdown above 5.
        if (slot.isForward) {
            if (!BattlefieldScene.isBattleEnded(slot.owner) && BattlefieldScene.getCountdown(slot.owner) > 5) {
                // Status 2 refuses the action with a toast and no menu.
                if (BattlefieldScene.getBattleData(slot.owner).status == 2) {
                    MainView.getInstance().animToast.show(R.string.can_not_in_battle);
                } else {
                    View menu;
                    // Side 0 uses the left armies and menu, any other side the right ones.
                    // slotIndex must be within that array.
                    if (slot.side == 0) {
                        BattlefieldScene.setLeftMaxMove(slot.owner, slot.attackRange);
                        BattlefieldScene.setActiveArmy(slot.owner, BattlefieldScene.getLeftArmies(slot.owner)[slot.slotIndex]);
                        menu = BattlefieldScene.getLeftPopMenu(slot.owner);
                    } else {
                        BattlefieldScene.setRightMaxMove(slot.owner, slot.attackRange);
                        BattlefieldScene.setActiveArmy(slot.owner, BattlefieldScene.getRightArmies(slot.owner)[slot.slotIndex]);
                        menu = BattlefieldScene.getRightPopMenu(slot.owner);
                    }

                    menu.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
