/*
 * Asks for a city's deployment by the city id stored through setTime. On success it reads the
 * troop limit, the cooldown and a counted list of slots, and tick then runs the cooldown down
 * locally between replies.
 */
package app.command.military;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * The current city's defense deployment: troop limit, cooldown and unit slots.
 * GarrisonDeployment (2010) reads the same reply.
 * <p>PID: 2013</p>
 */
public class DefenseDeployment extends BaseCommand {
    public long cityId;
    public int troopLimit;
    public long cooldown;
    public int slotCount;
    public ArrayList<ArmyUnitSlot> slots = new ArrayList<ArmyUnitSlot>();

    public DefenseDeployment() {
        this.commandId = 2013;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeLong(cityId);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            troopLimit = pbuffer.readInt();
            cooldown = pbuffer.readLong();
            slotCount = pbuffer.readInt();
            // The list is cleared and refilled, not replaced, so a list obtained earlier from
            // getSlots sees the new slots; other results leave the old slots in place.
            slots.clear();
            for (int i = 0; i < slotCount; i++) {
                ArmyUnitSlot entry = new ArmyUnitSlot();
                entry.readFrom(pbuffer);
                slots.add(entry);
            }
        }
    }

    public void setTime(long cityId) {
        this.cityId = cityId;
    }

    public List<ArmyUnitSlot> getSlots() {
        return slots;
    }

    /** Counts the cooldown down by one second. */
    public void tick() {
        // Each tick lowers the cooldown by 1000 and stops once it is zero or below; 3000 reaches 0
        // after three ticks.
        if (cooldown > 0) {
            cooldown -= 1000;
        }
    }
}
