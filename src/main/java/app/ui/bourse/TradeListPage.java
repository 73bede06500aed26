/*
 * Shows the player's trades from TradeListCommand 16001 in a WSPullRefreshViewPager, with a footer
 * showing the trade limit. Each row can cancel its trade (16002) or speed it up (16008). Results
 * come back through onCmmandFinished. That method re-requests the list and sets a tip flag; when
 * 16001 completes, it shows any pending toast and calls onShow. onShow re-copies bourseData.trades
 * into the trades snapshot that the adapter reads, then refreshes the pager.
 */
package app.ui.bourse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.trade.CancelTradeCommand;
import app.command.trade.SpeedUpCommand;
import app.command.trade.TradeItem;
import app.command.trade.TradeListCommand;
import app.mainui.MainUi;
import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.game.core.module.army.ArmyUtils;
import app.ui2.constants.IntelConstants;

public class TradeListPage extends BaseWindow implements CommandListener {
    // 按交易状态显示的文字
    private final int[] positions = {
            R.string.S10328,
            R.string.S10329,
            R.string.S10330
    };
    /**
     * Reads the page's trades snapshot. Rows are recycled through the view tag, so bind has to
     * reset every view a previous trade may have changed.
     */
    private class TradeAdapter implements WSPullRefreshViewPager.PageAdapter {
        @Override
        public int getCount() {
            return trades.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TradeViewHolder trade;

            if (convertView == null) {
                trade = new TradeViewHolder();

                // 初始化view
                View view = View.inflate(activity, R.layout.bourse_trade_item, null);
                trade.nameText = (TextView) view.findViewById(R.id.bourse_trade_name);
                trade.countText = (TextView) view.findViewById(R.id.bourse_trade_count);
                trade.stateText = (TextView) view.findViewById(R.id.bourse_trade_state);
                trade.timeLabel = (TextView) view.findViewById(R.id.time_label);
                trade.remainTimeText = (TextView) view
                        .findViewById(R.id.bourse_trade_remaintime);
                trade.icon = (ImageView) view.findViewById(R.id.bourse_trade_icon);
                trade.cancelButton = (ImageView) view.findViewById(R.id.bourse_trade_cancel);
                trade.speedUpButton = (Button) view
                        .findViewById(R.id.bourse_trade_speedup);
                trade.priceText = (TextView) view.findViewById(R.id.bourse_trade_price);

                view.setTag(trade);

                convertView = view;
            } else {
                // 复用已有的view
                trade = (TradeViewHolder) convertView.getTag();
            }

            trade.trade = trades.get(position);
            trade.bind();
            return convertView;
        }

        private class TradeViewHolder implements View.OnClickListener {
            TextView nameText;
            TextView countText;
            TextView stateText;
            TextView remainTimeText;
            TextView priceText;
            TextView timeLabel;
            ImageView icon;
            ImageView cancelButton;
            Button speedUpButton;
            TradeItem trade;

            void bind() {
                switch (this.trade.status) {
                    // A status other than 0 to 2 leaves the button visibility and label from
                    // whichever trade last used this recycled row.
                    default:
                        break;
                    case 0:
                        cancelButton.setVisibility(View.VISIBLE);
                        // INVISIBLE keeps the speed-up button's space in the layout, while cancel
                        // is removed with GONE in the other branch.
                        speedUpButton.setVisibility(View.INVISIBLE);
                        speedUpButton.setEnabled(false);
                        timeLabel.setText(R.string.S10719);
                        break;
                    case 1:
                    case 2:
                        cancelButton.setVisibility(View.GONE);
                        speedUpButton.setVisibility(View.VISIBLE);
                        speedUpButton.setEnabled(true);
                        timeLabel.setText(R.string.S10822);
                        break;
                }
                ImageLoader.displayImage(IntelConstants.resourceKeys[this.trade.resType],
                        ImageCategory.other, icon);
                nameText.setText(IntelConstants.resourceNames[this.trade.resType]);
                countText.setText("x" + this.trade.count);
                String time = UiHelper.formatDateTimeSpaced(this.trade.remainTime);
                remainTimeText.setText(time);
                priceText.setText(Integer.toString(this.trade.price));
                stateText.setText(positions[this.trade.status]);
                // The holder is the listener for both buttons; onClick tells them apart by view
                // id.
                cancelButton.setOnClickListener(this);
                speedUpButton.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (v.getId() == cancelButton.getId()) {
                    SoundPlayer.play((byte) 0);
                    GameActivity.GAME_ACT.showLoading();
                    CancelTradeCommand cancel = (CancelTradeCommand) GameProtocolUtil
                            .getInstance().createProtocol(16002);
                    // The trade id is stored on the page before the cancel request goes out; both
                    // paths show loading, and the next 16001 result hides it.
                    selectedTradeId = this.trade.tradeId;
                    cancel.setParams(selectedTradeId);
                    GameProtocolUtil.getInstance().sendRequest(TradeListPage.this,
                            new int[]{16002});
                } else if (v.getId() == speedUpButton.getId()) {
                    SoundPlayer.play((byte) 0);
                    GameActivity.GAME_ACT.showLoading();
                    selectedTradeId = this.trade.tradeId;
                    SpeedUpCommand command = (SpeedUpCommand) GameProtocolUtil.getInstance()
                            .createProtocol(16008);
                    command.setParams(selectedTradeId, (byte) 0);
                    GameProtocolUtil.getInstance().sendRequest(TradeListPage.this,
                            new int[]{16008});
                }
            }
        }

