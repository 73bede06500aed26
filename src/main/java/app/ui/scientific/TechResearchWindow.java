/*
 * Countdown panel for one tech in research, built on HelpPanel with the item's name, duration and
 * cost. The help button either asks for alliance help (request 5048) or finishes the tech for free
 * (request 4008), and a speed-up sends the chosen buff with request 4005. Each reply arrives in
 * onCmmandFinished, which may chain further requests such as 1005 and 8007 before it hides the
 * loading indicator. update moves the countdown text and progress bar on from techItem.duration.
 * Once that duration is no longer positive, update removes the tech from CityCountdownController
 * and refreshes the parent.
 */
package app.ui.scientific;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import alert.AlertManager;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.buff.BuffData;
import app.command.buff.BuffDataList;
import app.command.union.TechStopRequest;
import app.mainui.MainUi;
import app.ui.alert.HelpPanel;
import app.ui.alert.InfoAlert;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import city.building.ui.CityCountdownController;
import game.protocol.tech.ScheduledTechPacket;
import game.protocol.tech.TechItem;
import game.protocol.tech.TimestampPacket;

import java.util.Observable;
import java.util.Observer;

public class TechResearchWindow extends HelpPanel implements Observer, CommandListener {

    public final TechItem techItem;

    /**
     * Id of the previous reply; onCmmandFinished writes it at the end of every call.
     */
    public int lastCommandId;

    public String windowName;

    public TechResearchWindow(BaseWindow owner, TechItem item) {
        super(item.name + " " + GameActivity.GAME_ACT.getString(R.string.S10001), item.duration, item.cost, owner);
        this.windowName = "tech window";
        this.techItem = item;
        setTabIndex(8);
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public void onShow() {
        ImageLoader.displayById(this.techItem.id, ImageCategory.tech, this.iconView);
        this.nameText.setText(this.techItem.name);
        this.levelText.setText("lv." + this.techItem.index);
    }

    @Override
    public void onHelpClick() {
        // Above five minutes alliance help is asked, otherwise it finishes for free.
        if (this.techItem.duration > 300000) {
            // With quality 0 the button is disabled and a 5048 request carrying AppConfig.cityId
            // is sent. A 5048 reply other than 2 sets quality to 1, so later clicks send nothing.
            if (this.techItem.quality == 0) {
                this.helpButton.setEnabled(false);
                GameActivity.GAME_ACT.showLoading();
                ((TechStopRequest) GameProtocolUtil.getInstance().createProtocol(5048)).setStartTime(AppConfig.cityId);
                GameProtocolUtil.getInstance().sendRequest(this, new int[]{5048});
                return;
            }
            return;
        }
        ((TimestampPacket) GameProtocolUtil.getInstance().createProtocol(4008)).setTimestamp(this.techItem.timestamp);
        // Short durations finish the tech through a 4008 request that carries the item's
        // timestamp.
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{4008});
        GameActivity.GAME_ACT.showLoading();
    }

    @Override
    public void showUrgentHint() {
        this.iconView.setImageResource(R.drawable.alliance_help_icon);
        this.titleView.setText(R.string.nv01s174);
        this.contentTextView.setText(R.string.nv01s175);
        // Allows a click only while quality is 0, matching the check in onHelpClick.
        this.helpButton.setEnabled(this.techItem.quality == 0);
        this.helpButton.setBackgroundResource(R.drawable.button_selector_use);
    }

    @Override
    public void showNormalHint() {
        this.iconView.setImageResource(R.drawable.free_icon);
        this.titleView.setText(R.string.nv01s176);
        this.contentTextView.setText(R.string.nv01s177);
        this.helpButton.setEnabled(true);
        this.helpButton.setBackgroundResource(R.drawable.button_selector_free_help);
    }

