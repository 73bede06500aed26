/*
 * Shows one officer's equipment in a two-pane window: eleven slot icons and the officer's name on
 * the left, and total attributes, one info row per equipped item and suit bonuses on the right.
 * Everything is drawn from the Officer in detail, taken from protocol object 11002 in the
 * constructor and again in onShow, through updateSlots, updateAttributeTexts and
 * updateSuitSection. Command replies land in onCmmandFinished: a finished 11002 redraws, and a
 * successful 11024 requests 11027 and 11002. createLeftView must run before createRightView, since
 * the latter's updateSlots also fills the left icons. Editable pages add a bottom bar with two
 * buttons.
 */
package app.officer.equipment;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import anim.image.ImageLoader.ImageLoadListener;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.officer.EquipListData;
import app.command.officer.Equipment;
import app.command.officer.Officer;
import app.command.officer.OfficerInfo;
import app.mainui.MainUi;
import app.ui.window.TwoPaneWindow;

import java.util.ArrayList;

public class OfficerEquipmentPage extends TwoPaneWindow implements ImageLoadListener, CommandListener {

    /**
     * Icon view ids for the eleven equipment slots, indexed by slot number, so entry i shows the
     * item whose slot field equals i.
     */
    public static final int[] slotIconIds = new int[] {
    R.id.officer_equipment_icon1, // 左侧槽位
            R.id.officer_equipment_icon2, R.id.officer_equipment_icon3, // 2,3
            R.id.officer_equipment_icon4, R.id.officer_equipment_icon5, // 4,5
            R.id.officer_equipment_icon6, R.id.officer_equipment_icon7, // 6,7
            R.id.officer_equipment_icon8, R.id.officer_equipment_icon9, // 8,9
            R.id.officer_equipment_icon10, R.id.officer_equipment_icon11 // 10,11
    };
    /**
     * Right-pane ids, one row per slot in the same order as slotIconIds. EquipmentSlotRow reads
     * each row's 14 ids by position: 0 is the row layout, 1 the name, 2 to 6 the attack, defence,
     * military, knowledge and logistics values, 7 the suit text, 8 to 12 the layouts of those five
     * values in the same order, and 13 the position text. Reordering ids inside a row binds the
     * wrong views.
     */
    public static final int[][] slotRowIds = new int[][] {
    {
        R.id.equipment_info_item1, // 右侧每个槽位对应的一行数据
            R.id.officer_equipment_name1, R.id.officer_equipment_attack1, R.id.officer_equipment_defence1, // 1
            R.id.officer_equipment_military1, R.id.officer_equipment_knowledge1, R.id.officer_equipment_logistics1,
            R.id.officer_equipment_suitequipment1, R.id.officer_equipment_attack_layout1, R.id.officer_equipment_defence_layout1,
            R.id.officer_equipment_military_layout1, R.id.officer_equipment_knowledge_layout1, R.id.officer_equipment_logistics_layout1,
            R.id.officer_equipment_position1
    }, {
        R.id.equipment_info_item2, // 2
            R.id.officer_equipment_name2, R.id.officer_equipment_attack2, R.id.officer_equipment_defence2,
            R.id.officer_equipment_military2, R.id.officer_equipment_knowledge2, R.id.officer_equipment_logistics2,
            R.id.officer_equipment_suitequipment2, R.id.officer_equipment_attack_layout2, R.id.officer_equipment_defence_layout2,
            R.id.officer_equipment_military_layout2, R.id.officer_equipment_knowledge_layout2, R.id.officer_equipment_logistics_layout2,
            R.id.officer_equipment_position2
    }, { // 3
        R.id.equipment_info_item3,
            R.id.officer_equipment_name3, R.id.officer_equipment_attack3, R.id.officer_equipment_defence3,
            R.id.officer_equipment_military3, R.id.officer_equipment_knowledge3, R.id.officer_equipment_logistics3,
            R.id.officer_equipment_suitequipment3, R.id.officer_equipment_attack_layout3, R.id.officer_equipment_defence_layout3,
            R.id.officer_equipment_military_layout3, R.id.officer_equipment_knowledge_layout3, R.id.officer_equipment_logistics_layout3,
            R.id.officer_equipment_position3
    }, {
        R.id.equipment_info_item4, // 4
            R.id.officer_equipment_name4, R.id.officer_equipment_attack4, R.id.officer_equipment_defence4,
            R.id.officer_equipment_military4, R.id.officer_equipment_knowledge4, R.id.officer_equipment_logistics4,
            R.id.officer_equipment_suitequipment4, R.id.officer_equipment_attack_layout4, R.id.officer_equipment_defence_layout4,
            R.id.officer_equipment_military_layout4, R.id.officer_equipment_knowledge_layout4, R.id.officer_equipment_logistics_layout4,
            R.id.officer_equipment_position4
    }, {
        R.id.equipment_info_item5, // 5
            R.id.officer_equipment_name5, R.id.officer_equipment_attack5, R.id.officer_equipment_defence5,
            R.id.officer_equipment_military5, R.id.officer_equipment_knowledge5, R.id.officer_equipment_logistics5,
            R.id.officer_equipment_suitequipment5, R.id.officer_equipment_attack_layout5, R.id.officer_equipment_defence_layout5,
            R.id.officer_equipment_military_layout5, R.id.officer_equipment_knowledge_layout5, R.id.officer_equipment_logistics_layout5,
            R.id.officer_equipment_position5
    }, {
        R.id.equipment_info_item6, // 6
            R.id.officer_equipment_name6, R.id.officer_equipment_attack6, R.id.officer_equipment_defence6,
            R.id.officer_equipment_military6, R.id.officer_equipment_knowledge6, R.id.officer_equipment_logistics6,
            R.id.officer_equipment_suitequipment6, R.id.officer_equipment_attack_layout6, R.id.officer_equipment_defence_layout6,
            R.id.officer_equipment_military_layout6, R.id.officer_equipment_knowledge_layout6, R.id.officer_equipment_logistics_layout6,
            R.id.officer_equipment_position6
    }, {
        R.id.equipment_info_item7, // 7
            R.id.officer_equipment_name7, R.id.officer_equipment_attack7, R.id.officer_equipment_defence7,
            R.id.officer_equipment_military7, R.id.officer_equipment_knowledge7, R.id.officer_equipment_logistics7,
            R.id.officer_equipment_suitequipment7, R.id.officer_equipment_attack_layout7, R.id.officer_equipment_defence_layout7,
            R.id.officer_equipment_military_layout7, R.id.officer_equipment_knowledge_layout7, R.id.officer_equipment_logistics_layout7,
            R.id.officer_equipment_position7
    }, {
        R.id.equipment_info_item8, // 8
            R.id.officer_equipment_name8, R.id.officer_equipment_attack8, R.id.officer_equipment_defence8,
            R.id.officer_equipment_military8, R.id.officer_equipment_knowledge8, R.id.officer_equipment_logistics8,
            R.id.officer_equipment_suitequipment8, R.id.officer_equipment_attack_layout8, R.id.officer_equipment_defence_layout8,
            R.id.officer_equipment_military_layout8, R.id.officer_equipment_knowledge_layout8, R.id.officer_equipment_logistics_layout8,
            R.id.officer_equipment_position8
    }, {
        R.id.equipment_info_item9, // 9
            R.id.officer_equipment_name9, R.id.officer_equipment_attack9, R.id.officer_equipment_defence9,
            R.id.officer_equipment_military9, R.id.officer_equipment_knowledge9, R.id.officer_equipment_logistics9,
            R.id.officer_equipment_suitequipment9, R.id.officer_equipment_attack_layout9, R.id.officer_equipment_defence_layout9,
            R.id.officer_equipment_military_layout9, R.id.officer_equipment_knowledge_layout9, R.id.officer_equipment_logistics_layout9,
            R.id.officer_equipment_position9
    }, {
        R.id.equipment_info_item10, // 10
            R.id.officer_equipment_name10, R.id.officer_equipment_attack10, R.id.officer_equipment_defence10,
            R.id.officer_equipment_military10, R.id.officer_equipment_knowledge10, R.id.officer_equipment_logistics10,
            R.id.officer_equipment_suitequipment10, R.id.officer_equipment_attack_layout10, R.id.officer_equipment_defence_layout10,
            R.id.officer_equipment_military_layout10, R.id.officer_equipment_knowledge_layout10, R.id.officer_equipment_logistics_layout10,
            R.id.officer_equipment_position10
    }, {
        R.id.equipment_info_item11, // 11
            R.id.officer_equipment_name11, R.id.officer_equipment_attack11, R.id.officer_equipment_defence11,
            R.id.officer_equipment_military11, R.id.officer_equipment_knowledge11, R.id.officer_equipment_logistics11,
            R.id.officer_equipment_suitequipment11, R.id.officer_equipment_attack_layout11, R.id.officer_equipment_defence_layout11,
            R.id.officer_equipment_military_layout11, R.id.officer_equipment_knowledge_layout11, R.id.officer_equipment_logistics_layout11,
            R.id.officer_equipment_position11
    },
    };

