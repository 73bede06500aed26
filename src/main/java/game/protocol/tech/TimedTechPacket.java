/*
 * Sends a single long value. On a successful reply it refills the techs vector of the 4001
 * protocol object from GameProtocolUtil with records read by readPartial. The records are sorted
 * by category descending, then id ascending, the same order TechUpdatePacket uses. Neither the
 * duration filter nor the pinned placeholder of TechListPacket is applied.
 */
package game.protocol.tech;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.connection.buffer.PacketBuffer;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * 科技数据传输包对象
 * 
 */
public class TimedTechPacket extends BaseCommand {
    public long    value;

    public TimedTechPacket() {
        commandId = 4003;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // The long is the whole request body after the base header, so setValue must be called
        // first.
        buffer.writeLong(value);
        return buffer;
    }
    
    public void setValue(long value){
        this.value = value;
    }
    
    @Override
    public void handleResponse(PacketBuffer br) {
        if (resultCode != 1) {
            return;
        }
        
        int techCount = br.readInt();
        TechListPacket techListPacket = (TechListPacket)GameProtocolUtil.getInstance().createProtocol(4001);
        Vector<TechItem> techs = techListPacket.techs;
        // Existing entries, including any pinned placeholder, are dropped before the new records
        // are added.
        techs.clear();
            for(int index = 0; index < techCount; index++){
                TechItem techUpgradeInfo = new TechItem();
                techUpgradeInfo.readPartial(br);
                techs.add(techUpgradeInfo);
            }
        // 排序
        Collections.sort(techs, new TechRankComparator());
    }
    
    private class TechRankComparator implements Comparator<TechItem> {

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
            // Equal category and id compare as 0, which leaves such records in their existing
            // relative order because Collections.sort is stable.
            return techUpgradeInfo1.id < techUpgradeInfo2.id ? -1 : 0;
        }
    }
    
}
