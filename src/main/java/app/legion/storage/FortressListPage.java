/*
 * Lists the fortress entries of the protocol 14013 response in a SimpleListView. Each row shows
 * the fortress name and label joined by a dash and a current/max pair. Rows alternate between a
 * white background and none. The adapter keeps the response object it gets when it is created, and
 * onRefresh does nothing, so the list keeps whatever that object holds.
 */
package app.legion.storage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.legion.BuildingStatusResponse;
import app.ui.window.BaseWindow;
import app.ui.SimpleListView;

/**
 * 要塞列表分页
 *
 */
public class FortressListPage
    extends BaseWindow {
    /**
     * Set by createContentView; null before the content view is built.
     */
    public SimpleListView pagerView;

    public FortressListPage() {
        super(GameActivity.GAME_ACT, null);
        setTitleResource(R.string.S50134);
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

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
    }

    /**
     * 覆盖创建窗口内容 View
     */
    @Override
    public View createContentView() {
        pagerView = SimpleListView.create();

        // The adapter, and with it its reference to the 14013 response, is created fresh each time
        // the content view is built.
        pagerView.setAdapter(new FortressListAdapter());

        return pagerView.getRootView();
    }

    class FortressListAdapter
        extends BaseAdapter {

        /**
         * Read once at adapter construction; the row count and each row's data come from this
         * object's fortresses list.
         */
        public BuildingStatusResponse fortressData = (BuildingStatusResponse) GameProtocolUtil.getInstance()
                .createProtocol(14013);

        @Override
        public int getCount() {
            return fortressData.fortresses.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the fortress entry; callers that need the
            // entry must index fortresses themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FortressViewHolder holder;

            // Holder pattern: only a new row inflates the layout and finds its two text views; a
            // reused row gets them back from its tag.
            if (convertView == null) {
                LayoutInflater inflator = LayoutInflater
                        .from(GameActivity.GAME_ACT);
                convertView = inflator.inflate(
                        R.layout.legion_info_fortress_item, null);
                holder = new FortressViewHolder();
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.legion_info_fortress_name);
                holder.countView = (TextView) convertView
                        .findViewById(R.id.legion_info_fortress_count);
                convertView.setTag(holder);
            } else {
                holder = (FortressViewHolder) convertView.getTag();
            }

            BuildingStatusResponse.FortressEntry citm = fortressData.fortresses.get(position);

            // Joins name and label with a dash, so an entry with name "North" and label "B" shows
            // "North-B".
            holder.nameView.setText(citm.name + "-" + citm.getLabel());
            // Shows the fill as current over max, so current 3 and max 10 give "3/10".
            holder.countView.setText(citm.current + "/" + citm.max);
            // Even positions (0, 2, 4…) get the white drawable and odd ones get 0. Resource 0
            // removes the background, which also clears a white background left on a recycled row.
            int backRid = (position % 2 == 1) ? 0
                    : R.drawable.list_item_bg_white;
            convertView.setBackgroundResource(backRid);
            return convertView;
        }

        class FortressViewHolder {
            public TextView nameView;
            public TextView countView;
        }
    }

}
