/*
 * Builds a two-pane player profile window. The left pane shows the title, subtitle and head icon
 * with edit buttons, and the right pane fills in rank, prestige, status, legion and city details.
 * Its data comes from protocol objects that GameProtocolUtil.createProtocol returns, both at field
 * initialization (ids 1017, 1005, 6) and while the views are built (1024, 1015). The views show
 * whatever those objects hold at that moment. A click either shows a help text, or shows the
 * loading indicator and sends a request. Replies sent with this window as listener reach
 * onCmmandFinished, which hides loading and opens the follow-up window.
 */
package app.ui.playerinfo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import app.command.system.DefenseRatioConfig;
import app.command.player.FormationSet;
import app.command.player.MarchList;
import app.command.player.OfficerSlot;
import app.command.player.PlayerData;
import app.command.player.PlayerInfo;
import app.ui2.constants.IntelConstants;
import app.share.coordinate.InfoAlertDialog;
import alert.AlertManager;
import app.mainui.MainUi;
import app.ui.window.TwoPaneWindow;
import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;

/**
 * 玩家账号
 */
public class PlayerInfoWindow extends TwoPaneWindow implements View.OnClickListener, CommandListener {
    // 基本信息
    public PlayerInfo playerData = (PlayerInfo) GameProtocolUtil.getInstance()
            .createProtocol(1017);
    public ImageView headIcon;// 头像
    public TextView leftTitleText;// 称号
    public TextView leftSubtext;// 副标题
    // 级别信息
    public TextView joinArmyTimeText;// 入军时间
    public TextView prestigeText;// 威望值
    public ImageView prestigeIcon;// 威望图标
    public ImageView btnPrestigeInfo;// 威望帮助

    // 影响力信息
    public TextView influenceText;// 影响力
    public ImageView btnInfluenceInfo;// 影响力帮助信息

    public TextView scoreText;// 功勋值
    public ImageView btnScoreInfo;// 功勋帮助信息

    public TextView rankText;// 军衔
    public ImageView rankIcon;// 军衔图标
    public ImageView btnRankInfo;// 军衔帮助信息

    public View positionIconLayout;// 职务图标布局
    public ImageView positionIcon;// 职务图标
    public TextView positionText;// 职务
    public ImageView btnPositionInfo;// 职务帮助信息

    public ImageView titleIcon;// 称号图标
    public TextView titleText;// 称号
    public ImageView btnTitleInfo;// 我的称号
    public ImageView btnTitleDes;// 称号说明

    // 玩家状态
    public LinearLayout stateListLayout;// 加载状态
    public TextView noStatesText;// 没有状态字样

    // 军团信息
    public TextView legionNameText;// 军团名字
    public ImageView legionIcon;// 军团图标
    public TextView legionPosText;// 军团职务
    public TextView cityText;// 所属城市
    public TextView officerCountText;// 拥有武将数量
    public TextView personCountText;// 已招募兵
    public TextView payHistoryText;// 累计金币
    public TextView physicalPowerText;// 体力
    public TextView physicalPowerMaxText;// 体力上限
    public ImageView btnPhysicalPowerInfo;// 体力帮助信息
    public TextView legionSharedText;
    public TextView fightPromiseText;

    // data
    public PlayerData cityData = (PlayerData) GameProtocolUtil.getInstance()
            .createProtocol(1005);

    public ImageView btnTitleEdit;
    public ImageView btnIconEdit;
    public ImageView btnFlagEdit;

    /**
     * Read in createRightView, where a showScore of 0 hides the score row.
     */
    public DefenseRatioConfig settings = (DefenseRatioConfig) GameProtocolUtil.getInstance().createProtocol(6);

    public PlayerInfoWindow() {
        super(GameActivity.GAME_ACT, null);
        setTitleResource(R.string.nv01s053);
    }

