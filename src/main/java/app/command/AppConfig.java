package app.command;

import android.util.SparseIntArray;

/**
 * Process-wide mutable settings. Only serverHost, serverPort and codeMap hold values before
 * anything assigns them.
 */
public class AppConfig {
	public static String serverName;
	public static int serverId;
	public static int side;
	public static long cityId;
	public static long lastUpdateTime;
	public static boolean loggedIn;
	public static long playerId;
	public static boolean debugMode;
	public static String deviceToken;
	public static String accountId;
	public static String accountName;
	public static boolean updateAvailable;
	public static String channelName;
	public static String locale;
	public static String downloadUrl;
	public static byte loginType;
	public static String serverHost = "game-server.example";
	public static int serverPort = 8082;
	public static SparseIntArray codeMap;
	// Base address that relative image paths are appended to for downloads
	public static String imageDir;
	public static long policyTime;
	public static byte roleType;
	/** 1 loads the world map file, any other value the map file. */
	public static int mapMode;
	/** The owner type of a map tile that is the player's own. */
	public static final byte selfOwnerType = 1;

	static {
		// Created at class load, so codeMap is non-null unless it is reassigned.
		codeMap = new SparseIntArray();
	}
}
