/*
 * Runs loginByEmail on the login thread with login type 3, for the dispatchLogin path where a
 * device id is given.
 */
package account.service;

/**
 * 功能描述: 在登录线程中以登录类型3执行登录
 */

public class UserInfoTask implements Runnable {
    public final LoginManager manager;
    public final String account;
    public final String password;
    public final String verifyCode;
    public final String deviceId;
    public UserInfoTask(LoginManager manager, String account, String password, String verifyCode, String deviceId) {
        this.manager = manager;
        this.account = account;
        this.password = password;
        this.verifyCode = verifyCode;
        this.deviceId = deviceId;
    }

    @Override
    public void run() {
        // verifyCode and deviceId become loginByEmail's customerId and validateCode arguments.
        LoginManager.dispatchLoginByEmail(manager, 3, account, password, verifyCode, deviceId);
    }
}