    /**
     * The pane contents are built by createLeftView and createRightView, so there is no single
     * inner view here.
     */
    @Override
    public View createInnerView() {
        return null;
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

    /**
     * Re-applies the selected title from the protocol object for id 1024. titleText is null until
     * createRightView has run, so a refresh before that changes nothing.
     */
    @Override
    public void onRefresh() {
        if (titleText != null) {
            FormationSet ret = (FormationSet) GameProtocolUtil.getInstance().createProtocol(1024);
            if (ret.count > 0) {
                OfficerSlot config = null;
                // The first slot with selected == 1 wins. If no slot is selected, the title keeps
                // its current text and color.
                for (int i = 0; i < ret.count; i++) {
                    OfficerSlot slot = ret.slots.get(i);
                    if (slot.selected == 1) {
                        config = slot;
                        break;
                    }
                }
                if (config != null) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so config.color must be a valid color such as "#RRGGBB".
                    titleText.setTextColor(Color.parseColor(config.color));
                    titleText.setText(config.name);
                }
            }
        }
    }

    @Override
    public void onHide() {

    }

    /**
     * 初始化控件
     */
    @Override
    public View createLeftView() {
        View left = LayoutInflater.from(activity).inflate(R.layout.player_info_layout_left, null);
        btnTitleEdit = (ImageView) left.findViewById(R.id.btn_left_title_motify);
        btnIconEdit = (ImageView) left.findViewById(R.id.btn_left_icon_motify);
        btnFlagEdit = (ImageView) left.findViewById(R.id.btn_left_flag_motify);
        headIcon = (ImageView) left.findViewById(R.id.left_layout_icon);
        leftTitleText = (TextView) left.findViewById(R.id.left_title_text);
        leftSubtext = (TextView) left.findViewById(R.id.iv_left_layout_text_2);
        // These values are read from playerData as it stands now. setTitleText, setSubtitle and
        // setHeadIcon later update both these views and playerData.
        leftTitleText.setText(playerData.title);
        leftSubtext.setText(playerData.subtitle);
        ImageLoader.displayById(playerData.headIconId, ImageCategory.head, headIcon);
        btnTitleEdit.setOnClickListener(this);
        btnIconEdit.setOnClickListener(this);
        btnFlagEdit.setOnClickListener(this);
        // All four left-pane buttons share this window as their listener, and onClick tells them
        // apart by view id.
        left.findViewById(R.id.btn_left_nowar).setOnClickListener(this);
        return left;
    }

