/*
 * Window that shows one gear category as a pager of item rows; the category is the position passed
 * in. createContentView builds the adapter and pager. onShow and onRefresh reload the list from
 * GearUtil, return to the first page and reset the item count. Each bound row is kept in viewCache
 * under its index so getCachedView can return it, row clicks go to OpenItemClickListener, and the
 * bottom view holds a reward-code button.
 */
package ui.treasure;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.gear.util.GearUtil;
import app.ui.window.BaseWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.item.ItemData;
import app.ui.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝物的HomeWindow
 *
 */
public class TreasureWindow extends BaseWindow {

    /**
     * Category index passed to GearUtil.getGearList by both the pager adapter and openDetail.
     */
    public final int position;
    public TreasureAdapter adapter;
    public WSPullRefreshViewPager pager;
    public SparseArray<View> viewCache;

    public TreasureWindow(int titleResId, int position) {
        super(GameActivity.GAME_ACT);
        setTitleResource(titleResId);
        this.position = position;
        viewCache = new SparseArray<View>();
    }

    @Override
    public View createInnerView() {

        return createBottomView(position, true);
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
        // refreshPager uses adapter and pager, so it relies on createContentView having run first.
        refreshPager();
    }

    @Override
    public void onRefresh() {
        onShow();
    }

    public void openDetail() {
        // The cast requires getGearList to return an ArrayList.
        ArrayList<ItemData> list = (ArrayList<ItemData>) GearUtil.getGearList(position);
        // With an empty category nothing opens; otherwise the detail panel shows the first item.
        if (list.size() <= 0) {
            return;
        }
        TreasureDetailPanel treasureDetailPanel = new TreasureDetailPanel(
                getTabHost(), list.get(0));
        GameActivity.GAME_ACT.mGameWindowManager.showWindow(treasureDetailPanel);
    }

    public final void refreshPager() {
        adapter.loadItems();
        // The first page is shown again after each reload, whatever page was open before.
        pager.setCurrentPage(0);
        pager.setItemCount(adapter.getCount());
    }

    class TreasureAdapter implements WSPullRefreshViewPager.PageAdapter {

        public Context context;
        public List<ItemData> items;
        /**
         * Outer window, reachable from the row click listener through the adapter it receives.
         */
        public TreasureWindow window = TreasureWindow.this;

        public TreasureAdapter() {
            context = GameActivity.GAME_ACT;
            loadItems();
        }

        public void loadItems() {
            items = GearUtil.getGearList(position);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ItemViewHolder holer;

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.treasure_item, null);
                holer = new ItemViewHolder(convertView);
                holer.nameViews[0] = (TextView) convertView
                        .findViewById(R.id.treasure_item_name);
                holer.nameViews[1] = (TextView) convertView
                        .findViewById(R.id.treasure_item_count);
                holer.iconViews[0] = (ImageView) convertView
                        .findViewById(R.id.treasure_item_icon);
                convertView.setTag(holer);
            } else {
                holer = (ItemViewHolder) convertView.getTag();
            }

            ItemData item = items.get(position);
            holer.nameViews[0].setText(item.name);
            // The count is prefixed with x and formatted by UiHelper.formatGroupedNumber.
            holer.nameViews[1].setText("x" + UiHelper.formatGroupedNumber(item.count));
            ImageLoader.displayImage(item.iconId, ImageCategory.cimelia, holer.iconViews[0]);
            convertView.setOnClickListener(new OpenItemClickListener(this, item, position));
            // The cache keeps the last view bound at each index. A recycled view can stay stored
            // under an earlier index too, so getCachedView may return a view that now shows
            // another row.
            viewCache.put(position,convertView);
            return convertView;
        }
    }

    public final View createBottomView(int _position, boolean checkMedalNumMax) {
        View view = View.inflate(activity, R.layout.treasure_bottom, null);
        Button button_reword = (Button) view.findViewById(R.id.button_reword);
        // The reward-code button's listener receives this window.
        button_reword.setOnClickListener(new RewardCodeClickListener(this));
        return view;
    }

    /**
     * Returns null when no view has been bound at that index.
     */
    public View getCachedView(int index) {
        if (viewCache == null) {
            return null;
        }
        return viewCache.get(index);
    }

    @Override
    public View createContentView() {
        adapter = new TreasureAdapter();
        pager = new WSPullRefreshViewPager(GameActivity.GAME_ACT, 2, adapter);
        // The S10906 text shows when the category has no items.
        pager.setEmptyText(R.string.S10906);
        pager.setPullEnabled(false);
        pager.setItemCount(adapter.getCount());
        return pager.getContentView();
    }

}
