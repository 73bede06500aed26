package com.baidu.platformsdk.utils;

/**
 * Marks a class whose names stay as written.
 */
public interface BDNoProguard {
}
