/*
 * Builds one gift-card page: a row of offer cards, each with a reward grid, a countdown, a price
 * button and purchase-limit text. The page also counts those timers down through update.
 * createContentView fills countdownViews in the same order as cardData.gifts, so index i in update
 * refers to the same offer in both lists. It registers the page with the shared ObserverDispatcher
 * only when there is at least one offer. Buy buttons go to GiftBuyClick and reward icons go to
 * GiftItemClick; these and GiftCallback reach the window through the static getFrame and
 * getActivity accessors.
 */
package app.wheel;

import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.trade.GiftCard;
import app.command.trade.PurchaseInfo;
import app.event.SecondClock;
import app.invite.ObserverDispatcher;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui.window.WindowFrame;
import ui.treasure.EquipInfo;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class GiftDialog extends BaseWindow implements Observer {
    /**
     * Offers shown on this page. update lowers each offer's remaining time in place, so the
     * countdown state lives in this data.
     */
    public GiftCard cardData;
    public ObserverDispatcher tabHolder;
    /**
     * Holds one countdown view per offer, in the same order as cardData.gifts. It stays null until
     * createContentView has run with at least one offer.
     */
    public ArrayList<TextView> countdownViews;

    public GiftDialog(GameActivity activity, GiftCard cardData, ObserverDispatcher tabHolder) {
        super(activity);
        setTitle(cardData.title);
        this.cardData = cardData;
        this.tabHolder = tabHolder;
    }

    @Override
    public View createInnerView() {
        // Returns an empty LinearLayout that fills its parent; the offer cards themselves are
        // built in createContentView.
        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return layout;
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
        if (cardData.gifts.size() > 0) {
            for (int index = 0; index < cardData.gifts.size(); index++) {
                PurchaseInfo gift = cardData.gifts.get(index);
                // Each call takes 1000 ms off a positive remaining time. Once the value is zero or
                // below, no further decrement happens and the view shows the fixed text from the
                // else branch.
                if (gift.remaining > 0) {
                    // Countdown
                    gift.remaining = gift.remaining - 1 * 1000L;
                    // If remaining > 30d
                    if (((gift.remaining / 1000) / 60) / 60 / 24 > 30) {
                        // Whole days come from integer division. For example, 2,678,400,000 ms is
                        // 31 days and blanks the text, while 30 days and 23 hours truncates to 30
                        // and still shows the countdown.
                        countdownViews.get(index).setText(" ");
                    } else {
                        // nv01s854 is a format string, filled with the days-hours-minutes text
                        // from UiHelper.formatRemainingDhm.
                        countdownViews.get(index).setText(String.format(
                                activity.getString(R.string.nv01s854), UiHelper.formatRemainingDhm(gift.remaining)));
                    }
                } else {
                    countdownViews.get(index).setText(R.string.nv01s516);
                }
            }
        }
    }

    @Override
    public View createContentView() {
        View view = View.inflate(activity, R.layout.activity_gift_content_layout, null);
        LinearLayout layoutGifts = (LinearLayout) view.findViewById(R.id.activity_gift_widget_layout);
        // With no offers the layout stays empty, countdownViews stays null and the page is never
        // registered with tabHolder.
        if (cardData.gifts.size() > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds makes decodeResource fill only the size fields of options without
            // allocating a bitmap. The measured outWidth later sets each countdown view's width.
            options.inJustDecodeBounds = true;
            // Query the size of top image
            BitmapFactory.decodeResource(activity.getResources(), R.drawable.activity_gift_card_top,
                    options);

            // A new list is made on every build, so views from an earlier build are dropped.
            countdownViews = new ArrayList<TextView>();
            for (int index = 0; index < cardData.gifts.size(); index++) {
                View giftView = View.inflate(activity, R.layout.activity_gift_card, null);
                RelativeLayout topLayout = (RelativeLayout) giftView.findViewById(R.id.activity_gift_top_view);
                TextView phaseIndex = (TextView) giftView.findViewById(R.id.activity_gift_title);
                GridView gridView = (GridView) giftView.findViewById(R.id.activity_gift_grid);
                TextView timeout = (TextView) giftView.findViewById(R.id.activity_gift_time);
                Button buyButton = (Button) giftView.findViewById(R.id.activity_gift_buy_button);
                TextView buyLimit = (TextView) giftView.findViewById(R.id.activity_gift_buy_count);
                TextView buyName = (TextView) giftView.findViewById(R.id.activity_gift_name);

                PurchaseInfo gift = cardData.gifts.get(index);

                buyName.setText(gift.name);
                phaseIndex.setText(String.format(activity.getString(R.string.nv01s853), gift.count));
                gridView.setAdapter(new GiftRewardAdapter(gift));
                ViewGroup.LayoutParams params = timeout.getLayoutParams();
                params.width = options.outWidth;

                Paint.FontMetrics metrics = timeout.getPaint().getFontMetrics();
                // The height fits one line of the view's font: descent minus top (top is
                // negative), rounded up. For example, top -20.3 and descent 5.1 give 26 pixels.
                params.height = (int) Math.ceil(metrics.descent - metrics.top);
                timeout.setLayoutParams(params);

                // Remaining, if remaining days > 30, default set " "
                if (((gift.remaining / 1000) / 60) / 60 / 24 > 30) {
                    timeout.setText(" ");
                } else {
                    timeout.setText(String.format(activity.getString(R.string.nv01s854),
                            UiHelper.formatRemainingDhm(gift.remaining)));
                }
                // Added in the same order as the gifts, so update can reach it by the offer's
                // index.
                countdownViews.add(timeout);

                // Purchase text
                if (gift.priceText != null) {
                    // Server-supplied price text wins. Otherwise the numeric price is cast to int
                    // and formatted, so 4.99 shows as 4.
                    buyButton.setText(gift.priceText);
                } else {
                    buyButton.setText(String.format(activity.getString(R.string.pay_price_format), "" + (int) gift.price));
                }

                buyButton.setOnClickListener(new GiftBuyClick(this, gift));

                // When buyLimit is above zero the remaining buys are shown, otherwise the text is
                // blank. At zero remaining buys the count turns red and the button is disabled,
                // but the count is still shown.
                if (gift.buyLimit > 0) {
                    if (gift.remainingBuys == 0) {
                        buyLimit.setTextColor(activity.getResources().getColor(R.color.red));
                        buyButton.setEnabled(false);
                    }
                    buyLimit.setText(activity.getString(R.string.nv01s855) + gift.remainingBuys);
                } else {
                    buyLimit.setText(" ");
                }

                // Every card after the first gets 7 pixels of left padding to space it from the
                // previous one.
                if (index > 0)
                    giftView.setPadding(7, 0, 0, 0);

                layoutGifts.addView(giftView);

            }
            // Registration happens after every countdown view has been added, so countdownViews is
            // already full when the page is registered.
            tabHolder.register(this);
        }
        return view;
    }

    /**
     * Grid adapter for one offer's reward items. Each cell shows an icon, a name and a count, and
     * tapping the icon opens that item's details.
     */
    public class GiftRewardAdapter extends BaseAdapter {
        class RewardViewHolder {
            public ImageView icon;
            public TextView name;
            public TextView count;
        }

        public PurchaseInfo gift;
        /**
         * The outer dialog is kept as a field so GiftItemClick can reach its frame, activity and
         * tab host through the adapter.
         */
        final GiftDialog dialog = GiftDialog.this;

        public GiftRewardAdapter(PurchaseInfo gift) {
            this.gift = gift;
        }

        @Override
        public int getCount() {
            // This equals gift.items.size(), since a size is never negative; an empty list gives
            // an empty grid.
            return gift.items.size() > 0 ? gift.items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // getView looks items up by position, so getItem and getItemId simply return the
            // position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RewardViewHolder holder;
            View view;
            // A new cell is inflated and its child views cached in the tag only when no recycled
            // view is passed in. Otherwise the cached holder is reused.
            if (convertView == null) {
                holder = new RewardViewHolder();
                view = View.inflate(getActivity(GiftDialog.this), R.layout.activity_gift_reward_item, null);
                holder.icon = (ImageView) view.findViewById(R.id.activity_gift_item_icon);
                holder.name = (TextView) view.findViewById(R.id.activity_gift_item_name);
                holder.count = (TextView) view.findViewById(R.id.activity_gift_item_count);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (RewardViewHolder) view.getTag();
            }

            EquipInfo gift = this.gift.items.get(position);
            ImageLoader.displayImage(gift.iconId, ImageCategory.cimelia, holder.icon);
            holder.name.setText(gift.name);
            holder.count.setText(String.valueOf(gift.count));
            // A new listener is set on every bind, because a recycled cell may now show a
            // different item.
            holder.icon.setOnClickListener(new GiftItemClick(this, gift));
            return view;
        }

    }

    /**
     * Static accessors through which GiftCallback and GiftItemClick reach this dialog's window
     * frame and activity.
     */
    public static WindowFrame getFrame(GiftDialog dialog) {
        return dialog.frame;
    }

    public static GameActivity getActivity(GiftDialog dialog) {
        return dialog.activity;
    }
}
