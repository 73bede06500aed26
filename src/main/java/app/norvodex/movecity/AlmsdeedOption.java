/*
 * Shows an alert whose message joins two formatted lines with a newline: the cost from the
 * protocol 2027 status object and the diamond count from the protocol 1005 player object. A
 * primary click wraps a new Session for the stored cityId in a CommandEventTroop and passes it,
 * through applyTo, to the handler PacketFactory returns.
 */
package app.norvodex.movecity;

import android.annotation.SuppressLint;
import android.content.Context;

import com.belleria.war2victorylib.R;

import app.game.message.Session;
import app.army.data.CommandEventTroop;
import app.army.data.MarkerType;
import app.army.data.MessageHandler;
import app.army.data.PacketFactory;
import app.share.coordinate.AlertView;
import app.command.GameProtocolUtil;
import app.command.city.CityStatus;
import app.command.player.PlayerData;

/**
 * 施舍选项
 */
@SuppressLint("ResourceAsColor")
public class AlmsdeedOption extends AlertView implements MarkerType {
    
    public final long cityId;
    /**
     * Replaced on every primary click; before the first click it is null, and applyTo passes
     * whatever it holds at that moment.
     */
    public CommandEventTroop action;
    
    public AlmsdeedOption(Context context, long cityId) {
        super(context);
        this.cityId = cityId;
        
        CityStatus status = (CityStatus)GameProtocolUtil.getInstance().createProtocol(2027);
        PlayerData player = (PlayerData)GameProtocolUtil.getInstance().createProtocol(1005);
        
        String costFormat = context.getString(R.string.S100);
        String costDesc = String.format(costFormat, status.cost);

        String coinFormat = context.getString(R.string.S10526);
        String coinDesc = String.format(coinFormat, player.diamonds);
        setMessage(costDesc + "\n" + coinDesc);
        
        setPrimaryButtonState(R.string.S10948);
        setDangerButtonState(R.string.S10129);
        setMessageColor(R.color.white);
    }
    
    @Override
    public void onPrimaryClick() {
        Session session = Session.create(cityId);
        action = new CommandEventTroop(session);
        // Sends the action as type 52 (2016, the placation). Each click builds a new Session for cityId.
        applyTo(PacketFactory.getInstance().getHandler(52));
    }
    
    public void applyTo(MessageHandler messageHandler) {
        messageHandler.handle(action);
    }
    
}
