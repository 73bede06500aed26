package account.service;

import account.sdk.callback.AccountEventListener;

/**
 * 在登录线程中校验并处理登录结果
 */
public class PostLoginTask implements Runnable {
    /** 账号登录核心处理类 */
    public final LoginManager manager;

    /** 登录功能回调监听 */
    public final AccountEventListener callback;

    /** 登录类型 */
    public final int resultCode;

    /** 用户账号信息 */
    public final String account;

    /** 额外参数 */
    public final String extra;

    /**
     * 构造函数
     *
     * @param manager 账号登录核心处理类
     * @param callback 登录功能回调监听
     * @param resultCode 登录类型
     * @param account 用户账号信息
     */
    public PostLoginTask(LoginManager manager, AccountEventListener callback, int resultCode, String account, String extra) {
        this.manager = manager;
        this.callback = callback;
        this.resultCode = resultCode;
        this.account = account;
        this.extra = extra;
    }

    @Override
    public void run() {
        // This runs on loginThread's Looper, so finishLogin and its network calls stay off the
        // caller's thread. resultCode is passed on as the login type.
        manager.finishLogin(callback, resultCode, account, extra);
    }
}
