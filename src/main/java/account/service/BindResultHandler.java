/*
 * Runs on the Looper it was created on and turns bind-result Messages from BindController into
 * BindAccountListener calls. what -1 carries errorCode and errorMessage, and what 1 carries the
 * bound account under belleria_wsmail.
 */
package account.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import account.sdk.callback.BindAccountListener;

/**
 * 绑定账号结果处理
 */
public class BindResultHandler extends Handler {

    /** 绑定账号业务类 */
    public final BindController bindController;

    /** 绑定账号回调监听 */
    public final BindAccountListener listener;

    /**
     * 构造函数
     *
     * @param bindController 绑定账号业务类
     * @param listener 绑定账号回调监听
     */
    public BindResultHandler(BindController bindController, BindAccountListener listener) {
        this.bindController = bindController;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle == null) {
            return;
        }
        // Any other what value goes to Handler's default handling, so the listener is not called
        // for it.
        switch (msg.what) {
            case -1:
                int errorCode = bundle.getInt("errorCode");
                String errorMessage = bundle.getString("errorMessage");
                listener.onBindFailed(errorCode, errorMessage);
                break;
            case 1:
                String belleriaWsMail = bundle.getString("belleria_wsmail");
                listener.onBindSuccess(belleriaWsMail);
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
