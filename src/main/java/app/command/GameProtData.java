/*
 * Static fields shared across the app; until they are set, serverHost is null and serverPort is 0.
 */
package app.command;

/**
 * The game server's address: the login code sets it from the server the player picked, and
 * GameProtocolUtil.connect dials it.
 */
public class GameProtData {
    public static String serverHost;
    public static int serverPort;
}
