/*
 * Shows the defense entries from the PopulationInfo protocol object in a pager, with a unit icon,
 * cached name and grouped count on each row. createContentView builds both the defenses list and
 * the pager, so it must run before onShow or refreshPager. Unlike ArmyListPage, the row holder
 * keeps no entry: every bind attaches a fresh RecruitClickListener for the entry at that position.
 * That listener reaches the tab host through the adapter's page field.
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
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;

import java.util.ArrayList;

// 城市信息中的城防列表页（协议 2003 中类型 2 的条目）
public class DefenseListPage extends BaseWindow {

    /**
     * Null until createContentView runs; onShow refreshes it.
     */
    public WSPullRefreshViewPager pager;
    public ArrayList<CarryEntry>  defenses;

    public DefenseListPage(int titleResId) {
        super(GameActivity.GAME_ACT);
        this.setTitleResource(titleResId);
    }

    @Override
    public View createInnerView() {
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
        // Captured once per content view; getCount and getView read this same list.
        defenses = ((PopulationInfo) GameProtocolUtil.getInstance().createProtocol(2003)).getEntries((byte) 2);
        DefenseAdapter adapter = new DefenseAdapter();

        pager = new WSPullRefreshViewPager(GameActivity.GAME_ACT, 2, adapter);
        pager.setEmptyText(R.string.nv01s026);
        // The item count comes only once, from the list size at build time.
        pager.setItemCount(adapter.getCount());
        pager.setPullEnabled(false);
        return pager.getContentView();
    }

    class DefenseAdapter implements WSPullRefreshViewPager.PageAdapter {

        /**
         * Kept so RecruitClickListener can call getTabHost on the page through adapter.page.
         */
        final DefenseListPage page;

        public DefenseAdapter() {
            this.page = DefenseListPage.this;
        }

        @Override
        public int getCount() {
            return defenses.size();
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            DefenseViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.cityinfo_list_item_army_and_city_defense, null);
                holder = new DefenseViewHolder();
                holder.iconImage     = (ImageView) convertView.findViewById(R.id.cityinfo_list_image_army);
                holder.nameText      = (TextView)  convertView.findViewById(R.id.cityinfo_list_army_name);
                holder.countText     = (TextView)  convertView.findViewById(R.id.cityinfo_list_army_num);
                // The holder is stored in the tag so that recycled rows skip the findViewById
                // lookups.
                convertView.setTag(holder);
            } else {
                holder = (DefenseViewHolder) convertView.getTag();
            }

            // This is read on every bind. It is the same value passed as AppConfig.side on
            // the name lookup below.
            int iconType = AppConfig.side;
            CarryEntry defense = defenses.get(i);

            ImageLoader.displayImage(UnitUtils.keyOf(defense.unitId, iconType), ImageCategory.army, holder.iconImage);
            holder.nameText.setText(GameDataStore.getCachedName(AppConfig.side, defense.unitId));
            holder.countText.setText("x" + UiHelper.formatGroupedNumber(defense.count));
            // A new listener per bind ties the click to the entry now at this position, so a
            // recycled row never acts on an old entry.
            convertView.setOnClickListener(new RecruitClickListener(this, defense));

            return convertView;
        }

        // 列表项视图持有者
        class DefenseViewHolder {

            public ImageView iconImage;
            public TextView  nameText;
            public TextView  countText;

        }

    }

}
