/*
 * Decodes one upgradeable entry from a shared buffer and turns its unmet prerequisites into
 * display rows. decode reads the id, current value, text, limit and status; only status 0 is
 * followed by five resource costs, three lists of prerequisite records and a timestamp. Resource
 * costs above the ResourceProducer stock set lacksResources, while a lacking building, technique
 * or item record, or any nonzero status, sets available to false. buildEntries then produces
 * CityEntry rows for the unmet prerequisites and falls back to resource-cost rows only when there
 * are none.
 */
package game.protocol.tech;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import app.command.GameDataStore;
import app.command.requirement.BuildingLevelInfo;
import app.command.requirement.CimeliaInfo;
import app.command.requirement.RequirementBuilding;
import app.connection.buffer.PacketBuffer;
import app.ui2.constants.IntelConstants;
import app.game.message.ResourceProducer;

import java.util.ArrayList;
import java.util.List;

/**
 * 建筑升级信息对象
 * 
 */
public class CityInfo {

    public int      id; 
    public String   name;      
    public int      current;
    public String   text;
    public int      limit;
    /**
     * Starts true and is only ever set to false by decode; TechListPacket uses it together with
     * lacksResources to order entries.
     */
    public boolean  available   = true;
    /**
     * Set by resource costs only; lacking prerequisite records affect available instead.
     */
    public boolean  lacksResources = false;
    
    public int      status;
    public int      resourceCost0;
    public int      resourceCost3;
    public int      resourceCost2;
    public int      resourceCost1;
    public int      resourceCost4;
    public int      buildingCount;
    public int      techCount;
    public int      itemCount;
    
    public ArrayList<BuildingLevelInfo> buildings;
    public ArrayList<RequirementBuilding> techniques;
    public ArrayList<CimeliaInfo>      items;
    
    public long     timestamp;
    
    /**
     * Filled at the end of decode, so it reflects this entry's state at decode time.
     */
    public List<CityEntry> entries;

    /**
     * 建筑升级前置条件词条
     *
     */
    public class CityEntry {
        /**
         * Holds the numeric id of the source record as text, or a key from
         * IntelConstants.resourceKeys for resource rows.
         */
        public String         id;
        public String         title;
        public String         subtitle;
        public ImageCategory type;
        /**
         * For resource rows this is true when the stock is short of the cost; prerequisite rows
         * always set it to true.
         */
        public boolean        enabled = true;
    }

    /**
     * Reading advances the shared buffer past this entry, so the caller can construct the next one
     * straight after.
     */
    public CityInfo(PacketBuffer br) {
        decode(br);
    }
    
    /**
     * No name is read here; TechListPacket fills name from GameDataStore after construction.
     */
    public final void decode(PacketBuffer br){
        id = br.readInt();
        current = br.readInt();
        text = br.readString();
        limit = br.readInt();
        status = br.readInt();
        
        // A nonzero status skips every remaining field, so decode consumes only the five leading
        // values for such an entry.
        if (status == 0) {
            resourceCost0 = br.readInt();
            resourceCost3 = br.readInt();
            resourceCost2 = br.readInt();
            resourceCost1 = br.readInt();
            resourceCost4 = br.readInt();
            
            // Costs are read in the order 0, 3, 2, 1, 4, and each is compared with the stock value
            // at the same index.
            ResourceProducer collector = ResourceProducer.getInstance();
            if (resourceCost0 > collector.getValue(0)
                    || resourceCost3 > collector.getValue(3)
                    || resourceCost2 > collector.getValue(2)
                    || resourceCost1 > collector.getValue(1)
                    || resourceCost4 > collector.getValue(4)) {
                lacksResources = true;
            }
            
            buildingCount = br.readInt();
            // Lists stay null when their count is zero or below; buildEntries checks for null
            // before walking them.
            if (buildingCount > 0) {
                buildings = new ArrayList<BuildingLevelInfo>(buildingCount);
                for (int index = 0; index < buildingCount; index++) {
                    BuildingLevelInfo needBuildingInfo = new BuildingLevelInfo(br);
                    if (needBuildingInfo.lacking) {
                        available = false;
                    }
                    buildings.add(needBuildingInfo);
                }
            }
            
            techCount = br.readInt();
            if (techCount > 0) {
            	techniques = new ArrayList<RequirementBuilding>(techCount);
                for (int index = 0; index < techCount; index++) {
                    RequirementBuilding needCalcInfo = new RequirementBuilding(br);
                    if (needCalcInfo.lacking) {
                        available = false;
                    }
                    techniques.add(needCalcInfo);
                }
            }
            
            itemCount = br.readInt();
            if (itemCount > 0) {
            	items = new ArrayList<CimeliaInfo>(itemCount);
                for (int index = 0; index < itemCount; index++) {
                    CimeliaInfo needItemInfo = new CimeliaInfo();
                    needItemInfo.read(br);
                    if (needItemInfo.lacking) {
                        available = false;
                    }
                    items.add(needItemInfo);
                }
            }
            
            timestamp = br.readLong();

        } else {
            // On a freshly constructed object the costs stay zero and the lists null here, so
            // buildEntries returns an empty list.
            available = false;
        }

        // Must run after every field is read, because buildEntries reads the lists and costs.
        entries = buildEntries();
    }
    
