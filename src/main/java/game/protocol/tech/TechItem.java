/*
 * Holds one technique record decoded from a buffer by one of three readers. readFull also reads a
 * trailing quality byte, while readShort and readPartial read the same six fields without it. Each
 * reader then takes name from GameDataStore by id, so the name depends on what the table holds at
 * read time.
 */
package game.protocol.tech;

import app.command.GameDataStore;
import app.connection.buffer.PacketBuffer;

/**
 * 科技升级信息对象
 * 
 */
public class TechItem {
    
    public int   index;
    public int   id;
    public byte   category;
    public long    timestamp;
    public long    duration;
    public long cost;
    public byte   quality;
    public String  name;
    /**
     * Only set by TechListPacket for its inserted placeholder; the readers leave it false.
     */
    public boolean pinned     = false;
    
    public void readFull(PacketBuffer br) {
        category = br.readByte();
        timestamp = br.readLong();
        id = br.readInt();
        index = br.readInt();
        cost = br.readLong();
        duration =br.readLong();
        quality = br.readByte();
        name = GameDataStore.getNameById(id);	
    }
    
    public void readShort(PacketBuffer br) {
        category = br.readByte();
        timestamp = br.readLong();
        id = br.readInt();
        index = br.readInt();
        cost = br.readLong();
        duration =br.readLong();
        name = GameDataStore.getNameById(id);
    }
    
    public void readPartial(PacketBuffer br) {
        category = br.readByte();
        timestamp = br.readLong();
        id = br.readInt();
        index = br.readInt();
	cost = br.readLong();
	duration = br.readLong();
	name = GameDataStore.getNameById(id);
    }
}
