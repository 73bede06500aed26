/*
 * Shows a paged, selectable list of the officers whose state is 0 and whose assigned flag is 1,
 * read from the OfficerManager protocol object. createContentView creates an
 * AssignedOfficerAdapter, which filters and sorts the officers once in its constructor, and wraps
 * it in a WSPullRefreshViewPager. Each rendered row gets an AssignedOfficerClickListener for its
 * position. That listener uses the static accessors to fetch the officer, hand it to the
 * ValueCallback given at construction, and go back through the frame unless keepOpen is true.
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
 * 已分配武将选择页面
 */
public class AssignedOfficerPage extends BaseWindow
{
    /**
     * Null until createContentView runs. Each time the content view is built it is replaced by a
     * new adapter, and so by a new officer snapshot.
     */
    public AssignedOfficerAdapter adapter; // 武将列表适配器
    /**
     * When true, a pick leaves the page open, so the callback can receive further picks.
     */
    public boolean keepOpen;

    public final ValueCallback callback;

    public AssignedOfficerPage(ValueCallback callback)
    {
        super(GameActivity.GAME_ACT, null);
        setTitleResource(R.string.nv01s160);
        this.callback = callback;
    }

    public AssignedOfficerPage(ValueCallback callback, boolean keepOpen)
    {
        this(callback);
        this.keepOpen = keepOpen;
    }

    /**
     * These static accessors let AssignedOfficerClickListener reach the adapter, callback,
     * keepOpen flag and frame through the page reference that the adapter holds.
     */
    public static AssignedOfficerAdapter getAdapter(AssignedOfficerPage page)
    {
        return page.adapter;
    }

    public static ValueCallback getCallback(AssignedOfficerPage page)
    {
        return page.callback;
    }

    public static boolean isKeepOpen(AssignedOfficerPage page)
    {
        return page.keepOpen;
    }

    public static WindowFrame getDialogHost(AssignedOfficerPage page)
    {
        return page.frame;
    }

    @Override
    public View createContentView()
    {
        adapter = new AssignedOfficerAdapter(activity);

        WSPullRefreshViewPager pagerView;

        // The adapter's constructor has already loaded the officers, so its count is known when
        // the pager is refreshed with it.
        pagerView = new WSPullRefreshViewPager(GameActivity.GAME_ACT, adapter);
        pagerView.setEmptyText(R.string.nv01s108);
        // 刷新页面
        pagerView.refresh(adapter.getCount());

        // 隐藏点点点
        pagerView.setIndicatorVisible(false);
        pagerView.setEmptyText(R.string.G004022);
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
     * Adapter for the pager. It keeps a reference to the enclosing page so that click listeners
     * created for its rows can reach the page's callback and frame.
     */
    class AssignedOfficerAdapter implements WSPullRefreshViewPager.PageAdapter
    {
        public ArrayList<Officer> officers;
        public final Context context;
        // 外部页面引用，供点击监听器使用
        final AssignedOfficerPage page = AssignedOfficerPage.this;

        public AssignedOfficerAdapter(Context context)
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
         * Rebuilds the list from nothing, so calling it again replaces the earlier entries instead
         * of adding to them. Only officers with state 0 and assigned 1 are kept. For example, of
         * (state, assigned) pairs (0,1), (0,0) and (1,1), only the first is kept. The kept
         * officers are then reordered by StarHelper.sortByPriority.
         */
        public void loadOfficers()
        {
            officers = new ArrayList<Officer>();

            /* 取得将领管理器 */
            OfficerManager officerManager = (OfficerManager) GameProtocolUtil.getInstance().createProtocol(11027);
            ArrayList<Officer> source = officerManager.officers;
            int i = 0;

            for (int size = source.size(); i < size; i++)
            {
                Officer officer = source.get(i);
                if ((officer.state == 0) && (officer.assigned == 1))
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
            // Rows are recycled. A new row is inflated and its child views are cached in a holder
            // stored as the tag; a reused row gets its holder back from the tag.
            AssignedOfficerHolder holder;

            if (convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.cityinfo_list_item_officer, null);

                holder = new AssignedOfficerHolder(this);

                holder.nameText = (TextView) convertView.findViewById(R.id.tv_officer_name); // 名字
                holder.headIcon = (ImageView) convertView.findViewById(R.id.iv_image_head);// 头像
                holder.starIcon = (ImageView) convertView.findViewById(R.id.iv_officer_star); // 星级
                holder.stateText = (TextView) convertView.findViewById(R.id.tv_officer_state); // 状态 --->城防、内政、远征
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
                holder = (AssignedOfficerHolder) convertView.getTag();
            }

            // Every field is rewritten for this officer, because a recycled row still shows its
            // previous officer. Each stat below is the base value plus its bonus, evaluated left
            // to right: with numeric values 40 and 12 the text is 52, not 4012.
            Officer officer = officers.get(position);

            /* 设置图片 */
            ImageLoader.displayImage(officer.icon, ImageCategory.officer, holder.headIcon);

            // 设置姓名
            holder.nameText.setText(context.getString(R.string.G004024) + officer.name + " ");

            // 设置等级
            holder.levelText.setText(context.getString(R.string.lv) + " " + officer.level);

            // INVISIBLE hides the state text but keeps its space, so rows keep the same layout.
            holder.stateText.setVisibility(View.INVISIBLE);

            // 设置武将星级
            int star = 0;
            // Star values 1 to 5 select the matching drawable. Any other value, such as 0 or 6,
            // falls back to star_1.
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
            // 设置武将后勤
            holder.logisticsText.setText(officer.logistics + officer.logisticsAdd + "");
            // 设置武将武力
            holder.militaryText.setText(officer.military + officer.militaryAdd + "");
            // 设置武将智力
            holder.knowledgeText.setText(officer.knowledge + officer.knowledgeAdd + "");

            // A new listener is attached on every bind, because a recycled row may have been bound
            // to another position before.
            convertView.setOnClickListener(new AssignedOfficerClickListener(this, position));

            // 隐藏工资
            holder.payLayout.setVisibility(View.INVISIBLE);

            return convertView;
        }

        /**
         * Caches a row's child views so that findViewById runs only when the row is first
         * inflated.
         */
        class AssignedOfficerHolder
        {
            public ImageView headIcon, starIcon;
            public TextView nameText, stateText, levelText, logisticsText, militaryText, knowledgeText;
            public View payLayout;
            public AssignedOfficerAdapter adapter;

            public AssignedOfficerHolder(AssignedOfficerAdapter adapter)
            {
                this.adapter = adapter;
            }
        }
    }

}
