package account.service;

/**
 * 功能描述: 在登录线程中执行登录
 */

public class LoginRequestTask implements Runnable {
    /** 登录引擎 */
    public final LoginManager manager;

    /** 登录类型 */
    public final int loginType;

    /** 账号信息 */
    public final String account;

    /** 账号密码 */
    public final String password;

    /** 验证参数 */
    public final String verifyCode;

    /** 设备信息 */
    public final String deviceId;

    /**
     * 构造函数
     *
     * @param manager 账号登录号登录引擎
     * @param loginType 登录类型
     * @param account 账号
     * @param password 账号密码
     * @param verifyCode 验证参数
     * @param deviceId 设备信息
     */
    public LoginRequestTask(LoginManager manager, int loginType, String account, String password, String verifyCode, String deviceId) {
        this.manager = manager;
        this.loginType = loginType;
        this.account = account;
        this.password = password;
        this.verifyCode = verifyCode;
        this.deviceId = deviceId;
    }

    @Override
    public void run() {
        // Posted to loginThread. Unlike UserInfoTask, this passes the caller's login type through.
        // Arguments go by position, under the names dispatchLoginByEmail gives them.
        LoginManager.dispatchLoginByEmail(manager, loginType, account, password, verifyCode, deviceId);
    }
}
