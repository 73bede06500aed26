/*
 * Builds the bottom bar with the player's diamond count and a pay button. The view is inflated
 * once in the constructor; refresh and refreshDiamondCount rewrite only the count, read from the
 * PlayerData of createProtocol(1005). The pay button starts the top-up flow through
 * MarketPayClickListener and is set INVISIBLE rather than GONE when payButtonVisible is false, so
 * it keeps its space in the layout.
 */
package game.shop.treasure;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.player.PlayerData;
import app.ui.util.UiHelper;

/**
 * 市场购买vip时候的底部的布局
 */
public class VipBottomView {
    public Context context;
    public View view;
    public TextView diamondView;
    /**
     * The default true is overwritten by whichever constructor runs; the one-argument constructor
     * passes true.
     */
    public boolean payButtonVisible = true;

    public VipBottomView(Context context) {
        this(context, true);
    }

    public VipBottomView(Context context, boolean payButtonVisible) {
        this.context = context;
        this.payButtonVisible = payButtonVisible;
        buildView();
    }

    public View getView() {
        return view;
    }

    public final void buildView() {
        view = View.inflate(context, R.layout.market_vip_bottom, null);

        diamondView = (TextView) view.findViewById(R.id.text_player_diamond_count);
        // diamondView is assigned just above, which refreshDiamondCount needs.
        refreshDiamondCount();

        // 设置"充值"按钮
        Button payButton = (Button) view.findViewById(R.id.button_pay);
        payButton.setOnClickListener(new MarketPayClickListener(this));
        payButton.setVisibility(payButtonVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /** 刷新钻石数量 */
    public void refreshDiamondCount() {
        PlayerData globalObject = (PlayerData) GameProtocolUtil.getInstance().createProtocol(1005);
        diamondView.setText(UiHelper.formatGroupedNumber((long) globalObject.diamonds));
        diamondView.invalidate();
    }

    /** 供外部刷新 */
    public void refresh() {
        refreshDiamondCount();
    }
}
