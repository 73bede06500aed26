/*
 * A static-only analytics entry point. In this code the session, timeout, log-level and flush
 * methods do nothing. Only setSourceId keeps a value, in a static field. PayType and LoginType
 * hold int codes to pass as type arguments.
 */
package com.baidu.platformsdk.analytics;

import android.content.Context;

/**
 * 数据统计接口类。
 */
public class BDAnalytics {
    
    /**
     * 支付类型
     */
    public interface PayType {

        /**
         * 无效统计
         */
        int CP_INVALID_STATISTIC = 0;

        /**
         * 快币支付统计
         */
        int CP_KUBI_STATISTIC = 1;

        /**
         * 游戏货币支付
         */
        int CP_GAME_STATISTIC = 2;

        /**
         * 卡充值支付统计
         */
        int CP_CHARGE_STATISTIC = 3;

        /**
         * 支付宝支付统计
         */
        int CP_ALIPY_STATISTIC = 4;

        /**
         * 储蓄卡余额结算统计
         */
        int CP_BANK_STATISTIC = 5;

        int CP_TENPAY_STATISTIC = 6;

        int CP_MO9_STATISTIC = 7;

        /**
         * 信用卡支付
         */
        int CP_CREDIT_STATISTIC = 8;

        /**
         * 百度钱包支付统计
         */
        int CP_BAIPAY_STATIC = 9;

        int CP_91PAY_STATIC = 10;
        
        /**
         * 百度豆支付统计
         */
        int CP_BAIDU_BEAN_STATIC = 11;

    }
    
    /**
     * 登录类型
     */
    public interface LoginType {
        /**
         * 百度登陆
         */
        int CP_BAIDU_LOGIN = 1;
        /**
         * 91登陆
         */
        int CP_91_LOGIN = 2;
        /**
         * 多酷登陆
         */
        int CP_BRIDETRA_LOGIN = 3;
        /**
         * 手机注册
         */
        int CP_BAIDU_PHONE_REGISTER = 4;
        
        /**
         * 试玩
         */
        int CP_BAIDU_TRY_PLEY = 5;
        
        /**
         * 注册
         */
        int CP_BAIDU_REGISTE = 6;
        
    }

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private BDAnalytics() {
    }

    /**
     * An empty body, so calls have no effect.
     */
    public static void startSession(Context context) {
    }

    public static void endSession(Context context) {
    }

    public static void setSessionTimeout(Context context, int interval) {
    }

    /**
     * Holds the last value passed to setSourceId. No method here reads it.
     */
    private static String sourceId;

    /**
     * context, gameId and channelId are ignored. Each call overwrites the stored sourceId, and
     * null is stored as given.
     */
    public static void setSourceId(final Context context, final String gameId, final String channelId, final String sourceId) {

        try {

            BDAnalytics.sourceId = sourceId;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLogLevel(Context context, int level) {
    }

    public static void flush(Context context) {
    }

}
