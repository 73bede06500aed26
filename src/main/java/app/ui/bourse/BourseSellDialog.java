/*
 * Builds the market sell window for one resource kind: createRightView reads the current balance
 * from the 2026 protocol data and unit bounds from protocol 6, then builds three GameSeekBar
 * controls for amount, units and rate, whose listeners write back into the public fields amount,
 * units and percent. createInnerView adds the sell button, which is enabled only while the amount
 * bar is above zero, and reads seekBars[0], so createRightView must run first. After a 16005
 * command finishes, the window requests 2026 and 16001 again. The 16001 result then refreshes the
 * parent page and closes this window.
 */
package app.ui.bourse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;
import com.belleria.war2victorylib.R;

import app.game.core.module.army.ArmyUtils;
import app.ui2.constants.IntelConstants;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.city.BourseData;
import app.command.system.DefenseRatioConfig;
import app.ui.util.UiHelper;

/**
 * 市场卖出窗口。
 */
public class BourseSellDialog extends TwoPaneWindow implements CommandListener
{

    /**
     * Lower bound of the unit bar; this 8 and the 12 below stay only when kind is outside 0 to 3,
     * otherwise createRightView takes both from the ratio config.
     */
    public int minUnits = 8;

    public int maxUnits = 12;

    /**
     * Amount chosen on seekBars[0]; it starts at maxPercent, so 100 or 0, and SellPriceListener
     * overwrites it on each change.
     */
    public int amount = 0;

    public int units = 0;

    public int percent = 0;

    /**
     * Upper limit for the amount: 100000 per building level, capped at the balance, or 0 when the
     * balance is under 100.
     */
    public int maxAmount = 0;

    public int maxPercent = 0;

    /**
     * Balance of the selected kind, read from the 2026 data; the left pane shows it, and
     * SellPriceListener shows price minus the chosen amount.
     */
    public long price = 0;

    /**
     * Index into the IntelConstants name and key arrays and into the switch in createRightView;
     * only 0 to 3 get a price.
     */
    public final int kind;

    public final SellViews views;

    /**
     * Slot 0 is amount, 1 is units and 2 is rate; every entry stays null until createRightView
     * fills it.
     */
    public final GameSeekBar[] seekBars;

    public final String rateFormat = activity.getString(R.string.S10135);

    public Button sellButton;

    public CheckBox unionCheckBox;

    public BourseSellDialog(BaseWindow parent, int mode)
    {
        super(GameActivity.GAME_ACT, parent);
        this.kind = mode;

        // The views holder and the empty three-slot bar array exist before any pane is built,
        // because the create methods fill them.
        views = new SellViews();
        seekBars = new GameSeekBar[3];
        setTitleResource(R.string.S10161);
        setTabIndex(11);
    }

    @Override
    public View createInnerView()
    {
        ViewGroup bottomLayout = (ViewGroup) View.inflate(activity,
                R.layout.bourse_bottom_layout,
                null);
        sellButton = (Button) bottomLayout.findViewById(R.id.bourse_bottom_button);
        sellButton.setOnClickListener(new SubmitClickListener(this));
        // seekBars[0] is assigned only in createRightView, so that method must have run before
        // this line; the button starts disabled while the amount bar is at zero.
        sellButton.setEnabled(seekBars[0].getProgress() > 0);
        return bottomLayout;
    }

    @Override
    public View createLeftView()
    {
        View leftLayout = View.inflate(activity, R.layout.bourse_sell_content_left_new, null);

        views.nameView = (TextView) leftLayout.findViewById(R.id.bourse_sell_name);
        views.balanceView = (TextView) leftLayout.findViewById(R.id.bourse_sell_balance);
        views.iconView = (ImageView) leftLayout.findViewById(R.id.bourse_sell_icon);

        // kind indexes both the name array and the image key array, so it must lie within their
        // bounds.
        views.nameView.setText(IntelConstants.resourceNames[kind]);
        ImageLoader.displayImage(IntelConstants.resourceKeys[kind],
                ImageCategory.other,
                views.iconView);

        return leftLayout;
    }

