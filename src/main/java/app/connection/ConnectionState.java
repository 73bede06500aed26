/*
 * Holds only the static reset, which clears the receive buffer of GameProtocolUtil's single
 * instance; the class keeps no state of its own.
 */
package app.connection;

import app.command.GameProtocolUtil;
import app.connection.buffer.PacketBuffer;

/**
 * What a game connection leaves behind when it is replaced: the bytes of a packet it had not
 * finished receiving.
 */
public class ConnectionState
{
	/**
	 * Empties the game handler's receive buffer, so the next connection's packets are parsed from
	 * their own start.
	 */
	public static void reset() {
		PacketBuffer buffer = GameProtocolUtil.getInstance().receiveBuffer;
		buffer.remove(0, buffer.length());
	}
}
