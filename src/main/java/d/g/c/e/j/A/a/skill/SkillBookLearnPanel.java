/*
 * Shows a SpeedDialog for using a skill book on the current officer. The left view shows the
 * officer from protocol 11002 and a state label chosen by stateIndex, and the bottom shows the
 * player's diamonds from protocol 1005. onSpeedUp sends 11034 with the officer id and the chosen
 * buff id. onCmmandFinished then chains the replies: 11034 requests 1005, 11027 and 11002, and the
 * 11002 reply refreshes the parent panel and closes this window.
 */
package d.g.c.e.j.A.a.skill;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.buff.BuffData;
import app.command.buff.BuffDataList;
import app.command.player.PlayerData;
import app.command.officer.Officer;
import app.command.officer.OfficerInfo;
import app.command.officer.SpeedUpProtocol;
import app.ui2.constants.IntelConstants;
import app.mainui.MainUi;
import ui.buildspeed.SpeedDialog;
import app.ui.util.UiHelper;

import java.util.Observable;

/**
 * Acts as its own command listener, so every request it sends returns to onCmmandFinished.
 */
public class SkillBookLearnPanel extends SpeedDialog implements CommandListener {
    public TextView diamondText;
    /**
     * Index into IntelConstants.stateNames. Callers pass the officer panel's slot count, so that
     * value must lie within the array.
     */
    public int stateIndex;
    public OfficerSkillPanel parentPanel;

    public SkillBookLearnPanel(OfficerSkillPanel parent, int stateIndex) {
        // The title comes from a string resource, while the two 100L values and the parent's tab
        // host go to SpeedDialog as they are.
        super(GameActivity.GAME_ACT.getString(R.string.skill_book_learn), 100L, 100L, parent.getTabHost());
        this.stateIndex = stateIndex;
        parentPanel = parent;

    }


    @Override
    public View createInnerView() {
        View bottomView = LayoutInflater.from(activity).inflate(
                R.layout.function_list_bottom, null);
        // Kept as a field so that onShow can update it, which means createInnerView must run
        // before onShow.
        diamondText = (TextView) bottomView
                .findViewById(R.id.iv_diamond_value);
        PlayerData playerData = (PlayerData) GameProtocolUtil.getInstance()
                .createProtocol(1005);
        diamondText.setText(UiHelper
                .formatGroupedNumber(playerData.diamonds));
        return bottomView;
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
        // Re-reads the player record on each show, so the diamond total follows the latest 1005
        // reply.
        PlayerData playerData = (PlayerData) GameProtocolUtil.getInstance()
                .createProtocol(1005);
        diamondText.setText(UiHelper
                .formatGroupedNumber(playerData.diamonds));
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }


    @Override
    public View createLeftView() {
        View mOfficerDetail = View.inflate(activity,
                R.layout.function_offcer_get_exp_left_layout, null);
        TextView mOfficerName = (TextView) mOfficerDetail
                .findViewById(R.id.tv_officer_name);
        ImageView mOfficerStar = (ImageView) mOfficerDetail
                .findViewById(R.id.iv_officer_star);
        ImageView mOfficerIcon = (ImageView) mOfficerDetail
                .findViewById(R.id.iv_officer_icon);
        TextView mOfficerLevel = (TextView) mOfficerDetail
                .findViewById(R.id.tv_officer_level);
        TextView mStateTextView = (TextView) mOfficerDetail
                .findViewById(R.id.textview_state);


        Officer officer = ((OfficerInfo) GameProtocolUtil.getInstance()
                .createProtocol(11002)).officer;
        mOfficerName.setText(officer.name);
        // star is 1-based, so star 1 selects starIcons[0] and star must be at least 1.
        mOfficerStar
                .setImageResource(IntelConstants.starIcons[officer.star - 1]);
        ImageLoader.displayImage(officer.icon, ImageCategory.officer,
                mOfficerIcon);
        mOfficerLevel.setText(activity.getString(R.string.lv) + officer.level);
        mStateTextView.setText(IntelConstants.stateNames[stateIndex]);
        return mOfficerDetail;
    }

    @Override
    public void onSpeedUp(BuffData buffData, int index, boolean hasBuff) {
        // Loading shown here is hidden only in onCmmandFinished, on a -1 result or when the 11002
        // reply arrives.
        GameActivity.GAME_ACT.showLoading();
        OfficerInfo officerInfo = (OfficerInfo) GameProtocolUtil
                .getInstance().createProtocol(11002);
        SpeedUpProtocol mSpeedUpProtocol = (SpeedUpProtocol) GameProtocolUtil
                .getInstance().createProtocol(11034);
        // The protocol object is filled with the officer id and buff id before sendRequest issues
        // command 11034.
        mSpeedUpProtocol.send(officerInfo.officer.id, buffData.id);
        GameProtocolUtil.getInstance().sendRequest(true, this, 11034);
    }

    @Override
    public void update(Observable observable, Object data) {

    }

    @Override
    public void onCmmandFinished(BaseCommand cmd) {
        // -1 marks a failed reply. The buff list and player data are requested again, loading is
        // hidden, and the server's message is toasted.
        if (cmd.resultCode == -1) {
            BuffDataList mBuffDataList = (BuffDataList) GameProtocolUtil
                    .getInstance().createProtocol(8007);
            // Type 8 matches the list requested by SkillBookOpenClickListener when this panel was
            // opened.
            mBuffDataList.setType(8);
            GameProtocolUtil.getInstance().sendRequest(this, 1005, 8007);
            GameActivity.GAME_ACT.hidenLoading();

            MainUi.getInstance().animToast.show(cmd.resultMessage);
        } else {
            switch (cmd.commandId) {
                case 11034:
                    // Sets the 11002 record's officer id to the id it already holds, then requests
                    // 1005, 11027 and 11002. Only the 11002 reply has a case, so it alone finishes
                    // the flow.
                    OfficerInfo mOfficerInfo = (OfficerInfo) GameProtocolUtil
                            .getInstance().createProtocol(11002);
                    mOfficerInfo.setOfficerId(mOfficerInfo.officer.id);
                    GameProtocolUtil.getInstance().sendRequest(this, 1005,
                            11027, 11002);
                    break;
                case 11002:
                    // The parent re-reads the officer record and refreshes its skill list before
                    // this window closes.
                    parentPanel.onShow();
                    activity.mGameWindowManager.closeCurrentWindow();
                    GameActivity.GAME_ACT.hidenLoading();
                    break;
                // 8007 arrives after the failure branch's re-request, and onShow then re-reads the
                // diamond total.
                case 8007:
                    onShow();
                    break;
            }
        }
    }
}
