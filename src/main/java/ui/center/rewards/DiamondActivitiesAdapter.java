/*
 * Lists the entries of one activity as rows with a title, a progress value and bar, an action
 * button and a nested grid of gift items, reading everything from the protocol 22007 object each
 * time the list asks for a count or a view. Each row's holder keeps the entry's reward state and
 * id, so a button click can act without going back to the list. State -1 starts a purchase or pay
 * path chosen by the activity's data.state. State 0 starts a RewardClaimTask, which calls
 * onRefresh when its request chain ends; that recomputes the window's tab marker and redraws the
 * list.
 */
package ui.center.rewards;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.command.GameProtocolUtil;
import app.command.activity.ActivityData;
import app.command.activity.ActivityListManager;
import app.command.activity.TreasureData;
import app.service.ServiceLocator;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class DiamondActivitiesAdapter extends BaseAdapter implements DiamondActivitiesWindow.RewardCallback {

    private Context context;
    private ActivityData data;
    private ActivityListManager activityList;
    private int activityId;
    private DiamondActivitiesWindow window;

    public DiamondActivitiesAdapter(DiamondActivitiesWindow window, ActivityData d, int activeId) {
        this.window = window;
        this.activityId = activeId;
        context = GameActivity.GAME_ACT;
        // getCount and getView read this object on every call, so the list always shows what it
        // holds at that moment.
        activityList = (ActivityListManager) GameProtocolUtil.getInstance().createProtocol(22007);
        data = d;
    }

    @Override
    public void onRefresh() {
        // refreshState runs before onRefresh so the tab marker is recomputed before the list is
        // redrawn through notifyDataSetChanged.
        window.refreshState();
        window.onRefresh();
    }

    @Override
    public int getCount() {
        // The count comes from entryCount, not from the size of entries; getView indexes entries
        // by position, so the two must agree.
        return activityList.getActivity(activityId).entryCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself; no adapter code here reads the item back.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ActivityItemHolder item;
        // A new row view gets a holder stored in its tag; a recycled row reuses that holder, so
        // every field below must be set again for each position.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.diamond_activities_item, null);
            item = new ActivityItemHolder(convertView);
            convertView.setTag(item);
        } else {
            item = (ActivityItemHolder) convertView.getTag();
        }
        TreasureData info = activityList.getActivity(activityId).entries.get(pos);

        item.titleText.setText(info.title);
        // For example, progress 3 and max 10 show "3/10" and a bar filled to 30 percent.
        item.valueText.setText(info.progress + "/" + info.max);
        item.progressBar.setMax(info.max);
        item.progressBar.setProgress(info.progress);
        item.bind(info);
        // The holder is reused across positions, so the entry's state and id are copied in here
        // for onClick to read.
        item.rewardState = info.rewardState;
        item.activityId = info.id;
        // State 0 shows the claim label, -1 shows a label picked from data.state, and any other
        // value hides the button with INVISIBLE, which keeps its space, and shows the done icon.
        if (info.rewardState == 0) {
            item.actionButton.setVisibility(View.VISIBLE);
            item.doneIcon.setVisibility(View.GONE);
            // Visibility and enabled are set on every bind because a recycled row may still carry
            // the settings of another state.
            item.actionButton.setEnabled(true);
            item.actionButton.setText(R.string.get_reward);
        } else if(info.rewardState == -1){
            item.actionButton.setVisibility(View.VISIBLE);
            item.doneIcon.setVisibility(View.GONE);
            item.actionButton.setEnabled(true);
            if (data.state == -24 || data.state == -26) {
                item.actionButton.setText(R.string.S10021);
            } else if (data.state == -23 || data.state == -25){
                item.actionButton.setText(R.string.nv01s249);
            }
        }else {
            item.actionButton.setVisibility(View.INVISIBLE);
            item.doneIcon.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Built once per row view; it owns that row's child views and its gift grid adapter.
     */
    class ActivityItemHolder implements View.OnClickListener {
        private TextView titleText;
        private TextView valueText;
        private ProgressBar progressBar;
        private Button actionButton;
        private ImageView doneIcon;
        private GridView giftGrid;
        private TreasureListAdapter giftAdapter;
        private int activityId;
        private int rewardState;

        public ActivityItemHolder(View convertView) {
            titleText = (TextView) convertView.findViewById(R.id.item_title);
            valueText = (TextView) convertView.findViewById(R.id.item_value_text);
            progressBar = (ProgressBar) convertView.findViewById(R.id.item_value_progress);
            actionButton = (Button) convertView.findViewById(R.id.item_button);
            doneIcon = (ImageView) convertView.findViewById(R.id.item_already_get);
            giftGrid = (GridView) convertView.findViewById(R.id.item_gift_grid);
            // A transparent selector keeps taps on the gift grid from drawing a highlight.
            giftGrid.setSelector(new ColorDrawable(0x00000000));
            actionButton.setOnClickListener(this);
            // One gift adapter per row, refilled through bind whenever the row is reused.
            giftAdapter = new TreasureListAdapter(window.getTabHost().getTabHost());
            giftGrid.setAdapter(giftAdapter);
        }

        public void bind(TreasureData data) {
            giftAdapter.setData(data);
        }

        @Override
        public void onClick(View v) {
            if (rewardState == -1) {
                SoundPlayer.play((byte) 0);
                if(data.state == -24 || data.state == -26){
                    ServiceLocator.getInstance().getDataSource().start();
                }else if(data.state == -23 || data.state == -25){
                    GameActivity.GAME_ACT.mPayManager.release();
                }
            } else if (rewardState == 0) {
                // The entry id is the claim id, this adapter receives the callback, and the
                // adapter's activity id is passed as the id RewardClaimTask reloads after the
                // claim.
                new RewardClaimTask(activityId, DiamondActivitiesAdapter.this, DiamondActivitiesAdapter.this.activityId).execute();
            }
        }
    }

}
