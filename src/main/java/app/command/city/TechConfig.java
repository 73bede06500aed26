package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * The levels of the resource techs.
 * <p>PID: 2018</p>
 */
public class TechConfig extends BaseCommand {
    public int foodTech;
    public int woodTech;
    public int stoneTech;
    public int ironTech;

    public TechConfig() {
        this.commandId = 2018;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            foodTech = pbuffer.readInt();
            woodTech = pbuffer.readInt();
            stoneTech = pbuffer.readInt();
            ironTech = pbuffer.readInt();
        }
    }
}
