/*
 * Drives account login: it validates input, queues login work on a single HandlerThread made in
 * the constructor, and sends the outcome as Messages to a LoginResultHandler that calls the
 * listeners. dispatchLogin posts either a UserInfoTask or a LoginRequestTask, and both of these
 * reach loginByEmail. startLogin posts a PostLoginTask that reaches finishLogin. Both paths end in
 * handleLoginResult, which may reload user info and call itself again before it chooses the
 * message. mainHandler is static, so each new LoginManager replaces the handler for all instances.
 */
package account.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import account.error.ErrorMessages;
import account.exception.ResponseException;
import account.exception.ServerException;
import account.remote.api.ApiResult;
import account.remote.api.SessionStore;
import account.remote.api.UserInfo;
import account.remote.api.ValidationRequest;
import account.sdk.SdkConfig;
import account.sdk.callback.AccountEventListener;
import account.sdk.callback.LoginInterface;
import account.sdk.callback.LoginListener;
import account.util.InputValidator;
import account.util.LoginRecord;

import java.net.ConnectException;

/**
 * 账号登录管理
 *
 */
public class LoginManager implements LoginInterface {

    /** 线程调度 */
    public HandlerThread loginThread;

    /** 主线程消息处理 */
    public static Handler mainHandler;

    /** Sdk级回调接口 */
    public LoginListener listener;

    /** 登录跳转待定回调 */
    public AccountEventListener pendingCallback;

    /**
     * 构造函数
     *
     * @param listener 回调接口
     */
    public LoginManager(LoginListener listener) {
        this.listener = listener;
        initHandlers();
    }

    /**
     * 联网验证wtgt
     *
     * @param loginType 登录类型
     * @return 结果码
     */
    public final int validateWtgt(int loginType) {
        // tag is assigned in every catch. The try either returns or throws into one of them, so
        // tag is always set when the log line runs.
        String tag;
        String errorMessage = "validateWTGT FAIL_TO_LOAD_USER_INFO: 10005";
        int resultCode = 10005;
        try {
            // On success, the request's own result code is returned unchanged.
            return ValidationRequest.validate(loginType);
        } catch (ConnectException e) {
            e.printStackTrace();
            tag = "ConnectException";
            errorMessage = "validateWTGT FAIL_TO_CONNECT_SERVER: 10004";
            // Only a connection failure changes the defaults. Every other exception keeps 10005
            // and its message.
            resultCode = 10004;
        } catch (ResponseException e) {
            e.printStackTrace();
            tag = "HttpResolutionFailed";
        } catch (ServerException e) {
            e.printStackTrace();
            tag = "FailToLoadValidation";
        } catch (Exception e) {
            e.printStackTrace();
            tag = "UnknownException";
        }
        // Example: a ResponseException logs under HttpResolutionFailed and returns 10005, which
        // handleLoginResult routes to the what -1 message.
        Log.e(tag, errorMessage);
        return resultCode;
    }

    /**
     * 批注: 查询用户信息 <br>
     * 功能: 方法内抛出异常记录log <br>
     *
     * @param loginType 请求类型
     * @param userInfo 用户信息
     * @param customerId 密码
     * @param account 请求参数
     * @param info 请求参数
     * @return 错误信息
     */
    public final int loadUserInfo(int loginType, UserInfo userInfo, String customerId, String account, String info) {
        String tag = null;
        String errorMessage = "FAIL_TO_LOAD_USER_INFO: 10005";
        int errorCode = 10005;
        try {
            // Uses the same mapping as validateWtgt: the request's result on success, 10004 for a
            // connection failure, and 10005 for any other exception.
            return ValidationRequest.loadUserInfo(loginType, userInfo, customerId, account, info);
        } catch (ConnectException e) {
            e.printStackTrace();
            tag = "ConnectException";
            errorMessage = "FAIL_TO_CONNECT_SERVER: 10004";
            errorCode = 10004;
        } catch (ResponseException e) {
            e.printStackTrace();
            tag = "HttpResolutionFailed";
        } catch (ServerException e) {
            e.printStackTrace();
            tag = "FailToLoadValidation";
        } catch (Exception e) {
            e.printStackTrace();
            tag = "UnknownException";
        }
        Log.e(tag, errorMessage);
        return errorCode;
    }

