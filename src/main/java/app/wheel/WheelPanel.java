/*
 * Drives a 14-slot prize wheel window. It builds the slot views from the wheel info protocol
 * (22029) and sends spin requests (22030). When a result arrives, it either jumps straight to the
 * last prize or animates a highlight around the slots. A RollThread steps the position on a timer
 * and posts messages to WheelHandler, which moves the visible focus image and finally starts the
 * shine animation; WheelAnimListener then starts the next roll of a five-spin batch or shows the
 * reward. The rolling, spinsLeft and timing fields are shared by the UI thread, the roll thread
 * and these helper classes through the static accessors.
 */
package app.wheel;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.activity.WheelInfoCommand;
import app.command.activity.WheelSpinCommand;
import app.event.EventCodes;
import app.event.SecondClock;
import app.ui.window.BaseWindow;
import app.ui.window.WindowFrame;
import app.mainui.MainUi;
import ui.treasure.EquipInfo;
import app.ui.util.UiHelper;
import app.ui.anim.RewardDialog;

import java.util.Observable;
import java.util.Observer;

public class WheelPanel extends BaseWindow implements Observer, CommandListener {
    //转到下一格
    public final int MSG_POSITION;
    //转轮转动结束
    public final int MSG_ANIM;
    /**
     * Per-slot view ids indexed by slot 0..13. The four id arrays must stay parallel, and
     * focusIds.length sets where the roll wraps around.
     */
    public final int[] focusIds = new int[]{R.id.position_focus_0, R.id.position_focus_1, R.id.position_focus_2, R.id.position_focus_3, R.id.position_focus_4, R.id.position_focus_5, R.id.position_focus_6, R.id.position_focus_7, R.id.position_focus_8, R.id.position_focus_9, R.id.position_focus_10, R.id.position_focus_11, R.id.position_focus_12, R.id.position_focus_13};
    public final int[] bgIds = new int[]{R.id.position_bg_0, R.id.position_bg_1, R.id.position_bg_2, R.id.position_bg_3, R.id.position_bg_4, R.id.position_bg_5, R.id.position_bg_6, R.id.position_bg_7, R.id.position_bg_8, R.id.position_bg_9, R.id.position_bg_10, R.id.position_bg_11, R.id.position_bg_12, R.id.position_bg_13};
    public final int[] iconIds = new int[]{R.id.position_icon_0, R.id.position_icon_1, R.id.position_icon_2, R.id.position_icon_3, R.id.position_icon_4, R.id.position_icon_5, R.id.position_icon_6, R.id.position_icon_7, R.id.position_icon_8, R.id.position_icon_9, R.id.position_icon_10, R.id.position_icon_11, R.id.position_icon_12, R.id.position_icon_13};
    public final int[] countIds = new int[]{R.id.position_count_0, R.id.position_count_1, R.id.position_count_2, R.id.position_count_3, R.id.position_count_4, R.id.position_count_5, R.id.position_count_6, R.id.position_count_7, R.id.position_count_8, R.id.position_count_9, R.id.position_count_10, R.id.position_count_11, R.id.position_count_12, R.id.position_count_13};
    /**
     * Background images picked by a slot's colorIndex, so colorIndex must be 0..3.
     */
    public final int[] iconDrawables = new int[]{R.drawable.wheel_icon_green, R.drawable.wheel_icon_blue, R.drawable.wheel_icon_purple, R.drawable.wheel_icon_red};
    /**
     * Set from a spin request until the roll stops or a failed or skipped result is handled. The
     * roll thread loops only while it is true, and requestSpin sends nothing while it is set.
     */
    public boolean rolling;
    /**
     * Set after the purchase confirmation so that the next successful spin result also requests
     * player data (1005).
     */
    public boolean waitingResult;
    /**
     * Spins still to animate in the current batch, 1 or 5 at the start. The click handlers ignore
     * taps while it is above zero.
     */
    public byte spinsLeft;
    /**
     * The previously highlighted slot image, hidden on each step; focusView is the one currently
     * shown.
     */
    public ImageView bgView;
    public ImageView focusView;
    public ImageView[] slotViews;
    /**
     * A Thread can be started only once, so every roll creates a new RollThread.
     */
    public RollThread rollThread;
    public TextView remainingText;
    public TextView remainText;
    public TextView costText;
    public ImageView infoButton;
    public Button onceButton;
    public Button fiveButton;
    public CheckBox skipCheck;
    public Animation focusAnim;
    /**
     * Current highlighted slot index, advanced by the roll thread and read by WheelHandler.
     */
    public int position;
    /**
     * Time of the last step; the roll thread waits until interval ms have passed since it.
     */
    public long startTime;
    public int interval;
    /**
     * Milliseconds accumulated in phase 1 before the run-in to the target begins.
     */
    public long elapsed;
    /**
     * Steps left in phase 2 before the final lap starts.
     */
    public int remainingSteps;
    /**
     * Counts phase 3 steps so that extra delay is added after the tenth.
     */
    public int counter;
    /**
     * Roll phase: 0 speeds up, 1 spins at full speed for about three seconds, 2 runs to the
     * target, and 3 slows down until it lands on it.
     */
    public int phase = 0;
    /**
     * Equals the 3000 ms phase 1 limit, which the roll loop writes as a literal.
     */
    public final long phaseDuration = 3000L;
    /**
     * Subtracted from interval on each phase 0 step, giving 550, 425, 300, 175, then 50.
     */
    public int fastInterval = 125;
    /**
     * Added to interval on each phase 3 step, slowing the final lap.
     */
    public int slowInterval = 35;
    /**
     * Slot index of the prize to land on, found by value in slotValues; it is -1 while the result
     * is unknown.
     */
    public int targetIndex = -1;
    public View rootView;
    /**
     * Maps slot index to the slot value the server uses, so a result value can be turned back into
     * a slot index.
     */
    public SparseIntArray slotValues;
    public WheelInfoCommand wheelData;
    /**
     * Created during construction, so it posts to that thread's looper. The roll thread uses it to
     * get view updates off its own thread.
     */
    public Handler handler = new WheelHandler(this);

