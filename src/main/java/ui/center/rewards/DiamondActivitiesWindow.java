/*
 * Shows one diamond activity as a tab window. loadData requests protocol 22007 for data.id, and
 * the reply in onCmmandFinished stores the manager and builds the description and entry list, so
 * createListView can only run after that reply. The tab marker is kept paired with the
 * ActivityQueue: each time it becomes visible, acquire is called, and each time it is cleared,
 * release is called. getTabView sets it from the stored seen state, setFocused clears and saves
 * it, and refreshState recomputes it from the 22009 id list. When data.hasCountdown is set, a
 * bottom bar shows a countdown that a SecondClock observer redraws until onHide removes it.
 */
package ui.center.rewards;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.activity.ActivityData;
import app.command.activity.ActivityIdList;
import app.command.activity.ActivityListManager;
import app.event.EventCodes;
import app.event.SecondClock;
import app.invite.ActivityQueue;
import app.invite.ActivityRedPoints;
import app.ui.window.LoadingWindow;
import app.ui.util.UiHelper;
import app.layout.LayoutConfig;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.Observable;
import java.util.Observer;

public class DiamondActivitiesWindow extends LoadingWindow implements Observer {

    /**
     * Implemented by DiamondActivitiesAdapter and called by RewardClaimTask when a claim's request
     * chain ends.
     */
    public interface RewardCallback {
        /**
         * 更新界面
         */
        public void onRefresh();
    }

    private Context context;
    private ActivityData data;
    private ActivityListManager manager;
    private TextView timeText;

    private ActivityQueue callback;
    private DiamondActivitiesAdapter adapter;

    public DiamondActivitiesWindow(GameActivity activity, ActivityData data, ActivityQueue callback) {
        context = activity;
        this.setTitle(data.title);
        this.data = data;
        this.callback = callback;
    }

    @Override
    public View createInnerView() {
        // With no data there is no bottom bar.
        if (data == null) {
            return null;
        }
        if (data.hasCountdown) {
            View bottomView = View.inflate(context, R.layout.diamond_activites_window_bottom, null);
            timeText = (TextView) bottomView.findViewById(R.id.time_text);
            timeText.setText(formatTime(data.countdownMs));
            // Registered only after timeText exists, because update writes to it on every tick.
            SecondClock.getInstance().putObserver(EventCodes.CODE_60, this);
            return bottomView;
        }
        return null;
    }

    @Override
    public void onHide() {
        // Unregistering on hide stops ticks from reaching a hidden window.
        SecondClock.getInstance().removeObserver(EventCodes.CODE_60);
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onRefresh() {
        // The adapter is null until the 22007 reply has built the list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData() {
        ((ActivityListManager) GameProtocolUtil.getInstance().createProtocol(22007)).load(data.id);
        // load(data.id) is called on the 22007 object just before this request; the reply arrives
        // in onCmmandFinished.
        GameProtocolUtil.getInstance().sendRequest(this, new int[] { 22007 });

    }

    public void loadActivities() {
        ViewGroup mainView = (ViewGroup) View.inflate(activity, R.layout.game_window_single_layout_with_scrollview, null);
        FrameLayout contentFrame = (FrameLayout) mainView.findViewById(R.id.game_content_layout);
        View view = createListView();
        if (view != null) {
            contentFrame.addView(view, LayoutConfig.fillParams);
        }
        this.setContentView(mainView);
    }

    public View createListView() {
        ViewGroup listLayout = (ViewGroup) View.inflate(context, R.layout.diamond_activities_layout, null);
        TextView descriptionText = (TextView) listLayout.findViewById(R.id.des_text);
        // manager is set only by the 22007 reply, so this line depends on onCmmandFinished having
        // run first.
        descriptionText.setText(Html.fromHtml(manager.getActivity(data.id).description));
        ListView itemList = (ListView) listLayout.findViewById(R.id.item_list);
        // data.id serves as the activity id the adapter reads from the manager.
        adapter = new DiamondActivitiesAdapter(this, data, data.id);
        itemList.setAdapter(adapter);
        return listLayout;
    }

    /**
     * Releases the marker if it is shown and then hides it, so after this the window holds at most
     * one acquire. For type 3, the window acquires again only while data.id is in the 22009 id
     * list.
     */
    public void refreshState() {
        if (this.isTabIconVisible()) {
            callback.release();
        }
        this.setTabIconVisible(false);
        // type 3 activities are marked while their id is in the pending list
        if (data.type == 3) {
            ActivityIdList idList = (ActivityIdList) GameProtocolUtil.getInstance().createProtocol(22009);
            for (int i = 0; i < idList.ids.length; i++) {
                if (data.id == idList.ids[i]) {
                    this.setTabIconVisible(true);
                    callback.acquire();
                    break;
                }
            }
        }
        // Runs on every refresh so the tab position follows data.tabIndex.
        setTabIndex(data.tabIndex);
    }

    private String formatTime(long time) {
        return UiHelper.formatHms(time);
    }

    @Override
    public View getTabView(boolean vertical) {
        View tabView = super.getTabView(true);
        refreshState();
        // Type 1 counts as unseen when checkRedDay is false, type 2 when checkRedValue for
        // data.extra is false, and type 0 when codeMap holds no entry, which gives the default -1.
        // Every other type gives false, so a type 3 marker set by refreshState above is not
        // acquired twice.
        if (data.type == 1 ? !ActivityRedPoints.checkRedDay(activity, data.id) : (data.type == 2 ? 
                !ActivityRedPoints.checkRedValue(activity, data.id, data.extra) : (data.type == 0 ? (AppConfig.codeMap.get(data.id, -1) == -1) : false))) {
            this.setTabIconVisible(true);
            callback.acquire();
        }
        return tabView;
    }

    @Override
    public void setFocused(boolean p) {
        super.setFocused(p);
        // Only focusing a tab whose marker is shown clears it. Type 3 is not handled here, so its
        // marker stays until refreshState runs again.
        if (p && this.isTabIconVisible()) {
            if (data.type == 2) {
                this.setTabIconVisible(false);
                callback.release();
                ActivityRedPoints.saveRedValue(activity, data.id, data.extra);
            } else if (data.type == 1) {
                this.setTabIconVisible(false);
                callback.release();
                ActivityRedPoints.saveRedDay(activity, data.id);
            } else if (data.type == 0) {
                this.setTabIconVisible(false);
                callback.release();
                // Storing 1 makes the -1 check in getTabView fail from now on, so the marker is
                // not shown again.
                AppConfig.codeMap.put(data.id, 1);
            }
        }
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        if (command.commandId == 22007) {
            manager = (ActivityListManager) command;
            // showContent runs before the list is built and set as the content view.
            showContent();
            loadActivities();
        }

    }

    /**
     * Called on each SecondClock tick and only reads countdownMs; for example, a value of -500 is
     * set to 0, the text shows the formatted zero and the current window is closed.
     */
    @Override
    public void update(Observable observable, Object data) {
        // countdown ran out: clamp to zero and close the frame
        if (this.data.countdownMs < 0) {
            this.data.countdownMs = 0;
            timeText.setText(formatTime(this.data.countdownMs));
            frame.closeCurrentWindow();
        } else {
            this.timeText.setText(formatTime(this.data.countdownMs));
        }
    }
}