    @Override
    public View createRightView()
    {
        LinearLayout rightLayout = (LinearLayout) View.inflate(activity,
                R.layout.bourse_sell_content_right_new,
                null);
        unionCheckBox = (CheckBox) rightLayout.findViewById(R.id.bourse_sell_unio);

        views.infoView = (TextView) rightLayout.findViewById(R.id.bourse_sell_info);

        views.seekBarContainers[0] = (LinearLayout) rightLayout.findViewById(R.id.bourse_sell_seekbar0);
        views.seekBarContainers[1] = (LinearLayout) rightLayout.findViewById(R.id.bourse_sell_seekbar1);
        views.seekBarContainers[2] = (LinearLayout) rightLayout.findViewById(R.id.bourse_sell_seekbar2);

        String key = activity.getString(R.string.S10839);
        // Example: building level 3 gives maxAmount 300000 before the balance caps it below.
        int maxDealCount = ArmyUtils.getBuildingLevel(11);
        this.maxAmount = 100000 * maxDealCount;
        this.maxPercent = 100;
        views.infoView.setText(String.format(key, maxDealCount, maxAmount));

        BourseData data = (BourseData) GameProtocolUtil.getInstance()
                .createProtocol(2026);
        DefenseRatioConfig ratioConfig = (DefenseRatioConfig) GameProtocolUtil.getInstance().createProtocol(6);
        // Kinds 2 and 3 scale the unit bounds by 2 and 2.5; with bounds 8 and 12, kind 3 gets 20
        // and 30, and the int cast drops any fraction.
        switch (kind)
        {

            case 0:
                price = data.firstBalance;
                minUnits = ratioConfig.minUnits;
                maxUnits = ratioConfig.maxUnits;
                break;
            case 1:
                price = data.secondBalance;
                minUnits = ratioConfig.minUnits;
                maxUnits = ratioConfig.maxUnits;
                break;
            case 2:
                price = data.thirdBalance;
                minUnits = ratioConfig.minUnits * 2;
                maxUnits = ratioConfig.maxUnits * 2;
                break;
            case 3:
                price = data.fourthBalance;
                minUnits = (int) (ratioConfig.minUnits * 2.5d);
                maxUnits = (int) (ratioConfig.maxUnits * 2.5d);
                break;
        }

        views.balanceView.setText(UiHelper.formatGroupedNumber(price));

        // 余额不足100时进度条范围为0
        if (price < 100)
        {
            maxAmount = 0;
            maxPercent = 0;
        }
        else
        {
            // 最很交易金钱不能超出玩家自身金钱
            maxAmount = maxAmount > (int) price ? (int) price : maxAmount;
            maxPercent = 100;
        }
        // Example: balance 50000 at building level 3 caps maxAmount to 50000 and starts amount at
        // 100; a balance of 80 leaves both at 0.
        amount = maxPercent;
        units = minUnits;

        // The amount bar gets maxPercent and maxAmount, which are both 0 when the balance is below
        // 100.
        seekBars[0] = new GameSeekBar(activity, new SellPriceListener(this), maxPercent, maxAmount);
        seekBars[0].setLeftLabel1Text(activity.getString(R.string.S09708));

        seekBars[1] = new GameSeekBar(activity, new SellCountListener(this), minUnits, maxUnits);
        seekBars[1].setLeftLabel1Text(activity.getString(R.string.S11552));
        seekBars[1].setLeftLabel2Text(activity.getString(R.string.S09704));

        seekBars[2] = new GameSeekBar(activity, new SellRateListener(this), 1, 100);
        // The rate starts at 10, matching the rate label set further down.
        seekBars[2].setProgress(10);
        seekBars[2].setLeftLabel1Text(activity.getString(R.string.S10843));

        // With amount 100 this label equals minUnits, for example 100 * 8 / 100 = 8.
        seekBars[1].setRightLabel2Text(Long.toString(amount * minUnits / 100));

        // 初始化交易金额进度条显示的值
        units = minUnits;
        seekBars[0].setRightLabel1Text(UiHelper.formatGroupedNumber(100L));
        seekBars[1].setRightLabel1Text(Long.toString(minUnits));
        seekBars[2].setRightLabel1Text(String.format(rateFormat, Integer.valueOf(10)));

        // Containers and bars both have three slots, so each bar is paired with its layout by
        // index.
        for (int index = 0; index < views.seekBarContainers.length; index++)
        {
            views.seekBarContainers[index].addView(seekBars[index]);
        }

        return rightLayout;
    }

    @Override
    public void onShow()
    {
    }

    @Override
    public void onHide()
    {
    }

    @Override
    public void onClose()
    {
    }

    @Override
    public void onRefresh()
    {
    }

    @Override
    public void onSwitchOut()
    {
    }

    @Override
    public void onCmmandFinished(BaseCommand command)
    {
        switch (command.commandId)
        {

            // Requests the 2026 market data and 16001 again, so the 16001 branch below runs after
            // this one.
            case 16005:
            {
                GameProtocolUtil.getInstance().sendRequest(this,
                        new int[]
                                {
                                        2026, 16001
                        });
                break;
            }

            // Hides the loading indicator, refreshes the parent tab page, then leaves this window
            // through the window manager.
            case 16001:
            {
                GameActivity.GAME_ACT.hidenLoading();
                // The parent must be a BourseTabPage, or this cast throws.
                BourseTabPage window = (BourseTabPage) getParent();
                window.onRefresh();
                activity.mGameWindowManager.goBack();
                break;
            }
        }
    }

    /**
     * Holds the view references found in the two panes so that the listeners can update them, for
     * example balanceView from SellPriceListener.
     */
    class SellViews
    {
        public LinearLayout[] seekBarContainers;

        public TextView infoView;

        public TextView nameView;

        public TextView balanceView;

        public ImageView iconView;

        public SellViews()
        {
            seekBarContainers = new LinearLayout[3];
        }
    }
}
