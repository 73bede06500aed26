/*
 * Asks for one page of a city's forms and decodes the reply into paging numbers and a list of
 * CityForm entries, each read by CityForm.readFrom. The same forms list object is reused across
 * replies.
 */
package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * A page of the city forms.
 * <p>PID: 2006</p>
 */
public class CityFormList extends BaseCommand {
    public int page;
    public long cityId;
    public int currentPage;
    public int pageCount;
    public ArrayList<CityForm> forms = new ArrayList<CityForm>();

    public CityFormList() {
        this.commandId = 2006;
    }

    /**
     * Sends the wanted page as an int and cityId as a long.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeInt(page);
        pbuffer.writeLong(cityId);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            currentPage = pbuffer.readInt();
            pageCount = pbuffer.readInt();
            int formsSize = pbuffer.readInt();
            // Cleared only after a successful reply's count is read, so a failed reply leaves the
            // previous page in place. A count of 0 leaves the list empty.
            forms.clear();
            for (int i = 0; i < formsSize; i++) {
                CityForm entry = new CityForm();
                entry.readFrom(pbuffer);
                forms.add(entry);
            }
        }
    }

    public void setParams(int page, long cityId) {
        this.page = page;
        this.cityId = cityId;
    }
}
