/*
 * Carries one feedback submission to the server. The caller fills the public fields, then
 * createResponse writes them after the start of the buffer from super.createResponse. They go in a
 * fixed order, and the server reads them by position.
 */
package app.command.system;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 9007: a player's feedback (FeedbackSubmitListener): its texts, the two numbers (-1 when not both
 * are filled) and the device's details, with the language. The reply carries only the result byte.
 */
public class FeedbackRequest extends BaseCommand {
    public String notice;
    public String category;
    public String content;
    public String time;
    public int firstNumber;
    public int secondNumber;
    public String deviceModel;
    public String sdkVersion;
    public String extraInfo;
    public String resolution;
    public String networkInfo;

    public FeedbackRequest() {
        commandId = 9007;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeString(notice);
        buffer.writeString(category);
        buffer.writeString(content);
        buffer.writeString(time);
        // The two numbers go as ints between the time text and the device details; reordering any
        // write shifts every later field.
        buffer.writeInt(firstNumber);
        buffer.writeInt(secondNumber);
        buffer.writeString(deviceModel);
        buffer.writeString(sdkVersion);
        buffer.writeString(extraInfo);
        buffer.writeString(resolution);
        buffer.writeString(networkInfo);
        // The language is not stored in a field; it comes from getLanguage when the packet is
        // built and is always the last string of the payload.
        buffer.writeString(getLanguage());
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
