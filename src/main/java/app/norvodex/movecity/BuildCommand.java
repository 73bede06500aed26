/*
 * Shows the loading indicator and sends a protocol 2019 request carrying the stored type byte; the
 * reply goes to a BuildResultCallback, which keeps this command so it can put the type into its
 * final toast.
 */
package app.norvodex.movecity;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.city.BuildProtocol;

/**
 * 建造命令
 */
public class BuildCommand {
    
    public byte type;
    
    public BuildCommand(byte type) {
        this.type = type;
    }
    
    public void execute() {
        sendCommand();
    }
    
    public static byte getType(BuildCommand command) {
        return command.type; 
    }
    
    public final void sendCommand() {
        GameActivity.GAME_ACT.showLoading();
        BuildProtocol protocol = (BuildProtocol)GameProtocolUtil.getInstance().createProtocol(2019);
        protocol.setType(type);
        GameProtocolUtil.getInstance().sendRequest(new BuildResultCallback(this), new int[] {2019});
    }
    
}
