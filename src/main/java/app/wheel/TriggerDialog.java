/*
 * Shows one limited-time trigger offer: its description, a countdown, a grid of reward items and a
 * price button. Pressing the button goes through ClaimClick and then ClaimCallback. The countdown
 * runs on remainingTime, a copy of the offer's remaining time taken in the constructor, so ticks
 * leave the PurchaseInfo unchanged; when time runs out, update disables buying. update uses
 * timeText from createContentView and buyButton from createInnerView, and createContentView is
 * also where the page registers with the shared ObserverDispatcher.
 */
package app.wheel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.trade.PurchaseInfo;
import app.event.SecondClock;
import app.invite.ObserverDispatcher;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui.window.WindowFrame;
import ui.treasure.EquipInfo;

import java.util.Observable;
import java.util.Observer;

public class TriggerDialog extends BaseWindow implements Observer {
    public PurchaseInfo trigger;
    public GridView gridView;
    public Button buyButton;
    public TextView timeText;
    public TextView descriptionText;
    public ObserverDispatcher panel;
    /**
     * Milliseconds left for this offer; the value only goes down, by 1000 per update call.
     */
    public long remainingTime;

    public TriggerDialog(GameActivity activity, PurchaseInfo trigger, ObserverDispatcher panel) {
        super(activity);
        this.trigger = trigger;
        setTitle(trigger.name);
        this.remainingTime = trigger.remaining;
        this.panel = panel;
    }

    @Override
    public View createInnerView() {
        View bottomView = View.inflate(activity, R.layout.trigger_bottom_layout, null);
        buyButton = (Button) bottomView.findViewById(R.id.trigger_buy_button);
        buyButton.setTextColor(activity.getResources().getColor(R.color.golden));
        // Server price text wins. Otherwise the price is cast to int and formatted, so 9.99
        // becomes 9.
        if (trigger.priceText != null) {
            buyButton.setText(trigger.priceText);
        } else {
            buyButton.setText(String.format(activity.getString(R.string.pay_price_format), "" + (int) trigger.price));
        }
        // Pressing buy first sends request 1035; ClaimCallback then decides from the reply whether
        // payment starts.
        buyButton.setOnClickListener(new ClaimClick(this));
        return bottomView;
    }

    @Override
    public void onHide() {
        SecondClock.getInstance().deleteObserver(this);
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onSwitchOut() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void update(Observable observable, Object data) {
        // Example: starting at 2000, the next tick shows 1000 and the one after shows 0. The tick
        // after that finds the value not positive, so it shows the fixed text and disables the
        // button.
        if (remainingTime > 0) {
            remainingTime = remainingTime - 1 * 1000L;
            timeText.setText(activity.getString(R.string.S10610) + " " + UiHelper.formatHms(remainingTime));
        } else {
            timeText.setText(R.string.nv01s516);
            buyButton.setEnabled(false);
        }
    }

    @Override
    public View createContentView() {
        View view = View.inflate(activity, R.layout.trigger_gift_layout, null);
        descriptionText = (TextView) view.findViewById(R.id.trigger_des_text);
        // Literal two-character backslash-n sequences in the description become real line breaks.
        descriptionText.setText(trigger.description.replace("\\n", "\n"));
        timeText = (TextView) view.findViewById(R.id.trigger_time_text);
        // The initial text uses trigger.remaining, which equals remainingTime until the first
        // tick.
        timeText.setText(activity.getString(R.string.S10610) + " " + UiHelper.formatHms(trigger.remaining));

        gridView = (GridView) view.findViewById(R.id.trigger_gift_grid);
        gridView.setAdapter(new TriggerAdapter());

        // Registration comes after timeText is assigned, so the view update writes to already
        // exists by then.
        panel.register(this);
        return view;
    }

    /**
     * Grid adapter over trigger.items. Each cell shows the name, the count as x plus the number
     * (for example x3) and the icon. Tapping the cell background opens the item's details.
     */
    public class TriggerAdapter extends BaseAdapter {
        class TriggerViewHolder {
            public TextView name;
            public ImageView icon;
            public TextView count;
            public FrameLayout background;
        }

        /**
         * Kept so TriggerItemClick can reach the dialog's frame, activity and tab host.
         */
        final TriggerDialog dialog = TriggerDialog.this;

        public TriggerAdapter() {

        }

        @Override
        public int getCount() {
            return trigger.items.size() > 0 ? trigger.items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TriggerViewHolder holder;
            View view;
            // Child views are inflated and cached in the tag only when no recycled cell is passed
            // in. Otherwise the cached holder is reused.
            if (convertView == null) {
                holder = new TriggerViewHolder();
                view = View.inflate(getActivity(TriggerDialog.this), R.layout.treasure_item_trigger, null);
                holder.background = (FrameLayout) view.findViewById(R.id.trigger_gift_bg_layout);
                holder.name = (TextView) view.findViewById(R.id.trigger_gift_item_name);
                holder.icon = (ImageView) view.findViewById(R.id.trigger_gift_item_icon);
                holder.count = (TextView) view.findViewById(R.id.trigger_gift_item_count);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (TriggerViewHolder) view.getTag();
            }

            EquipInfo gift = trigger.items.get(position);
            holder.name.setText(gift.name);
            holder.count.setText("x" + gift.count);
            ImageLoader.displayImage(gift.iconId, ImageCategory.cimelia, holder.icon);
            // The listener is replaced on every bind, because a recycled cell may now show a
            // different item.
            holder.background.setOnClickListener(new TriggerItemClick(this, gift));

            return view;
        }
    }

    /**
     * Static accessors that ClaimCallback and TriggerItemClick use to reach this dialog's activity
     * and window frame.
     */
    public static GameActivity getActivity(TriggerDialog dialog) {
        return dialog.activity;
    }

    public static WindowFrame getFrame(TriggerDialog dialog) {
        return dialog.frame;
    }
}
