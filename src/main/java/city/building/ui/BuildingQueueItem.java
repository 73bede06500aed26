/*
 * Wraps one timed task in the city countdown list. The task is either a building job, an Army
 * whose task state picks upgrade or repair, or a tech job. Getters switch on kind to read id,
 * label, times and progress. createViewHolder inflates the row once, and refreshItemView pushes
 * current values into it, picking the button state from remaining time and the started flag. A
 * button tap finishes, cancels or opens details. Requests go out through GameProtocolUtil with
 * this object as listener. onCmmandFinished updates the task, has the controller remove or redraw
 * the row, and hides the loading indicator each request showed.
 */
package city.building.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.mainui.building.CityCountdownProgressBar;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.AppConfig;
import app.command.GameProtocolUtil;
import app.command.build.BuildingAccelerateRequest;
import app.command.build.SpeedUpRequest;
import app.command.event.BuildingEvent;
import app.command.union.CancelTechRequest;
import app.command.union.TechStopRequest;
import game.protocol.tech.TechItem;
import game.protocol.tech.TimestampPacket;
import app.battle.line.Army;
import app.ui.alert.InfoAlert;
import app.mainui.MainUi;
import alert.AlertManager;
import d.g.c.e.j.G.trade.ConfirmCityAction;
import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;

public class BuildingQueueItem implements CommandListener {

    /**
     * Values passed to BuildingItemHolder.setState. refreshItemView picks ALMOST_FINISHED at
     * 300000 ms or less remaining. Otherwise it picks START_FINISHED for a started item and
     * INTERRUPT for one not started.
     */
    static final byte STATE_START_FINISHED = 2; // 已经开始
    static final byte STATE_INTERRUPT = 1;   // 未开始
    static final byte STATE_ALMOST_FINISHED = 0;  // 即将完成(剩余不超过5分钟)

    /**
     * Fixed at construction, kind selects which source the getters read: KIND_TECH_BUILING reads
     * techInfo, the other two read building.task.
     */
    static final int KIND_INCREASE_LEVEL = 0;
    static final int KIND_TECH_BUILING = 1;
    static final int KIND_REPAIR = 2;

    // 剩余时间不超过此值时可直接完成(毫秒)
    static final long ALMOST_FINISHED_MILLIS = 300000L;

    public final int kind;

    public final CityCountdownController controller;
    public final String title;

    public final DetailClickListener detailListener;
    public final ActionClickListener clickListener;

    /**
     * Set only by the Army constructor, so it is null for tech items.
     */
    public Army building;

    /**
     * Set only by the TechItem constructor, so it is null for building items.
     */
    public TechItem techInfo;

    /**
     * Created lazily by createViewHolder and reused afterwards; refreshItemView dereferences it,
     * and getButton returns null without it.
     */
    public BuildingItemHolder viewHolder;

    public BuildingQueueItem(int kind, CityCountdownController controller) {
        this.kind = kind;
        // Format pattern for the level suffix; getLabel fills it with one integer.
        title = GameActivity.GAME_ACT.getString(R.string.S10701);
        this.controller = controller;
        clickListener = new ActionClickListener();
        detailListener = new DetailClickListener();
    }

    public BuildingQueueItem(Army building, CityCountdownController controller) {
        // A task state of 1 makes an upgrade item, and any other state makes a repair item.
        this(building.task.state == 1 ? (KIND_INCREASE_LEVEL) : (KIND_REPAIR), controller);
        this.building = building;
    }

    public BuildingQueueItem(TechItem techItem, CityCountdownController controller) {
        this(KIND_TECH_BUILING, controller);
        this.techInfo = techItem;
    }