    public int officerIndex; // 将领索引
    // == 控件 ==
    public final boolean editable;
    /**
     * Protocol object read once in the constructor; its officer supplies the name shown in the
     * left pane.
     */
    public final OfficerInfo officer;
    /**
     * Created only in createInnerView on editable pages and null otherwise, which is why onShow
     * checks editable before touching it.
     */
    public Button allOffButton; // 全部卸下装备
    public Button wearButton; // 武将穿戴
    public LinearLayout suitEquipmentView;
    public LinearLayout equipmentView;

    public ListView propertyList;
    public View rightView2; // 右侧View
    public TextView attackView;
    public TextView attackAddView;

    public TextView defenceView;
    public TextView defenceAddView;
    public TextView knowledgeView;
    public TextView knowledgeAddView;
    public TextView militaryView;
    public TextView militaryAddView;
    public TextView logisticsView;
    public TextView logisticsAddView;

    public View leftView2; // 左侧View
    /**
     * Replaced by the constructor argument; only the value 10001 makes the slot icons clickable.
     */
    public int mode = -1;
    /**
     * Officer that every redraw reads; onShow replaces it with the officer from a fresh
     * createProtocol(11002) call.
     */
    public Officer detail;
    /**
     * Filled in createLeftView with exactly 11 entries, where list index equals slot number.
     */
    public ArrayList<EquipmentIconSlot> iconSlots; // 所有槽位view
    /**
     * Filled in createRightView with 11 entries in the same slot order as iconSlots.
     */
    public ArrayList<EquipmentSlotRow> slotRows; // 所有槽位信息行

