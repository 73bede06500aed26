package com.baidu.platformsdk.core;

/**
 * Listens to the SDK's events; the platform config holds one until the session ends.
 */
public interface SdkEventListener {
}
