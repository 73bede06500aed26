/*
 * create builds a new session on each call, replaces the static instance and fills it from the
 * static defaults, with type always 7. Changing version, serverPort or defaultMode affects only
 * sessions created afterwards.
 */
package app.game.message;

public class Session {
    public static Session instance;
    public static int version = 1;
    public static int serverPort = 8019;
    public static int defaultMode = 1;
    public long startTime;
    public int flags;
    public int mode;
    public int port;
    public int type;

    public Session() {
    }

    public static Session create(long startTime) {
        instance = new Session();
        instance.type = 7;
        instance.mode = Session.defaultMode;
        instance.startTime = startTime;
        instance.port = Session.serverPort;
        instance.flags = Session.version;
        return instance;
    }
}