    public BuildingItemHolder createViewHolder(Context context) {
        // Builds the row only on the first call; later calls return the same holder, so the
        // listener is attached and the first refresh runs once per item.
        if (viewHolder == null) {
            viewHolder = new BuildingItemHolder();
            viewHolder.root = View.inflate(context, R.layout.city_building_list_item, null);
            viewHolder.itemIcon = (ImageView) viewHolder.root.findViewById(R.id.item_icon);
            viewHolder.helpIcon = (ImageView) viewHolder.root.findViewById(R.id.item_help_icon);
            viewHolder.progressBar = (CityCountdownProgressBar) viewHolder.root.findViewById(R.id.item_progress);
            viewHolder.actionButton = (Button) viewHolder.root.findViewById(R.id.item_button);
            viewHolder.nameText = (TextView) viewHolder.root.findViewById(R.id.item_name);
            viewHolder.remainTimeText = (TextView) viewHolder.root.findViewById(R.id.item_remaintime);

            viewHolder.actionButton.setOnClickListener(clickListener);

            // Fills the new row at once, so it never shows empty text or the unset -1 button
            // state.
            refreshItemView();
        }
        return viewHolder;
    }

    public void triggerClick() {
        // Runs the same branch choice as a real tap; the listener ignores its view argument, so a
        // null button from getButton is harmless here.
        clickListener.onClick(getButton());
    }

    public void onBuildingUpdate(BuildingEvent event) {
        // Ignores events for other items and for items already at zero or less remaining. Type 0
        // applies to building kinds and type 1 to tech; a mismatch returns before the toast. For
        // example, a type 0 event with remainTime 60000 for an upgrade item stores 60000 as
        // remaining time. If finishFlag is 1 it also sets state 2, then shows event.message.
        long itemId = getItemId();
        if (event.itemId != itemId
                || getRemainingTime() <= 0) {
            return;
        }
        if (event.type == 0
                && (kind == KIND_REPAIR || kind == KIND_INCREASE_LEVEL)) {
            setEndTime(event.remainTime);
            if (event.finishFlag == 1) {
                markFinished();
            }
        } else if (event.type == 1
                && kind == KIND_TECH_BUILING) {
            setEndTime(event.remainTime);
            if (event.finishFlag == 1) {
                markFinished();
            }
        } else {
            return;
        }
        MainUi.getInstance().animToast.show(event.message);
    }

    public final void requestFinish() {
        // Shows the loading indicator, fills the request object that createProtocol returns for
        // the id, then sends that id. Tech items send 4008 keyed by the tech timestamp; building
        // items send 17013 keyed by task id. The reply reaches onCmmandFinished.
        switch (kind) {
            case KIND_TECH_BUILING: {

                GameActivity.GAME_ACT.showLoading();
                TimestampPacket wrapper = (TimestampPacket) GameProtocolUtil
                        .getInstance().createProtocol(4008);
                wrapper.setTimestamp(techInfo.timestamp);
                GameProtocolUtil.getInstance().sendRequest(this,
                        new int[]{4008});
                break;
            }
            case KIND_REPAIR:
            case KIND_INCREASE_LEVEL: {
                GameActivity.GAME_ACT.showLoading();

                SpeedUpRequest wrap = (SpeedUpRequest) GameProtocolUtil
                        .getInstance().createProtocol(17013);
                wrap.setBuildId(building.task.id);
                GameProtocolUtil.getInstance().sendRequest(true, this,
                        new int[]{17013});
                break;
            }
        }
    }

    public final void requestCancel() {
        // Tech items send 5048 with the current city id; building items send 5047 with the task id
        // as building id. Both show loading first, and the replies are handled in
        // onCmmandFinished.
        switch (kind) {
            case KIND_TECH_BUILING: {
                GameActivity.GAME_ACT.showLoading();

                TechStopRequest wrapper = (TechStopRequest) GameProtocolUtil
                        .getInstance().createProtocol(5048);
                wrapper.setCityId(AppConfig.cityId);
                GameProtocolUtil.getInstance().sendRequest(this,
                        new int[]{5048});
                break;
            }
            case KIND_REPAIR:
            case KIND_INCREASE_LEVEL: {
                GameActivity.GAME_ACT.showLoading();

                CancelTechRequest wrapper = (CancelTechRequest) GameProtocolUtil
                        .getInstance().createProtocol(5047);
                wrapper.setBuildingId(getItemId());
                GameProtocolUtil.getInstance().sendRequest(this,
                        new int[]{5047});
                break;
            }
        }
    }

