/*
 * Builds the 5060 request: setMark stores the tile, name and image, and createResponse writes them
 * in that order, the coordinates as ints and then the two strings.
 */
package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5060: sets the union map mark on a tile, with its name and image (SubmitRequestListener,
 * MarkDeleteClickListener). The reply carries only the result byte.
 */
public class MarkSetRequest extends BaseCommand {
    public int tileX;
    public int tileY;
    public String markName;
    public String markImage;

    public MarkSetRequest() {
        commandId = 5060;
    }

    public void setMark(int tileX, int tileY, String markName, String markImage) {
        this.tileX = tileX;
        this.tileY = tileY;
        this.markName = markName;
        this.markImage = markImage;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(tileX);
        buffer.writeInt(tileY);
        // The name goes before the image. Swapping these two writes would store each string in the
        // other's place, and no read would fail, since both are strings.
        buffer.writeString(markName);
        buffer.writeString(markImage);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
