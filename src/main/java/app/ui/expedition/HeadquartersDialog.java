/*
 * Lists the unit entries of the HeadquartersConfig protocol object, giving each row a seek bar
 * from 0 to the entry's count, and keeps the chosen counts per unit id in selectedCounts.
 * unitWeights is filled from the same entries, so buildCarryEntries can pair each chosen count
 * with its weight, and calculateTransportCost can turn that list into a cost. updateButtonsEnabled
 * and setButtonsEnabled always switch the two bottom buttons together. sendCarryRequest sends the
 * built entries in an ExpeditionProtocol request while a loading indicator shows. onShow clears
 * the selections and reloads the config.
 */
package app.ui.expedition;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.AppConfig;
import app.command.GameDataStore;
import app.command.GameProtocolUtil;
import app.command.city.CarryEntry;
import app.command.expedition.ExpeditionProtocol;
import app.command.expedition.HeadquartersConfig;
import app.battle.line.UnitUtils;
import app.ui.window.BaseWindow;
import app.ui.SimpleListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 大本营对话框
 */
public class HeadquartersDialog extends BaseWindow
{
    public Button confirmButton;
    public Button cancelButton;

    public SimpleListView listDialog;

    public HeadquartersConfig headquartersConfig;

    /**
     * Maps unit id to chosen count. An id whose count is 0 can stay in this map, but
     * buildCarryEntries leaves it out.
     */
    public final SparseIntArray selectedCounts;
    /**
     * Maps unit id to per-unit weight from the config. If a unit id appears twice, the later
     * entry's weight wins. An id absent from this map reads as weight 0, because
     * SparseIntArray.get defaults to 0.
     */
    public final SparseIntArray unitWeights;

    public HeadquartersDialog()
    {
        super(GameActivity.GAME_ACT, null);

        selectedCounts = new SparseIntArray();
        unitWeights = new SparseIntArray();

        setTitleResource(R.string.nv01s568);
        // The config is read here so that the adapter created in createContentView has entries to
        // show; onShow reads it again.
        headquartersConfig = (HeadquartersConfig) GameProtocolUtil.getInstance().createProtocol(3008);
    }

    @Override
    public View createContentView()
    {
        listDialog = new SimpleListView();
        listDialog.setDividerHeight(0);
        listDialog.setEmptyTextRes(R.string.S10765);
        listDialog.setAdapter(new HeadquartersListAdapter());
        return listDialog.getRootView();
    }

    public class HeadquartersListAdapter extends BaseAdapter
    {
        public final HeadquartersDialog dialog = HeadquartersDialog.this;

        /**
         * Fills unitWeights when the adapter is created, before any row is drawn.
         */
        public HeadquartersListAdapter()
        {
            int i = 0;
            int size = headquartersConfig.entries.size();
            while (i < size)
            {
                CarryEntry entry = headquartersConfig.entries.get(i);
                unitWeights.put(entry.unitId, entry.weight);
                i++;
            }
        }

        @Override
        public int getCount()
        {
            // A null entry list counts as an empty list, so the empty text set in
            // createContentView is shown.
            if (headquartersConfig.entries == null)
                return 0;

            return headquartersConfig.entries.size();
        }

