/*
 * Validates a change-password request on the caller's thread, then runs it on a new worker thread
 * and routes the result back through a Handler. changePassword checks the network, and
 * startChangePassword checks the account and the three passwords before posting a PasswordTask.
 * Validation and network failures call the listener directly. PasswordTask reports through
 * sendError or sendSuccess, which send what -2 or what 1 Messages to the PasswordResultHandler
 * made in the constructor.
 */
package account.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import account.error.ErrorMessages;
import account.sdk.callback.AccountBindingListener;
import account.sdk.callback.ChangePasswordCallback;
import account.sdk.callback.ChangePasswordResultListener;
import account.util.InputValidator;
import account.util.NetworkUtils;

/**
 * 修改密码
 *
 */
public class PasswordController implements ChangePasswordCallback {

    /** 主线程消息处理 */
    public Handler handler;

    /** 上下文环境 */
    public Context context;

    /** 重置密码回调监听器 */
    public AccountBindingListener callback;

    /**
     * 重置密码操作控制类
     * 构造方法
     */
    public PasswordController(Context context, AccountBindingListener callback) {
        this.context = context;
        this.callback = callback;
        // The handler has no explicit Looper, so it binds to the constructing thread, which must
        // have one. Listener callbacks for task results run on that thread.
        this.handler = new PasswordResultHandler(this, callback);
    }

    /**
     * 发送错误信息
     */
    public void sendError(int errorCode, String errorMessage) {
        Bundle bundle = new Bundle();
        bundle.putInt("errorCode", errorCode);
        // The message is stored with putSerializable but read back with getString. This works
        // because the stored value is a String.
        bundle.putSerializable("errorMessage", errorMessage);
        Message msg = new Message();
        msg.setData(bundle);
        // what -2 marks a failure here, unlike the -1 that BindController uses.
        msg.what = -2;
        sendMessage(msg);
    }

    /**
     * 发送重置密码成功的消息
     *
     * @param handler 主线程消息处理器
     */
    public void sendSuccess(Handler handler) {
        // The message comes from this controller's own handler and carries no data, because
        // PasswordResultHandler only needs what 1.
        Message message = this.handler.obtainMessage(1);
        sendMessage(message);
    }

    /**
     * 发送消息
     *
     * @param msg 消息实体
     */
    public final void sendMessage(Message msg) {
        msg.setTarget(handler);
        msg.sendToTarget();
    }

    /**
     * 把当前控制类交给调用方
     *
     * @param consumer 调用方
     */
    public void accept(ChangePasswordResultListener consumer) {
        consumer.bindCallback(this);
    }

    /**
     * 设置登录密码
     *
     * @param account 手机号或者邮箱
     * @param oldPassword 原始密码
     * @param newPassword 新密码
     * @param confirmation 确认密码
     */
    @Override
    public void changePassword(String account, String oldPassword, String newPassword, String confirmation) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // An offline request fails with 10001 before any validation runs.
            callback.onChangePasswordFailed(10001, ErrorMessages.getMessage(10001));
            return;
        }
        startChangePassword(account, oldPassword, newPassword, confirmation);
    }

    /**
     * 校验用户名称
     *
     * @param account 手机号或者邮箱
     * @return 检查结果
     **/
    public final boolean checkUsername(String account) {
        if (!InputValidator.isInputValid(account)) {
            // Both account failures report code 20016, and only the message differs: the 10002
            // message for invalid input and the 20016 message for a bad format.
            callback.onChangePasswordFailed(20016, ErrorMessages.getMessage(10002));
            return false;
        }
        if (!InputValidator.isAccountFormatValid(account)) {
            callback.onChangePasswordFailed(20016, ErrorMessages.getMessage(20016));
            return false;
        }
        return true;
    }

    /**
     * 校验登录密码
     *
     * @param oldPassword 原始密码
     * @param newPassword 新密码
     * @param confirmation 重复验证密码
     * @return 检查结果
     **/
    public final boolean checkPasswords(String oldPassword, String newPassword, String confirmation) {
        // The checks run in order and stop at the first failure. The old password fails with 20009
        // and the new one with 20010, both using the 20007 message. A confirmation that differs
        // fails with 20012.
        if (!InputValidator.isPasswordValid(oldPassword)) {
            callback.onChangePasswordFailed(20009, ErrorMessages.getMessage(20007));
            return false;
        }
        if (!InputValidator.isPasswordValid(newPassword)) {
            callback.onChangePasswordFailed(20010, ErrorMessages.getMessage(20007));
            return false;
        }
        if (!InputValidator.isPasswordMatch(newPassword, confirmation)) {
            callback.onChangePasswordFailed(20012, ErrorMessages.getMessage(20012));
            return false;
        }
        return true;
    }

    /**
     * 开启一个新线程执行密码重置
     *
     * @param newPassword 新密码
     * @param account 手机号或者邮箱
     * @param oldPassword 原始密码
     * @param confirmation 确认密码的重复输入
     **/
    public final void startChangePassword(String account, String oldPassword, String newPassword, String confirmation) {
        if (!checkUsername(account) || !checkPasswords(oldPassword, newPassword, confirmation)) {
            return;
        }
        // Each call starts its own HandlerThread, and the worker Handler is also handed to the
        // task.
        HandlerThread thread = new HandlerThread("changePwdHandlerThread");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        handler.post(new PasswordTask(this, account, oldPassword, newPassword, confirmation, handler));
    }
}
