/*
 * Sends a technique id and level as the request. On a successful reply it replaces the contents of
 * the techs vector held by the 4001 protocol object from GameProtocolUtil with the returned
 * records. The records are read with readShort, so they carry no quality. They are sorted by
 * category descending, then id ascending, with no pinned handling and no duration filter.
 */
package game.protocol.tech;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.connection.buffer.PacketBuffer;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * 升级科技数据传输包
 * 
 */
public class TechUpdatePacket extends BaseCommand {
    public int selectedId;
    public int selectedLevel;

    public TechUpdatePacket() {
        commandId = 4002;
    }
    
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // The id is written before the level; setSelection must run first, or both go out as zero
        // on a new object.
        buffer.writeInt(selectedId);
        buffer.writeInt(selectedLevel);
        return buffer;
    }
    
    public void setSelection(int techId, int techLevel){
        selectedId = techId;
        selectedLevel = techLevel;
    }
    
    @Override
    public void handleResponse(PacketBuffer br) {
        if (resultCode != 1) {
            return;
        }
        
        int techCount = br.readInt();
        // The list is changed in place on that object, so its techs must already exist;
        // TechListPacket.handleResponse creates them on a successful reply.
        TechListPacket techListPacket = (TechListPacket)GameProtocolUtil.getInstance().createProtocol(4001);
        Vector<TechItem> techs = techListPacket.techs;
        // Existing entries, including any pinned placeholder, are dropped before the new records
        // are added.
        techs.clear();
            for(int index = 0; index < techCount; index++){
                TechItem techUpgradeInfo = new TechItem();
                techUpgradeInfo.readShort(br);
                techs.add(techUpgradeInfo);
            }
            
        // Sort
        Collections.sort(techs, new TechLevelComparator());
    }
    
    private class TechLevelComparator implements Comparator<TechItem> {

        @Override
        public int compare(TechItem object1, TechItem object2) {
            
            TechItem techUpgradeInfo1 = object1;
            TechItem techUpgradeInfo2 = object2;
            //  sorting priority: category > id
            if (techUpgradeInfo1.category > techUpgradeInfo2.category) {
                return -1;
            }
            if (techUpgradeInfo1.category < techUpgradeInfo2.category) {
                return 1;
            }
            if (techUpgradeInfo1.id > techUpgradeInfo2.id) {
                return 1;
            }
            if (techUpgradeInfo1.id < techUpgradeInfo2.id) {
                return -1;
            }
            return 0;
        }
    }

}
