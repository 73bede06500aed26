/*
 * Shows one officer's equipment for one slot as a paged list, with a page bar and an order button
 * below it. createContentView builds the list and its adapter, and createInnerView builds the bar
 * and attaches the listeners. onShow then sets the pull direction, so both create methods run
 * first. Replies come back through onCmmandFinished: an 11044 reply becomes the new equipData, the
 * rows are redrawn and the pull mode recomputed. An 11022 reply, or a successful 11023, sends a
 * request for 11027, 11002 and 11044. The inner adapter draws each item from whatever equipData is
 * current when it is asked.
 */
package app.officer.equipment;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.officer.EquipmentData;
import app.command.officer.Officer;
import app.mainui.MainUi;
import app.ui.PullListView;
import app.ui.anim.PageBottomBar;
import app.ui.window.BaseWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;

import java.util.ArrayList;

/**
 * Paged equipment list for one officer and one slot. The pull-to-refresh list is on top and a page
 * bar is below it. The pull direction follows the current page.
 */
public class SlotEquipmentListPage extends BaseWindow implements CommandListener {

    // 整个页面有两个主要组件，一个是上方的装备列表，另一个是下方的分页区域
    public PullListView refreshView;
    /**
     * Built in createInnerView. refreshRefreshMode copies equipData's current page and page count
     * into it, so the bar and the list's pull mode always come from the same data.
     */
    public PageBottomBar panel;

    // 当前页面的内容
    public EquipmentData equipData;

    // 用于用户界面交互的内容
    public OfficerEquipmentAdapter adapter;

    // 当前武将
    public final Officer command;
    /**
     * Slot index passed to requestEquipList and shown as the position label. Values 0 to 10 have
     * labels.
     */
    public byte slot;

    /**
     * The constructor body builds no views. refreshView, adapter and panel are assigned later by
     * createContentView and createInnerView, and each stays null until its method runs.
     */
    public SlotEquipmentListPage(Officer command, byte slot, BaseWindow parent) {
        super(GameActivity.GAME_ACT, parent);

        // 取得当前选中的武将信息
        this.command = command;
        this.slot = slot;
        // Initial data. It is replaced by the command object delivered with each 11044 reply.
        this.equipData = (EquipmentData)GameProtocolUtil.getInstance().createProtocol(11044);

        // 设置页面的标题
        this.setTitleResource(R.string.S10115);
        this.setTabIndex(10);
    }

    /**
     * Static accessor used by EquipButtonListener to read the officer id.
     */
    public static Officer getCommand(SlotEquipmentListPage page) {
        return page.command;
    }

    @Override
    public void onShow() {
        // Uses panel and refreshView, so createContentView and createInnerView must have run
        // before the page is shown.
        this.refreshRefreshMode();
    }

    /**
     * Left empty; pulls on the list go to the SuitListRefreshListener attached in createInnerView
     * instead.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public View createContentView() {

        // The adapter reads equipData through the page on every call. Swapping equipData in the
        // 11044 handler therefore needs no new adapter, and calling refresh on the list is enough.
        this.adapter = new OfficerEquipmentAdapter();
        this.refreshView = new PullListView();
        this.refreshView.setDividerHeight(0);
        this.refreshView.setEmptyTextRes(R.string.S10342);
        this.refreshView.setAdapter(this.adapter);

        // Called after setAdapter so the empty state reflects the adapter's current count.
        this.refreshView.updateEmptyState();

        return this.refreshView.getRootView();
    }

    @Override
    public View createInnerView() {
        this.panel = new PageBottomBar(this.activity);
        // refreshView is created in createContentView. Content must be built before the inner
        // view, or this line throws.
        this.refreshView.setOnRefreshListener(new SuitListRefreshListener(this));

        // Reuses the army group bottom bar: two of its buttons are hidden and find_by_name becomes
        // the order button.
        View bottomView = View.inflate(super.activity, R.layout.army_group_bottom, null);
        bottomView.findViewById(R.id.my_army_group_button).setVisibility(View.GONE);
        bottomView.findViewById(R.id.find_by_rank).setVisibility(View.GONE);
        Button btnFind = (Button)bottomView.findViewById(R.id.find_by_name);
        btnFind.setText(R.string.nv01s907);
        btnFind.setOnClickListener(new EquipmentOrderClickListener(this));
        this.panel.setContentView(bottomView);
        // This page listener and the refresh listener above both get the page itself, so whatever
        // they do acts on its current equipData, panel and refreshView.
        this.panel.setOnPageChangeListener(new SuitSliderListener(this));
        // The window receives the bar's root view, which now contains the modified bottom layout.
        return panel.getRootView();
    }

    /**
     * Hiding, closing and switching out leave equipData and the views as they are; showing the
     * page again recomputes only the pull mode from the last data received.
     */
    @Override
    public void onHide() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSwitchOut() {
    }

