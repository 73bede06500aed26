/*
 * Decodes four TechLevel objects from one reply. Each object is created once and refilled in place
 * on later replies.
 */
package app.command.city;

import app.command.BaseCommand;
import app.command.resource.TechLevel;
import app.connection.buffer.PacketBuffer;

/**
 * The bonuses of the resource techs (food, wood, stone, iron).
 * <p>PID: 2018</p>
 */
public class TechConfig extends BaseCommand {
    public TechLevel foodTech = new TechLevel();
    public TechLevel woodTech = new TechLevel();
    public TechLevel stoneTech = new TechLevel();
    public TechLevel ironTech = new TechLevel();

    public TechConfig() {
        this.commandId = 2018;
    }

    /**
     * The order food, wood, stone, iron matters, because each readFrom continues where the
     * previous one stopped in the buffer.
     */
    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            foodTech.readFrom(pbuffer);
            woodTech.readFrom(pbuffer);
            stoneTech.readFrom(pbuffer);
            ironTech.readFrom(pbuffer);
        }
    }
}
