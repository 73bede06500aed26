/*
 * On click, looks up the player's city by AppConfig.cityId in protocol 2001 and turns its position
 * into coordinate link text. It sends that text as a VoiceMessage on channel 1 and confirms with a
 * toast.
 */
package app.union.ui;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.command.AppConfig;
import app.command.GameProtocolUtil;
import app.command.city.CityInfo;
import app.command.city.TargetEntry;
import app.voice.command.VoiceSendCommand;
import app.voice.data.VoiceMessage;
import app.game.ui.ServerTimeView;
import app.mainui.MainUi;
import app.ui.util.SoundPlayer;

public class ShareMessageClickListener implements View.OnClickListener {
    public final AllyPanel panel;

    public ShareMessageClickListener(AllyPanel anAllyPanel) {
        panel = anAllyPanel;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        CityInfo cityInfo = (CityInfo) GameProtocolUtil.getInstance().createProtocol(2001);
        TargetEntry target = cityInfo.getCity(AppConfig.cityId);
        // Coordinate link text: "#x,y$3"
        String text = ("#" + target.x) + "," + target.y + "$3";
        VoiceMessage message = new VoiceMessage();
        // The link text goes in filePath, and the server time serves as the message id.
        message.filePath = text;
        message.messageId = ServerTimeView.getServerTime();
        message.channel = 1;
        new VoiceSendCommand(message).execute();
        MainUi.getInstance().animToast.show(R.string.nv01s794);
    }
}