    public final void initHandlers() {
        // Every task posted below runs on this thread's Looper, one at a time, in the order it was
        // posted.
        loginThread = new HandlerThread("loginThread");
        loginThread.start();
        // The result handler has no explicit Looper, so it binds to the constructing thread, which
        // must have one. Because the field is static, every instance shares it.
        mainHandler = new LoginResultHandler(this);
    }

    /**
     * 处理登录结果
     *
     * @param loginType 登录类型
     * @param resultType 结果码
     * @param isEmpty 标识wistoneID是否为空
     * @param account 登录账号
     * @param password 密码
     */
    public final void handleLoginResult(int loginType, int resultType, boolean isEmpty, String account, String password) {
        UserInfo userInfo = SessionStore.getUserInfo();
        // The first two branches keep loginType as it was. The belleria id is recorded only when
        // neither of them matched, user info exists and isEmpty is true.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getEmail()) && loginType == 1) {
            loginType = 1;
        } else if (userInfo != null && !TextUtils.isEmpty(userInfo.getPhone()) && loginType == 4) {
            loginType = 4;
        } else if (userInfo != null && isEmpty) {
            LoginRecord.recordBelleriaId(SdkConfig.getContext(), userInfo.getBelleriaId());
        }
        Message msg = null;
        // Result types -100, -2 and -1 become what -2, with the type as obj. 1 becomes what 1. 0
        // may become what 3 or trigger a reload. Any other value, such as 10004 or 10005 from the
        // helpers, becomes what -1, with the value as obj.
        switch (resultType) {
            case -100:
            case -2:
            case -1:
                msg = mainHandler.obtainMessage(-2, resultType);
                break;
            case 0:
                // With loginType 0, userInfo must be non-null, because its email is read without a
                // check.
                if (loginType == 0) {
                    if (TextUtils.isEmpty(userInfo.getEmail())) {
                        // 重新获取email
                        resultType = loadUserInfo(0, userInfo, "", account, password);
                        // The recursive call reruns the branch choice with the reload's result. A
                        // 0 comes back here and sends what 3 if the email is now set, while a
                        // 10005 falls to the default case.
                        handleLoginResult(loginType, resultType, isEmpty, account, password);
                        return;
                    }
                    msg = mainHandler.obtainMessage(3);
                } else if (loginType == 1 || loginType == 2 || loginType == 4){
                    msg = mainHandler.obtainMessage(3);
                } else {
                    // 重新获取用户信息
                    resultType = loadUserInfo(3, userInfo, "", account, password);
                    if (resultType == 0) {
                        msg = mainHandler.obtainMessage(3);
                        break;
                    }
                    handleLoginResult(loginType, resultType, isEmpty, account, password);
                    return;
                }
                break;
            case 1:
                // 登录成功
                msg = mainHandler.obtainMessage(1);
                break;
            default:
                msg = mainHandler.obtainMessage(-1, resultType);
        }
        // msg is set in every branch that reaches this line. sendToTarget posts it to mainHandler,
        // so the callbacks run on that handler's thread, not on the login thread.
        msg.sendToTarget();
    }

    public void startLogin(AccountEventListener callback, int resultType, String account, String password) {
        // pendingCallback is set only here, and LoginResultHandler relies on it for what 3.
        this.pendingCallback = callback;
        Handler handler = new Handler(loginThread.getLooper());
        // resultType is passed on as the task's resultCode and ends up as the loginType in
        // finishLogin.
        handler.post(new PostLoginTask(this, callback, resultType, account, password));
    }

    @Override
    public void login(int loginType, String loginName, String password, AccountEventListener callback) {
        // The empty validateCode and deviceId send every call from here through the validated
        // branch of dispatchLogin.
        dispatchLogin(loginType, loginName, password, callback, "", "");
    }

    public void dispatchLogin(int loginType, String loginName, String password, AccountEventListener callback, String validateCode, String deviceId) {
        // A non-empty deviceId skips all input checks and logs in with type 3. Otherwise type 4
        // also skips the checks, and any other type needs a valid login name and password. A
        // validation failure calls the listener directly on the caller's thread and posts nothing.
        if(!TextUtils.isEmpty(deviceId)) {
            Handler handler;
            handler = new Handler(loginThread.getLooper());
            handler.post(new UserInfoTask(this, loginName, password, validateCode, deviceId));
        } else if (loginType == 4 || (checkLoginName(loginName) && checkAccountFormat(password))) {
            Handler handler;
            handler = new Handler(loginThread.getLooper());
            handler.post(new LoginRequestTask(this, loginType, loginName, password, validateCode, deviceId));
        }
    }

    /**
     * 批注: 校验loginName <br>
     *
     * @param loginName 用户账号信息
     * @return 返回校验结果
     */
    public final boolean checkLoginName(String loginName) {
        // Uses the same checks and codes as BindController.checkUsername: -2 for invalid input and
        // -3 for a bad format.
        if (!InputValidator.isInputValid(loginName)) {
            listener.onLoginFailedCallBack(-2, ErrorMessages.getMessage(10002));
            return false;
        }
        if (!InputValidator.isAccountFormatValid(loginName)) {
            listener.onLoginFailedCallBack(-3, ErrorMessages.getMessage(20016));
            return false;
        }
        return true;
    }

    public static void dispatchLoginByEmail(LoginManager manager, int resultType, String email, String psd, String customerId, String validateCode) {
        manager.loginByEmail(resultType, email, psd, customerId, validateCode);
    }

    /**
     * 批注: 获取登录跳转待定回调 <br>
     *
     * @param manager 账号登录管理类
     * @return 登录跳转待定回调
     */
    public static AccountEventListener getPendingCallback(LoginManager manager) {
        return manager.pendingCallback;
    }

    /**
     * 批注: 获取账号登录监听器 <br>
     *
     * @param manager 账号登录管理类
     * @return 返回账号登录监听器回调 <br>
     */
    public static LoginListener getListener(LoginManager manager) {
        return manager.listener;
    }

    /**
     * 按照邮箱登录
     *
     * @param resultType 登录类型
     * @param loginName 用户名称
     * @param psd 密码
     * @param customerId 附加参数
     * @param validateCode 附加参数
     */
    public final void loginByEmail(int resultType, String loginName, String psd, String customerId, String validateCode) {
        UserInfo user = SessionStore.getUserInfo();
        // getUserInfo must not return null here. The cached user info takes loginName as its email
        // before the reload.
        user.setEmail(loginName);
        // psd fills loadUserInfo's customerId parameter, while customerId and validateCode fill
        // account and info.
        int errorCode = loadUserInfo(resultType, user, psd, customerId, validateCode);
        // customerId and validateCode become the account and password for any reload. isEmpty is
        // always false on this path, so no belleria id is recorded.
        handleLoginResult(resultType, errorCode, false, customerId, validateCode);
    }

    /**
     * 该方法用于校验用户输入的密码格式
     * @param psd 密码
     * @return 格式校验结果
     */
    public final boolean checkAccountFormat(String psd) {
        // 检测密码输入是否合格
        if (!InputValidator.isPasswordValid(psd)) {
            // Only password validity is checked here, because no confirmation is passed in to
            // compare.
            listener.onLoginFailedCallBack(-4, ErrorMessages.getMessage(20007));
            return false;
        }
        return true;
    }

    public void finishLogin(AccountEventListener callback, int resultCode, String customerId, String validateCodeType) {
        // isEmpty is true when the cached session has no belleria id, and that is what lets
        // handleLoginResult record one.
        boolean isEmpty = TextUtils.isEmpty(AccountManager.getSessionInfo().getBelleriaId());
        ApiResult responseInfo = SessionStore.getLastResult();
        // 上次结果类型为-2时不再联网验证wtgt
        int resultType = responseInfo != null && responseInfo.getResultType() == -2 ? 0 : validateWtgt(resultCode);
        // resultCode is the login type here. It drives both the wtgt check above and the branch
        // choice in handleLoginResult.
        handleLoginResult(resultCode, resultType, isEmpty, customerId, validateCodeType);
    }
}
