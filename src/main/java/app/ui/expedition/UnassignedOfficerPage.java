/*
 * Shows a paged, selectable list of the officers whose state is 0 and whose assigned flag is 0,
 * read from the OfficerManager protocol object. createContentView creates an
 * UnassignedOfficerAdapter, which filters and sorts once in its constructor, and hands it to a
 * WSPullRefreshViewPager. Every rendered row gets an UnassignedOfficerClickListener for its
 * position. Through the static accessors, that listener fetches the officer, passes it to the
 * ValueCallback given at construction, and closes the page unless keepOpen is true.
 */
package app.ui.expedition;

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
import app.command.officer.Officer;
import app.command.officer.OfficerManager;
import app.ui.window.BaseWindow;
import app.ui.window.WindowFrame;
import app.game.ui.stars.StarHelper;

import java.util.ArrayList;

/**
 * 未分配武将选择页面
 */
public class UnassignedOfficerPage extends BaseWindow
{
    /**
     * Stays null until createContentView runs. Each later build of the content view replaces it
     * with a new adapter and a new officer snapshot.
     */
    public UnassignedOfficerAdapter adapter;
    /**
     * When true, the page stays open after a pick, so the callback can receive further picks.
     */
    public boolean keepOpen;

    public final ValueCallback callback;

    public UnassignedOfficerPage(ValueCallback callback)
    {
        super(GameActivity.GAME_ACT, null);
        setTitleResource(R.string.nv01s159);
        this.callback = callback;
    }

    public UnassignedOfficerPage(ValueCallback callback, boolean keepOpen)
    {
        this(callback);
        this.keepOpen = keepOpen;
    }

    /**
     * These static accessors let UnassignedOfficerClickListener reach the adapter, callback,
     * keepOpen flag and frame through the page reference the adapter holds.
     */
    public static UnassignedOfficerAdapter getAdapter(UnassignedOfficerPage page)
    {
        return page.adapter;
    }

    public static ValueCallback getCallback(UnassignedOfficerPage page)
    {
        return page.callback;
    }

    public static boolean isKeepOpen(UnassignedOfficerPage page)
    {
        return page.keepOpen;
    }

    public static WindowFrame getDialogHost(UnassignedOfficerPage page)
    {
        return page.frame;
    }

    @Override
    public View createContentView()
    {
        adapter = new UnassignedOfficerAdapter(activity);
        // The adapter loaded its officers in its constructor, so getCount is already correct for
        // the refresh that follows.
        WSPullRefreshViewPager pagerView = new WSPullRefreshViewPager(GameActivity.GAME_ACT, adapter);
        // 刷新页面
        pagerView.refresh(adapter.getCount());

        // 隐藏点点点
        pagerView.setIndicatorVisible(false);
        // 设置提示语句
        pagerView.setEmptyText(R.string.nv01s035);
        return pagerView.getContentView();
    }

    @Override
    public View createInnerView()
    {
        return null;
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
    }

    @Override
    public void onRefresh()
    {
    }

    /**
     * Adapter for the pager. It keeps the enclosing page so the row click listeners can use its
     * callback and frame.
     */
    class UnassignedOfficerAdapter implements WSPullRefreshViewPager.PageAdapter
    {
        /**
         * A snapshot made by loadOfficers. Officers added to or removed from the manager's list
         * later are not reflected until loadOfficers runs again.
         */
        public ArrayList<Officer> officers;
        public final Context context;
        // 外部页面引用，供点击监听器使用
        final UnassignedOfficerPage page = UnassignedOfficerPage.this;

        public UnassignedOfficerAdapter(Context context)
        {
            this.context = context;

            loadOfficers();
        }

        /**
         * Returns Object, so callers cast the result to Officer. A position outside the list
         * throws from ArrayList.get.
         */
        public Object getOfficer(int position)
        {
            return officers.get(position);
        }

