package com.baidu.platformsdk.utils;
public class StringUtils {
}
