/*
 * Delivers change-password results from PasswordController on the Looper this handler was created
 * on. what 1 calls onChangePasswordSucceeded, and what -2 reads errorCode and errorMessage from
 * the data bundle for onChangePasswordFailed.
 */
package account.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import account.sdk.callback.AccountBindingListener;

/**
 * 重置密码监听器
 *
 */
public class PasswordResultHandler extends Handler {
    /** 重置密码操作控制类 */
    public final PasswordController owner;

    /** 重置密码结果回调监听器 */
    public final AccountBindingListener listener;

    /**
     * 重置密码监听器
     */
    public PasswordResultHandler(PasswordController obj, AccountBindingListener listener) {
        this.owner = obj;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                listener.onChangePasswordSucceeded();
                break;
            case -2:
                Bundle bundle = msg.getData();
                int errorCode = bundle.getInt("errorCode");
                String errorMessage = bundle.getString("errorMessage");
                listener.onChangePasswordFailed(errorCode, errorMessage);
                break;
            // Any other what value reaches Handler's default handling, with no listener callback.
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
