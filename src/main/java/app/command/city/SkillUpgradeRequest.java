/*
 * Sends a city-form use request built from setParams and reads one int back into upgradeResult.
 */
package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Uses (kind 1) or takes off (kind 0) a city form.
 * <p>PID: 2009</p>
 */
public class SkillUpgradeRequest extends BaseCommand {
    public byte kind;
    public long cityId;
    public int formId;
    public int upgradeResult;

    public SkillUpgradeRequest() {
        this.commandId = 2009;
    }

    /**
     * Writes kind as a byte first, then cityId as a long and formId as an int. This order differs
     * from CityFormBuyRequest, where cityId leads.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeByte(kind);
        pbuffer.writeLong(cityId);
        pbuffer.writeInt(formId);
        return pbuffer;
    }

    /**
     * upgradeResult keeps its last value when resultCode is not 1.
     */
    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            upgradeResult = pbuffer.readInt();
        }
    }

    public void setParams(byte kind, long cityId, int formId) {
        this.kind = kind;
        this.cityId = cityId;
        this.formId = formId;
    }
}