    @Override
    public void onSpeedUp(BuffData data, int times, boolean pay) {
        GameActivity.GAME_ACT.showLoading();
        ((ScheduledTechPacket) GameProtocolUtil.getInstance().createProtocol(4005)).setPair(data.id, this.techItem.timestamp);
        // The 4005 request pairs the buff id with the item's timestamp.
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{4005});
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 1005:
                // Only a 1005 reply that directly follows the 5048 reply shows a toast and hides
                // loading. After a 4005 reply, the later 8007 reply hides loading instead.
                if (this.lastCommandId == 5048) {
                    MainUi.getInstance().animToast.show(R.string.nv01s610);
                    GameActivity.GAME_ACT.hidenLoading();
                    break;
                }
                break;
            case 4005:
                if (command.resultCode == 1) {
                    // serverTime becomes the new remaining time; a value of -1 or below means the
                    // speed-up finished the tech.
                    this.remainingTime = ((ScheduledTechPacket) command).serverTime;
                    this.techItem.duration = this.remainingTime;
                    CityCountdownController.getInstance().refreshView();
                    if (this.remainingTime <= -1) {
                        CityCountdownController.getInstance().onTechRemoved(this.techItem);
                        CityCountdownController.getInstance().updateHelpCount();
                        CityCountdownController.getInstance().refresh();
                        parent.onRefresh();
                        GameActivity.GAME_ACT.hidenLoading();
                        MainUi.getInstance().animToast.show(R.string.nv01s609);
                        return;
                    } else {
                        ((BuffDataList) GameProtocolUtil.getInstance().createProtocol(8007)).setType(6);
                        // Otherwise the buff list is requested again with type 6, together with
                        // 1005; the 8007 reply then refreshes this panel.
                        GameProtocolUtil.getInstance().sendRequest(this, new int[]{1005, 8007});
                        break;
                    }
                } else {
                    MainUi.getInstance().animToast.show(command.resultMessage);
                    GameActivity.GAME_ACT.hidenLoading();
                    break;
                }
            case 4008:
                if (command.resultCode == 1) {
                    this.remainingTime = 0;
                    this.techItem.duration = 0;
                    CityCountdownController.getInstance().onTechRemoved(this.techItem);
                    CityCountdownController.getInstance().updateHelpCount();
                    CityCountdownController.getInstance().refresh();
                    parent.onRefresh();
                    MainUi.getInstance().animToast.show(R.string.nv01s609);
                }
                // Loading is hidden whether or not the free finish succeeded.
                GameActivity.GAME_ACT.hidenLoading();
                break;
            case 5048:
                // Any result other than 2 sets quality to 1 and requests 1005; a result of 2 shows
                // an InfoAlert instead.
                if (command.resultCode != 2) {
                    this.techItem.quality = 1;
                    GameProtocolUtil.getInstance().sendRequest(this, new int[]{1005});
                    break;
                } else {
                    AlertManager.show(GameActivity.GAME_ACT, new InfoAlert(GameActivity.GAME_ACT));
                    GameActivity.GAME_ACT.hidenLoading();
                    break;
                }
            case 8007:
                onRefresh();
                GameActivity.GAME_ACT.hidenLoading();
                MainUi.getInstance().animToast.show(R.string.nv01s609);
                break;
        }
        // Stored after the switch so that the next reply can see which command came before it.
        this.lastCommandId = command.commandId;
    }

    @Override
    public void update(Observable observable, Object data) {
        // longDuration switches to the normal hint once the time falls to 300000 ms or less, then
        // is cleared so the switch does not repeat.
        if (this.longDuration && this.techItem.duration <= 300000) {
            showNormalHint();
            this.longDuration = false;
        }
        if (this.techItem.duration > 0) {
            this.finishTimeText.setText(UiHelper.formatHmsText(this.techItem.duration));
            // Percent done is (total - remaining) * 100 / total in long arithmetic; for example,
            // total 600000 and remaining 150000 give 75.
            this.progressBar.setProgress((int) (((this.totalTime - this.techItem.duration) * ((long) 100)) / this.totalTime));
            return;
        }
        // At zero or below, the tech is removed from the countdown controller and the owner window
        // is refreshed.
        CityCountdownController.getInstance().onTechRemoved(this.techItem);
        CityCountdownController.getInstance().updateHelpCount();
        CityCountdownController.getInstance().refresh();
        parent.onRefresh();
    }
}
