/*
 * Static holders shared across the process; all four start as null and have no locking.
 */
package com.baidu.platformsdk.account.cloud;

/**
 * The cloud login values of the last CLOUD_LOGIN action.
 */
public class CloudSession {
	public static String uid;
	public static String ip;
	public static String appId;
	public static String accessToken;
}
