/*
 * Requests the detail of one city entry by the id set through setCityId and decodes the reply. The
 * reply holds the entry's identity, name and description, then a status. Only when the status is 0
 * does it go on to five resource costs, three lists of prerequisite records and a trailing
 * timestamp. Any cost above the stock held by ResourceProducer, and any lacking prerequisite
 * record, sets the single lacksResources flag.
 */
package game.protocol.tech;

import android.util.Log;

import app.command.BaseCommand;
import app.command.requirement.BuildingLevelInfo;
import app.command.requirement.CimeliaInfo;
import app.command.requirement.RequirementBuilding;
import app.connection.buffer.PacketBuffer;
import app.game.message.ResourceProducer;

import java.util.ArrayList;

/**
 * 城池科技详情传输包对象
 * 
 *
 */
public class CityDetailPacket extends BaseCommand {

    public int   cityId;
    public String   name;
    public String   description;
    public int      kind;
    public int      level;
    public int      status;
    public int      ownerId;
    public int      resourceCost0;
    public int      resourceCost3;
    public int      resourceCost2;
    public int      resourceCost4;
    public int      buildingCount;
    public int      techCount;
    public int      itemCount;
    public boolean  lacksResources = false;

    public ArrayList<BuildingLevelInfo> buildings;
    public ArrayList<RequirementBuilding> techniques;
    public ArrayList<CimeliaInfo>      items;

    public long     timestamp;

    public CityDetailPacket() {
        commandId = 4007;
    }

    @Override
    public PacketBuffer createResponse() {
        // The id is the whole request body after the base header, and handleResponse overwrites
        // cityId with the first int of the reply.
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(cityId);
        return buffer;
    }

    public void setCityId(int cityId){
        this.cityId = cityId;
    }
    
    @Override
    public void handleResponse(PacketBuffer br) {
        // Cleared first so that a flag from an earlier reply on the same object does not carry
        // over.
        lacksResources = false;
        
        cityId= br.readInt();
        ownerId = br.readInt();
        name = br.readString();
        description = br.readString();
        
        kind = br.readInt();
        
        // For any status other than 0 nothing more is read, so the costs, counts, lists and
        // timestamp keep whatever values they held before this call.
        status = br.readInt();
        if (status == 0) {
            resourceCost0 = br.readInt();
            resourceCost3 = br.readInt();
            resourceCost2 = br.readInt();
            // The value in the position of resource 1 is stored in level and is checked against
            // stock index 1, like the other costs.
            level = br.readInt();
            resourceCost4 = br.readInt();
            
            // One shortfall is enough: with a cost0 of 500 and stock 0 at 300, the flag is set
            // even if every other resource is covered.
            if (resourceCost0 > ResourceProducer.getInstance().getValue(0)
                    || resourceCost3 > ResourceProducer.getInstance().getValue(3)
                    || resourceCost2 > ResourceProducer.getInstance().getValue(2)
                    || level > ResourceProducer.getInstance().getValue(1)
                    || resourceCost4 > ResourceProducer.getInstance().getValue(4)) {
                lacksResources = true;
            }
            
            buildingCount = br.readInt();
            Log.d("Prot", "needBuildingCount == " + buildingCount);
            // A count of zero or below leaves the list null rather than empty, so readers must
            // check for null.
            if (buildingCount > 0) {
                buildings = new ArrayList<BuildingLevelInfo>(buildingCount);
                for (int index = 0; index < buildingCount; index++) {
                    BuildingLevelInfo needBuildingInfo = new BuildingLevelInfo(br);
                    buildings.add(needBuildingInfo);
                    // A lacking building requirement marks the same flag as a resource shortfall;
                    // this class keeps no separate availability flag.
                    if (needBuildingInfo.lacking) {
                        lacksResources = true;
                    }
                }
            } else {
                buildings = null;
            }
            
            techCount = br.readInt();
            Log.d("Prot", "techniqueCount == " + techCount);
            if (techCount > 0) {
                techniques = new ArrayList<RequirementBuilding>(techCount);
                for (int index = 0; index < techCount; index++) {
                    RequirementBuilding needCalcInfo = new RequirementBuilding(br);
                    techniques.add(needCalcInfo);
                    if (needCalcInfo.lacking) {
                        lacksResources = true;
                    }
                }
            } else {
                techniques = null;
            }
            
            itemCount = br.readInt();
            Log.d("Prot", "itemCount == " + itemCount);
            if (itemCount > 0) {
                items = new ArrayList<CimeliaInfo>(itemCount);
                for (int index = 0; index < itemCount; index++) {
                    CimeliaInfo needItemInfo = new CimeliaInfo();
                    needItemInfo.read(br);
                    items.add(needItemInfo);
                    if (needItemInfo.lacking) {
                        lacksResources = true;
                    }
                }
            } else {
                items = null;
            }
            
            // Read last, after all three lists, so each record must consume exactly its own bytes
            // for this to line up.
            timestamp = br.readLong();
            
        }
    }

}
