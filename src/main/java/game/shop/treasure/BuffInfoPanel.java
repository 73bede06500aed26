/*
 * Shows the detail dialog for one buff: a left pane with title, icon and a countdown refreshed
 * once a second, a right pane with the description and the inherited speed-up list, and a bottom
 * bar with the diamond count. A buffType of -999 takes its title, icon and description from index
 * 0 of the ChatMenuConfig arrays and its times from the BuffInfo of protocol 8022; other types
 * read them from StatusManager and the StatusEntry template. Picking a speed-up calls onSpeedUp,
 * which sends 1007 for -999 or 8021 otherwise, and onCmmandFinished chains follow-up requests
 * until 8022 or 8020 arrives, then closes the window and shows a toast. createLeftView registers
 * with SecondClock and onHide unregisters, so each tick calls update and refreshTimeText.
 */
package game.shop.treasure;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.framework.view.NoScrollListView;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.chat.config.ChatMenuConfig;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.buff.BuffData;
import app.command.buff.BuffDataList;
import app.command.buff.BuffInfo;
import app.command.buff.SpeedupInfo;
import app.command.buff.BuffPurchaseRequest;
import app.command.player.PlayerData;
import app.event.EventCodes;
import app.event.SecondClock;
import app.game.message.StatusEntry;
import app.game.message.StatusManager;
import app.mainui.MainUi;
import app.game.ui.ServerTimeView;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import ui.buildspeed.SpeedDialog;

import java.util.List;
import java.util.Observable;

/**
 * Listens for its own requests, so every reply in the chain started by onSpeedUp comes back to
 * onCmmandFinished of this instance.
 */
public class BuffInfoPanel extends SpeedDialog implements CommandListener {
    /** buff标题 */
    public TextView titleView;
    /** buff图标 */
    public ImageView buffIcon;
    /** buff的状态及剩余时间 */
    public TextView stateView;
    /** buff的介绍 */
    public TextView contentText;
    /** 用户当前拥有的钻石数量 */
    public TextView diamondView;
    /** 用于接收8022返回的消息 */
    public BuffInfo buffInfo;

    /**
     * buffTitle and iconId are computed once in the constructor and read by createLeftView;
     * onRefresh does not recompute them.
     */
    public String buffTitle;
    /**
     * Supplies label, state and times for types other than -999; BuffListPanel passes null for
     * -999, and the -999 branches of createRightView and refreshTimeText never read it.
     */
    public StatusEntry template;
    public int iconId;

    /**
     * The value -999 selects the special path in every method; other values are keys into
     * StatusManager and inputs to toRequestId.
     */
    public int buffType;
    /** 当前使用加速的那种道具的id*/
    public int buffDataId;

    public BuffInfoPanel(BaseWindow window, int buffType, StatusEntry template) {
        // The title resource is chosen here for the superclass and again below for buffTitle with
        // the same branch, so the two must stay in step.
        super(GameActivity.GAME_ACT.getString(buffType == -999 ? ChatMenuConfig.titleIds[0] : StatusManager
                .getInstance().getTitleResId(buffType)), 1000L, 1000L, window, false);
        this.buffType = buffType;
        // Read by refreshTimeText for -999 (endTime and lastEndTime); the 8022 reply replaces it
        // with a freshly obtained object.
        this.buffInfo = (BuffInfo) GameProtocolUtil.getInstance().createProtocol(8022);

        int buffPictureId;
        if (buffType == -999) {
            buffTitle = GameActivity.GAME_ACT.getString(ChatMenuConfig.titleIds[0]);
            buffPictureId = ChatMenuConfig.typeIds[0];
        } else {
            buffTitle = GameActivity.GAME_ACT.getString(StatusManager.getInstance().getTitleResId(buffType));
            buffPictureId = StatusManager.getInstance().getTypeId(buffType);
        }
        this.iconId = buffPictureId;

        // type是为了后面向服务器提交的时候使用的
        BuffDataList pkt = (BuffDataList) GameProtocolUtil.getInstance().createProtocol(8007);
        pkt.setType(toRequestId(buffType));

        this.template = template;
    }

    /** buff类型转换为8007请求的类型，无对应时返回-1 */
    public static int toRequestId(int buffType) {
        int requestId;
        // Types 1 to 3 and 5 to 9 map to 100 plus the type, -999 maps to 101, and every other
        // value, including 4 and 0, gives -1; for example 3 gives 104 and 4 gives -1, which
        // BuffSpeedupTask treats as nothing to request.
        switch (buffType) {
            case 1:
                requestId = 102;
                break;
            case 2:
                requestId = 103;
                break;
            case 3:
                requestId = 104;
                break;
            case 5:
                requestId = 105;
                break;
            case 6:
                requestId = 106;
                break;
            case 7:
                requestId = 107;
                break;
            case 8:
                requestId = 108;
                break;
            case 9:
                requestId = 109;
                break;
            case -999:
                requestId = 101;
                break;
            default:
                requestId = -1;
        }
        return requestId;
    }

