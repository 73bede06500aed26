/*
 * Plain holder of a server's url, token, version and port.
 */
package app.command;

public class ServerInfo {
    public String url;

    public String token;

    public int version;

    public int port;
}
