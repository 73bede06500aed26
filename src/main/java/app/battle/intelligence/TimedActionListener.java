/*
 * Opens the training window for the move window's scouted target with the time left on its
 * countdown, or shows a toast if that time has run out.
 */
package app.battle.intelligence;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.command.scout.ScoutInfo;
import app.command.world.ExpeditionCountdown;
import app.mainui.MainUi;
import app.ui.expedition.TrainingWindowLauncher;
import app.ui.util.SoundPlayer;

public class TimedActionListener implements View.OnClickListener {
    public final ArmyMoveWindow owner;

    public TimedActionListener(ArmyMoveWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        // Time left is the target's countdown minus the time since the window opened; with
        // remainSeconds 60 and 15000 ms elapsed it is 45000 ms.
        long remainingTime = (owner.targetInfo.remainSeconds * 1000L) - (System.currentTimeMillis() - owner.openTime);
        // Exactly zero still opens the window.
        if (remainingTime < 0L) {
            MainUi.getInstance().animToast.show(R.string.nv01s219);
            return;
        }
        ExpeditionCountdown trainData = new ExpeditionCountdown();
        ScoutInfo scoutInfo = owner.targetInfo;
        trainData.routeId = scoutInfo.targetId;
        trainData.toX = scoutInfo.posX;
        trainData.toY = scoutInfo.posY;
        // Integer division gives whole seconds, so 45500 ms becomes 45.
        trainData.remaining = remainingTime / 1000L;
        TrainingWindowLauncher.openWithTarget(owner, (byte) 6, trainData);
    }
}