    public WheelPanel(GameActivity activity) {
        super(activity);
        this.MSG_POSITION = 10;
        this.MSG_ANIM = 11;
        // Registers for the countdown tick that drives update(); onHide removes it.
        SecondClock.getInstance().putObserver(EventCodes.WHEEL_COUNTDOWN, this);
    }

    @Override
    public View createInnerView() {
        LinearLayout layout = new LinearLayout(this.activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        layout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        return layout;
    }

    @Override
    public void onHide() {
        // Clearing rolling ends the RollThread loop at its next check.
        this.rolling = false;
        SecondClock.getInstance().removeObserver(EventCodes.WHEEL_COUNTDOWN);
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

    public void showReward() {
        // Reads the reward items of the latest spin from the protocol object for id 22030, the id
        // whose completion starts the roll.
        WheelSpinCommand spin = (WheelSpinCommand) GameProtocolUtil.getInstance().createProtocol(22030);
        RewardDialog dialog = new RewardDialog(this.activity, spin.rewardItems, (byte) 0);
        dialog.showDialog();
    }

    /**
     * Updates the counts after a successful spin. Remaining spins drop by the result's costPerSpin
     * unless they are -1; for example, 10 with costPerSpin 5 becomes 5. ownedCount is then taken
     * from the result before the cost text is redrawn.
     */
    public void refreshWheelInfo() {
        WheelSpinCommand spin = (WheelSpinCommand) GameProtocolUtil.getInstance().createProtocol(22030);
        if (this.wheelData.remainingSpins != -1) {
            this.wheelData.remainingSpins = (byte) (this.wheelData.remainingSpins - spin.costPerSpin);
            // remainMode selects which of two text formats shows the count.
            int format = this.wheelData.remainMode == 0 ? R.string.nv01s919 : R.string.nv01s911;
            this.remainText.setText(String.format(this.activity.getResources().getString(format), this.wheelData.remainingSpins));
        }

        this.wheelData.ownedCount = spin.ownedCount;
        if (this.wheelData.costType != -1) {
            this.costText.setText(String.format(this.activity.getResources().getString(R.string.nv01s913), this.wheelData.costItem, this.wheelData.costCount, this.wheelData.ownedCount));
        }
    }

    /**
     * Starts a later roll of a five-spin batch with the given remaining count. The first roll,
     * started by onCmmandFinished, lands on positions[0]; calls with 4, 3, 2, 1 then use
     * positions[1] to positions[4] via 5 - spins. It resets the same timing state as
     * onCmmandFinished.
     */
    public void startRolling(byte spins) {
        this.rolling = true;
        this.spinsLeft = spins;
        // Every roll begins slow at 550 ms per step and speeds up in phase 0.
        this.interval = 550;
        this.elapsed = 0L;
        this.phase = 0;
        this.counter = 0;
        WheelSpinCommand spin = (WheelSpinCommand) GameProtocolUtil.getInstance().createProtocol(22030);
        // indexOfValue turns the server's slot value into a slot index.
        this.targetIndex = this.slotValues.indexOfValue(spin.positions[5 - spins]);
        this.startTime = System.currentTimeMillis();
        this.rollThread = new RollThread();
        this.rollThread.start();
    }

    /**
     * Sends a spin request for the given count. It marks the panel rolling at once, so a second
     * tap can't send another request before the result arrives, and clears targetIndex until the
     * result provides it.
     */
    public void requestSpin(byte spins) {
        if (this.rolling) {
            return;
        }

        WheelSpinCommand spin = (WheelSpinCommand) GameProtocolUtil.getInstance().createProtocol(22030);
        spin.setSpins(spins);
        GameProtocolUtil.getInstance().sendRequest(true, this, new int[]{22030});
        this.rolling = true;
        this.targetIndex = -1;
        this.spinsLeft = spins;
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Only the spin command 22030 is handled here; other command ids are ignored.
        if (command.commandId == 22030) {
            WheelSpinCommand spin = (WheelSpinCommand) command;
            this.activity.hidenLoading();
            // Any resultCode other than 1 resets the spin state and shows resultMessage.
            if (command.resultCode == 1) {
                if (this.waitingResult) {
                    this.waitingResult = false;
                    // Refreshes player data after a spin that came from the purchase confirmation.
                    GameProtocolUtil.getInstance().sendRequest(this, new int[]{1005});
                }

                this.refreshWheelInfo();
                // With skip checked, the highlight jumps to the last result's slot,
                // positions[spinCount - 1], and the reward is shown at once; no thread or
                // animation runs.
                if (this.skipCheck.isChecked()) {
                    this.position = this.slotValues.indexOfValue(spin.positions[spin.spinCount - 1]);
                    this.bgView = this.focusView;
                    this.bgView.setVisibility(View.INVISIBLE);
                    this.focusView = this.slotViews[this.position];
                    this.focusView.setVisibility(View.VISIBLE);
                    this.spinsLeft = 0;
                    this.showReward();
                    this.rolling = false;
                } else {
                    // Touch stays blocked until WheelAnimListener calls resumeTouch after the last
                    // roll of the batch.
                    this.activity.interceptTouch();
                    // The first roll lands on positions[0]; later rolls of a batch are started
                    // through startRolling.
                    this.targetIndex = this.slotValues.indexOfValue(spin.positions[0]);
                    this.interval = 550;
                    this.elapsed = 0L;
                    this.phase = 0;
                    this.counter = 0;
                    this.startTime = System.currentTimeMillis();
                    this.rollThread = new RollThread();
                    this.rollThread.start();
                }
            } else {
                // Clears all spin state so both buttons respond again.
                this.spinsLeft = 0;
                this.rolling = false;
                this.waitingResult = false;
                MainUi.getInstance().animToast.show(command.resultMessage);
            }

        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // remainingText is only set once createContentView has run, so ticks before that change
        // nothing.
        if (this.remainingText != null) {
            this.remainingText.setText(this.activity.getResources().getString(R.string.S10610) + UiHelper.formatRemainingShort(this.wheelData.remainingTime));
        }
    }

    @Override
    public View createContentView() {
        // Builds the window content from the wheel info: the 14 slots, counters, buttons and the
        // saved skip state.
        this.slotValues = new SparseIntArray();
        this.wheelData = (WheelInfoCommand) GameProtocolUtil.getInstance().createProtocol(22029);
        this.rootView = View.inflate(this.activity, R.layout.wheel_layout, null);
        this.position = 0;

        // Slot 0 starts highlighted and serves as both focus and background, so the first step has
        // an image to hide.
        ImageView wheelPosition = (ImageView) this.rootView.findViewById(R.id.position_focus_0);
        wheelPosition.setVisibility(View.VISIBLE);
        this.focusView = wheelPosition;
        this.bgView = wheelPosition;

        this.slotViews = new ImageView[this.focusIds.length];
        ImageView  positionBg;
        // Slots are filled only when the info holds exactly 14 entries; otherwise slotViews stays
        // all null and slotValues stays empty.
        if (this.wheelData.slots.size() == 14) {
            for (int i = 0; i < 14; ++i) {
                EquipInfo equipInfo = this.wheelData.slots.get(i);
                //设置转盘的东西
                wheelPosition = (ImageView) this.rootView.findViewById(this.focusIds[i]);
                this.slotViews[i] = wheelPosition;

                //设置背景颜色
                positionBg = (ImageView) this.rootView.findViewById(this.bgIds[i]);
                positionBg.setImageResource(this.iconDrawables[equipInfo.colorIndex]);
                positionBg.setOnClickListener(new ItemDetailClick(this, equipInfo));

                //设置转盘上显示的icon
                ImageView iconView = (ImageView) this.rootView.findViewById(this.iconIds[i]);
                ImageLoader.displayImage(equipInfo.iconId, ImageCategory.cimelia, iconView);
                // Keys 0..13 are inserted in order, so the array index from indexOfValue equals
                // the slot index.
                this.slotValues.put(i, equipInfo.slotValue);

                //显示转盘上的数量
                TextView countText = (TextView) this.rootView.findViewById(this.countIds[i]);
                countText.setText("x" + equipInfo.count);
            }
        }

        //详情按钮
        this.infoButton = (ImageView) this.rootView.findViewById(R.id.wheel_info);
        this.infoButton.setOnClickListener(new ShowDetailClick(this));
        //剩余的时间
        this.remainingText = (TextView) this.rootView.findViewById(R.id.wheel_remaining);
        // This thread is not started here; each roll creates and starts its own.
        this.rollThread = new RollThread();

        //剩余次数
        this.remainText = (TextView) this.rootView.findViewById(R.id.wheel_remain);
        //消耗信息
        this.costText = (TextView) this.rootView.findViewById(R.id.wheel_cost);

        // A costType of -1 hides the cost text.
        if (this.wheelData.costType == -1) {
            //不显示
            this.costText.setVisibility(View.INVISIBLE);
        } else {
            //显示
            this.costText.setText(String.format(this.activity.getResources().getString(R.string.nv01s913), this.wheelData.costItem, this.wheelData.costCount, this.wheelData.ownedCount));
        }

        // A remainingSpins of -1 hides the remaining text, the same value the click handlers treat
        // as no limit.
        if (this.wheelData.remainingSpins == -1) {
            //不显示
            this.remainText.setVisibility(View.INVISIBLE);
        } else {
            //显示
            int remainFormat = this.wheelData.remainMode == 0 ? R.string.nv01s919 : R.string.nv01s911;
            this.remainText.setText(String.format(this.activity.getResources().getString(remainFormat), this.wheelData.remainingSpins));
        }

        //抽奖按钮
        this.onceButton = (Button) this.rootView.findViewById(R.id.wheel_once);
        this.fiveButton = (Button) this.rootView.findViewById(R.id.wheel_five);
        this.onceButton.setOnClickListener(new WheelOnceClick(this));
        this.fiveButton.setOnClickListener(new WheelFiveClick(this));
        this.focusAnim = AnimationUtils.loadAnimation(this.activity, R.anim.wheel_focus_shine);
        // Each time the shine ends, the listener continues a five-spin batch or finishes it.
        this.focusAnim.setAnimationListener(new WheelAnimListener(this));


        //是否跳过动画
        this.skipCheck = (CheckBox) this.rootView.findViewById(R.id.wheel_skip);
        // The skip choice persists in the skip_wheel preferences under is_skip, which
        // WheelSkipListener writes.
        SharedPreferences preferences = this.activity.getSharedPreferences("skip_wheel", 0);
        boolean skip = preferences.getBoolean("is_skip", false);
        this.skipCheck.setChecked(skip);
        this.skipCheck.setOnCheckedChangeListener(new WheelSkipListener(this, preferences));
        return this.rootView;
    }

    /**
     * Steps the highlight one slot per interval until it lands on targetIndex in phase 3, posting
     * each step to the handler.
     */
    public class RollThread extends Thread {
        public RollThread() {
            super("RollWheelThread");
        }

        @Override
        public void run() {
            // Polls the clock. The loop ends when rolling turns false or when the stop below
            // fires.
            while (WheelPanel.isRolling(WheelPanel.this)) {

                long currentTimeMillis = System.currentTimeMillis();

                if (currentTimeMillis - WheelPanel.getStartTime(WheelPanel.this) < WheelPanel.getInterval(WheelPanel.this)) {
                    continue;
                }


                // Advances with wrap-around, so 13 goes back to 0.
                WheelPanel.setPosition(WheelPanel.this, WheelPanel.getPosition(WheelPanel.this) < WheelPanel.this.focusIds.length - 1 ? WheelPanel.getPosition(WheelPanel.this) + 1 : 0);
                WheelPanel.getHandler(WheelPanel.this).sendEmptyMessage(WheelPanel.this.MSG_POSITION);

                // The roll stops only in phase 3 and only on the target; the shine message ends
                // it, and the animation listener continues the batch.
                if (WheelPanel.getPhase(WheelPanel.this) == 3 && WheelPanel.getPosition(WheelPanel.this) == WheelPanel.getTargetIndex(WheelPanel.this)) {
                    WheelPanel.getHandler(WheelPanel.this).sendEmptyMessage(WheelPanel.this.MSG_ANIM);
                    WheelPanel.setRolling(WheelPanel.this, false);
                    break;
                }

                if (WheelPanel.getPhase(WheelPanel.this) == 0) {
                    // In phase 0, 550 drops by 125 each step to 425, 300, 175, then 50. The next
                    // step keeps 50 and enters phase 1.
                    if (WheelPanel.getInterval(WheelPanel.this) > WheelPanel.getFastInterval(WheelPanel.this)) {
                        WheelPanel.setInterval(WheelPanel.this, WheelPanel.getInterval(WheelPanel.this) - WheelPanel.getFastInterval(WheelPanel.this));
                    } else {
                        WheelPanel.setInterval(WheelPanel.this, 50);
                        WheelPanel.setPhase(WheelPanel.this, 1);
                    }
                } else if (WheelPanel.getPhase(WheelPanel.this) == 1) {
                    // Phase 1 adds the real time since the previous step. Once 3000 ms have passed
                    // and the target is known, it computes the forward distance modulo 14; for
                    // example, position 10 and target 3 give 3 - 10 + 14 = 7.
                    WheelPanel.setElapsed(WheelPanel.this, WheelPanel.getElapsed(WheelPanel.this) + (currentTimeMillis - WheelPanel.getStartTime(WheelPanel.this)));
                    if (WheelPanel.getElapsed(WheelPanel.this) >= 3000L && WheelPanel.getTargetIndex(WheelPanel.this) != -1) {
                        WheelPanel.setPhase(WheelPanel.this, 2);
                        WheelPanel.setRemainingSteps(WheelPanel.this, WheelPanel.getTargetIndex(WheelPanel.this) - WheelPanel.getPosition(WheelPanel.this) < 0 ? WheelPanel.getTargetIndex(WheelPanel.this) - WheelPanel.getPosition(WheelPanel.this) + 14 : WheelPanel.getTargetIndex(WheelPanel.this) - WheelPanel.getPosition(WheelPanel.this));
                    }
                } else if (WheelPanel.getPhase(WheelPanel.this) == 2) {
                    // Phase 2 keeps the 50 ms pace and counts down the distance. With a distance
                    // of 7, the seventh step lands on the target and switches to phase 3.
                    WheelPanel.stepDownRemaining(WheelPanel.this);
                    if (WheelPanel.getRemainingSteps(WheelPanel.this) <= 0) {
                        WheelPanel.setPhase(WheelPanel.this, 3);
                    }
                } else if (WheelPanel.getPhase(WheelPanel.this) == 3) {
                    // Phase 3 adds 35 ms per step, plus 150 ms once counter exceeds 9, so from 50
                    // the interval reaches 400 after ten steps and then grows by 185. When the
                    // distance was nonzero, phase 3 starts on the target, so the stop comes one
                    // full lap, 14 steps, later.
                    WheelPanel.setInterval(WheelPanel.this, WheelPanel.getInterval(WheelPanel.this) + WheelPanel.getSlowInterval(WheelPanel.this));
                    if (WheelPanel.getCounter(WheelPanel.this) > 9) {
                        WheelPanel.setInterval(WheelPanel.this, WheelPanel.getInterval(WheelPanel.this) + 150);
                    }
                    WheelPanel.incrementCounter(WheelPanel.this);
                }

                // Each step's time becomes the base for the next wait and for phase 1's elapsed
                // sum.
                WheelPanel.setStartTime(WheelPanel.this, currentTimeMillis);
            }

        }
    }

    /**
     * These static accessors let the listener, handler and thread classes read and write the
     * panel's state.
     */
    public static WheelInfoCommand getWheelData(WheelPanel panel) {
        return panel.wheelData;
    }

    public static byte getSpinsLeft(WheelPanel panel) {
        return panel.spinsLeft;
    }

    /**
     * Returns the new, decremented value, which WheelAnimListener passes to startRolling.
     */
    public static byte decrementSpinsLeft(WheelPanel panel) {
        return panel.spinsLeft = (byte) (panel.spinsLeft - 1);
    }

    public static byte setSpinsLeft(WheelPanel panel, byte spinsLeft) {
        return panel.spinsLeft = spinsLeft;
    }

    public static int setPosition(WheelPanel panel, int position) {
        return panel.position = position;
    }

    public static long setStartTime(WheelPanel panel, long startTime) {
        return panel.startTime = startTime;
    }

    public static ImageView setBgView(WheelPanel panel, ImageView view) {
        return panel.bgView = view;
    }

    public static GameActivity getActivity(WheelPanel panel) {
        return panel.activity;
    }

    public static boolean setRolling(WheelPanel panel, boolean rolling) {
        return panel.rolling = rolling;
    }

    public static WindowFrame getWindowFrame(WheelPanel panel) {
        return panel.frame;
    }

    public static boolean setWaitingResult(WheelPanel panel, boolean waitingResult) {
        return panel.waitingResult = waitingResult;
    }

    public static int setInterval(WheelPanel panel, int interval) {
        return panel.interval = interval;
    }

    public static long setElapsed(WheelPanel panel, long elapsed) {
        return panel.elapsed = elapsed;
    }

    public static ImageView setFocusView(WheelPanel panel, ImageView view) {
        return panel.focusView = view;
    }

    public static int setPhase(WheelPanel panel, int phase) {
        return panel.phase = phase;
    }

    public static int setRemainingSteps(WheelPanel panel, int remainingSteps) {
        return panel.remainingSteps = remainingSteps;
    }

    public static ImageView getBgView(WheelPanel panel) {
        return panel.bgView;
    }

    public static ImageView getFocusView(WheelPanel panel) {
        return panel.focusView;
    }

    public static ImageView[] getSlotViews(WheelPanel panel) {
        return panel.slotViews;
    }

    public static int getPosition(WheelPanel panel) {
        return panel.position;
    }

    public static Animation getFocusAnim(WheelPanel panel) {
        return panel.focusAnim;
    }

    public static boolean isRolling(WheelPanel panel) {
        return panel.rolling;
    }

    public static long getStartTime(WheelPanel panel) {
        return panel.startTime;
    }

    public static int getInterval(WheelPanel panel) {
        return panel.interval;
    }

    public static Handler getHandler(WheelPanel panel) {
        return panel.handler;
    }

    public static int getPhase(WheelPanel panel) {
        return panel.phase;
    }

    public static int getTargetIndex(WheelPanel panel) {
        return panel.targetIndex;
    }

    public static int getFastInterval(WheelPanel panel) {
        return panel.fastInterval;
    }

    public static long getElapsed(WheelPanel panel) {
        return panel.elapsed;
    }

    public static int getRemainingSteps(WheelPanel panel) {
        return panel.remainingSteps;
    }

    /**
     * Returns the value before decrementing; RollThread reads the field again afterwards.
     */
    public static int stepDownRemaining(WheelPanel panel) {
        return panel.remainingSteps--;
    }

    public static int getSlowInterval(WheelPanel panel) {
        return panel.slowInterval;
    }

    public static int getCounter(WheelPanel panel) {
        return panel.counter;
    }

    /**
     * Returns the value before incrementing.
     */
    public static int incrementCounter(WheelPanel panel) {
        return panel.counter++;
    }

}
