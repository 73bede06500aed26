/*
 * Read-only view of one move detail: on construction it takes the MoveDetail held by command
 * 20009, and each getter returns one of its fields. MoveDetailView builds a fresh instance each
 * time it fills its content.
 */
package app.bravito;

import app.command.GameProtocolUtil;
import app.command.map.ArmyEntry;
import app.command.move.ContributionInfo;
import app.command.move.MoveDetail;
import app.command.army.MoveDetailCommand;
import app.command.move.ResourceInfo;

import java.util.List;

public class MoveDetailData {

    /**
     * Every getter dereferences this, so it must be non-null after loadDetail.
     */
    public MoveDetail detail;

    public MoveDetailData() {
        loadDetail();
    }

    public List<ArmyEntry> getArmies() {
        return detail.armies;
    }

    public int getArmyCount() {
        return detail.armyCount;
    }

    public int getCapacity() {
        return detail.capacity;
    }

    public String getTargetName() {
        return detail.targetName;
    }

    public byte getState() {
        return detail.state;
    }

    public String getPlayerName() {
        return detail.playerName;
    }

    public ResourceInfo getResources() {
        return detail.resources;
    }

    public ContributionInfo getContribution() {
        return detail.contribution;
    }

    /**
     * Sends no request; it only reads what the 20009 command object holds, the same command
     * MoveDetailRequest sends.
     */
    public void loadDetail() {
        GameProtocolUtil protocolUtil = GameProtocolUtil.getInstance();
        MoveDetailCommand command =
                (MoveDetailCommand) protocolUtil
                        .createProtocol(20009);
        detail = command.getDetail();
    }

}
