/*
 * Holds one chat message read field by field from a PacketBuffer, or an empty one from the
 * no-argument constructor. It is shared by the push commands and by ChatQueuePacket.
 */
package app.command.chat;

import app.connection.buffer.PacketBuffer;

/**
 * One chat message as the chat protocols carry it.
 */
public class ChatMessageData {
    public long id;
    public int channel;
    public int type;
    public long sendTime;
    public boolean isGm;
    public String message;
    public String color;
    public int voiceLength;
    public String senderName;
    public String customTitle;
    public String systemTitle;
    public long recipientId;
    public long senderId;
    public byte rankLevel;
    public byte titleType;
    public String targetName;
    public long targetId;
    public String unionName;
    public int headIcon;
    public String campaignIcon;
    public int highlight;
    public boolean hasAction;
    public long actionId;
    public boolean hasVoice;
    public String voiceUrl;
    public boolean hasExtra;
    public int extraValue;
    public boolean hasExtraId;
    public long extraId;
    public String extraText;

    /**
     * Fields keep Java defaults here: null strings, 0 numbers and false flags.
     */
    public ChatMessageData() {
    }

    /**
     * Reads id, channel, type, sendTime, isGm, message, color, voiceLength, senderName, customTitle, systemTitle, recipientId, senderId, rankLevel, titleType, targetName, targetId, unionName, headIcon, campaignIcon, highlight, hasAction, actionId, hasVoice, voiceUrl, hasExtra, extraValue, hasExtraId, extraId, extraText.
     */
    public ChatMessageData(PacketBuffer packet) {
        // The read order is the wire layout, and every later field depends on it, so moving or
        // dropping one read shifts all the fields after it.
        id = packet.readLong();
        channel = packet.readInt();
        type = packet.readInt();
        sendTime = packet.readLong();
        // The flag bytes become true only for exactly 1, so a byte of 2 or 0 both read as false.
        isGm = packet.readByte() == 1;
        message = packet.readString();
        color = packet.readString();
        voiceLength = packet.readInt();
        senderName = packet.readString();
        customTitle = packet.readString();
        systemTitle = packet.readString();
        recipientId = packet.readLong();
        senderId = packet.readLong();
        rankLevel = packet.readByte();
        titleType = packet.readByte();
        targetName = packet.readString();
        targetId = packet.readLong();
        unionName = packet.readString();
        headIcon = packet.readInt();
        campaignIcon = packet.readString();
        highlight = packet.readInt();
        hasAction = packet.readByte() == 1;
        // actionId, voiceUrl, extraValue and extraId are read whatever their flags say. The layout
        // never varies, and a flag only tells whether the value means anything.
        actionId = packet.readLong();
        hasVoice = packet.readByte() == 1;
        voiceUrl = packet.readString();
        hasExtra = packet.readByte() == 1;
        extraValue = packet.readInt();
        hasExtraId = packet.readByte() == 1;
        extraId = packet.readLong();
        extraText = packet.readString();
    }
}
