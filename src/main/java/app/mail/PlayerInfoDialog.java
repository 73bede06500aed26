/*
 * A two-pane window showing another player's profile and the actions available on it. The
 * constructor reads the target player, own player and world settings from protocol objects 24002,
 * 1017 and 6. createContentView and createInnerView bind the views, attach the listeners and apply
 * world locks, and onShow fills the texts and chooses the union buttons by mode and permission.
 * The dialog also serves as callback for the listeners it creates: onCmmandFinished handles the
 * 1012 reply, onSuccess and onDone flip the blacklist state, and attachRequest hands recallData to
 * a message handler.
 */
package app.mail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.player.CityVisitCommand;
import app.command.player.PlayerInfo;
import app.command.system.DefenseRatioConfig;
import app.command.player.TargetPlayerInfo;
import app.army.data.MarkerType;
import app.army.data.MessageHandler;
import app.army.data.RecallData;
import app.city.rule.model.ItemEntry;
import game.core.client.ui.text.PlayerInfoTexts;
import app.ui2.constants.IntelConstants;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import app.ui.playerinfo.BlacklistCallback;
import app.mainui.MainUi;
import app.ui.util.DialogHelper;
import app.ui.util.UiHelper;

/**
 * 玩家信息
 */
public class PlayerInfoDialog extends TwoPaneWindow implements MarkerType,
        CommandListener, BlacklistCallback {

    /** 黑名单按钮 */
    public Button blacklistButton;
    /** 查看按钮 */
    public Button lookoverButton;
    /** 写信按钮 */
    public Button mailWriteButton;
    /** 积分 */
    public TextView pointsText;
    /** 邀请入盟、部队成员按钮 */
    public Button unionInviteButton, unionMemberButton;
    /** 头像 */
    public ImageView portraitImage;
    /** 玩家名称 */
    public TextView nameText;
    /** 部队名称 */
    public TextView armyText;
    /** 军衔图标 */
    public ImageView rankIcon;
    /** 点击查看部队 */
    public ImageButton lookoverUnionButton;
    /** 部队面板 */
    public ItemEntry unionPanel;
    /** 职位名称 */
    public TextView positionText;
    /** 声望 */
    public TextView reputationText;
    /** 影响力 */
    public TextView influenceText;
    /** 城池数 */
    public TextView cityText;
    /** 军衔名称 */
    public TextView rankText;
    /** 职位图标 */
    public ImageView positionIcon;
    /** 盟旗图标 */
    public ImageView unionIcon;
    /** 所属盟旗 */
    public View unionIconLayout;
    /** 职务 */
    public TextView jobText;
    /** 人口数 */
    public TextView peopleText;
    /** 分数 */
    public TextView challengeScoreText;
    /** 打开模式 */
    public byte mode = 0;
    /** 玩家编号 */
    public long playerId;
    /** 目标玩家 */
    public TargetPlayerInfo targetPlayer;
    /** 是否已屏蔽 */
    public boolean blacklisted;
    /** 自己玩家信息 */
    public PlayerInfo selfPlayer;
    //世界配置信息
    public DefenseRatioConfig worldInfo;
    /** 附加数据 */
    public RecallData recallData;

    /**
     * 构造函数
     */
    public PlayerInfoDialog(BaseWindow parent, byte mode, long id) {
        super(GameActivity.GAME_ACT, parent);
        setTitleResource(R.string.nv01s145);
        this.mode = mode;
        this.playerId = id;
        // The target object's fields are read at once, so blacklisted reflects relationType at
        // construction: relationType 2 gives true and any other value gives false.
        this.targetPlayer = (TargetPlayerInfo)GameProtocolUtil.getInstance()
                .createProtocol(24002);
        blacklisted = targetPlayer.relationType == 2;
        this.selfPlayer = (PlayerInfo)(GameProtocolUtil.getInstance()
                .createProtocol(1017));
        this.worldInfo = (DefenseRatioConfig)(GameProtocolUtil.getInstance()
                .createProtocol(6));
        onRefresh();
    }

    @Override
    public void onClose() {
    }

    @Override
    public View createContentView() {
        // Starts from the view built by TwoPaneWindow and looks up the info fields inside it;
        // onShow relies on these fields being set.
        ViewGroup contentView = (ViewGroup) super.createContentView();
        pointsText = (TextView) contentView.findViewById(R.id.personal_points_text);
        portraitImage = (ImageView) contentView.findViewById(
                R.id.mail_dialog_look_the_receiver_image);
        nameText = (TextView) contentView.findViewById(
                R.id.mail_dialog_look_the_receive_name);
        armyText = (TextView) contentView.findViewById(
                R.id.mail_dialog_look_the_army);
        lookoverUnionButton = (ImageButton)contentView.findViewById(R.id.lookover_union_button);
        lookoverUnionButton.setOnClickListener(new OutboxSendListener(this));
        jobText = (TextView) contentView.findViewById(
                R.id.mail_dialog_look_the_job);
        unionIcon = (ImageView) contentView.findViewById(R.id.union_icon);
        unionIconLayout = contentView.findViewById(R.id.union_icon_layout);
        rankText = (TextView) contentView.findViewById(
                R.id.mail_dialog_look_the_junxian);
        rankIcon = (ImageView) contentView.findViewById(R.id.junxian_icon);
        positionIcon = (ImageView) contentView.findViewById(R.id.zhiwei_icon);
        positionText = (TextView) contentView.findViewById(
                R.id.mail_dialog_look_the_zhiwei);
        reputationText = (TextView) contentView.findViewById(
                R.id.mail_dialog_look_the_shengwang);
        influenceText = (TextView) contentView.findViewById(
                R.id.mail_dialog_look_the_influence);
        cityText = (TextView) contentView.findViewById(
                R.id.mail_dialog_look_the_city);
        peopleText = (TextView) contentView.findViewById(
                R.id.mail_dialog_look_the_people);
        challengeScoreText = (TextView)contentView.findViewById(R.id.challenge_score);
        ImageView splitterLine = (ImageView) contentView.findViewById(R.id.other_player_line);
        TableRow challengeScoreTable = (TableRow) contentView.findViewById(
                R.id.other_player_socre_table);
        // scoreEnabled 0 hides both the divider line and the challenge score row; any other value
        // leaves them as the layout has them.
        if (worldInfo.scoreEnabled == 0){
            splitterLine.setVisibility(View.GONE);
            challengeScoreTable.setVisibility(View.GONE);
        }
        return contentView;
    }

    @Override
    public View createInnerView() {
        ViewGroup contentView = (ViewGroup)View.inflate(
                activity, R.layout.mail_write_bottom, null);
        blacklistButton = (Button)contentView.findViewById(R.id.blacklist_button);
        lookoverButton = (Button)contentView.findViewById(R.id.dialog_map_plain_bottom_button8);
        mailWriteButton = (Button)contentView.findViewById(R.id.mail_write_bottom_button);
        unionMemberButton = (Button)contentView.findViewById(R.id.union_member_bottom_button);
        unionInviteButton = (Button)contentView.findViewById(R.id.union_invite_button);
        // Self is detected by equal names, not by id; for self the blacklist button gets no
        // listener and the lookover button is hidden.
        boolean isSelf = false;
        if (selfPlayer.name.equals(targetPlayer.name)) {
            isSelf = true;
        }
        if (!isSelf) {
            blacklistButton.setVisibility(View.VISIBLE);
            blacklistButton.setOnClickListener(new BlacklistClickListener(this));
        }
        // If either mailLocked or sendLocked is 1, the write button is hidden; otherwise it gets
        // its listener.
        if (worldInfo.mailLocked == 1 || worldInfo.sendLocked==1){
            mailWriteButton.setVisibility(View.GONE);
        } else {
            mailWriteButton.setOnClickListener(new MailWriteClickListener(this));
        }
        unionMemberButton.setOnClickListener(new UnionMemberClickListener(this));
        unionInviteButton.setOnClickListener(new UnionInviteClickListener(this));
        // onShow sets this visibility again from mode, so the value set here only holds until the
        // window is shown.
        lookoverButton.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        lookoverButton.setOnClickListener(new LookoverClickListener(this));
        contentView.setVisibility(View.VISIBLE);
        return contentView;
    }

    @Override
    public View createLeftView() {
        View contentView = View.inflate(activity, R.layout.layout_player_info_left, null);
        return contentView;

    }

    @Override
    public View createRightView() {
        return View.inflate(activity, R.layout.layout_player_info_right, null);
    }

    @Override
    public void onShow() {
        TargetPlayerInfo playerInfo = targetPlayer;
        ImageLoader.displayImage(playerInfo.portraitUrl,
                ImageCategory.head, portraitImage);
        nameText.setText(playerInfo.name);
        // 积分
        pointsText.setText(Long.toString(playerInfo.points));
        // 所属盟旗
        if (playerInfo.allianceStatus != 1) {
            armyText.setText(R.string.S09955);
            lookoverUnionButton.setVisibility(View.GONE);
            jobText.setText(PlayerInfoTexts.jobNames[0]);
            unionIcon.setImageResource(0);
            unionIconLayout.setVisibility(View.GONE);
        } else {
            unionIconLayout.setVisibility(View.VISIBLE);
            armyText.setText(playerInfo.armyName);
            lookoverUnionButton.setVisibility(View.VISIBLE);
            jobText.setText(PlayerInfoTexts.jobNames[playerInfo.jobIndex + 1]);
            ImageLoader.displayImage(playerInfo.unionBadge,
                    ImageCategory.badget, unionIcon);
        }
        // 军衔
        rankText.setText(IntelConstants.rankNames[playerInfo.rankIndex]);
        ImageLoader.displayById(playerInfo.rankIndex,
                ImageCategory.rank, rankIcon);
        // 职位
        ImageLoader.displayById(playerInfo.positionIndex,
                ImageCategory.position, positionIcon);
        positionText.setText(IntelConstants.positionNames[playerInfo.positionIndex]);
        reputationText.setText(UiHelper.formatGroupedNumber(playerInfo.reputation));
        influenceText.setText(UiHelper.formatGroupedNumber(playerInfo.influence));
        // cityCount is cast to int before being turned into text, so any fractional part is
        // dropped.
        cityText.setText("" + (int) playerInfo.cityCount);
        peopleText.setText(UiHelper.formatGroupedNumber(playerInfo.peopleCount));
        challengeScoreText.setText(playerInfo.challengeScore);
        // Same label choice as setBlacklisted, so the button matches the flag when the window is
        // shown.
        blacklistButton.setText(blacklisted ?
                R.string.nv01s693 : R.string.nv01s694
        );
        // 处理盟旗权限显示
        PlayerInfo pInfo = (PlayerInfo) GameProtocolUtil.getInstance().createProtocol(1017);
        // Both union buttons start hidden, and only the branches below may reveal one of them.
        unionInviteButton.setVisibility(View.GONE);
        unionMemberButton.setVisibility(View.GONE);
        // Mode 1 shows the member button only for own permissionLevel 0 or 1, and even then not
        // when AppConfig.playerId equals the target's unionId. Example: level 1 with differing ids
        // shows it, while level 2 never does. Lookover is hidden in this mode.
        if (mode == 1) {
            boolean flag = false;
            switch (pInfo.permissionLevel) {
                case 0:
                case 1:
                    flag = true;
                    break;
            }
            // Clears the member permission when AppConfig.playerId equals the target's unionId.
            if (AppConfig.playerId == targetPlayer.unionId) {
                flag = false;
            }
            if (flag) {
                unionMemberButton.setVisibility(View.VISIBLE);
            }
            lookoverButton.setVisibility(View.GONE);
        } else {
            unionMemberButton.setVisibility(View.GONE);
            // In other modes, invite is shown for a non-negative level other than 4, and only when
            // the target's allianceStatus is not 1. Example: level 3 against a target with status
            // 0 shows it, while level 4 or -1 hides it.
            if (pInfo.permissionLevel != 4 && pInfo.permissionLevel >=0
                    && targetPlayer.allianceStatus != 1) {
                unionInviteButton.setVisibility(View.VISIBLE);
            }
            lookoverButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onSwitchOut() {
    }

    /**
     * ApplyTask fills recallData just before calling this, and the handler receives whatever the
     * field holds at that moment.
     */
    public void attachRequest(MessageHandler item) {
        item.handle(recallData);
    }

    @Override
    public void onSuccess() {
        // Marks the player blacklisted, which relabels the button and makes the next confirmation
        // send a DeleteBlacklistRequest.
        setBlacklisted(true);
        MainUi.getInstance().animToast.show(R.string.nv01s696);
    }

    @Override
    public void onDone() {
        // Clears the flag, so the next confirmation sends a TitleRequest again.
        setBlacklisted(false);
        MainUi.getInstance().animToast.show(R.string.nv01s692);
    }

    /**
     * 刷新
     */
    public final void setBlacklisted(boolean flag) {
        // Keeps the field and the button label in step; AsyncActionTask reads this field on click
        // to choose its request.
        this.blacklisted = flag;
        blacklistButton.setText(blacklisted ?
                R.string.nv01s693 : R.string.nv01s694
        );
    }

    @Override
    public void onCmmandFinished(BaseCommand cmd) {
        // Only protocol 1012 is handled. Loading is hidden before the result check so it also
        // closes on failure, and a resultCode other than 1 returns with no message. Status 1 shows
        // the server's message with a RefreshClickListener that resends 1012, so this path can
        // repeat; any other status shows a toast.
        if (cmd.commandId == 1012) {
            GameActivity.GAME_ACT.hidenLoading();
            if (cmd.resultCode != 1) {
                return;
            }
            CityVisitCommand query = (CityVisitCommand)cmd;
            if (query.status == 1) {
                DialogHelper.showSimpleMessage(
                        query.message,
                        new RefreshClickListener(this)
                );
            } else {
                MainUi.getInstance().animToast.show(
                        R.string.S11022);
            }
        }
    }
}
