/*
 * Small predicates over integer result codes: validity, membership in an allowed list, and the
 * error code -1.
 */
package com.baidu.platformsdk.pay.model;

import java.util.List;

/**
 * 支付结果.
 */
public class ResultCodes {

    /**
     * 当前返回值是否为一个有效的返回值(不为 -1 或 -2)
     */
    public static boolean isValidCode(int code) {
        return code != -1 && code != -2;
    }

    /**
     * 返回值是否在一个列的限定范围内; 列表为空时不限定
     */
    public static boolean matchesCode(int code, List<Integer> availableCodes) {
        // null is treated like an empty list.
        if (availableCodes == null || availableCodes.isEmpty()) {
            return true;
        }

        for (Integer availableCode : availableCodes) {
            // The Integer is unboxed, so this compares values, not references.
            if (code == availableCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回码是否为 -1
     */
    public static boolean isErrorCode(int code) {
        return code == -1;
    }
}
