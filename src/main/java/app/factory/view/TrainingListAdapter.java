/*
 * Binds the training queue of a TrainingQueueDialog, one row per ArmyQueueItem, for a
 * WSPullRefreshViewPager. The armies list is the dialog's queueItems by reference; reloadArmies
 * fetches protocol 3006 again, stores its queue on both the dialog and the adapter, then refreshes
 * the countdown. getView remembers the time label of the row bound at position 0 in timeLeftView,
 * so updateTimeLeft can rewrite that one label without rebinding, and clearTimeView drops it. Each
 * row's cancel and accelerate buttons get listeners holding this adapter and the bound item.
 */
package app.factory.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.battle.line.UnitUtils;
import app.command.AppConfig;
import app.command.GameProtocolUtil;
import app.command.army.ArmyListRequest;
import app.command.army.ArmyQueueItem;
import app.ui.util.UiHelper;

import java.util.ArrayList;

/**
 * Note currently it is always the first item in the adapter
 * that holds the time left view.
 */
public class TrainingListAdapter implements WSPullRefreshViewPager.PageAdapter {

    public GameActivity activity;
    public ArrayList<ArmyQueueItem> armies;
    public final TrainingQueueDialog factory;
    /**
     * Time label of the row last bound at position 0, or null; updateTimeLeft writes only here.
     */
    public TextView timeLeftView;

    public TrainingListAdapter(final TrainingQueueDialog factory) {
        this.activity = GameActivity.GAME_ACT;
        this.factory = factory;
        // Shares the dialog's list object rather than making a new one.
        this.armies = factory.queueItems;
    }

    public static GameActivity getActivity(final TrainingListAdapter adapter) {
        return adapter.activity;
    }

    public static TrainingQueueDialog getFactory(final TrainingListAdapter adapter) {
        return adapter.factory;
    }

    public void reloadArmies() {
        ArmyListRequest armyListRequest = (ArmyListRequest)
                GameProtocolUtil.getInstance().createProtocol(3006);
        // The dialog's queueItems is replaced, not updated, so it and this adapter point to the
        // new queue together.
        factory.queueItems = armyListRequest.queue;
        this.armies = factory.queueItems;
        updateTimeLeft();
    }

    /**
     * After this, updateTimeLeft does nothing until a position 0 row is bound again.
     */
    public void clearTimeView() {
        this.timeLeftView = null;
    }

    /**
     * Writes the first queued item's timeLeft through formatHmsText; does nothing without a
     * remembered label or with an empty or null queue.
     */
    public void updateTimeLeft() {
        if(timeLeftView == null)
        	return;
        if (armies != null && armies.size() > 0) {
            ArmyQueueItem armyQueueItem = armies.get(0);
            timeLeftView.setText(UiHelper.formatHmsText(armyQueueItem.timeLeft));
        }
    }

    @Override
    public int getCount() {
        return this.armies.size();
    }

    @Override
    public View getView(final int position, View listView, final ViewGroup viewGroup) {
        ViewHolder holdView;
        final ArmyQueueItem armyQueueItem = this.armies.get(position);
        // Stays false, so the accelerate button is enabled only for items whose state is 1.
        boolean enabled = false;
        if (listView == null) {
            holdView = new ViewHolder();
            listView = View.inflate(this.activity, R.layout.military_factory_training_list, null);
            holdView.icon = (ImageView) listView.findViewById(R.id.military_factory_training_list_image);
            holdView.labels = new TextView[4];
            holdView.labels[0] = (TextView) listView.findViewById(R.id.military_factory_training_army_name);
            holdView.labels[1] = (TextView) listView.findViewById(R.id.military_factory_training_army_count);
            holdView.labels[2] = (TextView) listView.findViewById(R.id.military_factory_training_time_left);
            holdView.cancelButton = (ImageView) listView.findViewById(R.id.military_factory_button_cancel);
            holdView.accelerateButton = (Button) listView.findViewById(R.id.military_factory_button_accelerate);
            listView.setTag(holdView);
        } else {
            holdView = (ViewHolder) listView.getTag();
        }
        // the first item keeps its time label in the adapter so it can be updated
        if (position == 0) {
            timeLeftView = holdView.labels[2];
        } else if (timeLeftView == holdView.labels[2]) {
            // This recycled row was the position 0 row and now shows another item; dropping the
            // reference stops updateTimeLeft from writing item 0's time into it.
            timeLeftView = null;
        }
        // Every row gets its time on bind; only the position 0 row is updated afterwards.
        holdView.labels[2].setText(UiHelper.formatHmsText(armyQueueItem.timeLeft));

        holdView.cancelButton.setVisibility(View.VISIBLE);

        ImageLoader.displayImage(UnitUtils.keyOf(armyQueueItem.typeId, AppConfig.side), ImageCategory.army, holdView.icon);
        holdView.labels[0].setText(armyQueueItem.name);
        holdView.labels[1].setText(UiHelper.formatGroupedNumber((long) armyQueueItem.count));
        holdView.cancelButton.setLongClickable(false);
        // New listeners on each bind carry the item the recycled row now shows.
        holdView.cancelButton.setOnClickListener(new CancelTrainingClickListener(this, armyQueueItem));
        holdView.accelerateButton.setLongClickable(false);
        holdView.accelerateButton.setOnClickListener(new AccelerateClickListener(this, armyQueueItem));
        holdView.accelerateButton.setEnabled(armyQueueItem.state == 1 ? true : enabled);
        // State 1 gives an enabled button with S10001; any other state gives a disabled one with
        // nv01s590.
        holdView.accelerateButton.setText(armyQueueItem.state==1 ? R.string.S10001 : R.string.nv01s590);
        return listView;
    }

    /**
     * Views of one row: labels[0] holds the name, labels[1] the count and labels[2] the time left.
     */
    class ViewHolder {
        public Button accelerateButton;
        public ImageView icon;
        public TextView[] labels;
        public ImageView cancelButton;

        public ViewHolder() {
        }
    }
}
