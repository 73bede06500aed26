/*
 * Lets the player choose how much food, steel, oil, mineral and gold to carry on an expedition.
 * Each resource has a GameSeekBar capped by a carry limit from the BourseData protocol object.
 * createScrollContent builds the five bars, each with its own slider listener that receives this
 * dialog. createInnerView builds the bottom bar with the oil cost, the remaining weight and the
 * execute button. onShow then resets the amounts and the remaining weight from the ExpeditionPanel
 * passed in, so the bars and text views must already exist when it runs.
 */
package app.ui.expedition;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;
import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.city.BourseData;
import app.ui.window.ScrollWindow;
import app.ui.window.WindowFrame;

/**
 * 远征出兵对话框 --->携带资源
 *
 */
public class ExpeditionCarryDialog extends ScrollWindow
{
    public TextView weightLeftText; // 剩余载重文本
    public TextView oilWeightText; // 石油消耗文本

    public GameSeekBar foodSeekBar; // 粮食
    public GameSeekBar steelSeekBar; // 钢材
    public GameSeekBar oilSeekBar; // 石油
    public GameSeekBar mineralSeekBar; // 矿物
    public GameSeekBar goldSeekBar; // 金币

    public Button executeButton; // 执行按钮

    /**
     * Current amount per resource. onShow resets the five amounts from the panel's troopsA to
     * troopsE fields, in that order.
     */
    public int foodAmount; // 粮食数量
    public int steelAmount; // 钢材数量
    public int oilAmount; // 石油数量
    public int mineralAmount; // 矿物数量
    public int goldAmount; // 金币数量
    /**
     * Can be negative. onShow then displays 0 but keeps the negative number here.
     */
    public int weightLeft; // 剩余载重

    /**
     * A single builder is reused for the weight text, so it has to be emptied before each append.
     */
    public final StringBuilder weightBuilder; // 剩余载重StringBuilder

    public final ExpeditionPanel expeditionData; // 远征数据类

    public ExpeditionCarryDialog(ExpeditionPanel expeditionData)
    {
        super(GameActivity.GAME_ACT, expeditionData);

        this.expeditionData = expeditionData;

        // 初始化剩余载重StringBuilder
        weightBuilder = new StringBuilder();

        setTitleResource(R.string.S10612);
    }

    @Override
    public View createScrollContent()
    {
        // 加载的View
        ViewGroup scrollContentView = (ViewGroup) View.inflate(activity, R.layout.dialog_map_expedition_carry_res_content, null);

        // 获取显示Seekbar
        LinearLayout foodSeekBarLayout = (LinearLayout) scrollContentView.findViewById(R.id.llayout_food_seekbar_layout);
        LinearLayout oilSeekBarLayout = (LinearLayout) scrollContentView.findViewById(R.id.llayout_oil_seekbar_layout);
        LinearLayout steelSeekBarLayout = (LinearLayout) scrollContentView.findViewById(R.id.llayout_steel_seekbar_layout);
        LinearLayout mineralSeekBarLayout = (LinearLayout) scrollContentView.findViewById(R.id.llayout_mineral_seekbar_layout);
        LinearLayout goldSeekBarLayout = (LinearLayout) scrollContentView.findViewById(R.id.llayout_gold_seekbar_layout);

        // All five bars share this left label, and each right label starts as 0.
        final String leftLabel = activity.getString(R.string.S10723);
        // Carry limits are read each time the content is built. The food, steel, oil and mineral
        // limits are cast to int before use; the gold limit is passed as it is.
        BourseData bourseData = (BourseData) GameProtocolUtil.getInstance().createProtocol(2026);

        // 可携带的粮食数量
        foodSeekBar = new GameSeekBar(activity, new FirstSliderListener(this), 0, (int) bourseData.foodCarryLimit);
        foodSeekBar.setLeftLabel1Text(leftLabel);
        foodSeekBar.setRightLabel1Text("0");
        foodSeekBarLayout.addView(foodSeekBar);

        // 可携带的钢材数量
        steelSeekBar = new GameSeekBar(activity, new SecondSliderListener(this), 0, (int) bourseData.steelCarryLimit);
        steelSeekBar.setLeftLabel1Text(leftLabel);
        steelSeekBar.setRightLabel1Text("0");
        steelSeekBarLayout.addView(steelSeekBar);

        // 可携带的石油数量
        oilSeekBar = new GameSeekBar(activity, new ThirdSliderListener(this), 0, (int) bourseData.oilCarryLimit);
        oilSeekBar.setLeftLabel1Text(leftLabel);
        oilSeekBar.setRightLabel1Text("0");
        oilSeekBarLayout.addView(oilSeekBar);

        // 可携带的矿物数量
        mineralSeekBar = new GameSeekBar(activity, new FourthSliderListener(this), 0, (int) bourseData.mineralCarryLimit);
        mineralSeekBar.setLeftLabel1Text(leftLabel);
        mineralSeekBar.setRightLabel1Text("0");
        mineralSeekBarLayout.addView(mineralSeekBar);

        // 可携带的金币数量
        goldSeekBar = new GameSeekBar(activity, new FifthSliderListener(this), 0, bourseData.goldCarryLimit);
        goldSeekBar.setLeftLabel1Text(leftLabel);
        goldSeekBar.setRightLabel1Text("0");
        goldSeekBarLayout.addView(goldSeekBar);

        return scrollContentView;
    }

