/*
 * Builds a two-pane window for buying or selling a chosen amount of one resource. The left pane
 * shows the resource name, icon and balance. The right pane reads stocks from protocol 2026, picks
 * the stock and unit price for resType, and builds a slider whose SeekBarListener updates amount,
 * total price, balance, diamond cost and the submit button. The bottom view shows the player's
 * diamonds and the submit button, which is wired to BusinessBuyClickListener. createRightView
 * writes to sellNameText and sellIcon, which createLeftView assigns, so the left pane has to exist
 * first.
 */
package app.ui.bourse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.city.BourseData;
import app.command.player.PlayerData;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import app.game.core.module.army.ArmyUtils;
import app.ui2.constants.IntelConstants;

/**
 * 市场参数发送页面
 */
public class BusinessBuyPage extends TwoPaneWindow {
    /**
     * 资源类型
     */
    final int resType;
    /**
     * Business Type.
     */
    final int businessType;
    /**
     * Starts disabled; SeekBarListener enables it only while the slider value is above zero.
     */
    Button submitButton;
    private ImageView sellIcon;
    TextView balanceText;
    private TextView sellNameText;
    private TextView infoText;
    private TextView priceText;
    TextView totalPriceText;
    GameSeekBar seekBar;
    /**
     * Price per 100 units: SeekBarListener computes the total as ceil(unitPrice × amount / 100).
     */
    int unitPrice;
    /**
     * Current stock of this resource taken from protocol 2026, or 0 for an unknown resType.
     */
    long maxAmount;
    /**
     * Last slider value, written by SeekBarListener and read by BusinessBuyClickListener.
     */
    long amount;
    private TextView goldChangeText;
    private TextView titleText;

    /**
     * 构造函数
     */
    public BusinessBuyPage(int resType, int businessType, Context context, BaseWindow parent) {
        super(GameActivity.GAME_ACT, parent);
        this.resType = resType;
        this.businessType = businessType;
        this.setTabIndex(11);
        // A businessType of 0 uses S09702 and any other value uses S09701, the same mapping
        // ResListPage uses for its title.
        final int string = (businessType == 0) ? R.string.S09702 : R.string.S09701;
        this.setTitleResource(string);
    }

    @Override
    public View createInnerView() {
        // Protocol 1005 is read as PlayerData, only to show the diamond count with grouping.
        PlayerData data = (PlayerData) GameProtocolUtil.getInstance()
                .createProtocol(1005);
        ViewGroup viewInflater = (ViewGroup) View.inflate(activity,
                R.layout.business_bottom_layout, null);
        submitButton = (Button) viewInflater.findViewById(R.id.business_bottom_button);
        TextView t = (TextView) viewInflater.findViewById(R.id.diamond_count);
        t.setText(UiHelper.formatGroupedNumber(data.diamonds));
        submitButton.setEnabled(false);
        if (businessType == 1) {
            submitButton.setText(R.string.S09703); // 购买
        } else {
            submitButton.setText(R.string.S09707); // 出售
        }
        submitButton.setOnClickListener(new BusinessBuyClickListener(this));
        return viewInflater;
    }

    @Override
    public void onHide() {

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
    public View createLeftView() { // 创建左侧View
        LayoutInflater inflater = LayoutInflater.from(activity);
        View leftView = inflater.inflate(R.layout.bourse_business_buy_content_left_new, null);
        // 左侧出售名字
        sellNameText = (TextView) leftView.findViewById(R.id.bourse_sell_name);
        balanceText = (TextView) leftView.findViewById(R.id.bourse_sell_balance);
        // 资源图标
        sellIcon = (ImageView) leftView.findViewById(R.id.bourse_sell_icon);
        // resType indexes resourceNames and resourceKeys directly, so it must be a valid index
        // into both arrays.
        sellNameText.setText(IntelConstants.resourceNames[resType]);
        ImageLoader.displayImage(IntelConstants.resourceKeys[resType], ImageCategory.other, sellIcon);
        return leftView;
    }

    @SuppressWarnings("static-access")
    @Override
    public View createRightView() {
        BourseData data = (BourseData) GameProtocolUtil.getInstance()
                .createProtocol(2026);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View bourseContentView = inflater
                .inflate(R.layout.bourse_business_buy_content_right_new, null);
        titleText = (TextView) bourseContentView.findViewById(R.id.bourse_info_text);
        infoText = (TextView) bourseContentView.findViewById(R.id.bourse_sell_info);
        priceText = (TextView) bourseContentView.findViewById(R.id.bourse_sell_price);
        totalPriceText = (TextView) bourseContentView.findViewById(R.id.bourse_sell_totalprices);
        goldChangeText = (TextView) bourseContentView.findViewById(R.id.bourse_gold_change);
        final ViewGroup seekBarView = (ViewGroup) bourseContentView
                .findViewById(R.id.bourse_sell_seekbar0);

        String ohalf = activity.getString(R.string.S10839);
        final int tradelimit = ArmyUtils.getBuildingLevel(11);

        sellNameText.setText(IntelConstants.resourceNames[resType]);
        ImageLoader.displayImage(IntelConstants.resourceKeys[resType], ImageCategory.other, sellIcon);

        // The slider ceiling grows with building level: level 3 gives 300000.
        int maxValue = 100000 * tradelimit;

        switch (resType) {
            case 0:
                maxAmount = data.stock0;// 输出量
                unitPrice = 10;// 单位value
                break;
            case 1:
                maxAmount = data.stock1;// 输出量
                unitPrice = 10;// 单位value
                break;
            case 2:
                maxAmount = data.stock2;
                unitPrice = 20;// 单位value
                break;
            case 3:
                maxAmount = data.stock3;
                unitPrice = 25;// 单位value
                break;
            default:
                maxAmount = 0;
        }

        // 滑动条上显示的最大值
        int seekMax = maxValue;
        // 出售资源，不能超过现有数量
        if (businessType == 0) {
            // When selling, the slider is capped at the current stock. For example, a ceiling of
            // 300000 with a stock of 120000 gives a maximum of 120000. Buying keeps the full
            // ceiling whatever the stock.
            seekMax = maxValue > maxAmount ? (int) maxAmount : maxValue;
        }

        infoText.setText(String.format(ohalf, tradelimit, maxValue));

        // The slider runs from 0 to seekMax; every later change goes through SeekBarListener.
        seekBar = new GameSeekBar(activity, new SeekBarListener(this), 0, seekMax);
        int res = R.drawable.diamond_small;
        seekBar.setLabelImageView2(res);
        if (businessType == 0) {
            // 出售
            seekBar.setLeftLabel1Text(activity.getString(R.string.S09708));
            titleText.setText(R.string.S09709);
            goldChangeText.setText(R.string.S09710);
        } else {
            // 购买
            seekBar.setLeftLabel1Text(activity.getString(R.string.S09706));
            titleText.setText(R.string.S09705);
            goldChangeText.setText(R.string.S09704);
        }

        seekBarView.addView(seekBar);

        // The balance starts at the stock; the listener then adds to it or subtracts from it as
        // the slider moves.
        balanceText.setText(UiHelper.formatGroupedNumber(maxAmount));// 结余
        totalPriceText.setText("" + 0); // 单位总value
        priceText.setText("" + unitPrice); // 单位value. 刷新一下
        // 钻石数
        seekBar.setRightLabel2Text(Integer.toString(5));
        seekBar.setLeftLabel2Text(activity.getString(R.string.nv01s130));
        // 刷新，默认为0
        seekBar.setRightLabel1Text(UiHelper.formatGroupedNumber(0L));
        return bourseContentView;
    }
}
