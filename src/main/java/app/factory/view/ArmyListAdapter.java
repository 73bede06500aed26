/*
 * Builds the pageable list of armies for the city held by the owning TrainingQueueDialog and binds
 * each army to a row. The constructor obtains the protocol 3006 ArmyListRequest once and calls
 * rebuildEntries. That method pairs each army id with its info and, by position, with a
 * ToggleSettings state, then sorts the entries. getView binds a recycled row with icon, lock mark,
 * name, available count and up to five requirement slots filled from collectRequirements. Clicking
 * a row opens ArmyTrainingDialog through ArmyItemClickListener, which reads the factory and
 * activity back through the static accessors.
 */
package app.factory.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.battle.line.UnitUtils;
import app.command.AppConfig;
import app.command.GameProtocolUtil;
import app.command.army.ArmyListRequest.ArmyInfo;
import app.command.army.ArmyListRequest;
import app.command.requirement.BuildingLevelInfo;
import app.command.requirement.CimeliaInfo;
import app.command.requirement.RequirementBuilding;
import app.game.core.module.army.ArmyUtils;
import app.ui2.constants.IntelConstants;
import app.game.message.ResourceProducer;
import app.game.message.ToggleSettings;
import app.ui.util.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ArmyListAdapter implements WSPullRefreshViewPager.PageAdapter {

    /**
     * Rebuilt in place by rebuildEntries and kept in comparator order; getView and getItem index
     * into it by position.
     */
    public ArrayList<ArmyEntry> entries;
    public final TrainingQueueDialog factory;
    /**
     * Obtained once in the constructor and never replaced, so refresh rebuilds from this same
     * object's armyIds and getArmyInfo.
     */
    public final ArmyListRequest factoryInfo;
    public final ArmyComparator comparator;
    /**
     * Set to GameActivity.GAME_ACT at construction; used to inflate rows and to read strings and
     * colors.
     */
    public GameActivity activity;

    public ArmyListAdapter(final TrainingQueueDialog factory){
        this.activity = GameActivity.GAME_ACT;
        this.factory = factory;
        this.entries = new ArrayList<ArmyEntry>();
        this.factoryInfo = (ArmyListRequest) GameProtocolUtil.getInstance().createProtocol(3006);
        this.comparator = new ArmyComparator();
        // Runs last because it reads factory, factoryInfo, entries and comparator, which would
        // still be null if it ran earlier.
        this.rebuildEntries();
    }

    /**
     * Static accessors used by ArmyItemClickListener to reach the dialog and activity of the
     * adapter that built it.
     */
    public static TrainingQueueDialog getFactory(final ArmyListAdapter adapter) {
        return adapter.factory;
    }

    public static GameActivity getActivity(final ArmyListAdapter adapter) {
        return adapter.activity;
    }

    /**
     * States are matched to armyIds by list position, not by id. Example: five ids and three
     * states give entries 3 and 4 a fresh locked, untrainable ToggleSettings, and the sort then
     * moves them to the end.
     */
    public final void rebuildEntries(){
        this.entries.clear();
        final List<ToggleSettings> states = ArmyUtils.getStates(this.factory.cityInfo);
        for (int count = this.factoryInfo.armyIds.size(), i = 0; i < count; ++i) {
            final ArmyEntry armyEntry = new ArmyEntry();
            armyEntry.armyId = this.factoryInfo.armyIds.get(i).intValue();
            armyEntry.info = this.factoryInfo.getArmyInfo(armyEntry.armyId);
            if (states != null && i < states.size()) {
                armyEntry.state = states.get(i);
            } else {
                // no state known for this army: show it as locked
                armyEntry.state = new ToggleSettings();
                final ToggleSettings trainingState = armyEntry.state;
                trainingState.trainable = false;
                trainingState.locked = true;
            }
            this.entries.add(armyEntry);
        }
        Collections.sort(this.entries, this.comparator);
    }

    @Override
    public int getCount() {
        return this.entries.size();
    }

    public Object getItem(final int position) {
        return this.entries.get(position);
    }

    @Override
    public View getView(final int index, View childView, final ViewGroup parentView) {
        ArmyHolder holder = new ArmyHolder();
        if (childView == null) {
            // Only a freshly inflated row looks up its views; they are cached in the holder set as
            // the view tag, so recycled rows skip findViewById.
            childView = View.inflate(this.activity, R.layout.militaryfactory_armylist_item, null);
            holder.armyIcon = (ImageView) childView.findViewById(R.id.cityinfo_list_image_army);
            holder.lockIcon = (ImageView) childView.findViewById(R.id.cityinfo_list_image_lock);
            holder.nameView = (TextView) childView.findViewById(R.id.cityinfo_list_army_name);
            holder.countView = (TextView) childView.findViewById(R.id.cityinfo_list_army_num);
            childView.setTag(holder);
            // Slots go into the list in view order 2, 3, 4, 5, 1, and requirement n fills list
            // index n.
            holder.requirementSlots = new ArrayList<RequirementSlot>();

            final RequirementSlot slot = new RequirementSlot();
            slot.icon = (ImageView) childView.findViewById(R.id.require_item_icon_2);
            slot.name = (TextView) childView.findViewById(R.id.require_item_name_2);
            slot.count = (TextView) childView.findViewById(R.id.require_item_cnt_2);
            // Every slot starts hidden and is made visible only when a requirement is bound to it.
            slot.setVisibility(View.INVISIBLE);
            holder.requirementSlots.add(slot);

            final RequirementSlot slot2 = new RequirementSlot();
            slot2.icon = (ImageView) childView.findViewById(R.id.require_item_icon_3);
            slot2.name = (TextView) childView.findViewById(R.id.require_item_name_3);
            slot2.count = (TextView) childView.findViewById(R.id.require_item_cnt_3);
            slot2.setVisibility(View.INVISIBLE);
            holder.requirementSlots.add(slot2);

            final RequirementSlot slot3 = new RequirementSlot();
            slot3.icon = (ImageView) childView.findViewById(R.id.require_item_icon_4);
            slot3.name = (TextView) childView.findViewById(R.id.require_item_name_4);
            slot3.count = (TextView) childView.findViewById(R.id.require_item_cnt_4);
            slot3.setVisibility(View.INVISIBLE);
            holder.requirementSlots.add(slot3);

            final RequirementSlot slot4 = new RequirementSlot();
            slot4.icon = (ImageView) childView.findViewById(R.id.require_item_icon_5);
            slot4.name = (TextView) childView.findViewById(R.id.require_item_name_5);
            slot4.count = (TextView) childView.findViewById(R.id.require_item_cnt_5);
            slot4.setVisibility(View.INVISIBLE);
            holder.requirementSlots.add(slot4);

            final RequirementSlot slot5 = new RequirementSlot();
            // This last slot uses the _1 views, so they show only when an army has five or more
            // requirements.
            slot5.icon = (ImageView) childView.findViewById(R.id.require_item_icon_1);
            slot5.name = (TextView) childView.findViewById(R.id.require_item_name_1);
            slot5.count = (TextView) childView.findViewById(R.id.require_item_cnt_1);
            slot5.setVisibility(View.INVISIBLE);
            holder.requirementSlots.add(slot5);
        } else {
            holder = (ArmyHolder) childView.getTag();
        }
        final ArmyEntry armyEntry2 = this.entries.get(index);
        // The unit image key combines the army id with AppConfig.side.
        ImageLoader.displayImage(UnitUtils.keyOf(armyEntry2.armyId, AppConfig.side), ImageCategory.army, holder.armyIcon);
        // locked true means the army is locked, so the lock icon shows (VISIBLE, 0). Otherwise it
        // is GONE (8).
        if (!armyEntry2.state.locked) {
            holder.lockIcon.setVisibility(View.GONE);
        } else {
            holder.lockIcon.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(armyEntry2.info.name);
        holder.countView.setText("x " + UiHelper.formatGroupedNumber((long) armyEntry2.info.availableCount));
        // clear() resets each slot's image and text but not its visibility; visibility is set only
        // in the loop below.
        for (int i = 0; i < holder.requirementSlots.size(); ++i) {
            holder.requirementSlots.get(i).clear();
        }
        final ArrayList<Requirement> collectRequirements = this.collectRequirements(armyEntry2.info);
        // At most as many requirements as slots are shown: with seven requirements only the first
        // five appear.
        for (int n = 0; n < collectRequirements.size() && n < holder.requirementSlots.size(); ++n) {
            final RequirementSlot requirementSlot = holder.requirementSlots.get(n);
            requirementSlot.setVisibility(View.VISIBLE);
            final Requirement requirement = collectRequirements.get(n);
            // Building requirements carry a drawable id in imageRes; the other kinds are loaded by
            // iconKey under their own ImageCategory.
            if (requirement.resourceKind == ImageCategory.building) {
                requirementSlot.icon.setImageResource(requirement.imageRes);
            } else {
                ImageLoader.displayImage(requirement.iconKey, requirement.resourceKind, requirementSlot.icon);
            }
            requirementSlot.name.setText(requirement.title);
            requirementSlot.count.setText(requirement.value);
            // Unmet prerequisites and unaffordable costs are drawn red; an affordable cost shows a
            // white name and a grid_bottom_color count.
            if (requirement.highlighted) {
                requirementSlot.name.setTextColor(this.activity.getResources().getColor(R.color.red));
                requirementSlot.count.setTextColor(this.activity.getResources().getColor(R.color.red));
            } else {
                requirementSlot.name.setTextColor(this.activity.getResources().getColor(R.color.white));
                requirementSlot.count.setTextColor(this.activity.getResources().getColor(R.color.grid_bottom_color));
            }
        }
        // A new listener is set on each bind so a recycled row opens the entry it now shows, not
        // the one it was inflated for.
        childView.setOnClickListener(new ArmyItemClickListener(this, armyEntry2));
        return childView;
    }

    /**
     * Only rebuilds entries; updating the pager's item count or redrawing is left to the caller.
     */
    public void refresh() {
        this.rebuildEntries();
    }

    /**
     * Unmet prerequisites come first, in the order buildings, techs, cimelias; if any exist they
     * are returned alone and resource costs are left out. Only when every prerequisite is met does
     * it list the nonzero food, wood, stone and iron costs.
     */
    public ArrayList<Requirement> collectRequirements(final ArmyInfo armyInfo) {
        final ArrayList<Requirement> list = new ArrayList<Requirement>();
        final Iterator<BuildingLevelInfo> buildingIterator = armyInfo.buildings.iterator();

        while (buildingIterator.hasNext()) {
            final BuildingLevelInfo building = buildingIterator.next();
            // Met buildings are skipped. Example: currentLevel 3 against level 5 adds an entry
            // whose value is S10701 formatted with 5.
            if (building.currentLevel < building.level) {
                final Requirement requirement = new Requirement();
                // The building id is used as an index into UiConstants.imageResIds, so it must be
                // within that array.
                requirement.imageRes = IntelConstants.buildingIcons[building.id];
                requirement.resourceKind = ImageCategory.building;
                requirement.title = building.name;
                String formatString = this.activity.getString(R.string.S10701);
                requirement.value = String.format(formatString, new Object[]{Integer.valueOf(building.level)});
                requirement.highlighted = true;
                list.add(requirement);
            }
        }
        final Iterator<RequirementBuilding> techIterator = armyInfo.techs.iterator();

        while (techIterator.hasNext()) {
            final RequirementBuilding tech = techIterator.next();
            if (tech.currentLevel < tech.level) {
                final Requirement requirement = new Requirement();
                // Tech and cimelia icons are looked up by the decimal string of their id.
                requirement.iconKey = "" + tech.techId;
                requirement.resourceKind = ImageCategory.tech;
                requirement.title = tech.title;
                final String formatString = this.activity.getString(R.string.S10701);
                requirement.value = String.format(formatString, new Object[]{Integer.valueOf(tech.level)});
                requirement.highlighted = true;
                list.add(requirement);
            }
        }
        final Iterator<CimeliaInfo> cimeliaIterator = armyInfo.cimelias.iterator();
        while (cimeliaIterator.hasNext()) {
            final CimeliaInfo cimelia = cimeliaIterator.next();
            // A cimelia shows only its required count, with no format string.
            if (cimelia.currentCount < cimelia.requiredCount) {
                final Requirement requirement = new Requirement();
                requirement.iconKey = "" + cimelia.id;
                requirement.resourceKind = ImageCategory.cimelia;
                requirement.title = cimelia.title;
                requirement.value = ("" + cimelia.requiredCount);
                requirement.highlighted = true;
                list.add(requirement);
            }
        }
        // Returning here keeps resource costs hidden while any prerequisite is unmet.
        if (list.size() > 0) {
            return list;
        }
        final List<Integer> resourceRequired = new ArrayList<Integer>();
        resourceRequired.add(Integer.valueOf(armyInfo.foodCost));
        resourceRequired.add(Integer.valueOf(armyInfo.woodCost));
        resourceRequired.add(Integer.valueOf(armyInfo.stoneCost));
        resourceRequired.add(Integer.valueOf(armyInfo.ironCost));
        final List<Long> myResource = new ArrayList<Long>();
        // Index k pairs resourceRequired, myResource, IntelConstants.resourceKeys and
        // resourceNames, so all four must keep the same order.
        myResource.add(Long.valueOf(ResourceProducer.getInstance().getValue(0)));
        myResource.add(Long.valueOf(ResourceProducer.getInstance().getValue(1)));
        myResource.add(Long.valueOf(ResourceProducer.getInstance().getValue(2)));
        myResource.add(Long.valueOf(ResourceProducer.getInstance().getValue(3)));
        for (int k = 0; k < resourceRequired.size(); ++k) {
            final int cost = resourceRequired.get(k);
            // Zero or negative costs add no entry. Example: foodCost 500 and stoneCost 200 with
            // the others 0, holding 300 food and 1000 stone, gives a red food entry "500" and a
            // plain stone entry "200".
            if (cost > 0) {
                final Requirement requirement = new Requirement();
                requirement.iconKey = IntelConstants.resourceKeys[k];
                requirement.resourceKind = ImageCategory.other;
                requirement.title = GameActivity.GAME_ACT.getString(IntelConstants.resourceNames[k]);
                requirement.value = Integer.toString(cost);
                // The int cost is widened to long for the comparison against the owned amount.
                requirement.highlighted = (myResource.get(k) < cost);
                list.add(requirement);
            }
        }

        return list;
    }

    /**
     * Data for one row: the army id, its lock and trainable state, and its ArmyInfo.
     */
    public class ArmyEntry{
        public int armyId;
        public ToggleSettings state;
        public ArmyInfo info;

        public ArmyEntry() {
        }
    }

    /**
     * Views of one inflated row, stored as its tag so recycled rows reuse them.
     */
    class ArmyHolder {
        public ImageView armyIcon;
        public ImageView lockIcon;
        public TextView nameView;
        public TextView countView;
        public ArrayList<RequirementSlot> requirementSlots;

        public ArmyHolder() {
        }
    }

    /**
     * One line of a requirement slot; imageRes is used only for the building kind and iconKey for
     * the rest.
     */
    public class Requirement {
        public int imageRes;
        public String iconKey;
        public ImageCategory resourceKind;
        public String title;
        public String value;
        public boolean highlighted = true;
    }

    /**
     * The three views of one slot, which are shown, hidden and cleared together.
     */
    public class RequirementSlot {
        public ImageView icon;
        public TextView name;
        public TextView count;

        public void clear() {
            this.icon.setImageBitmap(null);
            this.name.setText("");
            this.count.setText("");
        }

        public void setVisibility(final int visibility) {
            this.icon.setVisibility(visibility);
            this.name.setVisibility(visibility);
            this.count.setVisibility(visibility);
        }
    }

    // locked armies go last, the rest is ordered by army id
    public class ArmyComparator implements Comparator<ArmyEntry>{
        /**
         * Example: a locked entry with id 2 against an unlocked one with id 7 returns 1, so 7
         * comes first; two unlocked entries with ids 3 and 5 return -1.
         */
        @Override
        public int compare(final ArmyEntry armyEntry, final ArmyEntry armyEntry2) {
            if (armyEntry.state.locked && !armyEntry2.state.locked) {
                return 1;
            }
            if (!armyEntry.state.locked && armyEntry2.state.locked) {
                return -1;
            }
            if (armyEntry.armyId < armyEntry2.armyId) {
                return -1;
            }
            if (armyEntry.armyId > armyEntry2.armyId) {
                return 1;
            }
            return 0;
        }
    }
}