    /**
     * 创建内容
     */
    @Override
    public View createInnerView() {
        // The diamond count is read once here from the PlayerData of createProtocol(1005);
        // onRefresh rewrites it the same way.
        View view = View.inflate(activity, R.layout.speedup_bottom_layout, null);
        diamondView = (TextView) view.findViewById(R.id.diamond_count);// 显示用户拥有的宝石数
        PlayerData playerInfo = (PlayerData) GameProtocolUtil.getInstance().createProtocol(1005);
        int diamond = playerInfo.diamonds;
        diamondView.setText(UiHelper.formatGroupedNumber(diamond));
        // 隐藏该按钮
        view.findViewById(R.id.apply_button_a).setVisibility(View.GONE);
        return view;
    }

    /** 关闭时注销每秒刷新 */
    @Override
    public void onHide() {
        // Removes the registration made in createLeftView so that update stops driving
        // refreshTimeText for this dialog.
        SecondClock.getInstance().deleteObserver(BuffInfoPanel.this);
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
        super.onRefresh();
        // Rereads diamonds as createInnerView does, then reloads template from the states
        // SparseArray by buffType; get returns null when buffType has no entry, which the -999
        // path tolerates because it never reads template.
        PlayerData playerInfo = (PlayerData) GameProtocolUtil.getInstance().createProtocol(1005);
        int diamond = playerInfo.diamonds;
        diamondView.setText(UiHelper.formatGroupedNumber(diamond));

        template = StatusManager.getInstance().getStates().get(buffType);
    }

    /** 设置左边标题 */
    @Override
    public View createLeftView() {
        View view = View.inflate(activity, R.layout.function_buff_info_left_layout, null);
        titleView = (TextView) view.findViewById(R.id.tv_buff_title);// 显示buff标题
        buffIcon = (ImageView) view.findViewById(R.id.iv_buff_icon);// 显示buff图标
        stateView = (TextView) view.findViewById(R.id.textview_state);// 显示buff状态

        titleView.setText(buffTitle);
        // buf图片
        ImageLoader.displayById(iconId, ImageCategory.buff, buffIcon);

        // Fills stateView at once instead of waiting for the first tick; stateView must be
        // assigned above, since refreshTimeText returns early while it is null.
        refreshTimeText();

        // The countdown only ticks after the left view is built, because this is the only place
        // the panel registers with SecondClock.
        SecondClock.getInstance().putObserver(EventCodes.BUFF_INFO, BuffInfoPanel.this);
        return view;
    }

    /** 设置右边内容显示(内置speedlist) */
    @Override
    public View createRightView() {
        View view = View.inflate(activity, R.layout.function_buff_info_right_layout, null);
        contentText = (TextView) view.findViewById(R.id.text_buff_content);
        speedList = (NoScrollListView) view.findViewById(R.id.list_view);
        // Passes the stretched value from before this call and then forces it to true, so any
        // later rebuild of the right view is stretched.
        speedList.setStretched(stretched);
        stretched = true;
        adapter = new SpeedAdapter(activity);
        speedList.setAdapter(adapter);

        // For -999 the text comes from descIds[0]; other types need a non-null template at this
        // point.
        contentText.setText(buffType == -999 ? activity.getString(ChatMenuConfig.descIds[0]) : template.getLabel());
        return view;
    }

    public final void refreshTimeText() {
        // Runs from createLeftView and on every SecondClock tick; before createLeftView has run
        // stateView is null and nothing is drawn.
        if (stateView == null) {
            return;
        }

        if (buffType == -999) {
            // Both values become milliseconds left from server time; for example 90,000,000 ms
            // left is at least one day (86,400,000 ms), so the absolute end date is shown, while
            // 3,600,000 ms left goes through formatHms.
            long endTime = buffInfo.endTime - ServerTimeView.getServerTime();
            long lastEndTime = buffInfo.lastEndTime - ServerTimeView.getServerTime();
            // An expired current period falls back to lastEndTime: the nv01s655 text while that is
            // still ahead, otherwise nv01s656.
            if (endTime <= 0) {
                if (lastEndTime > 0) {
                    stateView.setText(lastEndTime >= 1000L * 60 * 60 * 24 ? activity.getString(
                            R.string.nv01s655, UiHelper.formatDateTimeSpaced(buffInfo.lastEndTime)) : activity
                            .getString(R.string.nv01s655, UiHelper.formatHms(lastEndTime)));
                } else {
                    stateView.setText(R.string.nv01s656);
                }
            } else {
                stateView.setText(endTime >= 1000L * 60 * 60 * 24 ? activity.getString(R.string.nv01s682, UiHelper
                        .formatDateTimeSpaced(buffInfo.endTime)) : activity.getString(R.string.nv01s682,
                        UiHelper.formatHms(endTime)));
            }
        } else {
            // Inactive shows nv01s656; active shows the end date only when strictly more than one
            // day remains, so exactly 86,400,000 ms uses formatHms with nv01s665, whereas the -999
            // branch switches at one day inclusive and uses nv01s682 in both cases.
            if (template.isActive()) {
                long remaining = template.getRemainingMs();
                if (remaining > 1000L * 60 * 60 * 24) {
                    stateView.setText(activity.getString(R.string.nv01s682,
                            UiHelper.formatDateTimeSpaced(template.getEndTime())));
                } else {
                    stateView.setText(activity.getString(R.string.nv01s665, UiHelper.formatHms(remaining)));
                }
            } else {
                stateView.setText(R.string.nv01s656);
            }
        }
    }

