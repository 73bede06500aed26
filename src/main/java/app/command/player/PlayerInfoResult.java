/*
 * Sends the account id and the server id from AppConfig as request 1001 and reads a body that
 * depends on the result: one byte on success, a queue position while queued, or a notice when
 * refused. Both AppConfig values must be set before createResponse runs. The account field is only
 * stored by setAccount and is never written to or read from the buffer.
 */
package app.command.player;

import app.command.AppConfig;
import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;
import mobile.game.account.model.data.AccountInfo;

/**
 * Role login on the game server. Results: 1 logged in, 2 no role yet, 3 queued at
 * queuePosition, -5 refused with notice, 4 and -2 debug re-login.
 * <p>PID: 1001</p>
 */
public class PlayerInfoResult extends BaseCommand {
    public AccountInfo account;
    public byte gmFlag;
    public int queuePosition;
    public String notice;

    public PlayerInfoResult() {
        this.commandId = 1001;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeString(AppConfig.accountId);
        pbuffer.writeInt(AppConfig.serverId);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            gmFlag = pbuffer.readByte();
        } else if (resultCode == 3) {
            queuePosition = pbuffer.readInt();
        } else if (resultCode == -5) {
            notice = pbuffer.readString();
        }
    }

    public void setAccount(AccountInfo account) {
        this.account = account;
    }
}
