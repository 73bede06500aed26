/*
 * Shows the detail screen for one tech, built from the CityDetailPacket that GameProtocolUtil
 * returns for id 4007 at construction. The constructor turns that packet into a Requirement list
 * sorted with unmet rows first. createLeftView shows name, level, icon and finish time.
 * createRightView shows the level texts and inflates one row per requirement through
 * RequirementAdapter. createInnerView enables the study button only when no row is unmet. A packet
 * status of 1 hides the study bar, finish time and conditions, and shows the max-level text
 * instead.
 */
package app.ui.scientific;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.layout.view.GradientTextView;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameDataStore;
import app.command.GameProtocolUtil;
import app.command.requirement.BuildingLevelInfo;
import app.command.requirement.CimeliaInfo;
import app.command.requirement.RequirementBuilding;
import app.ui2.constants.IntelConstants;
import app.game.message.ResourceProducer;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import game.protocol.tech.CityDetailPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TechCreatingView extends TwoPaneWindow {

    /**
     * Read by all three pane builders, and by StudyButtonListener through getTechData.
     */
    public final CityDetailPacket techData;

    public final String techName;

    /**
     * Built once in the constructor; the refresh hooks here are empty and never rebuild it.
     */
    public final ArrayList<Requirement> requirements;

    public Button studyButton;

    public LinearLayout conditionsLayout;

    public TextView finishTimeText;

    public TextView nextLevelInfoText;

    /**
     * Created on the first createRightView call; while it is non-null the rows are not inflated
     * again.
     */
    public RequirementAdapter requirementAdapter;

    public TextView currentLevelInfoText;

    public TechCreatingView(BaseWindow owner, String techName) {
        super(GameActivity.GAME_ACT, owner);
        this.techName = techName;
        // techData is assigned before buildRequirements runs. buildRequirements also reads the
        // inherited activity field, so it has to stay after the super call.
        this.techData = (CityDetailPacket) GameProtocolUtil.getInstance().createProtocol(4007);
        setTitleResource(R.string.S10780);
        setTabIndex(8);
        this.requirements = buildRequirements(this.techData);
    }

    @Override
    public View createInnerView() {
        LinearLayout layout = (LinearLayout) View.inflate(this.activity, R.layout.scientificresearchcenter_creatingtech_bottom, null);
        this.studyButton = (Button) layout.findViewById(R.id.scientific_study_button);
        // Scans for the first unmet requirement; any unmet row disables the button, and an empty
        // list leaves it enabled. Example: the list [unmet, met] stops at index 0 and disables
        // study.
        boolean canStudy = true;
        int i = 0;
        while (true) {
            if (i >= this.requirements.size()) {
                break;
            } else if (this.requirements.get(i).enabled) {
                canStudy = false;
                break;
            } else {
                i++;
            }
        }
        this.studyButton.setEnabled(canStudy);
        this.studyButton.setOnClickListener(new StudyButtonListener(this));
        // Status 1 hides the whole bottom bar, study button included.
        layout.setVisibility(this.techData.status == 1 ? View.GONE : View.VISIBLE);
        return layout;
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public View createLeftView() {
        View panel = View.inflate(this.activity, R.layout.creating_tech_left_layout, null);
        TextView nameTextView = (TextView) panel.findViewById(R.id.txt_tech_name);
        TextView levelTextView = (TextView) panel.findViewById(R.id.txt_tech_level);
        ImageView iconTextView = (ImageView) panel.findViewById(R.id.img_tech_image);
        nameTextView.setText(this.techName);
        // S09988 is filled with ownerId as the level number, the same pattern TechMainWindow fills
        // with ArmyUtils.getBuildingLevel(8).
        levelTextView.setText(String.format(this.activity.getString(R.string.S09988), new Object[]{Integer.valueOf(this.techData.ownerId)}));
        // Looks up the icon by the packet's cityId in the tech category; this is the same id that
        // StudyButtonListener buys.
        ImageLoader.displayById(this.techData.cityId, ImageCategory.tech, iconTextView);
        this.finishTimeText = (TextView) panel.findViewById(R.id.building_finishtime);
        this.finishTimeText.setText(UiHelper.formatHmsText(this.techData.timestamp));
        if (this.techData.status == 1) {
            // INVISIBLE keeps the space of the finish-time block, so the rest of the left panel
            // does not move.
            panel.findViewById(R.id.building_finishtime_layout).setVisibility(View.INVISIBLE);
        } else {
            panel.findViewById(R.id.building_finishtime).setVisibility(View.VISIBLE);
        }
        return panel;
    }

    @Override
    public View createRightView() {
        View view = View.inflate(this.activity, R.layout.creating_tech_right_layout, null);
        TextView noticeText = (TextView) view.findViewById(R.id.notice);
        // lacksResources shows the G004011 notice; otherwise the notice takes no space.
        if (this.techData.lacksResources) {
            noticeText.setText(R.string.G004011);
            noticeText.setVisibility(View.VISIBLE);
        } else {
            noticeText.setVisibility(View.GONE);
        }
        this.currentLevelInfoText = (TextView) view.findViewById(R.id.txt_cur_level_info);
        this.currentLevelInfoText.setText(this.techData.name);
        this.nextLevelInfoText = (TextView) view.findViewById(R.id.building_nextlevel_info);
        this.nextLevelInfoText.setText(this.techData.description);
        this.conditionsLayout = (LinearLayout) view.findViewById(R.id.panel_conditons_layout);
        // At status 1 only the current-level info and the max-level text remain; the next-level
        // and conditions blocks are hidden.
        if (this.techData.status == 1) {
            view.findViewById(R.id.building_level_info_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.building_next_level_layout).setVisibility(View.GONE);
            view.findViewById(R.id.panel_text_maxlv).setVisibility(View.VISIBLE);
            view.findViewById(R.id.building_conditions).setVisibility(View.GONE);
        } else {
            // The adapter is never attached to a list view and serves only as a row factory.
            // getView(i, null, null) always inflates a fresh row because convertView is null.
            if (this.requirementAdapter == null) {
                this.requirementAdapter = new RequirementAdapter();
                // Clears any children from the layout before the rows are added in list order.
                this.conditionsLayout.removeAllViews();
                View lastItemView = null;
                for (int i = 0; i < this.requirementAdapter.getCount(); i++) {
                    lastItemView = this.requirementAdapter.getView(i, null, null);
                    this.conditionsLayout.addView(lastItemView);
                }
                // Hides the divider of the final row so the list has no trailing line; an empty
                // list adds no rows and skips this step.
                if (lastItemView != null) {
                    View lastLine = lastItemView.findViewById(R.id.item_line);
                    if (lastLine != null) {
                        lastLine.setVisibility(View.GONE);
                    }
                }
            }
            view.findViewById(R.id.building_conditions).setVisibility(View.VISIBLE);
            view.findViewById(R.id.building_next_level_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.panel_text_maxlv).setVisibility(View.GONE);
            // At level 0 (ownerId 0) the current-level block is hidden; from level 1 on it is
            // shown.
            if (this.techData.ownerId == 0) {
                view.findViewById(R.id.building_level_info_layout).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.building_level_info_layout).setVisibility(View.VISIBLE);
            }
            view.findViewById(R.id.building_next_level_layout).setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Represents one condition row: icon key and category, info text, target id, link type, and
     * whether the condition is still unmet.
     */
    public static class Requirement {

        /**
         * Link type read by setDescription: 1 for buildings, 2 for techs, 3 for resource costs.
         * Type 0, left on item rows, gets no link.
         */
        public int type;

        public ImageCategory category;

        public String imageKey;

        /**
         * Id handed to the link span: the building or tech id, and 0 for resource rows.
         */
        public int id;

        /**
         * Text for the gradient info view: the level label plus the target level, or a required
         * count or cost.
         */
        public String infoText;

        // True while the requirement is not met; such entries get a link.
        public boolean enabled;

        /**
         * Stays null until setDescription runs; buildRequirements calls setDescription for every
         * entry it creates.
         */
        public SpannableStringBuilder nameText;

        /**
         * enabled starts true; buildRequirements clears it once the condition is met.
         */
        public Requirement() {
            this.enabled = true;
            this.type = 0;
        }

        public Requirement(int requirmentType, int id) {
            this.enabled = true;
            this.type = 0;
            this.type = requirmentType;
            this.id = id;
        }

        /**
         * Attaches a link span only if enabled is true at call time, so callers must set enabled
         * first; clearing it afterwards leaves the span in place. Null or empty text yields an
         * empty builder with no span.
         */
        public void setDescription(String description) {
            if (TextUtils.isEmpty(description)) {
                this.nameText = new SpannableStringBuilder("");
                return;
            }
            this.nameText = new SpannableStringBuilder(description);
            if (this.enabled) {
                switch (this.type) {
                    case 1:
                        // The span covers the whole description, with flags 0.
                        this.nameText.setSpan(new CityLinkSpan(this), 0, description.length(), 0);
                        return;
                    case 2:
                        this.nameText.setSpan(new TechLinkSpan(this), 0, description.length(), 0);
                        return;
                    case 3:
                        this.nameText.setSpan(new ItemLinkSpan(this), 0, description.length(), 0);
                        return;
                    default:
                        return;
                }
            }
        }

        public static SpannableStringBuilder getText(Requirement requirement) {
            return requirement.nameText;
        }
    }

    /**
     * Collects rows in a fixed order: buildings, techniques, items, then costs for resources 0, 3,
     * 2, the level field against resource 1, and resource 4. A null list or a zero cost adds no
     * row.
     */
    public ArrayList<Requirement> buildRequirements(CityDetailPacket data) {
        ArrayList<Requirement> requirements = new ArrayList();
        Requirement itemCondition;
        int i;
        if (data.buildings != null) {
            for (i = 0; i < data.buildings.size(); i++) {
                BuildingLevelInfo info = data.buildings.get(i);
                itemCondition = new Requirement(1, info.id);
                // Building icons use a "b" prefix on the id; tech and item icons use the bare id.
                itemCondition.imageKey = "b" + info.id;
                itemCondition.category = ImageCategory.building;
                itemCondition.infoText = this.activity.getString(R.string.lv) + info.level;
                requirements.add(itemCondition);
                // A row counts as met once the current level reaches the required level: required
                // 3 with current 3 is met, while current 2 stays unmet.
                if (info.currentLevel >= info.level) {
                    itemCondition.enabled = false;
                }
                itemCondition.setDescription(GameDataStore.getItemName(info.id));
            }
        }
        if (data.techniques != null) {
            for (i = 0; i < data.techniques.size(); i++) {
                RequirementBuilding info = data.techniques.get(i);
                itemCondition = new Requirement(2, info.techId);
                itemCondition.imageKey = "" + info.techId;
                itemCondition.category = ImageCategory.tech;
                itemCondition.infoText = this.activity.getString(R.string.lv) + info.level;
                requirements.add(itemCondition);
                if (info.currentLevel >= info.level) {
                    itemCondition.enabled = false;
                }
                itemCondition.setDescription(GameDataStore.getNameById(info.techId));
            }
        }
        if (data.items != null) {
            for (i = 0; i < data.items.size(); i++) {
                CimeliaInfo info = data.items.get(i);
                // Item rows use the no-argument constructor, so they keep type 0 and get no link
                // even when unmet.
                itemCondition = new Requirement();
                itemCondition.imageKey = "" + info.id;
                itemCondition.category = ImageCategory.cimelia;
                itemCondition.infoText = "" + info.requiredCount;
                requirements.add(itemCondition);
                if (info.currentCount >= info.requiredCount) {
                    itemCondition.enabled = false;
                }
                itemCondition.setDescription(info.description);
            }
        }
        // Resource rows compare the producer's current value with the cost: a cost of 500 with 499
        // in stock is unmet, and with 500 it is met.
        if (data.resourceCost0 != 0) {
            itemCondition = new Requirement(3, 0);
            itemCondition.imageKey = IntelConstants.resourceKeys[0];
            itemCondition.category = ImageCategory.other;
            itemCondition.infoText = "" + data.resourceCost0;
            itemCondition.enabled = ResourceProducer.getInstance().getValue(0) < data.resourceCost0;
            itemCondition.setDescription(GameActivity.GAME_ACT.getString(R.string.S10283));
            requirements.add(itemCondition);
        }
        if (data.resourceCost3 != 0) {
            itemCondition = new Requirement(3, 0);
            itemCondition.imageKey = IntelConstants.resourceKeys[3];
            itemCondition.category = ImageCategory.other;
            itemCondition.infoText = "" + data.resourceCost3;
            itemCondition.enabled = ResourceProducer.getInstance().getValue(3) < data.resourceCost3;
            itemCondition.setDescription(GameActivity.GAME_ACT.getString(R.string.S10286));
            requirements.add(itemCondition);
        }
        if (data.resourceCost2 != 0) {
            itemCondition = new Requirement(3, 0);
            itemCondition.imageKey = IntelConstants.resourceKeys[2];
            itemCondition.category = ImageCategory.other;
            itemCondition.infoText = "" + data.resourceCost2;
            itemCondition.enabled = ResourceProducer.getInstance().getValue(2) < data.resourceCost2;
            itemCondition.setDescription(GameActivity.GAME_ACT.getString(R.string.S10285));
            requirements.add(itemCondition);
        }
        // Treats the level field as an amount of resource 1, using the same rule as the costs
        // above.
        if (data.level != 0) {
            itemCondition = new Requirement(3, 0);
            itemCondition.imageKey = IntelConstants.resourceKeys[1];
            itemCondition.category = ImageCategory.other;
            itemCondition.infoText = "" + data.level;
            itemCondition.enabled = ResourceProducer.getInstance().getValue(1) < data.level;
            itemCondition.setDescription(GameActivity.GAME_ACT.getString(R.string.S10284));
            requirements.add(itemCondition);
        }
        if (data.resourceCost4 != 0) {
            itemCondition = new Requirement(3, 0);
            itemCondition.imageKey = IntelConstants.resourceKeys[4];
            itemCondition.category = ImageCategory.other;
            itemCondition.infoText = "" + data.resourceCost4;
            itemCondition.enabled = ResourceProducer.getInstance().getValue(4) < data.resourceCost4;
            itemCondition.setDescription(GameActivity.GAME_ACT.getString(R.string.S10287));
            requirements.add(itemCondition);
        }
        // Collections.sort is stable, so inside the unmet and met groups the collection order
        // above is kept.
        Collections.sort(requirements, new RequirementComparator());
        return requirements;
    }

    // Unmet requirements come first.
    public class RequirementComparator implements Comparator<Requirement>{

        RequirementComparator() {
        }

        @Override
        public int compare(Requirement a, Requirement b) {
            // Ranks unmet as 0 and met as 1, and returns the difference. If a is unmet and b is
            // met, 0 - 1 = -1, so a sorts first; equal ranks give 0.
            int i = 1;
            int aRank = a.enabled ? 0 : 1;
            if (b.enabled) {
                i = 0;
            }
            int val = aRank - i;
            if (val != 0) {
                return val;
            }
            return 0;
        }

    }

    /**
     * Reads its count and rows straight from the outer requirements list.
     */
    class RequirementAdapter extends BaseAdapter {


        RequirementAdapter() {
        }

        @Override
        public int getCount() {
            return TechCreatingView.getRequirements(TechCreatingView.this).size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the Requirement; getView reads the list directly.
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RequirementViewHolder viewHolder = null;
            // A new row stores its views in a holder set as the row's tag; a reused row gets its
            // holder back from that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(TechCreatingView.getActivity(TechCreatingView.this)).inflate(R.layout.tech_conditions_list_item, null);
                viewHolder = new RequirementViewHolder();
                viewHolder.infoView = (GradientTextView) convertView.findViewById(R.id.item_conditions_info);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_conditions_name);
                viewHolder.iconView = (ImageView) convertView.findViewById(R.id.item_conditions_icon);
                viewHolder.lockView = (ImageView) convertView.findViewById(R.id.item_conditions_available);
                // LinkMovementMethod lets the ClickableSpan in the name text receive taps; without
                // it the links would not respond.
                viewHolder.nameView.setMovementMethod(LinkMovementMethod.getInstance());
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (RequirementViewHolder) convertView.getTag();
            }
            Requirement requirement = (Requirement) TechCreatingView.getRequirements(TechCreatingView.this).get(position);
            ImageLoader.displayImage(requirement.imageKey, requirement.category, viewHolder.iconView);
            viewHolder.nameView.setText(Requirement.getText(requirement));
            // Both branches set the name colour, the info style and the lock icon, so a reused row
            // never keeps the look of its previous requirement.
            if (requirement.enabled) {
                viewHolder.nameView.setTextColor(TechCreatingView.getActivity(TechCreatingView.this).getResources().getColor(R.color.red));
                viewHolder.infoView.setColor(1);
                viewHolder.lockView.setImageResource(R.drawable.icon_unavailable);
            } else {
                viewHolder.infoView.setColor(0);
                viewHolder.nameView.setTextColor(TechCreatingView.getActivity(TechCreatingView.this).getResources().getColor(R.color.white));
                viewHolder.lockView.setImageResource(R.drawable.icon_available);
            }
            viewHolder.infoView.setText(requirement.infoText);
            return convertView;
        }

        class RequirementViewHolder {


            public ImageView iconView;

            public GradientTextView infoView;

            public TextView nameView;

            public ImageView lockView;

            RequirementViewHolder() {
            }
        }
    }

    /**
     * Static accessors that let the listeners and the inner classes reach the outer view's fields.
     */
    public static ArrayList getRequirements(TechCreatingView window) {
        return window.requirements;
    }

    public static GameActivity getActivity(TechCreatingView window) {
        return window.activity;
    }

    public static CityDetailPacket getTechData(TechCreatingView window) {
        return window.techData;
    }
}