    public Button getButton() {
        if (viewHolder != null) {
            return viewHolder.actionButton;
        }
        return null;
    }

    /**
     * findItem matches on this value together with kind and category; tech uses techInfo.index and
     * both building kinds use task.level.
     */
    public int getLevel() {
        switch (kind) {
            case KIND_TECH_BUILING:
                return techInfo.index;
            case KIND_REPAIR:
                return building.task.level;

            case KIND_INCREASE_LEVEL:
                return building.task.level;
            default:
                return -1;
        }
    }

    public long getItemId() {
        switch (kind) {
            case KIND_TECH_BUILING:
                return techInfo.timestamp;
            case KIND_REPAIR:
                return building.task.id;
            case KIND_INCREASE_LEVEL:
                return building.task.id;
            default:
                return 0;
        }
    }

    /**
     * Appends a formatted level to the name, offset per kind: tech shows index + 1, upgrade shows
     * level + 1 and repair shows level - 1. For a task at level 4, upgrade formats 5 and repair
     * formats 3. An unknown kind yields an empty string.
     */
    public String getLabel() {
        String lab = "";
        switch (kind) {
            case KIND_TECH_BUILING:
                lab = techInfo.name + " "
                        + String.format(title, techInfo.index + 1);
                break;
            case KIND_REPAIR:
                lab = building.task.name + " " + String.format(title, building.task.level - 1);
                break;
            case KIND_INCREASE_LEVEL:
                lab = building.task.name + " " + String.format(title, building.task.level + 1);
                break;
        }
        return lab;
    }

    public void loadIcon(ImageView iconView) {
        switch (kind) {
            case KIND_TECH_BUILING:
                ImageLoader.displayById(techInfo.id, ImageCategory.tech, iconView);
                break;
            case KIND_REPAIR:
            case KIND_INCREASE_LEVEL:
                // Building icons are looked up by "b" followed by the task type, so type 7 loads
                // "b7".
                ImageLoader.displayImage("b" + building.task.type, ImageCategory.ui_building, iconView);
                break;
        }
    }

    /**
     * findItem matches on this value; it is the tech id or the building task type, and -1 for an
     * unknown kind.
     */
    public int getCategory() {
        switch (kind) {
            case KIND_TECH_BUILING:
                return techInfo.id;
            case KIND_REPAIR:
            case KIND_INCREASE_LEVEL:
                return building.task.type;
        }
        return -1;
    }

    /**
     * Reports one second less than the stored value when that value exceeds 1000 ms, so 5000
     * becomes 4000 while 800 stays 800. Unknown kinds report 0. onBuildingUpdate treats 0 or less
     * as done, and the tap handler and refreshItemView compare the result with
     * ALMOST_FINISHED_MILLIS.
     */
    public long getRemainingTime() {
        switch (kind) {
            case KIND_TECH_BUILING: {
                final long remainTime = techInfo.duration;
                return remainTime > 1000 ? remainTime - 1000 : remainTime;
            }
            case KIND_INCREASE_LEVEL:
            case KIND_REPAIR: {
                final long remainTime = building.task.remainingTime;
                return remainTime > 1000 ? remainTime - 1000 : remainTime;
            }
        }
        return 0;
    }

    /**
     * Writes into the same field getRemainingTime reads, so the argument acts as the new remaining
     * time.
     */
    public final void setEndTime(long endTime) {
        switch (kind) {
            case KIND_TECH_BUILING:
                techInfo.duration = endTime;
                break;
            case KIND_INCREASE_LEVEL:
            case KIND_REPAIR:
                building.task.remainingTime = endTime;
                break;
        }
    }

    public long getTotalTime() {
        switch (kind) {
            case KIND_TECH_BUILING:
                return techInfo.cost;

            case KIND_INCREASE_LEVEL:
            case KIND_REPAIR:
                return building.task.totalTime;
        }
        return 0;
    }

    public int getKind() {
        return kind;
    }

