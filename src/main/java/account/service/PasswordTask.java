/*
 * Runs the change-password request on the worker thread and reports its outcome through
 * PasswordController as sendSuccess or sendError. Server results and the request's exceptions are
 * each mapped to an error code and a message.
 */
package account.service;

import android.os.Handler;

import account.error.ErrorMessages;
import account.exception.ResponseException;
import account.exception.ServerException;
import account.remote.api.ApiResult;
import account.remote.api.PasswordRequest;

import java.net.ConnectException;

/**
 * 设置登录密码请求类
 */
public class PasswordTask implements Runnable {

    /** 修改密码操作控制类 */
    public final PasswordController changer;

    /** 用户名称 */
    public final String account;

    /** 原始密码 */
    public final String oldPassword;

    /** 新密码 */
    public final String newPassword;

    /** 确认密码 */
    public final String confirmation;

    /** Handler对象 */
    public final Handler handler;

    /**
     * 设置登录密码请求类
     */
    public PasswordTask(PasswordController manager, String account, String oldPassword, String newPassword, String confirmation, Handler handler) {
        this.changer = manager;
        this.account = account;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmation = confirmation;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            ApiResult result = PasswordRequest.changePassword(account, oldPassword, newPassword, confirmation);
            // Only a non-null result is reported. Result type 1 succeeds, -1 forwards the server's
            // code, and any other type gives -7.
            if (result != null) {
                switch (result.getResultType()) {
                    case 1:
                        // 提交成功
                        changer.sendSuccess(handler);
                        break;
                    case -1:
                        // 提交失败
                        changer.sendError(Integer.parseInt(result.getCode()), result.getMessage());
                        break;
                    default:
                        // 提交失败
                        changer.sendError(-7, ErrorMessages.getMessage(-7));
                        break;
                }
            }
        } catch (ServerException e) {
            e.printStackTrace();
            ApiResult result = e.getResult();
            if (null != result) {
                // A ServerException that carries a result forwards its code and message. Without a
                // result, it reports -7.
                changer.sendError(Integer.parseInt(result.getCode()), result.getMessage());
            } else {
                changer.sendError(-7, ErrorMessages.getMessage(-7));
            }
        } catch (ConnectException e) {
            e.printStackTrace();
            // A connection failure maps to 10004 and a response failure to 10005, the same mapping
            // as in BindTask.
            changer.sendError(10004, ErrorMessages.getMessage(10004));
        } catch (ResponseException e) {
            e.printStackTrace();
            changer.sendError(10005, ErrorMessages.getMessage(10005));
        }
    }
}