    /**
     * Adds rows for unmet building, technique and item prerequisites, in that order. Resource rows
     * are added only when none of those produced a row.
     */
    public List<CityEntry> buildEntries(){
    	
        List<CityEntry> entries = new ArrayList<CityEntry>();

        if (buildings != null) {
            for (int index = 0; index < buildings.size(); index++) {
                BuildingLevelInfo buildingInfo = buildings.get(index);
                // A requirement counts as unmet only when currentLevel is below the required
                // level: current 2 against required 3 gives a row, 3 against 3 gives none.
                if (buildingInfo.currentLevel < buildingInfo.level) {
                    CityEntry entry = new CityEntry();
                    entry.id = "" + buildingInfo.id;
                    entry.type = ImageCategory.building;
                    // The title is the building name from GameDataStore followed, in parentheses,
                    // by the localized level label and the required level.
                    entry.title = GameDataStore.getItemName(buildingInfo.id)+"("+GameActivity.GAME_ACT.getString(R.string.lv)+buildingInfo.level+")";
                    entry.subtitle = "";
                    entry.enabled = true;
                    entries.add(entry);
                }
            }
        }

        if (techniques != null) {
            for (int index = 0; index < techniques.size(); index++) {
                RequirementBuilding needCalcInfo = techniques.get(index);
                if (needCalcInfo.currentLevel < needCalcInfo.level) {
                    CityEntry entry = new CityEntry();
                    entry.id = "" + needCalcInfo.techId;
                    entry.type = ImageCategory.tech;
                    // Technique names come from getNameById, while building names above come from
                    // getItemName.
                    entry.title = GameDataStore.getNameById(needCalcInfo.techId)+"("+GameActivity.GAME_ACT.getString(R.string.lv)+needCalcInfo.level+")";
                    entry.subtitle = "";
                    entry.enabled = true;
                    entries.add(entry);
                }
            }
        }

        if (items != null) {
            for (int index = 0; index < items.size(); index++) {
                CimeliaInfo itemInfo = items.get(index);
                // Items compare counts instead of levels, and show the required count as the
                // subtitle.
                if (itemInfo.currentCount < itemInfo.requiredCount) {
                    CityEntry entry = new CityEntry();
                    entry.id = "" + itemInfo.id;
                    entry.type = ImageCategory.cimelia;
                    entry.title = itemInfo.title;
                    entry.subtitle = "" + itemInfo.requiredCount;
                    entry.enabled = true;
                    entries.add(entry);
                }
            }
        }
        
        // Early return: while any prerequisite is unmet, resource costs are not shown at all.
        if (entries.size() > 0) {
            return entries;
        }

        // A zero cost produces no row. enabled marks a shortfall: stock 100 against a cost of 150
        // gives true, stock 200 against 150 gives false.
        if (resourceCost0 != 0) {
            CityEntry entry = new CityEntry();
            entry.id = IntelConstants.resourceKeys[0];
            entry.type = ImageCategory.other;
            entry.title = GameActivity.GAME_ACT.getString(R.string.S10283);
            entry.subtitle = "" + resourceCost0;
            entry.enabled = ResourceProducer.getInstance().getValue(0) < resourceCost0 ? true : false;
            entries.add(entry);
        }

        // Rows follow the same 0, 3, 2, 1, 4 order in which the cost fields are read.
        if (resourceCost3 != 0) {
            CityEntry entry = new CityEntry();
            entry.id = IntelConstants.resourceKeys[3];
            entry.type = ImageCategory.other;
            entry.title = GameActivity.GAME_ACT.getString(R.string.S10286);
            entry.subtitle = "" + resourceCost3;
            entry.enabled = ResourceProducer.getInstance().getValue(3) < resourceCost3 ? true : false;
            entries.add(entry);
        }
        
        if (resourceCost2 != 0) {
            CityEntry entry = new CityEntry();
            entry.id = IntelConstants.resourceKeys[2];
            entry.type = ImageCategory.other;
            entry.title = GameActivity.GAME_ACT.getString(R.string.S10285);
            entry.subtitle = "" + resourceCost2;
            entry.enabled = ResourceProducer.getInstance().getValue(2) < resourceCost2 ? true : false;
            entries.add(entry);
        }
        
        if (resourceCost1 != 0) {
            CityEntry entry = new CityEntry();
            entry.id = IntelConstants.resourceKeys[1];
            entry.type = ImageCategory.other;
            entry.title = GameActivity.GAME_ACT.getString(R.string.S10284);
            entry.subtitle = "" + resourceCost1;
            entry.enabled = ResourceProducer.getInstance().getValue(1) < resourceCost1 ? true : false;
            entries.add(entry);
        }
        
        if (resourceCost4 != 0) {
            CityEntry entry = new CityEntry();
            entry.id = IntelConstants.resourceKeys[4];
            entry.type = ImageCategory.other;
            entry.title = GameActivity.GAME_ACT.getString(R.string.S10287);
            entry.subtitle = "" + resourceCost4;
            entry.enabled = ResourceProducer.getInstance().getValue(4) < resourceCost4 ? true : false;
            entries.add(entry);
        }
        return entries;
    }

    /**
     * Strictly greater: a current value equal to limit is not over the limit.
     */
    public boolean isOverLimit() {
        return current > limit;
    }
    
}