        @Override
        public Object getItem(int position)
        {
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Rows are recycled, so a seek bar first created for another entry's count is reset to
            // this entry's range. Its progress, listener and labels are also rebound on every
            // bind.
            final CarryEntry entry = headquartersConfig.entries.get(position);
            HeadquartersItemHolder holder;

            if (convertView == null)
            {
                convertView = View.inflate(activity, R.layout.headquarters_list_item, null);
                holder = new HeadquartersItemHolder();

                holder.icon = (ImageView) convertView.findViewById(R.id.headquarters_item_icon);
                holder.seekBarLayout = (ViewGroup) convertView.findViewById(R.id.seek_bar_layout);
                holder.seekBar = new GameSeekBar(activity, 0, entry.count);
                holder.steelButton = (ImageView) convertView.findViewById(R.id.input_button_steel);

                holder.seekBarLayout.addView(holder.seekBar);

                convertView.setTag(holder);
            }
            else
            {
                holder = (HeadquartersItemHolder) convertView.getTag();
            }

            final GameSeekBar seekBar = holder.seekBar;

            // 设置进度默认数值
            seekBar.setProgress(0);

            // 设置进度条滑动监听器
            seekBar.setSeekBarChangeListener(new CureCountSeekListener(this, seekBar, entry));

            // 设置进度条最大值
            seekBar.setMinMax(0, entry.count);

            // 隐藏选择框
            seekBar.setInputHide();

            // 设置额外数值
            String countText = String.format(activity.getString(R.string.cure_count), 0);
            seekBar.setRightLabel2Text(countText);

            // 设置输入框点击监听器
            holder.steelButton.setOnClickListener(new CureCountInputClickListener(this, seekBar));

            seekBar.setLeftLabel2Text(GameDataStore.getCachedName(AppConfig.side, entry.unitId));
            // The icon key combines the unit id with AppConfig.side, the same side used for the
            // cached name above.
            ImageLoader.displayImage(UnitUtils.keyOf(entry.unitId, AppConfig.side), ImageCategory.army, holder.icon);
            convertView.setBackgroundResource(R.drawable.list_bg_unclickable);
            return convertView;
        }

        /**
         * Rewrites unitWeights from the entries the dialog holds at that moment before redrawing,
         * so the weights follow whatever config is current then.
         */
        @Override
        public void notifyDataSetChanged()
        {
            for (int i = 0, size = headquartersConfig.entries.size(); i < size; i++)
            {
                CarryEntry entry = headquartersConfig.entries.get(i);
                unitWeights.put(entry.unitId, entry.weight);
            }
            super.notifyDataSetChanged();
        }

        class HeadquartersItemHolder
        {
            public GameSeekBar seekBar;
            public ImageView icon; // 部队图标
            public ViewGroup seekBarLayout; // seekBarLayout容器
            public ImageView steelButton;
        }
    }

    @Override
    public View createInnerView()
    {
        // Both buttons start enabled only when the config's count is above 0. onShow later
        // recomputes this through updateButtonsEnabled.
        View bottom = View.inflate(activity, R.layout.headquarters_bottom_layout, null);

        confirmButton = (Button) bottom.findViewById(R.id.bottom_button_1);
        confirmButton.setOnClickListener(new ConfirmExpeditionClickListener(this));

        cancelButton = (Button) bottom.findViewById(R.id.bottom_button_2);
        cancelButton.setOnClickListener(new CureGoldClickListener(this));

        // 根据配置初始化按钮可用状态
        setButtonsEnabled(headquartersConfig.count > 0);

        return bottom;
    }

    @Override
    public void onHide()
    {
    }

    @Override
    public void onClose()
    {
    }

    @Override
    public void onSwitchOut()
    {
    }

    @Override
    public void onShow()
    {
        // Clearing before the reload and refresh means each showing starts with nothing chosen.
        // updateButtonsEnabled(0) then finds no positive count and disables both buttons.
        selectedCounts.clear();

        // 数据初始化
        headquartersConfig = (HeadquartersConfig) GameProtocolUtil.getInstance().createProtocol(3008);

        listDialog.refresh();
        updateButtonsEnabled(0);
    }

    @Override
    public void onRefresh()
    {
    }

    /**
     * Entries follow the key order of the SparseIntArray, which is ascending unit id. For example,
     * selectedCounts {7:3, 9:0} with unitWeights {7:10} gives one entry: unitId 7, count 3, weight
     * 10. Unit 9 is skipped.
     */
    public List<CarryEntry> buildCarryEntries()
    {
        List<CarryEntry> carryEntries = new ArrayList<CarryEntry>(selectedCounts.size());
        for (int i = 0; i < selectedCounts.size(); i++)
        {
            final CarryEntry entry = new CarryEntry();
            int badgeId = selectedCounts.keyAt(i);
            entry.unitId = badgeId;
            entry.count = selectedCounts.get(badgeId);
            entry.weight = unitWeights.get(badgeId);
            if (entry.count > 0)
            {
                carryEntries.add(entry);
            }
        }
        return carryEntries;
    }