    /**
     * Finished means tech quality 2 or task state 2, the values markFinished writes; unknown kinds
     * count as finished.
     */
    public boolean isFinished() {
        switch (kind) {
            case KIND_TECH_BUILING: {
                return techInfo.quality == 2;
            }
            case KIND_INCREASE_LEVEL:
            case KIND_REPAIR: {
                return building.task.state == 2;
            }
        }
        return true;
    }

    /**
     * Started means that same field is nonzero, so a finished item also counts as started; unknown
     * kinds count as started.
     */
    public boolean isStarted() {
        switch (kind) {
            case KIND_TECH_BUILING: {
                return techInfo.quality != 0;
            }
            case KIND_INCREASE_LEVEL:
            case KIND_REPAIR: {
                return building.task.state != 0;
            }
        }
        return true;
    }

    public void refreshItemView() {
        // Needs createViewHolder to have run, since every step dereferences viewHolder.
        loadIcon(viewHolder.itemIcon);
        final long remainTime = getRemainingTime();

        // The help icon shows only while the task is started and not yet finished.
        viewHolder.helpIcon.setVisibility((isStarted() && !isFinished()) ? View.VISIBLE : View.GONE);
        viewHolder.progressBar.setCountdown(remainTime, getTotalTime());
        // Compares first, so unchanged text is not reset on each per-second refresh.
        if (!viewHolder.nameText.getText().toString().equals(getLabel())) {
            viewHolder.nameText.setText(getLabel());
        }
        viewHolder.remainTimeText.setText(UiHelper.formatHmsText(remainTime));
        switch (getKind()) {
            case KIND_TECH_BUILING:
                // Color code per kind: 3 for tech, 0 for repair, 1 for upgrade.
                viewHolder.progressBar.setColor(3);
                break;
            case KIND_REPAIR:
                viewHolder.progressBar.setColor(0);
                break;
            case KIND_INCREASE_LEVEL:
                viewHolder.progressBar.setColor(1);
                break;
        }
        // 剩余时间很短时直接显示完成
        if (remainTime <= ALMOST_FINISHED_MILLIS) {
            // At 300000 ms or less the button offers finishing whether or not the task started.
            // For example, 250000 ms gives ALMOST_FINISHED, while 400000 ms gives START_FINISHED
            // if started and INTERRUPT if not.
            viewHolder.setState(STATE_ALMOST_FINISHED);
        } else {
            viewHolder.setState(isStarted() ? STATE_START_FINISHED : STATE_INTERRUPT);
        }
    }

    /**
     * Sets the value isFinished checks and leaves remaining time unchanged.
     */
    public void markFinished() {
        switch (kind) {
            case KIND_TECH_BUILING:
                techInfo.quality = 2;
                break;
            case KIND_INCREASE_LEVEL:
            case KIND_REPAIR:
                building.task.state = 2;
                break;
        }
    }

