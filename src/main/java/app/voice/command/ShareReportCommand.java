/*
 * Sends a share-report request, protocol 1008, built from ShareReportData. When the reply arrives
 * it prepares the chat panel: it picks the input text from the reply status, switches away from
 * channel type 4 to the first tab, fills the input and shows the panel.
 */
package app.voice.command;

import com.belleria.war2victorylib.R;

import app.chat.ui2.ChatPanel;
import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.chat.ShareReportResponse;
import app.voice.data.ShareReportData;

public class ShareReportCommand extends CommandBase {
    /**
     * The four fields passed to the 1008 request; content is also inserted into the status-2 text.
     */
    public final ShareReportData data;

    public ShareReportCommand(ShareReportData data) {
        this.data = data;
    }

    @Override
    public void execute() {
        // The base command runs its own setup before the request is built.
        super.execute();
        ShareReportResponse response = (ShareReportResponse) GameProtocolUtil
                .getInstance().createProtocol(1008);
        response.init(data.type, data.time, data.content, data.count);
        // Passing this as the callback makes the 1008 reply arrive in onCmmandFinished below.
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{1008});
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 1008:
                // The finished command is the same 1008 protocol object filled in above, now
                // holding the reply status.
                ShareReportResponse response = (ShareReportResponse) command;
                ChatPanel chatPanel = activity.uiGetter.createMainPanel();
                // A status outside 2 to 5 leaves the input text empty, but the panel is still
                // shown.
                String content = "";
                switch (response.status) {
                    case 2:
                        // Example: status 2 with content "X" formats string S10483 with "X" as its
                        // argument.
                        content = String.format(activity
                                .getString(R.string.S10483), data.content);
                        break;
                    case 3:
                    case 4:
                    case 5:
                        content = activity.getString(R.string.share_battle_report);
                        break;
                }

                // Loading is hidden before the panel is shown, whatever the status.
                activity.hidenLoading();

                // When the panel is on channel type 4, it moves to its first tab before the text
                // is placed.
                if (ChatPanel.getInstance().getChannelType() == 4)
                    ChatPanel.getInstance().selectFirstTab();
                chatPanel.setInputText(content);
                windowManager.showWindow(chatPanel);
                break;
        }
    }

}
