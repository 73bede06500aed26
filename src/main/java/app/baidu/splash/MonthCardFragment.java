/*
 * Game window that lists purchasable cards from the protocol 7 data in a pager and updates their
 * timers once per second. The adapter inflates or reuses a row, binds a CardProduct into its
 * CardViewHolder, records the holder in viewHolders, and sets a row click that opens either a hint
 * or a reward popup. Each SecondClock tick reaches update, which walks every recorded holder and
 * calls tickDown for monthCard rows (state 1) and tickUp for all others. The observer is removed
 * in onHide.
 */
package app.baidu.splash;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.system.DefenseRatioConfig;
import app.command.player.MarchList;
import app.event.EventCodes;
import app.event.SecondClock;
import app.game.ui.ServerTimeView;
import app.model2.CardBonus;
import app.model2.CardProduct;
import app.model2.MonthCardData;
import app.ui.window.BaseWindow;
import game.shop.treasure.VipBottomView;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.R;
import com.belleria.war2victory.activity.GameActivity;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class MonthCardFragment extends BaseWindow implements Observer {
    public WSPullRefreshViewPager pager;
    public CardListAdapter adapter;
    /**
     * Each holder the adapter has bound appears here once, and update ticks every entry. Recycled
     * rows keep their holder, so the list grows only when a new row is inflated.
     */
    public ArrayList<CardViewHolder> viewHolders;
    /**
     * Supplies the inner view and is refreshed on each onShow.
     */
    public final VipBottomView pageHelper;

    public MonthCardFragment() {
        super(GameActivity.GAME_ACT, null);

        setTitleResource(R.string.vip_title_and_monthcard);


        pageHelper = new VipBottomView(activity, false);
        viewHolders = new ArrayList<CardViewHolder>();
        // Ticks arrive through update(). The observer is registered here and in onShow, and
        // removed in onHide.
        SecondClock.getInstance().putObserver(EventCodes.CODE_53, this);
    }

    @Override
    public View createContentView() {
        final LinearLayout contentView = (LinearLayout)
            View.inflate(activity, R.layout.fragment_vip_cards, null);

        TextView subtitle = (TextView) contentView.findViewById(R.id.card_bonus_remaining);
        // handleResponse fills these fields. If no successful response has filled them, title is
        // null and status and count are 0, so the fallback below replaces the subtitle.
        MonthCardData server_list_data =
            (MonthCardData)
            GameProtocolUtil.getInstance().createProtocol(7);

        subtitle.setText(server_list_data.title);

        // TextUtils.isEmpty treats null and "" alike, so either one hides the subtitle.
        if (TextUtils.isEmpty(server_list_data.title)) {
            subtitle.setVisibility(View.GONE);
        }

        else {
            subtitle.setVisibility(View.VISIBLE);
        }

        LinearLayout card_list_container =
            (LinearLayout) contentView.findViewById(R.id.card_list_container);
        adapter = new CardListAdapter();
        pager = new WSPullRefreshViewPager(GameActivity.GAME_ACT, 1, adapter);
        // The item count is the number of products in the protocol 7 list at this moment.
        pager.setItemCount(adapter.getCount());
        pager.setPullEnabled(false);
        card_list_container.addView(pager.getContentView());

        // Overrides the title handling above. When status is not 1 or no products arrived, the
        // subtitle shows the generic month-card description in the m_text_25 color.
        if (server_list_data.status != 1 || server_list_data.count <= 0) {
            subtitle.setText(R.string.monthcard_desc);
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setTextColor(activity.getResources().getColor(R.color.m_text_25));
        }

        return contentView;
    }

    @Override
    public View createInnerView() {
        return pageHelper.getView();
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onHide() {
        SecondClock.getInstance().removeObserver(EventCodes.CODE_53);
    }

    @Override
    public void onShow() {
        SecondClock.getInstance().putObserver(EventCodes.CODE_53, this);
        pageHelper.refresh();
    }

    @Override
    public void onSwitchOut() {

    }

    @Override
    public void onRefresh() {

    }


    /**
     * Views of one card row plus its timer state. state 1 marks a monthCard row whose timer uses
     * formatDays, and 0 marks rows that use the hh:mm:ss countdown. remainMillis is the time left
     * in milliseconds, lowered by one second on each tick.
     */
    class CardViewHolder {
        public ImageView icon;
        public TextView count;
        public TextView timerText;
        public TextView title;
        public byte state;
        public TextView label;
        public Button button;
        public ImageView animIcon;
        public ImageView staticIcon;
        public TextView desc;
        public long remainMillis;

        /**
         * Set by bind: View.VISIBLE when the row has a reward preview and is not a monthCard,
         * otherwise View.GONE. It decides whether the icon logic at the end of bind runs.
         */
        public int visibility;

        public CardViewHolder() {}

        /**
         * Removes one second per tick and clamps at zero, so formatDays falls back to its
         * non-positive text. For example, 90,000,000 ms becomes 89,999,000 ms, which is 24.99 h
         * and still reads as one day.
         */
        public void tickDown() {
            remainMillis -= 1000;
            if (remainMillis < 0) {
                remainMillis = 0;
            }
            String remainStr = formatDays(remainMillis);
            timerText.setText(remainStr);
        }

        /**
         * Fills every row view from one product. Because the holder is reused across rows, state,
         * timer text, title, label, button listener and icon visibility are all reassigned on each
         * bind.
         */
        public void bind(CardProduct obj, int index) {
            ImageLoader.displayById(obj.unit, ImageCategory.payicon, icon);

            if ("monthCard".equals(obj.cardType)) {
                state = 1;
                timerText.setText(R.string.monthcard_demensional);
                timerText.setVisibility(View.VISIBLE);
                // The monthcard_demensional text is shown first. It is replaced when the first
                // protocol 1015 entry of type 20 is found, whose endTime minus server time becomes
                // remainMillis.
                MarchList marchList = (MarchList) GameProtocolUtil.getInstance().createProtocol(1015);
                for (int i = 0; i < marchList.entries.size(); ++i) {
                    MarchList.MarchEntry march = marchList.entries.get(i);
                    if (march.type == 20) {
                        remainMillis = march.endTime - ServerTimeView.getServerTime();
                        timerText.setText(formatDays(remainMillis));
                        break;
                    }
                }
            } else {
                // Non-monthCard cards show an hh:mm:ss countdown to expireTime only when they
                // carry rewards. CardProduct turns a non-positive expiry into -100, which formats
                // as 00:00:00.
                if (obj.rewardCount > 0) {
                    state = 0;
                    remainMillis = obj.expireTime - ServerTimeView.getServerTime();
                    String remainStr = formatCountdown(remainMillis);
                    timerText.setText(remainStr);
                    timerText.setVisibility(View.VISIBLE);
                } else {
                    state = 0;
                    timerText.setVisibility(View.GONE);
                }
            }

            title.setText(obj.name);
            count.setText(Integer.toString(obj.amount));

            String format = activity.getString(R.string.pay_money_formater);
            // A server-supplied custom label wins. Otherwise the price is truncated to an int and
            // placed in pay_money_formater, so 30.9 is shown as 30.
            if (obj.customLabel != null) {
                label.setText(obj.customLabel);
            }
            else {
                label.setText(String.format(format,
                              "" + (int) obj.price));
            }

            // The bracket suffix is appended to the name as soon as one of the first count bonuses
            // has a positive value, and a single match is enough. CardProduct fills rewards with
            // exactly count entries.
            for (int i = 0; i < obj.count; ++i) {
                CardBonus b = obj.rewards.get(i);
                if (b.bonus > 0) {
                    String desc = activity.getString(R.string.dialog_common_bracket_enclosed);
                    title.setText(obj.name + desc);
                    break;
                }
            }

            // A new listener on each bind makes the button pay for the product currently shown in
            // this reused holder.
            button.setOnClickListener(new BuyCardClickListener(this, obj));

            // monthCard rows and rows without a reward preview hide both icons, and the block
            // below is skipped.
            if (obj == null || obj.showCount <= 0 || "monthCard".equals(obj.cardType)) {
                visibility = View.GONE;
                animIcon.setVisibility(View.GONE);
                staticIcon.setVisibility(View.GONE);
            } else {
                visibility = View.VISIBLE;
            }

            if (visibility == View.VISIBLE) {
                DefenseRatioConfig drc = (DefenseRatioConfig) GameProtocolUtil.getInstance().createProtocol(6);
                // inside the configured period only the listed items animate; the others are left unchanged
                if (ServerTimeView.getServerTime() >= drc.startTime && ServerTimeView.getServerTime() <= drc.endTime) {
                    for (int i = 0; i < drc.itemIds.length; ++i) {
                        if (obj.itemId == drc.itemIds[i]) {
                            staticIcon.setVisibility(View.GONE);
                            animIcon.setVisibility(View.VISIBLE);

                            // The animated icon's background must be an AnimationDrawable for this
                            // cast. The isRunning check keeps a rebind from restarting the
                            // animation.
                            AnimationDrawable hintAnim = (AnimationDrawable) animIcon.getBackground();
                            if (!hintAnim.isRunning()) {
                                hintAnim.start();
                            }
                            // Returning here skips the static-icon fallback at the end of bind.
                            return;
                        }
                    }
                    return;
                }

                // Outside the configured period, every previewable row shows the static icon
                // instead.
                animIcon.setVisibility(View.GONE);
                staticIcon.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Uses the same one-second decrement and zero clamp as tickDown but formats with
         * formatCountdown, so an expired card reads 00:00:00.
         */
        public void tickUp() {
            remainMillis -= 1000;
            if (remainMillis < 0) {
                remainMillis = 0;
            }
            String remainStr = formatCountdown(remainMillis);
            timerText.setText(remainStr);
        }
    }

    /**
     * Converts milliseconds to [nD ]hh:mm:ss with hours taken modulo 24. For example, 93,784,000
     * ms is 93,784 s, which is 26 h 3 min 4 s and becomes "1D 02:03:04". Non-positive input gives
     * 00:00:00, and more than 30 days gives a single space.
     */
    public String formatCountdown(long millis) {
        if (millis <= 0) {
            return "00:00:00";
        }
        millis /= 1000;
        int seconds = (int) (millis % 60);
        int minutes = (int) ((millis / 60) % 60);
        int hours = (int) ((millis / 60) / 60);
        int day = hours / 24;
        hours -= day * 24;
        String desc = day + "D ";
        String timeDay = day < 1 ? "" : desc;
        String timeHour = hours < 10 ? "0" + hours : "" + hours;
        String timeMinute = minutes < 10 ? "0" + minutes : "" + minutes;
        String timeSecond = seconds < 10 ? "0" + seconds : "" + seconds;
        String timeStr = timeDay + timeHour + ":" + timeMinute + ":" + timeSecond;
        if (day > 30) {
            timeStr = " ";
        }
        return timeStr;
    }

    /**
     * Chooses the coarsest unit. More than one day, exactly one day, more than one hour and
     * exactly one hour are each placed inside remaining_days. Under an hour gives remaining_today,
     * and non-positive input gives monthcard_demensional. For example, 180,000,000 ms is 50 h,
     * which is 2 days, printed as "2 " plus ws_days.
     */
    public String formatDays(long millis) {
        if (millis <= 0) {
            return activity.getString(R.string.monthcard_demensional);
        }
        millis /= 1000;
        long seconds = millis % 60;
        long minutes = (millis / 60) % 60;
        int hours = (int) ((millis / 60) / 60);
        int days = hours / 24;
        hours -= days * 24;
        String ret = "";
        if (days > 1) {
            ret = String.format(activity.getString(R.string.remaining_days), days + " " + activity.getString(R.string.ws_days));
        } else if (days == 1) {
            ret = String.format(activity.getString(R.string.remaining_days), String.format(activity.getString(R.string.remaining_day), days));
        } else if (hours > 1) {
            ret = String.format(activity.getString(R.string.remaining_days), hours + activity.getString(R.string.ws_hours));
        } else if (hours == 1) {
            ret = String.format(activity.getString(R.string.remaining_days), String.format(activity.getString(R.string.remaining_hour), hours));
        } else {
            ret = activity.getString(R.string.remaining_today);
        }
        return ret;
    }

    @Override
    public void update(Observable observable, Object data) {
        int size = viewHolders.size();
        for (int i = 0; i < size; ++i) {
            CardViewHolder vh = viewHolders.get(i);
            if (vh.state == 1) {
                vh.tickDown();
            } else {
                vh.tickUp();
            }
        }
    }

    /**
     * Page adapter over the protocol 7 product list obtained at construction. It builds or reuses
     * row views, binds them and sets row click handlers.
     */
    class CardListAdapter implements WSPullRefreshViewPager.PageAdapter {
        public MonthCardData model;

        public CardListAdapter() {
            model = (MonthCardData) GameProtocolUtil.getInstance().createProtocol(7);
        }

        /**
         * Gives the separate click-listener classes access to the enclosing window's activity.
         */
        public GameActivity getActivity() {
            return activity;
        }

        @Override
        public int getCount() {
            return model.items.size();
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup parent) {
            CardViewHolder holder = null;
            // A new row inflates card_row_layout and stores its views in a holder kept as the
            // view's tag. A recycled row reads that holder back.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                convertView = inflater.inflate(R.layout.card_row_layout, null);
                holder = new CardViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.card_row_icon);
                holder.title = (TextView) convertView.findViewById(R.id.card_name);
                holder.count = (TextView) convertView.findViewById(R.id.count_text);
                holder.timerText = (TextView) convertView.findViewById(R.id.card_timer_text);
                holder.button = (Button) convertView.findViewById(R.id.card_row_buy);
                holder.label = (TextView) convertView.findViewById(R.id.card_row_label);
                holder.animIcon = (ImageView) convertView.findViewById(R.id.card_row_anim);
                holder.staticIcon = (ImageView) convertView.findViewById(R.id.card_row_static);
                holder.desc = (TextView) convertView.findViewById(R.id.card_row_desc);
                convertView.setTag(holder);
            } else {
                holder = (CardViewHolder) convertView.getTag();
            }

            CardProduct model = this.model.items.get(index);
            holder.bind(model, index);

            // monthCard rows open the detail hint. Other rows open the reward popup only when they
            // have preview entries.
            if ("monthCard".equals(model.cardType)) {
                convertView.setOnClickListener(new HintClickListener(this));
            } else if (model.showCount > 0) {
                convertView.setOnClickListener(new OpenPopupClickListener(this, model));
            }

            // The contains check keeps a reused holder from being added twice, so update ticks it
            // once per second rather than several times.
            if (!viewHolders.contains(holder)) {
                viewHolders.add(holder);
            }
            return convertView;
        }
    }
}