    public GameActivity activity2 = GameActivity.GAME_ACT;
    /**
     * Created before createRightView attaches it to propertyList; it reads detail.suitProperties
     * on each call, so it follows whichever Officer detail currently holds.
     */
    public SuitPropertyAdapter suitAdapter;

    /**
     * Stores the flags as given and takes the officer from protocol object 11002, cast to
     * OfficerInfo; detail starts as that object's officer.
     */
    public OfficerEquipmentPage(boolean editable, int officerIndex, int mode) {
        super(GameActivity.GAME_ACT, null);
        setTitleResource(R.string.S10115);
        this.editable = editable;

        officer = (OfficerInfo) GameProtocolUtil.getInstance().createProtocol(11002);
        detail = officer.officer;
        this.officerIndex = officerIndex;
        this.mode = mode;

        suitAdapter = new SuitPropertyAdapter();
    }

    @Override
    public View createInnerView() {
        // A read-only page has no bottom bar, so allOffButton and wearButton stay null.
        if (!editable) return null;
        View bottomView = View.inflate(activity2, R.layout.officer_equipment_bottom, null);
        allOffButton = (Button) bottomView.findViewById(R.id.equipment_all_off);
        allOffButton.setOnClickListener(new CommandSendListener(this));
        // Removing everything is enabled only while the officer wears at least one item; onShow
        // repeats this check after each refresh.
        allOffButton.setEnabled(detail.equipments.size() > 0);

        wearButton = (Button) bottomView.findViewById(R.id.suit_equipment_wear);
        wearButton.setOnClickListener(new SecondCommandSendListener(this));
        return bottomView;
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
        // Re-reads the officer so the redraws below show the state after completed commands; all
        // three redraws read from this new detail.
        detail = ((OfficerInfo) GameProtocolUtil.getInstance().createProtocol(11002)).officer;
        updateSlots();
        updateAttributeTexts();
        updateSuitSection();
        if (editable) {
            // The null check lets an officer with no equipment list simply disable the button.
            allOffButton.setEnabled(detail.equipments != null && detail.equipments.size() > 0);
        }
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public View createLeftView() {
        // Every slot built below searches this layout for its icon, so it has to be inflated
        // before the loop.
        leftView2 = View.inflate(activity2, R.layout.officer_equipment_info_left_layout, null);
        TextView nameView = (TextView) leftView2.findViewById(R.id.tv_officer_name);

        iconSlots = new ArrayList<OfficerEquipmentPage.EquipmentIconSlot>(slotIconIds.length);
        // The bound 11 must match slotIconIds.length, because i indexes that array directly and
        // also becomes the slot number.
        for (int i = 0; i < 11; i++) {
            EquipmentIconSlot slot = new EquipmentIconSlot(i, slotIconIds[i]);
            iconSlots.add(slot);
        }
        // The name comes from the officer captured in the constructor, not from detail, and onShow
        // does not redraw it.
        nameView.setText(officer.officer.name);
        return leftView2;
    }

    @Override
    public View createRightView() {
        // Every lookup below searches this layout; the cast requires its root to be a
        // LinearLayout.
        rightView2 = (LinearLayout) View.inflate(activity2, R.layout.officer_equipment_info_right_layout, null);
        knowledgeAddView = (TextView) rightView2.findViewById(R.id.officer_knowledge_add);
        attackView = (TextView) rightView2.findViewById(R.id.officer_attack);
        attackAddView = (TextView) rightView2.findViewById(R.id.officer_attack_add);

        defenceView = (TextView) rightView2.findViewById(R.id.officer_defence);
        defenceAddView = (TextView) rightView2.findViewById(R.id.officer_defence_add);
        logisticsView = (TextView) rightView2.findViewById(R.id.officer_logistics);
        logisticsAddView = (TextView) rightView2.findViewById(R.id.officer_logistics_add);
        militaryView = (TextView) rightView2.findViewById(R.id.officer_military);
        militaryAddView = (TextView) rightView2.findViewById(R.id.officer_military_add);
        knowledgeView = (TextView) rightView2.findViewById(R.id.officer_knowledge);

        propertyList = (ListView) rightView2.findViewById(R.id.suitequipment_property_list);
        // The suit list is for display only, so it is disabled.
        propertyList.setEnabled(false);
        propertyList.setAdapter(suitAdapter);

        suitEquipmentView = (LinearLayout) rightView2.findViewById(R.id.suit_equipment_view);
        equipmentView = (LinearLayout) rightView2.findViewById(R.id.equipment_view);
        // suitEquipmentView and equipmentView have to be assigned before this call, because it
        // only toggles their visibility.
        updateSuitSection();

        // Needs all ten attribute text views found above.
        updateAttributeTexts();

        slotRows = new ArrayList<OfficerEquipmentPage.EquipmentSlotRow>(slotRowIds.length);
        // Rows are built after rightView2 exists because each row constructor searches it; the
        // bound 11 must match slotRowIds.length.
        for (int i = 0; i < 11; i++) {
            EquipmentSlotRow row = new EquipmentSlotRow(i, slotRowIds[i]);
            slotRows.add(row);
        }
        // updateSlots also writes to iconSlots, so createLeftView must already have run when the
        // right pane is created.
        updateSlots();
        return rightView2;
    }

    /**
     * Shows each attribute as base plus bonus, for example attack 120 with attackAdd 30 shows 150,
     * with the bonus line formatted from 120 and 30. A bonus of zero or below hides its bonus
     * line, but the total still includes it, so attack 120 with attackAdd -10 shows 110 and no
     * bonus line.
     */
    public final void updateAttributeTexts() {
        String additionFormat = activity2.getString(R.string.generalstaff_property_basic_addition);
        attackView.setText(Integer.toString(detail.attack + detail.attackAdd));
        defenceView.setText(Integer.toString(detail.defend + detail.defendAdd));
        knowledgeView.setText(Integer.toString(detail.knowledge + detail.knowledgeAdd));
        logisticsView.setText(Integer.toString(detail.logistics + detail.logisticsAdd));
        militaryView.setText(Integer.toString(detail.military + detail.militaryAdd));

        if (detail.attackAdd <= 0) {
            attackAddView.setVisibility(View.GONE);
        } else {
            attackAddView.setText(String.format(additionFormat, detail.attack, detail.attackAdd));
            attackAddView.setVisibility(View.VISIBLE);
        }

        if (detail.defendAdd <= 0) {
            defenceAddView.setVisibility(View.GONE);
        } else {
            defenceAddView.setText(String.format(additionFormat, detail.defend, detail.defendAdd));
            defenceAddView.setVisibility(View.VISIBLE);
        }

        if (detail.logisticsAdd <= 0) {
            logisticsAddView.setVisibility(View.GONE);
        } else {
            logisticsAddView.setText(String.format(additionFormat, detail.logistics, detail.logisticsAdd));
            logisticsAddView.setVisibility(View.VISIBLE);
        }

        if (detail.militaryAdd <= 0) {
            militaryAddView.setVisibility(View.GONE);
        } else {
            militaryAddView.setText(String.format(additionFormat, detail.military, detail.militaryAdd));
            militaryAddView.setVisibility(View.VISIBLE);
        }

        if (detail.knowledgeAdd <= 0) {
            knowledgeAddView.setVisibility(View.GONE);
        } else {
            knowledgeAddView.setText(String.format(additionFormat, detail.knowledge, detail.knowledgeAdd));
            knowledgeAddView.setVisibility(View.VISIBLE);
        }
    }

    /** 刷新装备槽位 */
    public void updateSlots() {
        // An extraSlotState of 1 opens slots 9 and 10; any other value leaves only slots 0 to 8 in
        // use.
        boolean mount = detail.extraSlotState == 1;

        // 左侧槽位
        for (int i = 0; i < 11; i++) {
            // Every icon is reset first because showEquipment does nothing for null, so an icon
            // whose item was removed would otherwise keep its old image.
            iconSlots.get(i).showEmpty();
        }
        // Example: extraSlotState 0 gives 9 seats, so an item with slot 9 or 10 is neither drawn
        // nor listed.
        int seatCount = mount ? 11 : 9;
        for (int i = 0; i < seatCount; i++) {
            Equipment equip = null;
            // Linear search for the first item whose slot equals i; a later item with the same
            // slot is ignored, and no match leaves equip null, which hides that row.
            for (int j = 0; j < detail.equipments.size(); j++) {
                if (detail.equipments.get(j).slot == i) {
                    equip = detail.equipments.get(j);
                    break;
                }
            }
            // Both panes are updated together, so icon i and row i always describe the same item.
            iconSlots.get(i).showEquipment(equip);
            slotRows.get(i).bindEquipment(equip);
        }

        // Rows 9 and 10 are not bound in the loop in this case, so they are hidden here, and the
        // lock image replaces the empty image set by the reset.
        if (!mount) {
            // 最后的两个槽位显示锁定图标
            iconSlots.get(9).showLocked();
            iconSlots.get(10).showLocked();
            // 最后的两个槽位隐藏
            slotRows.get(9).setRowVisible(false);
            slotRows.get(10).setRowVisible(false);
        }

    }

    /** 刷新套装属性 */
    public void updateSuitSection() {
        // With no equipped items both sections hide; with items but no suit properties only the
        // suit section hides, and the adapter is notified only when its list will be visible.
        if (detail.equippedCount > 0) {
            if (detail.suitProperties.size() > 0) {
                suitAdapter.notifyDataSetChanged();
                suitEquipmentView.setVisibility(View.VISIBLE);
            } else {
                suitEquipmentView.setVisibility(View.GONE);
            }
            equipmentView.setVisibility(View.VISIBLE);
        } else {
            suitEquipmentView.setVisibility(View.GONE);
            equipmentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String imageUrl) {
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
        // Fresh officer data has arrived: the loading indicator is hidden and everything is
        // redrawn from it.
        case 11002: {
            activity2.hidenLoading();
            onShow();
            break;
        }
        case 11024: {
            int result = command.resultCode;
            // Result 1 requests 11027 and 11002 with this page as listener and keeps the loading
            // indicator up, so the 11002 reply hides it through the case above. Result 0 ends
            // loading with a toast, and other codes take no action here.
            if (result == 1) {
                GameProtocolUtil.getInstance().sendRequest(this, new int[] { 11027, 11002 });
            } else if (result == 0) {
                activity2.hidenLoading();
                MainUi.getInstance().animToast.show(R.string.S50132);
            }

            break;
        }
        case 11049: {
            activity2.hidenLoading();
            // The 11049 reply is read as EquipListData; the list panel opens on this page's tab
            // host only when it reports at least one item, and otherwise a toast is shown.
            EquipListData data = (EquipListData) command;
            if (data.count > 0) {
                EquipListPanel panel = new EquipListPanel(getTabHost(), this);
                activity2.mGameWindowManager.showWindow(panel);
            } else {
                MainUi.getInstance().animToast.show(R.string.nv01s922);
            }
            break;
        }
        default:
            break;
        }
    }

    /** 套装属性列表适配器 */
    public class SuitPropertyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts detail's current suit property list, so notifyDataSetChanged after a new
            // detail picks up the new list.
            return detail.suitProperties.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the property text, so the text has to be read from
            // detail.suitProperties.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PropertyViewHolder holder = null;
            // Recycled rows reuse the holder stored in their tag; only new rows are inflated and
            // looked up.
            if (convertView == null) {
                convertView = View.inflate(activity2, R.layout.suit_equipment_property_item, null);
                holder = new PropertyViewHolder();
                holder.propertyText = (TextView) convertView.findViewById(R.id.suit_equipment_property);
                convertView.setTag(holder);
            } else {
                holder = (PropertyViewHolder) convertView.getTag();
            }

            String suitContent = detail.suitProperties.get(position);
            // Newlines become <br /> because Html.fromHtml treats raw newlines as whitespace; the
            // string in detail.suitProperties is left as it was.
            suitContent = suitContent.replace("\n", "<br />");
            holder.propertyText.setText(Html.fromHtml(suitContent));

            return convertView;
        }

