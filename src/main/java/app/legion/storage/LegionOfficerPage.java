/*
 * Shows the officer entries of the protocol 14013 response in a pager with pulling turned off.
 * Each row shows a head image, name, level, a state text in golden colour, a star icon and three
 * stat numbers. The pay area is hidden. The adapter takes the officers list once when it is built,
 * and createContentView sets the pager's item count from it at the same time.
 */
package app.legion.storage;

import android.content.Context;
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
import app.command.GameProtocolUtil;
import app.command.legion.BuildingStatusResponse;
import app.ui2.constants.IntelConstants;
import app.ui.window.BaseWindow;

import java.util.ArrayList;

/**
 * 军团任命列表
 *
 */
public class LegionOfficerPage
    extends BaseWindow {

    /**
     * 军团任命列表视图
     */
    public WSPullRefreshViewPager pager;

    /**
     * 军团任命列表适配器
     */
    public OfficerListAdapter officerAdapter;

    /**
     * Only sets the title; the pager and adapter are created later, in createContentView.
     */
    public LegionOfficerPage() {
        super(GameActivity.GAME_ACT, null);
        setTitleResource(R.string.S10078);
    }

    /**
     * 创建内部显示的视图。
     */
    @Override
    public View createInnerView() {
        return null;
    }

    /**
     * 隐藏窗口时发送
     */
    @Override
    public void onHide() {

    }

    /**
     * 关闭窗口时发送
     */
    @Override
    public void onClose() {

    }

    /**
     * 切出本窗口发送
     */
    @Override
    public void onSwitchOut() {

    }

    /**
     * 显示窗口时发送
     */
    @Override
    public void onShow() {
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 覆盖创建窗口内容 View
     */
    @Override
    public View createContentView() {
        // The activity is passed as the context, and the adapter uses it for inflating rows,
        // loading strings and getting colours.
        officerAdapter = new OfficerListAdapter(GameActivity.GAME_ACT);
        pager = new WSPullRefreshViewPager(GameActivity.GAME_ACT, officerAdapter);
        pager.setEmptyText(R.string.S50386);
        // The pager's item count is fixed from the list size at this moment; it is not updated if
        // the officers list changes afterwards.
        pager.setItemCount(officerAdapter.getCount());// 刷新最后索引
        pager.setPullEnabled(false);
        return pager.getContentView();
    }

    /**
     * 军团列表视图适配器类
     */
    class OfficerListAdapter
        implements WSPullRefreshViewPager.PageAdapter {

        /**
         * Holds the response's officers list itself, taken at adapter construction, so getCount
         * and getView stay in step with each other.
         */
        public ArrayList<BuildingStatusResponse.OfficerEntry> officers = ((BuildingStatusResponse) GameProtocolUtil.getInstance().createProtocol(14013)).officers;

        /**
         * 构造方法，上下文设值
         */
        public OfficerListAdapter(Context context) {
            // Stored for the adapter's lifetime; getView uses it for the inflater, the level
            // prefix string and the golden colour.
            this.context = context;
        }

        /**
         * 列表项数目
         */
        @Override
        public int getCount() {
            // Gives the row count from the same list that getView indexes, so any index below this
            // value is valid in getView.
            return officers.size();
        }

        /**
         * 体绘制
         */
        @Override
        public View getView(int index, View convertView, ViewGroup parent) {

            OfficerViewHolder holder;
            // A new row inflates the officer layout and caches all of its child views in a holder
            // tag; a recycled row reads the holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.cityinfo_list_item_officer, null);// 通过渲染器获得列表项视图
                holder = new OfficerViewHolder();
                holder.background = convertView.findViewById(R.id.bg_content);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_officer_name);
                holder.headIcon = (ImageView) convertView.findViewById(R.id.iv_image_head);
                holder.starIcon = (ImageView) convertView.findViewById(R.id.iv_officer_star);
                holder.stateView = (TextView) convertView.findViewById(R.id.tv_officer_state);
                holder.levelView = (TextView) convertView.findViewById(R.id.tv_officer_level);
                holder.logisticsView = (TextView) convertView.findViewById(R.id.tv_officer_logistics);
                holder.militaryView = (TextView) convertView.findViewById(R.id.tv_officer_military);
                holder.knowledgeView = (TextView) convertView.findViewById(R.id.tv_officer_knowledge);
                holder.payLayout = convertView.findViewById(R.id.layout_officer_pay);
                // The pay area is hidden once, when the row is created; getView never makes it
                // visible again, so reused rows keep it hidden too.
                holder.payLayout.setVisibility(View.INVISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (OfficerViewHolder) convertView.getTag();
            }

            BuildingStatusResponse.OfficerEntry op = officers.get(index);

            ImageLoader.displayById(op.headId, ImageCategory.officer, holder.headIcon);
            holder.nameView.setText(op.name);
            // Puts the localized level prefix in front of the number, so level 5 shows the prefix
            // string followed by 5.
            holder.levelView.setText(context.getString(R.string.lv) + op.level);
            // Every row gets the same disabled-style selector background whatever the officer's
            // state.
            holder.background
                    .setBackgroundResource(R.drawable.gridview_selector_disable);
            
            holder.stateView
                    .setTextColor(context.getResources().getColor(R.color.golden));
            
            holder.stateView.setText(op.getStateText());
            // Star counts are 1-based: star 1 picks starIcons[0] and star 3 picks starIcons[2], so
            // star must lie between 1 and the array length.
            holder.starIcon.setImageResource(IntelConstants.starIcons[op.star - 1]);

            // Appending "" turns the int into a String; TextView.setText(int) would instead treat
            // the number as a string resource id.
            holder.logisticsView.setText(op.logistics + "");
            holder.militaryView.setText(op.military + "");
            holder.knowledgeView.setText(op.knowledge + "");

            return convertView;
        }

        class OfficerViewHolder {
            /**
             * 外边框
             */
            public View background;
            /**
             * 名称
             */
            public TextView nameView;
            /**
             * 头像
             */
            public ImageView headIcon;
            /**
             * 将领星级图标
             */
            public ImageView starIcon;
            /**
             * 将领任命状态
             */
            public TextView stateView;
            /**
             * 将领等级
             */
            public TextView levelView;
            /**
             * 将领后勤
             */
            public TextView logisticsView;
            /**
             * 将领军事
             */
            public TextView militaryView;
            /**
             * 将领治理
             */
            public TextView knowledgeView;
            /**
             * 支付
             */
            public View payLayout;
        }
        
        /**
         * Final and set only by the constructor.
         */
        public final Context context;

    }

}
