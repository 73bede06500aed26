package game.protocol.tech;

/**
 * 空对象
 * 
 */
public class PlaceholderPacket {

}