    /**
     * Maps page position to pull mode. Examples: page 1 of 1 gives DISABLED, 1 of 3 gives
     * PULL_FROM_END, 2 of 3 gives BOTH, 3 of 3 gives PULL_FROM_START. A current page of 0 counts
     * as the first page, and 0 of 0 gives DISABLED.
     */
    private void refreshRefreshMode() {

        // 更新分页栏，并按当前页位置设置列表的刷新方向
        this.panel.setCurrentPage(this.equipData.currentPage);
        this.panel.setPageCount(this.equipData.pageCount);

        // A current page beyond the count, such as 4 of 3, skips the first two branches and gets
        // PULL_FROM_START, the same as the last page.
        if (this.equipData.currentPage <= 1) {
            if (this.equipData.currentPage >= this.equipData.pageCount) {
                // 只有一页
                this.refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                // 第一页
                this.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
        } else if (this.equipData.currentPage < this.equipData.pageCount) {
            // 中间页
            this.refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            // 最后一页
            this.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * Requests page 1 for the current slot and officer, then stores the name to search for on the
     * data object.
     */
    public void showTitle(String tt) {
        // Nothing is sent from here. The slot, the officer id, page 1 and searchName are only
        // written onto the current equipData, and a later 11044 reply replaces that object with
        // the reply itself.
        this.equipData.setQuery(this.slot, this.command.id, 1);
        this.equipData.searchName = tt;
    }

    @Override
    public void onCmmandFinished(BaseCommand cmd) {
        // Only 11044, 11023 and 11022 are handled; replies with any other id are ignored and leave
        // the loading indicator as it is.
        switch (cmd.commandId) {
            case 11044:
                // Ends the pull animation and the loading indicator started by a pull or an equip
                // click.
                this.refreshView.completeRefresh();
                GameActivity.GAME_ACT.hidenLoading();
                // The adapter reads equipData.items, so the reply object must be stored before
                // refresh().
                this.equipData = (EquipmentData)cmd;
                this.refreshView.refresh();
                // Page numbers may have changed, so the pull mode is recomputed after the new data
                // is stored.
                this.refreshRefreshMode();
                break;
            case 11023:
                // Success re-requests 11027, 11002 and 11044. The loading indicator is hidden once
                // 11044 arrives. A result of 0 hides it at once and shows a toast.
                if (cmd.resultCode == 1) {
                    // 刷新装备列表
                    GameProtocolUtil.getInstance().sendRequest(
                            this,
                            new int[] { 11027, 11002, 11044 });
                } else if (cmd.resultCode == 0) {
                    // 失败
                    GameActivity.GAME_ACT.hidenLoading();
                    // Failure shows a fixed string resource, not the reply's resultMessage.
                    MainUi.getInstance().animToast.show(R.string.S50132);
                }
                // A resultCode other than 1 or 0 neither sends a request nor hides the loading
                // indicator.
                break;
            // Re-requests the same three commands without checking resultCode. Loading ends with
            // the 11044 reply.
            case 11022:
                // 刷新装备列表
                GameProtocolUtil.getInstance().sendRequest(
                        this,
                        new int[] { 11027, 11002, 11044 });
                break;
        }
    }

    /**
     * List adapter over equipData.items. It is not static, because the click listeners reach the
     * page through its page field.
     */
    class OfficerEquipmentAdapter extends BaseAdapter {

        // 供外部的点击监听器访问所属页面
        final SlotEquipmentListPage page = SlotEquipmentListPage.this;

        /**
         * Caches the row's views in the row tag. It also receives loaded bitmaps for the row's
         * image.
         */
        class EquipmentViewHolder implements ImageLoader.ImageLoadListener {

            public ImageView image;

            public LinearLayout nameLayout;
            public TextView equipName;

            public LinearLayout positionLayout;
            public TextView position;

            public TextView requireLevel;

            /**
             * Five value views share three row layouts, two per row, so value 4 sits alone in row
             * 2.
             */
            public TextView[] propValues = new TextView[5];
            public LinearLayout[] propLayouts = new LinearLayout[3];

            public TextView suitEquipment;
            public LinearLayout suitLayout;

            /**
             * Enabled only when the item's required level is at most the officer's level, and
             * given a fresh click listener on every bind.
             */
            public ImageView equipButton;

            @Override
            public void imageLoaded(Bitmap image, String url) {
                this.image.setImageBitmap(image);
            }
        }

        /**
         * Maps level to name color: 4 to 6 blue, 7 to 8 golden, 9 to 10 violet, and any other
         * value, including 1 to 3 or out of range, green.
         */
        public final void applyLevelColor(byte level, TextView name) {
            int color = SlotEquipmentListPage.this.activity.getResources().getColor(R.color.green);
            if (level >= 4 && level <= 6) {
                // 蓝色
                color = SlotEquipmentListPage.this.activity.getResources().getColor(R.color.blue);
            } else if (level >= 7 && level <= 8) {
                // 金色
                color = SlotEquipmentListPage.this.activity.getResources().getColor(R.color.golden);
            } else if (level >= 9 && level <= 10) {
                // 紫色
                color = SlotEquipmentListPage.this.activity.getResources().getColor(R.color.violet);
            }
            name.setTextColor(color);
        }

        /**
         * Maps slot 0 to 10 to a label string. Any other slot shows an empty label. The caller
         * passes the page's slot, not the item's.
         */
        public final void applyLevelLabel(byte slot, TextView label, LinearLayout layout) {
            // Starts empty and is always written by setText, so a slot outside 0 to 10 clears any
            // label a recycled row still held.
            String cc = "";
            switch (slot) {
                case 0:
                    cc = SlotEquipmentListPage.this.activity.getString(R.string.S10679);
                    break;
                case 1:
                    cc = SlotEquipmentListPage.this.activity.getString(R.string.S10680);
                    break;
                case 2:
                    cc = SlotEquipmentListPage.this.activity.getString(R.string.S10681);
                    break;
                case 3:
                    cc = SlotEquipmentListPage.this.activity.getString(R.string.S10682);
                    break;
                case 4:
                    cc = SlotEquipmentListPage.this.activity.getString(R.string.S10683);
                    break;
                case 5:
                    cc = SlotEquipmentListPage.this.activity.getString(R.string.S10684);
                    break;
                case 6:
                    cc = SlotEquipmentListPage.this.activity.getString(R.string.S10685);
                    break;
                case 7:
                    cc = SlotEquipmentListPage.this.activity.getString(R.string.S10686);
                    break;
                case 8:
                    cc = SlotEquipmentListPage.this.activity.getString(R.string.S10687);
                    break;
                case 9:
                    cc = SlotEquipmentListPage.this.activity.getString(R.string.S09591);
                    break;
                case 10:
                    cc = SlotEquipmentListPage.this.activity.getString(R.string.S09590);
                    break;
            }
            label.setText(cc);
        }

        @Override
        public int getCount() {
            // Reads equipData at call time, so once the 11044 handler swaps in a reply, the count
            // follows the new page's items.
            return SlotEquipmentListPage.this.equipData.items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the item. Callers use equipData.items directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so the same item gets a different id on another page.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // for the optimization
            EquipmentViewHolder holder;

            // create view(inflate instance if necessary)
            if (convertView == null) {
                // original frame
                convertView = LayoutInflater.from(SlotEquipmentListPage.this.activity)
                                            .inflate(R.layout.officer_equipment_layout, null);
                // create holder
                holder = new EquipmentViewHolder();
                // store
                convertView.setTag(holder);
                // These lookups run only for a newly inflated row; recycled rows get the same
                // references back from the tag. Every view the binding code below touches must
                // therefore be stored here.
                holder.image = (ImageView)convertView.findViewById(R.id.officer_equipment_image);
                holder.nameLayout = (LinearLayout)convertView.findViewById(R.id.name_layout);
                holder.equipName = (TextView)convertView.findViewById(R.id.officer_equip_name);
                holder.positionLayout = (LinearLayout)convertView.findViewById(R.id.officer_equipment_position_layout);
                holder.position = (TextView)convertView.findViewById(R.id.officer_equipment_position);
                holder.requireLevel = (TextView)convertView.findViewById(R.id.officer_equip_require_level);
                holder.propValues[0] = (TextView)convertView.findViewById(R.id.officer_equipment_prop_value1);
                holder.propValues[1] = (TextView)convertView.findViewById(R.id.officer_equipment_prop_value2);
                holder.propValues[2] = (TextView)convertView.findViewById(R.id.officer_equipment_prop_value3);
                holder.propValues[3] = (TextView)convertView.findViewById(R.id.officer_equipment_prop_value4);
                holder.propValues[4] = (TextView)convertView.findViewById(R.id.officer_equipment_prop_value5);
                holder.propLayouts[0] = (LinearLayout)convertView.findViewById(R.id.officer_equipment_prop_layout1);
                holder.propLayouts[1] = (LinearLayout)convertView.findViewById(R.id.officer_equipment_prop_layout2);
                holder.propLayouts[2] = (LinearLayout)convertView.findViewById(R.id.officer_equipment_prop_layout3);
                holder.suitEquipment = (TextView)convertView.findViewById(R.id.officer_equipment_suitequipment1);
                holder.suitLayout = (LinearLayout)convertView.findViewById(R.id.officer_equipment_suitequipment_layout1);
                holder.equipButton = (ImageView)convertView.findViewById(R.id.officer_equip_on_button);
            } else {
                // A recycled row already holds its holder in the tag, set when the row was
                // inflated.
                holder = (EquipmentViewHolder)convertView.getTag();
            }

            // The list asks only for positions below getCount, which measures the same items list
            // read here.
            EquipmentData.EquipmentItem p = SlotEquipmentListPage.this.equipData.items.get(position);

            // 设置图片
            holder.image.setImageResource(R.drawable.net_img_default);
            // The default image is set first so a recycled row does not keep showing the previous
            // item's picture while this one loads.
            ImageLoader.displayImage(p.imageName, ImageCategory.cimelia, holder.image);

            // 设置装备名
            holder.equipName.setText(p.name);
            // Name color depends on the item's own level; for example, level 7 gives golden.
            this.applyLevelColor(p.level, holder.equipName);

            // 设置装备部位
            this.applyLevelLabel(SlotEquipmentListPage.this.slot, holder.position, holder.positionLayout);

            // 设置装备属性
            String propText = SlotEquipmentListPage.this.activity.getString(R.string.S10691);
            // Collects only positive properties in fixed order A, E, B, D, G, so there are at most
            // 5 entries, matching the 5 value views.
            ArrayList<PropertyEntry> properties = new ArrayList<PropertyEntry>();
            // Zero and negative values are skipped. For example, an item with only propB 5 and
            // propG 3 yields two entries, B then G, which fill values 0 and 1 in row 0.
            if (p.propA > 0) {
                PropertyEntry entry = new PropertyEntry();
                entry.value = String.format(propText, p.propA);
                entry.label = SlotEquipmentListPage.this.activity.getString(R.string.S10646);
                properties.add(entry);
            }
            if (p.propE > 0) {
                PropertyEntry entry = new PropertyEntry();
                entry.value = String.format(propText, p.propE);
                entry.label = SlotEquipmentListPage.this.activity.getString(R.string.S10652);
                properties.add(entry);
            }
            if (p.propB > 0) {
                PropertyEntry entry = new PropertyEntry();
                entry.value = String.format(propText, p.propB);
                entry.label = SlotEquipmentListPage.this.activity.getString(R.string.S10649);
                properties.add(entry);
            }
            if (p.propD > 0) {
                PropertyEntry entry = new PropertyEntry();
                entry.value = String.format(propText, p.propD);
                entry.label = SlotEquipmentListPage.this.activity.getString(R.string.S10653);
                properties.add(entry);
            }
            if (p.propG > 0) {
                PropertyEntry entry = new PropertyEntry();
                entry.value = String.format(propText, p.propG);
                entry.label = SlotEquipmentListPage.this.activity.getString(R.string.S10651);
                properties.add(entry);
            }

            // Hides every slot first. The loop below then shows only as many as there are entries.
            holder.propLayouts[0].setVisibility(View.GONE);
            holder.propLayouts[1].setVisibility(View.GONE);
            holder.propLayouts[2].setVisibility(View.GONE);

            holder.propValues[0].setVisibility(View.GONE);
            holder.propValues[1].setVisibility(View.GONE);
            holder.propValues[2].setVisibility(View.GONE);
            holder.propValues[3].setVisibility(View.GONE);
            holder.propValues[4].setVisibility(View.GONE);

            // At most five entries can exist here, one per property checked above.
            int itemCount = properties.size();
            // Value j sits in propLayouts[j / 2], two values per row, and a row's visibility is
            // set at its even slot. For example, 3 entries show rows 0 and 1 and values 0 to 2.
            // With 2 entries, j = 2 hides row 1.
            for (var j = 0; j < 5; j++) {
                // Row visibility is set only at even j, so row 2 depends on j = 4 alone: five
                // entries show all three rows, and none leaves everything hidden.
                if (j < itemCount) {
                    if (j % 2 == 0) {
                        holder.propLayouts[j / 2].setVisibility(View.VISIBLE);
                    }
                    PropertyEntry entry = properties.get(j);
                    // Label and value are joined with no separator, so any spacing has to come
                    // from the label or format strings.
                    holder.propValues[j].setText(entry.label + entry.value);
                    holder.propValues[j].setVisibility(View.VISIBLE);
                } else {
                    if (j % 2 == 0) {
                        holder.propLayouts[j / 2].setVisibility(View.GONE);
                    }
                    holder.propValues[j].setVisibility(View.GONE);
                }
            }

            // 设置要求等级
            if (p.requireLevel > SlotEquipmentListPage.this.command.level) {
                // 红色
                holder.requireLevel.setTextColor(SlotEquipmentListPage.this.activity.getResources().getColor(R.color.red));
                // Equal levels enable the button, for example required level 30 with an officer at
                // 30. Only a required level above the officer's disables it and turns the text
                // red.
                holder.equipButton.setEnabled(false);
            } else {
                // 绿色
                holder.requireLevel.setTextColor(SlotEquipmentListPage.this.activity.getResources().getColor(R.color.green));
                holder.equipButton.setEnabled(true);
            }
            // The required-level text is formatted the same way whichever color was chosen above.
            holder.requireLevel.setText(String.format(SlotEquipmentListPage.this.activity.getString(R.string.nv01s232), p.requireLevel));

            // 设置关联装备
            if (p.hasSuit == 1) {
                // Newlines become HTML line breaks because Html.fromHtml treats a raw newline as
                // ordinary whitespace. Only hasSuit 1 shows the block; any other value hides it.
                holder.suitEquipment.setText(Html.fromHtml(p.suitText.replace("\n", "<br />")));
                holder.suitLayout.setVisibility(View.VISIBLE);
            } else {
                // Hiding matters for recycled rows, which may still carry an earlier item's suit
                // text.
                holder.suitLayout.setVisibility(View.GONE);
            }

            // 装备按钮
            if (p.equipped == 1) {
                // An equipped value of 1 selects the cancel background, and any other value the
                // use background; one button and one listener type serve both actions.
                holder.equipButton.setBackgroundResource(R.drawable.button_selector_cancel_equip);
            } else {
                holder.equipButton.setBackgroundResource(R.drawable.button_selector_use);
            }
            // A new listener on each bind ties the recycled button to the item now shown, not the
            // item the row was first built for.
            holder.equipButton.setOnClickListener(new EquipButtonListener(this, p));
            // Consumes taps on the row body so they trigger nothing.
            convertView.setOnClickListener(new NoOpClickListener(this));

            // The same row view is returned whether it was inflated or recycled, with every field
            // above rewritten for this position.
            return convertView;
        }

        /**
         * One shown property: its label text and its formatted value, joined label first when
         * bound.
         */
        class PropertyEntry {
            public String value;
            public String label;
        }
    }
}