    @Override
    public void onCmmandFinished(BaseCommand cmd) {
        // Error codes are handled before command ids and return early. A -1 on 17013 falls back to
        // sending 17007 with the whole task; any other -1 toasts the server message and hides
        // loading. A -10 shows a fixed dialog.
        switch (cmd.resultCode) {
            case -1:
                if (cmd.commandId == 17013) {
                    // Loading stays shown here; the 17007 reply later hides it at the end of this
                    // method.
                    BuildingAccelerateRequest request = (BuildingAccelerateRequest) GameProtocolUtil.getInstance().createProtocol(17007);
                    request.setTask(building.task);
                    GameProtocolUtil.getInstance().sendRequest(this,
                            new int[]{17007});
                } else {
                    MainUi.getInstance().animToast.show(cmd.resultMessage); // 显示错误提示信息
                    GameActivity.GAME_ACT.hidenLoading();
                }
                //消息已处理
                return;
            case -10:
                DialogHelper.showMessageRes(R.string.nv01s117, null);
                GameActivity.GAME_ACT.hidenLoading();
                //消息已处理
                return;
            default:
                break;
        }
        switch (cmd.commandId) {
            // Result 2 opens an info alert. Any other result requests 4001 and 1005 and returns;
            // the 1005 reply comes back here and hides the loading indicator.
            case 5048: {
                switch (cmd.resultCode) {
                    case 2:
                        AlertManager.show(
                                GameActivity.GAME_ACT,
                                new InfoAlert(GameActivity.GAME_ACT));
                        break;
                    default:
                        GameProtocolUtil.getInstance().sendRequest(this,
                                new int[]{4001, 1005});
                        return;
                }
                break;
            }
            // Reached by the follow-up requests from the 5048 and 5047 branches. It redraws the
            // help count and list, then falls through to the final hide-loading call.
            case 1005:
                controller.updateHelpCount();
                controller.refresh();
                break;
            case 17007:
                // Flag 0 completes the building locally, the same way the 17013 success path does.
                if (((BuildingAccelerateRequest) cmd).resultFlag == 0) {
                    building.task.remainingTime = 0L;
                    building.setCompleted(true);
                    building.notifyChanged();
                    controller.removeItem(this);
                    // 移除完成, 无脑刷新界面
                    controller.refresh();
                } else {
                    BaseCommand speedUp = GameProtocolUtil.getInstance().createProtocol(17013);
                    MainUi.getInstance().animToast.show(speedUp.resultMessage);
                }
                break;
            // Treats the task as done at once: zero time, completed flag, observers notified, then
            // the row is removed. removeItem also requests 1005.
            case 17013: {
                building.task.remainingTime = 0L;
                building.setCompleted(true);
                building.notifyChanged();
                controller.removeItem(this);
                // 移除完成, 无脑刷新界面
                controller.refresh();
                GameActivity.GAME_ACT.hidenLoading();
                MainUi.getInstance().animToast.show(R.string.nv01s609);
                return;
            }
            // Result 2 opens an info alert. Any other result sets the task state back to 1 and
            // requests 1005, whose reply redraws the list.
            case 5047: {
                switch (cmd.resultCode) {
                    case 2:
                        AlertManager.show(
                                GameActivity.GAME_ACT,
                                new InfoAlert(GameActivity.GAME_ACT));
                        break;
                    default:
                        building.task.state = 1;
                        GameProtocolUtil.getInstance().sendRequest(this,
                                new int[]{1005});
                        return;
                }
                break;
            }
            // Zeroes the tech duration and empties the controller's single tech slot, which also
            // requests 1005.
            case 4008: {
                techInfo.duration = 0;
                controller.clearSingleItem(BuildingQueueItem.this);
                // 移除完成, 无脑刷新界面
                controller.refresh();
                GameActivity.GAME_ACT.hidenLoading();
                MainUi.getInstance().animToast.show(R.string.nv01s609);
                return;
            }
            default:
                return;
        }
        // Reached only through the break paths: 5048 or 5047 with result 2, 1005, and 17007.
        GameActivity.GAME_ACT.hidenLoading();
    }

    /**
     * Checks remaining time first, so 300000 ms or less finishes even a task that has not started.
     * Otherwise a task not yet started is cancelled, and a running one opens its detail view.
     */
    class ActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            SoundPlayer.play((byte) 0);
            if (getRemainingTime() <= ALMOST_FINISHED_MILLIS) {
                requestFinish();
            } else if (!isStarted()) {
                requestCancel();
            } else {
                switch (kind) {
                    case KIND_TECH_BUILING:
                        new ConfirmCityAction(null,
                                techInfo).execute();
                        break;
                    case KIND_REPAIR:
                    case KIND_INCREASE_LEVEL:
                        building.showDetail();
                        break;
                }
            }
        }
    }

    /**
     * Opens the same detail view as the running branch of ActionClickListener, with no sound and
     * no finish or cancel choice.
     */
    class DetailClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (kind) {
                case KIND_TECH_BUILING:
                    new ConfirmCityAction(null, techInfo).execute();
                    break;
                case KIND_REPAIR:
                case KIND_INCREASE_LEVEL:
                    building.showDetail();
                    break;
            }
        }
    }

}
