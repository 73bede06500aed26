/*
 * Shows the unit entries of one kind from the PopulationInfo protocol object in a pager, with a
 * unit icon, cached name and grouped count on each row. createContentView builds both the armies
 * list and the pager, so it must run before onShow or refreshPager. The adapter reads
 * AppConfig.side once, when it is created, and uses it for both the icon key and the name lookup.
 * Each row's holder is also its click listener and keeps the entry last bound to it, so a tap
 * sends a GatherCommand for the unit shown at that moment.
 */
package app.city.form;

import android.view.LayoutInflater;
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
import app.command.GameDataStore;
import app.command.GameProtocolUtil;
import app.command.city.CarryEntry;
import app.command.city.PopulationInfo;
import app.march.action.GatherCommand;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;

import java.util.ArrayList;

// 城市信息中的军队列表页（协议 2003 中类型 1 的条目）
public class ArmyListPage extends BaseWindow {

    /**
     * Stays null until createContentView runs; onShow calls refreshPager on it.
     */
    public WSPullRefreshViewPager pager;
    public ArrayList<CarryEntry>  armies;

    public ArmyListPage(int titleResId) {
        super(GameActivity.GAME_ACT);
        this.setTitleResource(titleResId);
    }

    @Override
    public View createInnerView() {
        // Returns no inner view; this page's view comes from createContentView.
        return null;
    }

    @Override
    public void onHide() {}

    @Override
    public void onClose() {}

    @Override
    public void onSwitchOut() {}

    @Override
    public void onShow() {
        refreshPager();
    }

    @Override
    public void onRefresh() {}

    public final void refreshPager() {
        pager.refresh();
    }

    @Override
    public View createContentView() {
        // Captured once per content view; the adapter reads this same list by index on every
        // getCount and getView.
        armies = ((PopulationInfo) GameProtocolUtil.getInstance().createProtocol(2003)).getEntries((byte) 1);
        ArmyAdapter adapter = new ArmyAdapter();

        pager = new WSPullRefreshViewPager(GameActivity.GAME_ACT, 2, adapter);
        pager.setEmptyText(R.string.nv01s025);
        // The pager gets its item count only once, from the list size at build time.
        pager.setItemCount(adapter.getCount());
        pager.setPullEnabled(false);
        return pager.getContentView();
    }

    class ArmyAdapter implements WSPullRefreshViewPager.PageAdapter {

        /**
         * Read when the adapter is created, so later changes to AppConfig.side do not reach rows
         * of this adapter.
         */
        public int iconType = AppConfig.side;

        @Override
        public int getCount() {
            return armies.size();
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ArmyViewHolder holder;
            if (convertView == null) {
                // Passing parent with false gives the row layout parameters from the parent
                // without attaching it.
                convertView = LayoutInflater.from(activity).inflate(R.layout.cityinfo_list_item_army_and_city_defense, parent, false);
                holder = new ArmyViewHolder();
                holder.iconImage     = (ImageView) convertView.findViewById(R.id.cityinfo_list_image_army);
                holder.nameText      = (TextView)  convertView.findViewById(R.id.cityinfo_list_army_name);
                holder.countText     = (TextView)  convertView.findViewById(R.id.cityinfo_list_army_num);
                // The holder rides in the tag so a recycled row skips the findViewById lookups.
                convertView.setTag(holder);
            } else {
                holder = (ArmyViewHolder) convertView.getTag();
            }

            CarryEntry army = armies.get(i);
            // Rebinding replaces the entry, so a recycled row's click acts on the unit now shown,
            // not the one first bound.
            holder.army = army;

            ImageLoader.displayImage(UnitUtils.keyOf(army.unitId, iconType), ImageCategory.army, holder.iconImage);
            holder.nameText.setText(GameDataStore.getCachedName(iconType, army.unitId));
            holder.countText.setText("x" + UiHelper.formatGroupedNumber(army.count));
            // The holder is the listener, so the click reads holder.army at tap time.
            convertView.setOnClickListener(holder);

            return convertView;
        }

        // 列表项视图持有者，点击时以类型 14 发起 GatherCommand
        class ArmyViewHolder implements View.OnClickListener {

            public ImageView  iconImage;
            public TextView   nameText;
            public TextView   countText;
            public CarryEntry army;

            @Override
            public void onClick(View v) {
                SoundPlayer.play((byte)0);
                new GatherCommand(army.unitId, 14, getTabHost()).execute();
            }

        }

    }

}
