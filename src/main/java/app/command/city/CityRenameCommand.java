/*
 * Sends a city's id and wished name, and keeps the name confirmed in the reply in newName, which
 * is read from the reply rather than copied from name.
 */
package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Renames a city; the reply carries the new name.
 * <p>PID: 2021</p>
 */
public class CityRenameCommand extends BaseCommand {
    public long cityId;
    public String name;
    public String newName;

    public CityRenameCommand() {
        this.commandId = 2021;
    }

    /**
     * Writes cityId as a long, then name as a string. Unless setParams ran first, name is still
     * null here.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeLong(cityId);
        pbuffer.writeString(name);
        return pbuffer;
    }

    /**
     * newName is set only when resultCode is 1.
     */
    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            newName = pbuffer.readString();
        }
    }

    public void setParams(long cityId, String name) {
        this.cityId = cityId;
        this.name = name;
    }
}
