/*
 * Tab page listing legion storage resources with their amounts and upper limits, plus a bottom
 * button that leads to donating. The adapter reads each row from the cached storage-list protocol
 * (14021) every time a row is bound, so refreshList only has to notify the adapter. The button
 * plays a sound and sends the player and bourse requests. When the bourse reply finishes,
 * onCmmandFinished hides the loading indicator and opens a DonationPanel, which refreshes this
 * list after its donation is handled.
 */
package app.legion.capital;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.CommandListener;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.legion.ResearchResponse;
import app.ui.SimpleListView;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;

public class StoragePage extends BaseWindow implements CommandListener {
    /**
     * Null until createContentView runs; refreshList checks for that.
     */
    public BaseAdapter listAdapter; // 列表数据
    /**
     * Tab window that owns this page; DonationPanel uses it as its own BaseWindow parent.
     */
    public BaseWindow parentWindow;

    public StoragePage(Context context, BaseWindow parentWindow) {
        // Passes null as the BaseWindow parent and keeps the owner in parentWindow instead.
        super(GameActivity.GAME_ACT, null);
        setTitleResource(R.string.S10612);
        this.parentWindow = parentWindow;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onSwitchOut() {

    }

    @Override
    public void onHide() {
    }

    @Override
    public View createContentView() {
        // The adapter gets GameActivity.GAME_ACT as its context, not the constructor's context
        // argument.
        listAdapter = new ResAdapter(GameActivity.GAME_ACT);
        SimpleListView mListView = SimpleListView.create();
        mListView.setAdapter(listAdapter);

        return mListView.getRootView();
    }

    @Override
    public View createInnerView() {
        // Same layout as DonationPanel's bottom bar, with a different label and
        // ActionClickListener handling the click.
        RelativeLayout layout = (RelativeLayout) View.inflate(GameActivity.GAME_ACT, R.layout.legion_storage_bottom,
                null);
        Button actionButton = (Button) layout.findViewById(R.id.legion_storage_action);
        actionButton.setText(R.string.V24S09783);
        actionButton.setOnClickListener(new ActionClickListener(this));
        return layout;
    }


    /**
     * 刷新列表
     */
    public void refreshList() {
        // Does nothing before createContentView has built the adapter; afterwards getView re-reads
        // the cached storage values.
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();
    }

    //从服务器获取数据 (1005: player info, 2026: bourse data)
    public void requestStorageData() {
        // The loading indicator stays up until showStorageWindow hides it after the 2026 reply.
        GameActivity.GAME_ACT.showLoading();
        // DonationPanel's slider ranges read both of these replies; this page is the listener.
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{
                1005,
                2026});

    }

    public void showStorageWindow() {
        GameActivity.GAME_ACT.hidenLoading();
        // A new panel is built on each call, so its sliders start at 0 and their ranges use the
        // latest data.
        DonationPanel dialog = new DonationPanel(this);
        GameActivity.GAME_ACT.mGameWindowManager.showWindow(dialog);
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Only the 2026 reply opens the panel; the 1005 reply passes without action.
        if (command.commandId == 2026) {
            showStorageWindow();
        }
    }

    /**
     * Fixed five-row adapter; the row position selects the resource in ResItem.loadItem.
     */
    class ResAdapter extends BaseAdapter {
        public final Context context;

        public ResAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getCount() {
            // Rows 0..4 map to money, food, steel, oil and super energy, in that order.
            return 5;
        }

        @Override
        public Object getItem(int position) {
            // Position serves as both item and id because the rows are fixed.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ResViewHolder holder;

            // Rows are recycled. A new view is inflated and its holder tagged only when none is
            // passed in; otherwise the holder stored in the tag is reused, which avoids repeated
            // findViewById calls.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.legion_storage_res_item,
                        null);

                holder = new ResViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.image_icon);
                holder.nameText = (TextView) view.findViewById(R.id.res_name);
                holder.valueText = (TextView) view.findViewById(R.id.res_name_value);
                holder.limitText = (TextView) view.findViewById(R.id.res_upper_limit);
                holder.limitValueText = (TextView) view.findViewById(R.id.res_upper_limit_value);
                view.setTag(holder);
            } else {
                holder = (ResViewHolder) view.getTag();
            }

            // A fresh ResItem per bind reads the current protocol values, so notifyDataSetChanged
            // shows new data without any cache here.
            ResItem resItem = new ResItem();
            resItem.loadItem(position);
            holder.icon.setImageResource(resItem.iconRes);
            holder.nameText.setText(resItem.nameRes);
            holder.valueText.setText(UiHelper.formatGroupedNumber(resItem.value));
            holder.limitText.setText(resItem.limitRes);
            holder.limitValueText.setText(UiHelper.formatGroupedNumber(resItem.limit));
            return view;
        }

        class ResItem {
            public int iconRes; //图标
            public int nameRes; //资源名称
            public long value; //资源值
            public int limitRes;//资源上限名称
            public long limit; //资源上限

            /**
             * Every case uses the same limit label S10499; for example, position 1 shows
             * protocol.food against protocol.foodLimit. A position outside 0..4 leaves every field
             * at its zero default.
             */
            public void loadItem(int position) {
                // 14021: storage data
                ResearchResponse protocol = (ResearchResponse) GameProtocolUtil.getInstance()
                        .createProtocol(14021);
                switch (position) {
                    case 0: {
                        iconRes = R.drawable.g_cny;
                        nameRes = R.string.V24S09817;
                        value = protocol.money;
                        limitRes = R.string.S10499;
                        limit = protocol.moneyLimit;
                        break;
                    }
                    case 1: {
                        iconRes = R.drawable.g_ls;
                        nameRes = R.string.V24S09821;
                        value = protocol.food;
                        limitRes = R.string.S10499;
                        limit = protocol.foodLimit;
                        break;
                    }
                    case 2: {
                        iconRes = R.drawable.g_gt;
                        nameRes = R.string.V24S09820;
                        value = protocol.steel;
                        limitRes = R.string.S10499;
                        limit = protocol.steelLimit;
                        break;
                    }
                    case 3: {
                        iconRes = R.drawable.g_sy;
                        nameRes = R.string.V24S09819;
                        value = protocol.oil;
                        limitRes = R.string.S10499;
                        limit = protocol.oilLimit;
                        break;
                    }
                    case 4: {
                        iconRes = R.drawable.g_xk;
                        nameRes = R.string.V24S09818;
                        value = protocol.superEnergy;
                        limitRes = R.string.S10499;
                        limit = protocol.superEnergyLimit;
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        /**
         * Holds a row's five views so that recycled rows skip the lookups.
         */
        class ResViewHolder {
            public ImageView icon; // 资源图标
            public TextView nameText; // 资源名称
            public TextView valueText; // 资源数值
            public TextView limitText; // 资源上限
            public TextView limitValueText; // 资源上限值
        }
    }
}