    @Override
    public void onSpeedUp(BuffData buff, int time, boolean useItem) {
        // Loading stays visible until onCmmandFinished handles the 8022 or 8020 reply, which hide
        // it.
        GameActivity.GAME_ACT.showLoading();
        // Remembered so the 8021 reply can look up how many of this item remain.
        buffDataId = buff.id;
        if (buffType == -999) {
        	// The -999 path buys by id through 1007; its reply starts the 8022 refresh requests.
        	BuffPurchaseRequest buffPurchaseRequest = (BuffPurchaseRequest) GameProtocolUtil.getInstance()
        			.createProtocol(1007);
        	buffPurchaseRequest.setBuffId(buffDataId);
        	GameProtocolUtil.getInstance().sendRequest(this, new int[]{1007});
        } else {

            // 向服务器发送加速使用请求
            ((SpeedupInfo) GameProtocolUtil.getInstance().createProtocol(8021)).setBuffId(buffDataId);
            // The 8021 reply checks item stock in onCmmandFinished and then requests 8020.
            GameProtocolUtil.getInstance().sendRequest(this, new int[]{8021});
        }
    }

    /** 标志本次使用的道具是否已用完 */
    public boolean noItemLeft;

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Each case handles one reply to a request this panel sent: -999 goes 1007 then 8022,
        // other types go 8021 then 8020.
        int commandId = command.commandId;
        switch (commandId) {
            case 8020:
                // Statuses are refreshed, the window closed and loading hidden before any toast,
                // so the loading overlay goes away even when the result is -2.
                StatusManager.getInstance().refresh();
                activity.mGameWindowManager.closeCurrentWindow();
                MainUi.getInstance().stopCityAnim();

                GameActivity.GAME_ACT.hidenLoading();
                // The result code is read from the 8021 object rather than from this 8020 command;
                // -2 shows S11088 and skips the rest.
                if (((SpeedupInfo) GameProtocolUtil.getInstance().createProtocol(8021)).resultCode == -2) {
                    MainUi.getInstance().animToast.show(R.string.S11088);
                    return;
                }
                // With noItemLeft true S109 is shown; otherwise nv01s673 is shown and the flag is
                // set, so a later 8020 on this panel shows S109.
                if (noItemLeft) {
                    MainUi.getInstance().animToast.show(R.string.S109);
                } else {
                    MainUi.getInstance().animToast.show(R.string.nv01s673);
                    noItemLeft = true;
                }
                break;
            case 1007:
                // After a -999 purchase, rerequests 1005, 8007, 1 and 8022; the 8022 case finishes
                // the flow.
                int[] buffGetRequests=new int[]{1005, 8007,1, 8022};
                GameProtocolUtil.getInstance().sendRequest(this, buffGetRequests);
                break;
            case 8021:
                // 查看这个加速道具是否还有剩余
                BuffDataList buffDataListPkt = (BuffDataList) GameProtocolUtil.getInstance().createProtocol(8007);
                List<BuffData> buffs = buffDataListPkt.getBuffs();
                // Starts true and turns false only when an entry with id buffDataId has count
                // above 0; for example entries {id 5 count 0, id 7 count 2} with buffDataId 7 give
                // false, and an empty list leaves it true.
                noItemLeft = true;
                for (int i = 0; i < buffs.size(); i++) {
                    BuffData item = buffs.get(i);
                    if (buffDataId == item.id) {
                        if (item.count > 0) {
                            noItemLeft = false;
                            break;
                        }
                    }
                }
                // The 8020 case reads the noItemLeft value set above.
                int[] buffInfoRequests=new int[]{1005, 8007, 8020};
                GameProtocolUtil.getInstance().sendRequest(this, buffInfoRequests);

                break;
            case 8022:
                StatusManager.getInstance().refresh();
                frame.closeCurrentWindow();
                GameActivity.GAME_ACT.hidenLoading();
                // Refetches BuffInfo so refreshTimeText uses the new end times; resultCode -2
                // shows S11088 and any other value S109.
                buffInfo = (BuffInfo) GameProtocolUtil.getInstance().createProtocol(8022);
                if (buffInfo.resultCode == -2) {
                    MainUi.getInstance().animToast.show(R.string.S11088);
                    return;
                }
                MainUi.getInstance().animToast.show(R.string.S109);
                break;
            default:
                break;
        }
    }

    /** 刷新剩余时间的显示 */
    @Override
    public void update(Observable observable, Object data) {
        // Both arguments are ignored; every tick only redraws the state text.
        refreshTimeText();
    }
}