        /**
         * Starts a new list on each call, so repeated calls do not duplicate entries. An officer
         * is kept only when state is 0 and assigned is 0. For example, of (state, assigned) pairs
         * (0,0), (0,1) and (2,0), only (0,0) is kept. The result is then reordered by
         * StarHelper.sortByPriority.
         */
        public void loadOfficers()
        {
            officers = new ArrayList<Officer>();

            /* 取得将领管理器 */
            OfficerManager officerManager = (OfficerManager) GameProtocolUtil.getInstance().createProtocol(11027);

            ArrayList<Officer> source = officerManager.officers;
            Officer officer;
            int i = 0;
            for (int size = source.size(); i < size; i++)
            {
                officer = source.get(i);

                if ((officer.state == 0) && (officer.assigned == 0))
                    officers.add(officer);
            }
            StarHelper.sortByPriority(officers);
        }

        @Override
        public int getCount()
        {
            return officers.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Recycled rows bring their holder back from the tag; new rows are inflated and their
            // views looked up once.
            UnassignedOfficerHolder holder;

            if (convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.cityinfo_list_item_officer, null);

                holder = new UnassignedOfficerHolder(this);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_officer_name); // 名字
                holder.headIcon = (ImageView) convertView.findViewById(R.id.iv_image_head);// 头像
                holder.starIcon = (ImageView) convertView.findViewById(R.id.iv_officer_star); // 星级
                // 状态 --->城防、内政、远征
                holder.stateText = (TextView) convertView.findViewById(R.id.tv_officer_state); 
                holder.levelText = (TextView) convertView.findViewById(R.id.tv_officer_level);// 等级
                // 军事
                holder.militaryText = (TextView) convertView.findViewById(R.id.tv_officer_military);
                // 后勤
                holder.logisticsText = (TextView) convertView.findViewById(R.id.tv_officer_logistics);
                // 知识
                holder.knowledgeText = (TextView) convertView.findViewById(R.id.tv_officer_knowledge);

                // 工资
                holder.payLayout = convertView.findViewById(R.id.layout_officer_pay);
                convertView.setTag(holder);
            }
            else
            {
                holder = (UnassignedOfficerHolder) convertView.getTag();
            }

            // Every view below is rebound for this officer, because a recycled row still shows its
            // previous officer. Unlike the assigned list, the name has no prefix string. Each stat
            // is base plus bonus evaluated left to right, so numeric values 30 and 5 display as
            // 35.
            Officer officer = officers.get(position);

            /* 设置图片 */
            ImageLoader.displayImage(officer.icon, ImageCategory.officer, holder.headIcon);

            // 设置姓名
            holder.nameText.setText(officer.name + " ");

            // 设置等级
            holder.levelText.setText(context.getString(R.string.lv) + " " + officer.level);

            // INVISIBLE keeps the state text's space in the layout while hiding it.
            holder.stateText.setVisibility(View.INVISIBLE);

            // 设置武将星级
            int star = 0;
            // Values 1 to 5 map to star_1 through star_5. Anything else, for example 0, shows
            // star_1.
            switch (officer.star)
            {
                case 1:
                    star = R.drawable.star_1;
                    break;
                case 2:
                    star = R.drawable.star_2;
                    break;
                case 3:
                    star = R.drawable.star_3;
                    break;
                case 4:
                    star = R.drawable.star_4;
                    break;
                case 5:
                    star = R.drawable.star_5;
                    break;
                default:
                    star = R.drawable.star_1;
                    break;
            }
            holder.starIcon.setImageResource(star);

            /* 设置数值 */
            // 设置后勤
            holder.logisticsText.setText(officer.logistics + officer.logisticsAdd + "");
            // 设置武力
            holder.militaryText.setText(officer.military + officer.militaryAdd + "");
            // 设置智力
            holder.knowledgeText.setText(officer.knowledge + officer.knowledgeAdd + "");

            // Rebinding the listener on each call keeps a recycled row pointing at its current
            // position rather than an earlier one.
            convertView.setOnClickListener(new UnassignedOfficerClickListener(this, position));

            // 隐藏工资
            holder.payLayout.setVisibility(View.INVISIBLE);
            return convertView;
        }

        /**
         * Holds a row's child views so that findViewById runs only when the row is first inflated.
         */
        class UnassignedOfficerHolder
        {
            public ImageView headIcon, starIcon;
            public TextView nameText, stateText, levelText, logisticsText, militaryText, knowledgeText;
            public UnassignedOfficerAdapter adapter;
            public View payLayout;

            public UnassignedOfficerHolder(UnassignedOfficerAdapter adapter)
            {
                this.adapter = adapter;
            }
        }
    }

}
