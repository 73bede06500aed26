/*
 * Request 1034 sends code as a string. On resultCode 1 it reads a status byte, then an image whose
 * int length precedes its bytes, and decodes that image with BitmapFactory.
 */
package app.command.system;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Anti-bot check code: an empty code asks for a new image, any other code is submitted.
 * status 0 is a right answer, 1 a new image.
 * <p>PID: 1034</p>
 */
public class CheckCodeCommand extends BaseCommand {
    public String code;
    public byte status;
    public Bitmap image;

    public CheckCodeCommand() {
        this.commandId = 1034;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeString(code);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            status = pbuffer.readByte();
            byte[] data = new byte[pbuffer.readInt()];
            pbuffer.readBytes(data);
            // A zero-length payload yields a null image without calling the decoder.
            // decodeByteArray itself returns null when the bytes are not a decodable image.
            image = data.length > 0 ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
        }
    }

    public void setCode(String code) {
        this.code = code;
    }
}