        public TradeAdapter() {

        }
    }

    WSPullRefreshViewPager pager;
    ArrayList<TradeItem> trades;
    TextView tradeLimitText;
    /**
     * 选中的交易ID
     */
    public long selectedTradeId = 0;
    TradeListCommand bourseData;
    /**
     * Set when a speed-up succeeds and cleared after its toast is shown on the next 16001 result.
     */
    private boolean showSpeedUpTip;
    /**
     * Set when a cancel completes and cleared after its toast is shown on the next 16001 result.
     */
    private boolean showCancelTip;

    public TradeListPage() {
        super(GameActivity.GAME_ACT);
        this.setTitleResource(R.string.nv01s596);
        // The shared 16001 protocol object. createContentView and onShow copy its trade list, and
        // the footer reads its tradeLimit.
        bourseData = (TradeListCommand) GameProtocolUtil.getInstance()
                .createProtocol(16001);
    }

    @Override
    public View createInnerView() {
        View contentView = View.inflate(this.activity, R.layout.trade_list_bottom, null);
        tradeLimitText = (TextView) contentView.findViewById(R.id.buy_list_tradelimit); // 交易次数
        final String format = activity.getString(R.string.S10835);
        final int min = ArmyUtils.getBuildingLevel(11);
        // The footer shows the trade limit together with the building level for id 11.
        tradeLimitText.setText(String.format(format, bourseData.tradeLimit, min));
        return contentView;
    }

    @Override
    public View createContentView() {
        // ArrayList.clone gives a separate shallow list, so the adapter's snapshot changes only
        // when onShow copies it again.
        trades = (ArrayList<TradeItem>) bourseData.trades.clone();
        TradeAdapter adapter = new TradeAdapter();
        pager = new WSPullRefreshViewPager(GameActivity.GAME_ACT, adapter);
        pager.setEmptyText(R.string.S10817);
        // The pager's item count is set to the trade limit, not to the number of trades.
        pager.setItemCount(bourseData.tradeLimit);
        pager.setPullEnabled(false);
        View view = pager.getContentView();
        return view;
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onShow() {
        // Before createContentView has run, pager is null and only the footer text is updated.
        if (pager != null) {
            if (trades != null) {
                trades.clear();
            }
            trades = (ArrayList<TradeItem>) bourseData.trades.clone();
            pager.setItemCount(bourseData.tradeLimit);
            pager.refresh();
        }
        final String format = activity.getString(R.string.S10835);
        final int min = ArmyUtils.getBuildingLevel(11);
        tradeLimitText.setText(String.format(format, bourseData.tradeLimit, min));
    }

    @Override
    public void onSwitchOut() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 16001: // 交易列表
                // Loading is hidden only here, so a cancel or speed-up keeps the indicator visible
                // until the refreshed list arrives.
                GameActivity.GAME_ACT.hidenLoading();
                if (showSpeedUpTip) {
                    MainUi.getInstance().animToast.show(R.string.nv01s609);
                    showSpeedUpTip = false;
                }

                if (showCancelTip) {
                    MainUi.getInstance().animToast.show(R.string.nv01s704);
                    showCancelTip = false;
                }
                this.onShow();
                break;
            case 16002: // 取消交易
                showCancelTip = true;
                // After a cancel, protocol 2026 is requested together with the list, so the stock
                // values read by the resource pages are refreshed too.
                GameProtocolUtil.getInstance().sendRequest(TradeListPage.this,
                        new int[]{2026, 16001});
                break;
            case 16008: // 加速交易
                // Result code 2 hides loading and shows the server's message, with
                // RefreshClickListener for the dialog. Any other code sets the speed-up tip and
                // re-requests the list.
                if (command.resultCode == 2) {
                    GameActivity.GAME_ACT.hidenLoading();
                    String message = ((SpeedUpCommand) command).resultMessage;
                    DialogHelper.showSimpleMessage(message, new RefreshClickListener(this));
                } else {
                    showSpeedUpTip = true;
                    GameProtocolUtil.getInstance().sendRequest(TradeListPage.this,
                            new int[]{16001});
                }
                break;
        }
    }
}
