/*
 * A static holder for build-wide values that other classes assign at start-up and read later;
 * until something assigns them, the strings stay null and the numbers stay 0.
 */
package lib.game.client;

/**
 * The game build's own settings: its package (set by GameApp) and the version that GameActivity
 * reads from the package manager, shown in the settings window.
 */
public class GameConfig {

    public static String packageName;

    public static String versionName;

    public static int versionCode;

    public static int buildNumber;

    /** A server-side suffix shown after the version ("s" and the suffix); empty when none. */
    public static String versionSuffix;

    /** The base address of the account-side (choice server) requests. */
    public static String baseUrl;
}
