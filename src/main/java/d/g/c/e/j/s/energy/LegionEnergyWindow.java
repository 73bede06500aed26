/*
 * Shows a training item with a state text, a countdown and two description texts from the 14011
 * response. The constructor registers the window with SecondClock, and each tick runs update,
 * which lowers leftTime by 1000 and calls refreshView. onHide removes the observer again.
 * refreshView writes to stateView and leftTimeView, so those views must be found by
 * createContentView before the first tick. Closing happens when either time value reaches zero.
 */
package d.g.c.e.j.s.energy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.legion.TrainingListResponse;
import app.command.legion.TrainingListResponse.TrainingItem;
import app.event.EventCodes;
import app.event.SecondClock;
import app.ui.window.TwoPaneWindow;
import app.ui.util.UiHelper;

import java.util.Observable;
import java.util.Observer;

/**
 * 训练信息
 */
public class LegionEnergyWindow
        extends TwoPaneWindow
        implements Observer {

    /**
     * 训练信息数据
     */
    public final TrainingItem energyData;

    /**
     * 训练列表数据
     */
    public final TrainingListResponse energyInfo;

    /**
     * 剩余时间
     */
    public long leftTime;

    /**
     * 状态文本
     */
    public TextView stateView;

    /**
     * 时间文本
     */
    public TextView leftTimeView;

    public LegionEnergyWindow(TrainingItem energyData, long leftTime) {
        super(GameActivity.GAME_ACT, null);
        this.energyData = energyData;
        // The 14011 response supplies only the two description texts used in createContentView.
        this.energyInfo = (TrainingListResponse) GameProtocolUtil.getInstance().createProtocol(14011);// 从请求协议列表新建协议对象
        this.leftTime = leftTime;
        setTitleResource(R.string.S09460);
        // Ticks start as soon as the window is built; they stop only when onHide deletes this
        // observer.
        SecondClock.getInstance().putObserver(EventCodes.CODE_36, this);
    }

    /**
     * 创建内部视图
     */
    @Override
    public View createInnerView() {
        return null;
    }

    /**
     * 隐藏窗口时发送
     */
    @Override
    public void onHide() {
        SecondClock.getInstance().deleteObserver(this);
    }

    /**
     * 关闭窗口时发送
     */
    @Override
    public void onClose() {
    }

    /**
     * 切出本窗口发送
     */
    @Override
    public void onSwitchOut() {

    }

    /**
     * 显示窗口时发送
     */
    @Override
    public void onShow() {

    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {

    }

    /**
     * 创建左侧视图
     */
    @Override
    public View createLeftView() {
        View v = View.inflate(activity, R.layout.legion_energy_left_layout,
                null);
        return v;
    }

    /**
     * 创建右侧视图
     */
    @Override
    public View createRightView() {
        View v = View.inflate(activity, R.layout.legion_energy_layout,
                null);
        return v;
    }

    /**
     * 刷新视图
     */
    public void refreshView() {
        // Only state 1 sets the state text here; other states keep whatever text the layout
        // already has.
        if (energyData.state == 1) { //1:尚未开始
            stateView.setText(R.string.S50379);//尚未开始
        }
        String time = UiHelper.formatHms(leftTime);
        leftTimeView.setText(time);
        // Closing happens when either energyData.remainingTime or the counted-down leftTime reaches
        // zero.
        if (leftTime <= 0 || energyData.remainingTime <= 0) {
            frame.closeCurrentWindow();//剩余时间小于等于0时,关闭窗口
        }
    }


    /**
     * Called once per clock tick. Each call takes 1000 off leftTime and redraws. refreshView
     * closes the window once leftTime reaches zero.
     */
    @Override
    public void update(Observable observable, Object data) {
        // 数据刷新
        leftTime -= 1000;
        refreshView();
    }

    /**
     * 覆盖创建窗口内容 View
     */
    @Override
    public View createContentView() {
        // The super call builds the two-pane content, and the lookups below search it for ids from
        // the left and right layouts.
        View contentView = super.createContentView();
        ImageView imageView = (ImageView) contentView
                .findViewById(R.id.legion_energy_icon);
        imageView.setImageBitmap(ImageLoader
                .loadResourceBitmap(R.drawable.g_cny));
        stateView = (TextView) contentView
                .findViewById(R.id.legion_energy_state);
        leftTimeView = (TextView) contentView
                .findViewById(R.id.legion_energy_left_time);
        TextView desTextView = (TextView) contentView
                .findViewById(R.id.legion_energy_des);
        String description = energyInfo.description;
        // Turns each literal backslash-n pair in the text into a real line break, so "a\\nb" is
        // shown on two lines.
        description = description.replace("\\n", "\n");
        desTextView.setText(description);

        TextView desTextView2 = (TextView) contentView
                .findViewById(R.id.legion_energy_des2);
        String description2 = energyInfo.description2;
        description2 = description2.replace("\\n", "\n");
        desTextView2.setText(description2);

        // Draws the starting state and time before the first clock tick; if a time value is
        // already at or below zero, the window closes straight away.
        refreshView();
        return contentView;
    }
}
