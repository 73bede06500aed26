/*
 * Base class for speed-up windows. The left pane shows a countdown with a percent progress bar,
 * and the right pane lists BuffData items; subclasses decide through onSpeedUp what a speed-up or
 * a cancel does. Building the left pane subscribes the dialog to SecondClock. After that, each
 * update takes one second off remainingTime and closes the window once time is used up, and onHide
 * unsubscribes. Tapping an item either cancels it or asks for confirmation in a SpeedItemButton
 * alert, and both routes act only while remainingTime is positive.
 */
package ui.buildspeed;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belleria.framework.view.NoScrollListView;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.event.EventCodes;
import app.event.SecondClock;
import app.share.coordinate.AlertView;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import app.command.GameProtocolUtil;
import app.command.buff.BuffData;
import app.command.player.PlayerData;
import ui.treasure.ItemAdapter;
import alert.AlertManager;

import java.util.Observable;
import java.util.Observer;

public abstract class SpeedDialog extends TwoPaneWindow implements Observer {

    /**
     * Milliseconds left. update reduces it by 1000 each time and closes the window once it reaches
     * zero or below.
     */
    public long remainingTime;
    /**
     * Full duration in milliseconds and the divisor for progress, so it must not be zero. The
     * two-argument constructor passes 1 and 1, which gives progress 0.
     */
    public long totalTime;
    public TextView finishTimeText;
    public ProgressBar progressBar;
    public TextView nameText;
    public ImageView iconView;
    public TextView levelText;
    public SpeedAdapter adapter;
    public NoScrollListView speedList;

    /**
     * Static, so it is shared by every SpeedDialog; createRightView reads it and then resets it.
     */
    public static boolean stretched = true;

    public SpeedDialog(String title, long remaining, long totalTime,
                       BaseWindow controller, boolean animated) {
        super(GameActivity.GAME_ACT, controller, animated);
        this.remainingTime = remaining;
        this.totalTime = totalTime;
        setTitle(title);
    }

    public SpeedDialog(String title, long remainingTime, long totalTime,
                       BaseWindow controller) {
        this(title, remainingTime, totalTime, controller, true);
    }

    public SpeedDialog(String title, BaseWindow controller) {
        this(title, 1L, 1L, controller);
    }

    @Override
    public void onHide() {
        SecondClock.getInstance().deleteObserver(this);
    }

    @Override
    public View createInnerView() {
        return null;
    }


    @Override
    public void onRefresh() {
        adapter.notifyDataSetChanged();
    }

    class SpeedItemButton extends AlertView {

        public final int position;
        public final BuffData item;

        public SpeedItemButton(Context context, BuffData item, int position) {
            super(context);
            this.item = item;
            this.position = position;
            PlayerData playerData = (PlayerData) GameProtocolUtil.getInstance()
                    .createProtocol(1005);

            // A multiplier of 0 is written back into the BuffData as 1, so the message shows a
            // real amount. The change stays on the item after the alert.
            if (item.multiplier == 0) {
                item.multiplier = 1;
            }

            // The message arguments are unitTime times multiplier (for example 300 x 2 = 600),
            // then the multiplier, the item name, and ownedCount from the 1005 player protocol
            // object.
            setMessage(String.format(context.getString(R.string.nv01s937), item.unitTime * item.multiplier,
                    item.multiplier, item.name, playerData.ownedCount));
            resetButtons();
        }

        @Override
        public void onPrimaryClick() {
            // Confirming the alert performs the speed-up; the cancel path calls onSpeedUp with
            // false instead.
            onSpeedUp(item, position, true);
        }
    }

    @Override
    public View createLeftView() {
        View leftView = View.inflate(activity,
                R.layout.building_speed_left_layout, null);
        finishTimeText = (TextView) leftView.findViewById(R.id.item_finishtime);
        nameText = (TextView) leftView.findViewById(R.id.name_text);
        levelText = (TextView) leftView.findViewById(R.id.level_text);
        finishTimeText.setText(UiHelper.formatHmsText(remainingTime));
        iconView = (ImageView) leftView
                .findViewById(R.id.left_layout_icon);
        progressBar = (ProgressBar) leftView.findViewById(R.id.item_finishtime_progress);
        progressBar.setMax(100);
        // Percent done comes from elapsed time. For example, a total of 10000 ms with 4000 left
        // gives (6000 * 100) / 10000 = 60.
        progressBar.setProgress((int) ((totalTime - remainingTime)
                * 100L / totalTime));
        // Ticks start here, so the countdown runs only once the left pane exists; onHide removes
        // this subscription.
        SecondClock.getInstance().putObserver(EventCodes.CODE_8, this);
        return leftView;
    }

    @Override
    public View createRightView() {
        View rightView = View.inflate(activity,
                R.layout.building_speed_right_layout, null);
        speedList = (NoScrollListView) rightView.findViewById(R.id.list_view);
        speedList.setStretched(stretched);
        // the stretch setting applies to one dialog only, then returns to the default
        stretched = true;
        adapter = new SpeedAdapter(activity);
        speedList.setAdapter(adapter);
        return rightView;
    }

    public abstract void onSpeedUp(BuffData item, int position, boolean speedUp);

    public class SpeedAdapter extends ItemAdapter {

        public SpeedAdapter(Context context) {
            super(context);
        }

        @Override
        public void onItemCancel(BuffData item, int position) {
            // Both handlers do nothing once remainingTime is zero or below.
            if (remainingTime > 0) {
                onSpeedUp(item, position, false);
            }
        }

        @Override
        public void onItemSpeedUp(BuffData item, int position) {
            if (remainingTime > 0) {
                SpeedItemButton vi = new SpeedItemButton(getActivity(SpeedDialog.this), item, position);
                AlertManager.show(getActivity(SpeedDialog.this), vi);
            }
        }
    }

    /**
     * An item with time remaining takes the cancel path; an item without remaining time opens the
     * speed-up confirmation.
     */
    public void handleItemClick(int groupPosition) {
        BuffData item = (BuffData) adapter.getItem(groupPosition);
        if (item.remaining > 0) {
            adapter.onItemCancel(item, groupPosition);
        } else {
            adapter.onItemSpeedUp(item, groupPosition);
        }
    }

    /** The view that scrolls the right pane (its layout's parent in the window). */
    public View getScrollView() {
        return (View) rightView.getParent().getParent();
    }

    public ImageButton getItemButton(int groupPosition) {
        // Returns null before createRightView has built the adapter, and also when the adapter has
        // no holder for that position.
        if (adapter == null) {
            return null;
        }
        ItemAdapter.ItemHolder holder = adapter.getHolder(groupPosition);
        return holder != null ? holder.button : null;
    }


    @Override
    public void update(Observable observable, Object data) {
        // Example: with 1500 left, one tick leaves 500 and updates the text and the bar. The next
        // tick leaves -500 and closes the current window.
        remainingTime -= 1000;
        if (remainingTime > 0) {
            finishTimeText.setText(UiHelper
                    .formatHmsText(remainingTime));
            progressBar.setProgress((int) ((totalTime - remainingTime) * 100L
                    / totalTime));
        } else {
            frame.closeCurrentWindow();
        }
    }

    public static GameActivity getActivity(SpeedDialog dialog) {
        return dialog.activity;
    }
}
