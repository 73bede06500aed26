/*
 * Validates a bind-account request on the calling thread, then runs it on a new worker thread and
 * routes the outcome back through a Handler. bindAccount checks the network. startBindThread then
 * checks the username, the password pair and the device id, and only after that starts a
 * HandlerThread that runs a BindTask. Input and network failures call the listener directly on the
 * caller's thread. BindTask reports through sendFailure or sendSuccess, which tag a Message and
 * send it to the BindResultHandler made in the constructor. The username field is set by BindTask
 * and read back when the bind succeeds.
 */
package account.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import account.error.ErrorMessages;
import account.sdk.callback.BindAccountCallback;
import account.sdk.callback.BindAccountListener;
import account.sdk.callback.BindApiConsumer;
import account.util.InputValidator;
import account.util.NetworkUtils;

/**
 * 账号绑定控制器
 */

public class BindController implements BindAccountCallback {

    /** 应用程序上下文 */
    public Context context;

    /** 结果回调接口 */
    public BindAccountListener callback;

    /** 主线程消息处理 */
    public Handler handler;

    /** 用户名称 */
    public String username;

    /**
     * 构造函数
     *
     * @param context 上下文环境
     * @param callback 回调函数
     */
    public BindController(Context context, BindAccountListener callback) {
        this.context = context;
        this.callback = callback;
        // The handler is created with no explicit Looper, so it binds to the Looper of the thread
        // that runs this constructor. That thread must have one, and task results are delivered
        // there.
        this.handler = new BindResultHandler(this, callback);
    }

    /**
     * 发送结果消息
     */
    public final void sendMessage(Message msg) {
        msg.setTarget(handler);
        msg.sendToTarget();
    }

    /**
     * 发送错误信息
     */
    public final void sendError(Message msg, int errorCode, String errorMessage) {
        // what -1 marks a failure. BindResultHandler reads errorCode and errorMessage back under
        // these same keys, so the keys must match on both sides.
        Bundle bundle = new Bundle();
        bundle.putInt("errorCode", errorCode);
        bundle.putString("errorMessage", errorMessage);
        msg.setData(bundle);
        msg.what = -1;
        sendMessage(msg);
    }

    /**
     * 发送绑定账号成功信息
     *
     * @param msg 消息
     * @param belleriaWsMail 手机号或者邮箱
     */
    public final void sendResult(Message msg, String belleriaWsMail) {
        // what 1 marks success, and BindResultHandler reads the value back under this same key.
        Bundle bundle = new Bundle();
        bundle.putString("belleria_wsmail", belleriaWsMail);
        msg.setData(bundle);
        msg.what = 1;
        sendMessage(msg);
    }

    public void accept(BindApiConsumer consumer) {
        consumer.bindCallback(this);
    }

    @Override
    public void bindAccount(String username, String password, String verifyCode, String deviceId) {
        // An offline request ends here with code 10001, before any validation runs or any thread
        // starts.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onBindFailed(10001, ErrorMessages.getMessage(10001));
            return;
        }
        startBindThread(username, password, verifyCode, deviceId);
    }

    /**
     * 校验用户名称
     */
    public final boolean checkUsername(String username) {
        // Each check reports its own negative code but reuses a message by another number: invalid
        // input gives -2 with the 10002 message, and a bad format gives -3 with the 20016 message.
        if (!InputValidator.isInputValid(username)) {
            callback.onBindFailed(-2, ErrorMessages.getMessage(10002));
            return false;
        }
        if (!InputValidator.isAccountFormatValid(username)) {
            callback.onBindFailed(-3, ErrorMessages.getMessage(20016));
            return false;
        }
        return true;
    }

    /**
     * 校验登录密码输入结果
     *
     * @param confirmPassword 确认的密码
     * @return 输入密码检查结果
     **/
    public final boolean checkCredentials(String password, String confirmPassword) {
        // Both failures share code -4 and the 20007 message.
        if (!InputValidator.isPasswordValid(password) || !InputValidator.isPasswordMatch(password, confirmPassword)) {
            callback.onBindFailed(-4, ErrorMessages.getMessage(20007));
            return false;
        }
        return true;
    }

    /**
     * 功能描述: 绑定账号线程
     */
    public final void startBindThread(String username, String password, String verifyCode, String deviceId) {
        // The checks run in order and stop at the first failure, so at most one failure callback
        // fires. verifyCode is checked here as the confirmation of password.
        if (!checkUsername(username) || !checkCredentials(password, verifyCode) || !checkBindCode(deviceId)) {
            return;
        }
        // Each call starts a new HandlerThread, and the request runs on its Looper, off the
        // caller's thread.
        HandlerThread bindThread = new HandlerThread("bindHandlerThread");
        bindThread.start();
        Handler handler = new Handler(bindThread.getLooper());
        handler.post(new BindTask(this, username, password, verifyCode, deviceId));
    }

    public final boolean checkBindCode(String bindCode) {
        // An empty or null bind code fails before the validator is asked.
        if (TextUtils.isEmpty(bindCode) || !InputValidator.isBindCodeValid(bindCode)) {
            callback.onBindFailed(-6, ErrorMessages.getMessage(-6));
            return false;
        }
        return true;
    }

    public void sendFailure(Message msg, int resultCode, String code) {
        sendError(msg, resultCode, code);
    }

    public void sendSuccess(Message msg, String username) {
        sendResult(msg, username);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public Context getContext() {
        return context;
    }
}
