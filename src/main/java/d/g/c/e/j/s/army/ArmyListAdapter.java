/*
 * Adapter that lists the army entries of the protocol 14025 response. Each row has a unit image
 * keyed by unit type and the current side, the entry name and a grouped count. Backgrounds
 * alternate between white and none. The list reference is taken once, in the constructor.
 */
package d.g.c.e.j.s.army;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.AppConfig;
import app.command.GameProtocolUtil;
import app.command.legion.BuildingStatusResponse;
import app.command.legion.ArmyListResponse;
import app.battle.line.UnitUtils;
import app.ui.util.UiHelper;

import java.util.ArrayList;

/**
 * 行军列表适配器
 */
public class ArmyListAdapter extends BaseAdapter {

    /**
     * 军团兵力数据
     */
    public ArrayList<BuildingStatusResponse.ArmyEntry> armies;

    /**
     * 所属窗口
     */
    public final LegionArmyWindow owner;

    /**
     * Reads the armies list from the 14025 response at construction time; getCount, getItem and
     * getView all index this same list.
     */
    public ArmyListAdapter(LegionArmyWindow parent) {
        this.owner = parent;
        ArmyListResponse armyList = (ArmyListResponse) GameProtocolUtil
                .getInstance().createProtocol(14025);
        armies = armyList.armies;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing on size().
        return armies == null ? 0 : armies.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the army entry itself, unlike getItemId, which returns the position.
        return armies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BuildingStatusResponse.ArmyEntry info = armies.get(position);

        ArmyViewHolder holder = new ArmyViewHolder();
        if (convertView == null) {
            convertView = View.inflate(GameActivity.GAME_ACT,
                    R.layout.legion_info_army_item, null);
            holder = new ArmyViewHolder();
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.legion_info_image_army);
            // Slot 0 holds the name view and slot 1 holds the count view; the code below relies on
            // this order.
            holder.nameViews = new TextView[2];
            holder.nameViews[0] = (TextView) convertView
                    .findViewById(R.id.legion_info_army_name);
            holder.nameViews[1] = (TextView) convertView
                    .findViewById(R.id.legion_info_army_count);
            convertView.setTag(holder);
        } else {
            holder = (ArmyViewHolder) convertView.getTag();
        }
        //按名称,数目显示
        ImageLoader.displayImage(UnitUtils.keyOf(info.unitType, AppConfig.side),
                ImageCategory.army, holder.icon);
        holder.nameViews[0].setText(info.name);
        // The count is shown in grouped form with no prefix.
        holder.nameViews[1].setText(UiHelper.formatGroupedNumber(info.count));

        // Even positions get the white drawable and odd ones get 0, which removes the background.
        // This also resets recycled rows: position 0 is white, 1 is plain and 2 is white.
        int index = (position % 2 == 1) ? 0 : R.drawable.list_item_bg_white;
        convertView.setBackgroundResource(index);
        return convertView;
    }

    class ArmyViewHolder {
        public ImageView icon;
        public TextView[] nameViews;
    }

}