    @Override
    public View createRightView() {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // The inflater is kept in a local because the status list below inflates one more layout
        // per entry.
        View result = inflater.inflate(R.layout.player_info_layout_right, null);

        joinArmyTimeText = (TextView) result.findViewById(R.id.tv_join_army_time_value);
        prestigeText = (TextView) result.findViewById(R.id.tv_prestige_value);
        prestigeIcon = (ImageView) result.findViewById(R.id.imageview_prestige_icon);
        btnPrestigeInfo = (ImageView) result.findViewById(R.id.btn_prestige_info);
        influenceText = (TextView) result.findViewById(R.id.tv_influence_value);
        btnInfluenceInfo = (ImageView) result.findViewById(R.id.btn_influence_info);
        scoreText = (TextView) result.findViewById(R.id.tv_score_value);
        btnScoreInfo = (ImageView) result.findViewById(R.id.btn_score_info);
        rankText = (TextView) result.findViewById(R.id.tv_rank_vlaue);
        rankIcon = (ImageView) result.findViewById(R.id.imageview_rank_icon);
        btnRankInfo = (ImageView) result.findViewById(R.id.btn_rank_info);
        positionIconLayout = result.findViewById(R.id.imageview_position_icon_layout);
        positionIcon = (ImageView) result.findViewById(R.id.imageview_position_icon);
        positionText = (TextView) result.findViewById(R.id.tv_postion_value);
        btnPositionInfo = (ImageView) result.findViewById(R.id.btn_postion_info);
        titleIcon = (ImageView) result.findViewById(R.id.imageview_title_icon);
        titleText = (TextView) result.findViewById(R.id.tv_title_value);
        btnTitleDes = (ImageView) result.findViewById(R.id.btn_title_des);
        btnTitleInfo = (ImageView) result.findViewById(R.id.btn_title_info);
        stateListLayout = (LinearLayout) result.findViewById(R.id.list_player_states);
        noStatesText = (TextView) result.findViewById(R.id.tv_no_states);

        legionNameText = (TextView) result.findViewById(R.id.tv_legionname_vlaue);
        legionIcon = (ImageView) result.findViewById(R.id.imageview_legion_icon);
        legionPosText = (TextView) result.findViewById(R.id.tv_legionpos_value);
        cityText = (TextView) result.findViewById(R.id.tv_ofcity_value);
        officerCountText = (TextView) result.findViewById(R.id.tv_officercnt_value);
        payHistoryText = (TextView) result.findViewById(R.id.tv_pay_history_value);
        physicalPowerText = (TextView) result.findViewById(R.id.tv_physical_power_value);
        physicalPowerMaxText = (TextView) result.findViewById(R.id.tv_physical_power_max_value);
        btnPhysicalPowerInfo = (ImageView) result.findViewById(R.id.btn_physical_power_info);
        personCountText = (TextView) result.findViewById(R.id.tv_persioncnt_value);
        legionSharedText = (TextView) result.findViewById(R.id.tv_legionshared_value);
        fightPromiseText = (TextView) result.findViewById(R.id.tv_fightpromise_value);

        /** 级别信息初始化 */

        // 入军时间
        joinArmyTimeText.setText(UiHelper.formatDateUtc(playerData.joinTime));
        // 威望
        prestigeText.setText(playerData.prestige + "");
        // 影响力
        influenceText.setText(playerData.influence + "");
        // 功勋
        scoreText.setText(playerData.score + "");
        // 军衔
        rankText.setText(IntelConstants.rankNames[playerData.rank]);
        // 军衔头像
        ImageLoader.displayById(playerData.rank, ImageCategory.rank, rankIcon);
        // 职务
        positionText.setText(IntelConstants.positionNames[playerData.position]);

        // 称号文字
        FormationSet ret = (FormationSet) GameProtocolUtil.getInstance().createProtocol(1024);
        // Same selection rule as onRefresh, applied once while the pane is built.
        if (ret.count > 0) {
            OfficerSlot config = null;
            for (int i = 0; i < ret.count; i++) {
                OfficerSlot slot = ret.slots.get(i);
                if (slot.selected == 1) {
                    config = slot;
                    break;
                }
            }
            if (config != null) {
                titleText.setTextColor(Color.parseColor(config.color));
                titleText.setText(config.name);
            }
        }

        // 职位图标
        if (playerData.position != 0) {
            ImageLoader.displayById(playerData.position, ImageCategory.position, positionIcon);
        } else {
            // A position of 0 gets no icon. INVISIBLE rather than GONE keeps the icon's space, so
            // the row does not shift.
            positionIconLayout.setVisibility(View.INVISIBLE);
        }

        /** 玩家状态初始化 */
        MarchList marchList = (MarchList) GameProtocolUtil.getInstance().createProtocol(1015);
        // With entries, the layout's existing children are cleared and one row is added per entry.
        // With none, only the empty-state text is made visible.
        if (marchList.count > 0) {
            stateListLayout.removeAllViews();
            for (int index = 0; index < marchList.count; ++index) {
                View item = inflater.inflate(R.layout.player_info_state_item_layout, null);
                TextView stateName = (TextView) item.findViewById(R.id.tv_state_name);
                TextView stateTimeText = (TextView) item.findViewById(R.id.tv_state_end_time);
                stateName.setText(marchList.entries.get(index).name);
                // The end-time line is the S124 string followed directly by the formatted end
                // time, with nothing in between.
                stateTimeText.setText(activity.getString(R.string.S124) + UiHelper.formatDateTimeSpaced(marchList.entries.get(index).endTime));
                stateListLayout.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            noStatesText.setVisibility(View.VISIBLE);
        }

        /** 军团信息信息初始化 */
        // 军团名字
        if (TextUtils.isEmpty(playerData.legionName)) {
            // TextUtils.isEmpty is true for both null and "", so either case shows the fallback
            // string resource.
            legionNameText.setText(R.string.S09955);
        } else {
            legionNameText.setText(playerData.legionName);
        }
        // 军团图标
        if (playerData.legionBadgeId != -1) {
            // A badge id of -1 loads nothing, leaving the legion icon as inflated.
            ImageLoader.displayById(playerData.legionBadgeId, ImageCategory.badget, legionIcon);
        }
        legionPosText.setText(playerData.legionPosition);// 军团职务
        String s = this.activity.getString(R.string.S09641);
        // The format string gets two arguments in this order: cityData.cityId, then
        // playerData.rank. For example, cityId 12 and rank 3 fill the first and second specifiers.
        cityText.setText(String.format(s, cityData.cityId, playerData.rank));// 所属城市 + 军衔
        officerCountText.setText(cityData.officerCount + "");// 拥有武将数量
        personCountText.setText(cityData.personCount + "");// 士兵数量
        payHistoryText.setText(cityData.payHistory + "");// 累计金币
        legionSharedText.setText(playerData.legionShared + "");
        fightPromiseText.setText(playerData.fightPromise + "");
        // The physical-power help button is wired here and the other help buttons below. All of
        // them are dispatched in onClick.
        btnPhysicalPowerInfo.setOnClickListener(this);

        // 点击事件初始化
        btnPrestigeInfo.setOnClickListener(this);
        btnInfluenceInfo.setOnClickListener(this);
        btnScoreInfo.setOnClickListener(this);
        btnRankInfo.setOnClickListener(this);
        btnPositionInfo.setOnClickListener(this);
        btnTitleInfo.setOnClickListener(this);
        btnTitleDes.setOnClickListener(this);

        ImageView scorelin = (ImageView) result.findViewById(R.id.player_score_line);
        LinearLayout scoreLinear = (LinearLayout) result.findViewById(R.id.player_score_layout);

        // A showScore of 0 hides both the score row and its divider line with GONE, so their space
        // collapses. Any other value leaves them visible.
        if (settings.showScore == 0) {
            scorelin.setVisibility(View.GONE);
            scoreLinear.setVisibility(View.GONE);
        }
        return result;
    }

    /**
     * Static accessors that return the head icon view and the activity of a given window.
     */
    public static ImageView getHeadIcon(PlayerInfoWindow window) {
        return window.headIcon;
    }

    public static GameActivity getGameActivity(PlayerInfoWindow window) {
        return window.activity;
    }

    public ImageView getTitleEditButton() {
        return btnTitleEdit;
    }

    /**
     * Shows loading, then requests ids 1005 and 1017 together. The reply goes to an
     * OpenPanelListener wrapping this window, not to onCmmandFinished.
     */
    public void requestPlayerRefresh() {
        GameActivity.GAME_ACT.showLoading();
        GameProtocolUtil.getInstance().sendRequest(
                new OpenPanelListener(this),
                new int[]{1005, 1017});
    }

    /**
     * Updates both the view and the cached playerData, so later reads see the new subtitle.
     * leftSubtext is assigned only in createLeftView, which must have run first.
     */
    public void setSubtitle(String subtitle) {
        leftSubtext.setText(subtitle);
        playerData.subtitle = subtitle;
    }

    public void setHeadIcon(int headIconId) {
        // The view is changed here only when loadBitmapById returns a bitmap. The AvatarCallback
        // wrapping this window is handed to the loader as well.
        Bitmap iconBitmap = ImageLoader.loadBitmapById(headIconId, ImageCategory.head, new AvatarCallback(this));
        if (iconBitmap != null) {
            headIcon.setImageBitmap(iconBitmap);
        }
        // The id is stored even when no bitmap came back, and it is stored before the scene change
        // bar refreshes its icons.
        playerData.headIconId = headIconId;
        MainUi.getInstance().sceneChangeBar.refreshIcons();
    }

    /**
     * Same pattern as setSubtitle: leftTitleText must exist, and playerData.title is kept in step
     * with the view.
     */
    public void setTitleText(String title) {
        leftTitleText.setText(title);
        playerData.title = title;
    }

    /**
     * Each handled branch plays the click sound first. View ids not matched anywhere return with
     * no sound and no action.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_left_title_motify) {
            SoundPlayer.play((byte) 1);
            // The title edit button reuses requestPlayerRefresh, so its reply is handled by
            // OpenPanelListener.
            requestPlayerRefresh();
        } else if (view.getId() == R.id.btn_left_icon_motify) {
            SoundPlayer.play((byte) 1);
            GameActivity.GAME_ACT.showLoading();
            // The reply to 1014 arrives in onCmmandFinished, which opens HeadIconPage.
            GameProtocolUtil.getInstance().sendRequest(this, new int[]{1014});
        } else if (view.getId() == R.id.btn_left_flag_motify) {
            SoundPlayer.play((byte) 1);
            GameActivity.GAME_ACT.showLoading();
            // Same ids as requestPlayerRefresh, but the reply is handled by an OpenRecordListener
            // instead.
            GameProtocolUtil.getInstance().sendRequest(new OpenRecordListener(this),
                    new int[]{1005, 1017});
        } else if (view.getId() == R.id.btn_left_nowar) {
            SoundPlayer.play((byte) 1);
            GameActivity.GAME_ACT.showLoading();
            // The 2026 reply opens NoWarPage in onCmmandFinished.
            GameProtocolUtil.getInstance().sendRequest(this, new int[]{2026});
        } else {
            // The help buttons only pick a string resource here, and the single DialogHelper call
            // after the chain shows it. Branches that do their own action return early, so they
            // never reach that call.
            int messageRes;
            if (view.getId() == R.id.btn_prestige_info) {
                SoundPlayer.play((byte) 1);
                messageRes = R.string.nv01s091;
            } else if (view.getId() == R.id.btn_influence_info) {
                SoundPlayer.play((byte) 1);
                messageRes = R.string.nv01s837;
            } else if (view.getId() == R.id.btn_score_info) {
                SoundPlayer.play((byte) 1);
                messageRes = R.string.nv01s661;
            } else if (view.getId() == R.id.btn_rank_info) {
                SoundPlayer.play((byte) 1);
                messageRes = R.string.nv01s092;
            } else if (view.getId() == R.id.btn_postion_info) {
                SoundPlayer.play((byte) 1);
                messageRes = R.string.nv01s093;
            } else if (view.getId() == R.id.btn_physical_power_info) {
                SoundPlayer.play((byte) 1);
                messageRes = R.string.nv01s517;
            } else if (view.getId() == R.id.btn_title_info) {
                SoundPlayer.play((byte) 1);
                GameActivity.GAME_ACT.showLoading();
                // The reply to 1024 arrives in onCmmandFinished, which opens TitleWindow. The
                // return skips the shared message dialog.
                GameProtocolUtil.getInstance().sendRequest(this, new int[]{1024});
                return;
            } else if (view.getId() == R.id.btn_title_des) {
                SoundPlayer.play((byte) 1);
                // The title description uses its own InfoAlertDialog with a separate title string,
                // instead of the shared message helper.
                InfoAlertDialog dialog = new InfoAlertDialog(this.activity, R.string.nv01s777);
                dialog.setTitle(this.activity.getString(R.string.nv01s778));
                AlertManager.show(this.activity, dialog);
                return;
            } else {
                // An unmatched id returns here before any sound, since each branch above plays its
                // own.
                return;
            }
            DialogHelper.showMessageRes(messageRes, null);
        }
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Loading is hidden for every reply that reaches this method, including ids that have no
        // case below.
        GameActivity.GAME_ACT.hidenLoading();
        int commandId = command.commandId;
        // Only 1014, 1024 and 2026 open a window. Any other id just ends the loading state.
        switch (commandId) {
            case 1014: {
                // HeadIconPage receives this window along with the activity and tab host.
                HeadIconPage page = new HeadIconPage(activity, getTabHost(), this);
                GameActivity.GAME_ACT.mGameWindowManager.showWindow(page);
                break;
            }
            case 1024: {
                // TitleWindow receives only the activity and tab host, not this window.
                TitleWindow page = new TitleWindow(activity, getTabHost());
                GameActivity.GAME_ACT.mGameWindowManager.showWindow(page);
                break;
            }
            case 2026: {
                NoWarPage page = new NoWarPage(getTabHost());
                GameActivity.GAME_ACT.mGameWindowManager.showWindow(page);
                break;
            }
        }
    }
}
