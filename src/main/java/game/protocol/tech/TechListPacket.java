/*
 * Decodes the full technique list and the list of upgradeable entries from one reply. Technique
 * records with a duration of 1000 or less are dropped, and a pinned placeholder is inserted when
 * no category 1 record is left. The list is sorted pinned first, then by category descending and
 * id ascending. Each city entry is decoded by CityInfo, and the entries are ordered into three
 * groups by readiness. TechUpdatePacket and TimedTechPacket also clear and refill the techs vector
 * in place.
 */
package game.protocol.tech;

import android.util.Log;

import app.command.BaseCommand;
import app.command.GameDataStore;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

/**
 * 科技信息数据传输包对象
 * 
 */
public class TechListPacket extends BaseCommand {

    /**
     * After decoding, this holds the number of records kept, not the number sent.
     */
    public int             techCount;
    public Vector<TechItem> techs;
    /**
     * Holds only kept records with category 0; the pinned placeholder is not added here.
     */
    public Vector<TechItem> basicTechs;
    public int mode;
    public int             cityCount;
    public ArrayList<CityInfo> cities;
    public int             extra;

    public TechListPacket() {
        commandId = 4001;
    }

    @Override
    public void handleResponse(PacketBuffer br) {

        // On a failed result nothing is read and every field keeps its previous value, which on a
        // fresh object leaves the lists null.
        if (resultCode != 1) {
            return;
        }

        mode = br.readInt();
        techCount = br.readInt();
        techs = new Vector<TechItem>();
        basicTechs = new Vector<TechItem>();

        // Each pass reads one record. A dropped record shrinks techCount and undoes the increment
        // of i instead of advancing. With 3 records where the first is dropped, reads happen at
        // i=0 (the count becomes 2 and i returns to 0), then at i=0 and i=1. All 3 are consumed
        // and techCount ends at 2.
        for (int i = 0; i < techCount; i++) {
            TechItem techInfo = new TechItem();
            techInfo.readFull(br);
            
            // techs with a duration of at most 1000 are skipped
            if(techInfo.duration<=1000L){
            	techCount--;
            	i--;
            }
            else{
            	techs.add(techInfo);
            	//取出所有的基础技术
            	if(techInfo.category==0){
            		basicTechs.add(techInfo);
            	}
            }
        }

        // 基本技术
        boolean haveNormalRank = false;
        for (int i = 0; i < techs.size(); i++) {
            TechItem techInfo = techs.get(i);
            if (techInfo.category == 1) {
                haveNormalRank = true;
                break;
            }
        }
        // The placeholder has category 0, id 0, no name and pinned set, and it goes to index 0.
        if (!haveNormalRank && techs.size() >= 0) {
            TechItem basicTech = new TechItem();
            basicTech.category = 0;
            basicTech.pinned = true;
            techs.add(0, basicTech);
        }

        // 排序
        Collections.sort(techs, new TechSortComparator());

        // Cities are split into ready, short of resources and unavailable groups. Each group is
        // sorted by id, and the groups are concatenated into cities in that order.
        cityCount = br.readInt();
        cities = new ArrayList<CityInfo>(cityCount);
        List<CityInfo> unavailableCities = new ArrayList<CityInfo>();
        List<CityInfo> lacksResourceCities = new ArrayList<CityInfo>();
        for (int index = 0; index < cityCount; index++) {
            CityInfo techInfo = new CityInfo(br);
            // CityInfo reads no name, so it is looked up here by id.
            techInfo.name = GameDataStore.getNameById(techInfo.id);
            Log.d("Prot", "techInfo.techName -------------------------------- " + techInfo.name);
            if (techInfo.available) {
                if (techInfo.lacksResources) {
                    lacksResourceCities.add(techInfo);
                } else {
                    cities.add(techInfo);
                }
            } else {
                unavailableCities.add(techInfo);
            }
        }
        Collections.sort(cities, new TechIdComparator());
        Collections.sort(lacksResourceCities, new TechIdComparator());
        Collections.sort(unavailableCities, new TechIdComparator());
        cities.addAll(lacksResourceCities);
        cities.addAll(unavailableCities);

        extra = br.readInt();

    }

    /**
     * Pinned items sort before everything else; otherwise a higher category comes first and ties
     * go by ascending id.
     */
    private class TechSortComparator implements Comparator<TechItem> {

        @Override
        public int compare(TechItem object1, TechItem object2) {
            TechItem techUpgradeInfo1 = object1;
            TechItem techUpgradeInfo2 = object2;
            // sorting priority: pinned > category
            if(techUpgradeInfo1.pinned){
                return -1;
            }
            if(techUpgradeInfo2.pinned){
                return 1;
            }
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

    private class TechIdComparator implements Comparator<CityInfo> {

        @Override
        public int compare(CityInfo object1, CityInfo object2) {
            int i1 =  object1.id;
            int i2 =  object2.id;
            if (i1 > i2) {
               return 1;
            } else if (i1 < i2) {
                return -1;
            }
            return 0;
        }
    }

}