        class PropertyViewHolder {
            public TextView propertyText;

        }

    }

    /** 装备图标（左侧） */
    class EquipmentIconSlot {
        public int slotIndex;
        public ImageView iconView;
        public boolean locked = false;

        /**
         * Only mode 10001 makes the icon clickable, and its ReplyClickListener gets this slot, the
         * page and the slot index; in any other mode the icon is disabled.
         */
        public EquipmentIconSlot(int slotIndex, int iconId) {
            this.slotIndex = slotIndex;
            iconView = (ImageView) leftView2.findViewById(iconId);
            if (mode == 10001) {
                iconView.setOnClickListener(new ReplyClickListener(this, OfficerEquipmentPage.this, slotIndex));
            } else {
                iconView.setEnabled(false);
            }
        }

        public void showEmpty() {
            // Empty-slot image, also used to reset every icon at the start of each redraw.
            iconView.setImageResource(R.drawable.button_selector_card_add_equipment);
        }

        public void showEquipment(Equipment equip) {
            if (equip != null) {
                // A placeholder is set before ImageLoader is handed the item's icon in the cimelia
                // category; a null item leaves the icon unchanged.
                iconView.setImageResource(R.drawable.net_img_default);
                ImageLoader.displayImage(equip.icon, ImageCategory.cimelia, iconView);
            }
        }

        public void showLocked() {
            locked = true;
            // Shown for slots 9 and 10 when they are closed.
            iconView.setImageResource(R.drawable.famous_officer_lock_pic);
        }

    }

    /** 右侧每个槽位的信息行 */
    class EquipmentSlotRow {
        public LinearLayout rowLayout;
        public final int slotIndex;

        public TextView nameView;
        public TextView attackView;
        public TextView defenceView;
        public TextView knowledgeView;
        public TextView logisticsView;
        public TextView militaryView;
        public TextView suitView;
        public TextView positionView;
        public LinearLayout attackLayout;
        public LinearLayout defenceLayout;
        public LinearLayout militaryLayout;
        public LinearLayout knowledgeLayout;
        public LinearLayout logisticsLayout;

        /**
         * Reads ids by fixed position as laid out in slotRowIds; index 4 is military and index 5
         * is knowledge, which is a different order from the field declarations.
         */
        public EquipmentSlotRow(int slotIndex, int[] ids) {
            this.slotIndex = slotIndex;
            rowLayout = (LinearLayout) rightView2.findViewById(ids[0]);
            nameView = (TextView) rightView2.findViewById(ids[1]);
            attackView = (TextView) rightView2.findViewById(ids[2]);
            defenceView = (TextView) rightView2.findViewById(ids[3]);
            militaryView = (TextView) rightView2.findViewById(ids[4]);
            knowledgeView = (TextView) rightView2.findViewById(ids[5]);
            logisticsView = (TextView) rightView2.findViewById(ids[6]);
            suitView = (TextView) rightView2.findViewById(ids[7]);
            attackLayout = (LinearLayout) rightView2.findViewById(ids[8]);
            defenceLayout = (LinearLayout) rightView2.findViewById(ids[9]);
            militaryLayout = (LinearLayout) rightView2.findViewById(ids[10]);
            knowledgeLayout = (LinearLayout) rightView2.findViewById(ids[11]);
            logisticsLayout = (LinearLayout) rightView2.findViewById(ids[12]);
            positionView = (TextView) rightView2.findViewById(ids[13]);
        }

        /**
         * Quality 4 to 6 gives blue, 7 to 8 golden and 9 to 10 violet; every other value,
         * including 0 to 3, negatives and anything above 10, gives green. Example: quality 8 gives
         * golden and quality 11 gives green.
         */
        public final void setColorByLevel(byte level, TextView textView) {
            if (level >= 4 && level <= 6) {
                textView.setTextColor(activity2.getResources().getColor(R.color.blue));
            } else if (level >= 7 && level <= 8) {
                textView.setTextColor(activity2.getResources().getColor(R.color.golden));
            } else if (level >= 9 && level <= 10) {
                textView.setTextColor(activity2.getResources().getColor(R.color.violet));
            } else {
                textView.setTextColor(activity2.getResources().getColor(R.color.green));
            }
        }

        public void bindEquipment(Equipment equip) {
            if (equip != null) {
                rowLayout.setVisibility(View.VISIBLE);
                nameView.setText(equip.name);
                setColorByLevel(equip.quality, nameView);
                // One format serves all five values. Each value line shows only when its value is
                // above zero, and its text is rewritten only then, so a hidden line may still hold
                // text from an earlier item.
                String valueFormat = activity2.getString(R.string.S10691);
                attackLayout.setVisibility(equip.attack > 0 ? View.VISIBLE : View.GONE);
                if (equip.attack > 0) {
                    attackView.setText(String.format(valueFormat, equip.attack));
                }
                defenceLayout.setVisibility(equip.defence > 0 ? View.VISIBLE : View.GONE);
                if (equip.defence > 0) {
                    defenceView.setText(String.format(valueFormat, equip.defence));
                }
                militaryLayout.setVisibility(equip.military > 0 ? View.VISIBLE : View.GONE);
                if (equip.military > 0) {
                    militaryView.setText(String.format(valueFormat, equip.military));
                }
                knowledgeLayout.setVisibility(equip.knowledge > 0 ? View.VISIBLE : View.GONE);
                if (equip.knowledge > 0) {
                    knowledgeView.setText(String.format(valueFormat, equip.knowledge));
                }
                logisticsLayout.setVisibility(equip.logistics > 0 ? View.VISIBLE : View.GONE);
                if (equip.logistics > 0) {
                    logisticsView.setText(String.format(valueFormat, equip.logistics));
                }

                // An empty suit description hides the suit line.
                if (equip.suitInfo.equals("")) {
                    // 没有套装属性则隐藏
                    suitView.setVisibility(View.GONE);
                } else {
                    suitView.setVisibility(View.VISIBLE);
                    // Writes the converted text back into the Equipment object; a later bind
                    // leaves it as it is because no newline remains.
                    equip.suitInfo = equip.suitInfo.replace("\n", "<br />");
                    suitView.setText(Html.fromHtml(equip.suitInfo));
                }
            } else {
                // No item in this slot, so the whole row hides.
                rowLayout.setVisibility(View.GONE);
            }
        }

        public void setRowVisible(boolean visible) {
            // Used for the two extra slots when they are closed, since updateSlots does not bind
            // them then.
            rowLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }
}
