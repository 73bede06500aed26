/*
 * Decodes the current city's status reply into six ints. The class adds no parameters to the
 * request.
 */
package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * The current city's morale, grievance and tax.
 * <p>PID: 2027</p>
 */
public class CityStatus extends BaseCommand {
    public int morale;
    public int moraleTrend;
    public int grievance;
    public int populationTrend;
    public int taxRate;
    public int cost;

    public CityStatus() {
        this.commandId = 2027;
    }

    /**
     * Reads morale, its trend, grievance, population trend, tax rate and cost in that order, all
     * as ints. On a failed reply the fields keep their previous values.
     */
    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            morale = pbuffer.readInt();
            moraleTrend = pbuffer.readInt();
            grievance = pbuffer.readInt();
            populationTrend = pbuffer.readInt();
            taxRate = pbuffer.readInt();
            cost = pbuffer.readInt();
        }
    }
}