    @Override
    public View createInnerView()
    {
        // Besides the execute button, this bottom layout supplies oilWeightText, filled here from
        // the panel's oilCost, and weightLeftText, which stays empty until onShow fills it.
        ViewGroup bottom = (ViewGroup) View.inflate(activity, R.layout.dialog_map_expedition_carry_res_bottom, null);
        bottom.setVisibility(View.VISIBLE);

        // 石油消耗显示文本
        oilWeightText = (TextView) bottom.findViewById(R.id.txt_weight_left_oil);
        // 数值
        oilWeightText.setText(expeditionData.oilCost + "");

        // 剩余载重显示文本
        weightLeftText = (TextView) bottom.findViewById(R.id.txt_weight_left);

        // 执行
        executeButton = (Button) bottom.findViewById(R.id.dialog_map_expedition_carry_res_bottom_button_execute);
        // The execute listener receives this dialog as its only argument.
        executeButton.setOnClickListener(new ApplySettingsClickListener(this));

        return bottom;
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
    public void onSwitchOut()
    {

    }

    /**
     * Runs on each showing and rebuilds the state from expeditionData, so slider positions from an
     * earlier showing are not kept. It uses weightLeftText and all five seek bars, and throws
     * NullPointerException if createScrollContent and createInnerView have not yet assigned them.
     */
    @Override
    public void onShow()
    {
        // 载重-石油消耗值
        weightLeft = expeditionData.remainingWeight - expeditionData.oilCost;

        // 设置初始值
        foodAmount = expeditionData.troopsA;
        steelAmount = expeditionData.troopsB;
        oilAmount = expeditionData.troopsC;
        mineralAmount = expeditionData.troopsD;
        goldAmount = expeditionData.troopsE;

        // Emptying first stops a second showing from appending to the first. Without it, 380 shown
        // twice would read 380380.
        weightBuilder.delete(0, weightBuilder.length());
        weightBuilder.append(weightLeft);

        // With remainingWeight 500 and oilCost 120, weightLeft is 380 and is shown as it is. With
        // 100 and 120 it is -20, and "0" is shown instead.
        weightLeftText.setText(weightLeft < 0 ? "0" : weightBuilder);

        // 设置默认值
        foodSeekBar.setProgress(foodAmount);
        steelSeekBar.setProgress(steelAmount);
        oilSeekBar.setProgress(oilAmount);
        mineralSeekBar.setProgress(mineralAmount);
        // The bars are positioned after the amounts are set, so each bar starts at the panel's
        // value for its resource.
        goldSeekBar.setProgress(goldAmount);
    }

    @Override
    public void onRefresh()
    {

    }

    /**
     * Static accessors. Each setter stores the value and returns it, so a caller can assign and
     * use the result in one expression.
     */
    public static ExpeditionPanel getExpeditionData(ExpeditionCarryDialog dialog)
    {
        return dialog.expeditionData;
    }

    public static WindowFrame getHost(ExpeditionCarryDialog dialog)
    {
        return dialog.frame;
    }

    public static int setWeightLeft(ExpeditionCarryDialog dialog, int value)
    {
        dialog.weightLeft = value;
        return dialog.weightLeft;
    }

    public static StringBuilder getWeightBuilder(ExpeditionCarryDialog dialog)
    {
        return dialog.weightBuilder;
    }

    public static TextView getWeightLeftText(ExpeditionCarryDialog dialog)
    {
        return dialog.weightLeftText;
    }

    public static int setFoodAmount(ExpeditionCarryDialog dialog, int value)
    {
        dialog.foodAmount = value;
        return dialog.foodAmount;
    }

    public static GameSeekBar getFoodSeekBar(ExpeditionCarryDialog dialog)
    {
        return dialog.foodSeekBar;
    }

    public static int setSteelAmount(ExpeditionCarryDialog dialog, int value)
    {
        dialog.steelAmount = value;
        return dialog.steelAmount;
    }

    public static int setOilAmount(ExpeditionCarryDialog dialog, int value)
    {
        dialog.oilAmount = value;
        return dialog.oilAmount;
    }

    public static int setMineralAmount(ExpeditionCarryDialog dialog, int value)
    {
        dialog.mineralAmount = value;
        return dialog.mineralAmount;
    }

    public static int setGoldAmount(ExpeditionCarryDialog dialog, int value)
    {
        dialog.goldAmount = value;
        return dialog.goldAmount;
    }

    public static int getSteelAmount(ExpeditionCarryDialog dialog)
    {
        return dialog.steelAmount;
    }

    public static int getOilAmount(ExpeditionCarryDialog dialog)
    {
        return dialog.oilAmount;
    }

    public static int getMineralAmount(ExpeditionCarryDialog dialog)
    {
        return dialog.mineralAmount;
    }

    public static int getGoldAmount(ExpeditionCarryDialog dialog)
    {
        return dialog.goldAmount;
    }

    public static int getFoodAmount(ExpeditionCarryDialog dialog)
    {
        return dialog.foodAmount;
    }

    public static int getWeightLeft(ExpeditionCarryDialog dialog)
    {
        return dialog.weightLeft;
    }

    public static GameSeekBar getSteelSeekBar(ExpeditionCarryDialog dialog)
    {
        return dialog.steelSeekBar;
    }

    public static GameSeekBar getOilSeekBar(ExpeditionCarryDialog dialog)
    {
        return dialog.oilSeekBar;
    }

    public static GameSeekBar getMineralSeekBar(ExpeditionCarryDialog dialog)
    {
        return dialog.mineralSeekBar;
    }

    public static GameSeekBar getGoldSeekBar(ExpeditionCarryDialog dialog)
    {
        return dialog.goldSeekBar;
    }

}