    /**
     * Sums weight × count as long, so large products do not overflow int. It then raises the total
     * to the power 0.8, multiplies by costRate and rounds up. For example, weight 5 and count 20
     * give 100; 100^0.8 ≈ 39.81; with costRate 1.5 that is ≈ 59.72, returned as 60. An empty list
     * returns 0.
     */
    public long calculateTransportCost(List<CarryEntry> carryEntries)
    {
        long cost = 0;
        int size = carryEntries.size();
        if (size <= 0)
            return 0L;
        for (int i = 0; i < size; i++)
        {
            CarryEntry entry = carryEntries.get(i);
            cost += (long) entry.weight * entry.count;
        }
        return (long) Math.ceil((long) Math.ceil(Math.pow(cost, 0.8) * headquartersConfig.costRate));
    }

    /**
     * 更新按钮可用状态
     * 
     * @param calculateTransportCost
     */
    public void updateButtonsEnabled(long calculateTransportCost)
    {
        // Returns without effect if called before createInnerView has created the buttons.
        if (confirmButton == null || cancelButton == null)
            return;

        // A positive cost alone is enough to enable both buttons.
        if (calculateTransportCost > 0)
        {
            setButtonsEnabled(true);
        }
        else
        {
            // With a cost of 0, the buttons still enable if selectedCounts holds any positive count.
            boolean enabled = false;
            for (int i = 0; i < selectedCounts.size(); i++)
            {
                if (selectedCounts.valueAt(i) > 0)
                {
                    enabled = true;
                    break;
                }
            }
            setButtonsEnabled(enabled);
        }
    }

    /**
     * Requires createInnerView to have created both buttons, since it calls them directly.
     */
    public final void setButtonsEnabled(boolean enabled)
    {
        confirmButton.setEnabled(enabled);
        cancelButton.setEnabled(enabled);
    }

    /**
     * Shows the loading indicator before building the request. The entries come from
     * buildCarryEntries at call time, so only positive counts are sent. The reply for 3014 goes to
     * an ExpeditionCommandListener that receives this dialog.
     */
    public final void sendCarryRequest(byte code, int cornId)
    {
        /* 显示加载提示 */
        GameActivity.GAME_ACT.showLoading();

        /* 构造游戏基本协议对象 */
        ExpeditionProtocol protocol = (ExpeditionProtocol) GameProtocolUtil.getInstance().createProtocol(3014);

        List<CarryEntry> entries = buildCarryEntries();
        /* 设置请求数据 */
        protocol.setRequest(code, cornId, entries);

        /* 设置请求返回的命令监听器 */
        GameProtocolUtil.getInstance().sendRequest(new ExpeditionCommandListener(this), new int[]{3014});
    }

    /**
     * These static accessors and dispatchCarryRequest give any code holding a dialog its activity,
     * its two maps and its config, and let it send the request.
     */
    public static GameActivity getActivity(HeadquartersDialog dialog)
    {
        return dialog.activity;
    }

    public static SparseIntArray getSelectedCounts(HeadquartersDialog dialog)
    {
        return dialog.selectedCounts;
    }

    public static SparseIntArray getUnitWeights(HeadquartersDialog dialog)
    {
        return dialog.unitWeights;
    }

    public static HeadquartersConfig getHeadquartersConfig(HeadquartersDialog dialog)
    {
        return dialog.headquartersConfig;
    }

    public static void dispatchCarryRequest(HeadquartersDialog dialog, byte code, int cornId)
    {
        dialog.sendCarryRequest(code, cornId);
    }
}
