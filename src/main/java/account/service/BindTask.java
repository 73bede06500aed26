/*
 * Performs the bind request on the worker thread and turns the request's result or exception into
 * a failure or success message sent through BindController. On success it first updates the cached
 * SessionInfo and the stored account records, and only then notifies.
 */
package account.service;

import android.os.Message;
import android.text.TextUtils;

import account.error.ErrorMessages;
import account.exception.ResponseException;
import account.exception.ServerException;
import account.remote.api.ApiResult;
import account.remote.api.BindRequest;
import account.util.InputValidator;
import account.util.LoginRecord;
import account.util.SessionPrefs;

import java.net.ConnectException;

/**
 * 提交绑定账号请求
 */
public class BindTask implements Runnable {
    /** 绑定账号业务类 */
    public final BindController controller;

    /** 用户名称 */
    public final String username;

    /** 登录密码 */
    public final String password;

    /** 确认密码 */
    public final String verifyCode;

    /** 绑定编号 */
    public final String deviceId;

    public BindTask(BindController controller,
                    String username,
                    String password,
                    String verifyCode,
                    String deviceId) {
        this.controller = controller;
        this.username = username;
        this.password = password;
        this.verifyCode = verifyCode;
        this.deviceId = deviceId;
    }

    @Override
    public void run() {
        // One Message serves the whole run. It is sent at most once, because the switch below runs
        // only when no exception was caught.
        Message msg = new Message();
        ApiResult bindResult = null;
        try {
            // The username is stored on the controller before the request, so the success branch
            // can read it back via getUsername.
            controller.setUsername(username);
            bindResult = BindRequest.bind(username, password, verifyCode, deviceId);
        } catch (ServerException e) {
            e.printStackTrace();
            ApiResult result = e.getResult();
            if (null != result) {
                // The server's code must be a decimal integer string. It becomes the reported
                // error code, together with the server's message.
                controller.sendFailure(msg, Integer.valueOf(result.getCode()), result.getMessage());
            } else {
                // A ServerException that carries no result is reported as -7.
                controller.sendFailure(msg, -7, ErrorMessages.getMessage(-7));
            }
        } catch (ConnectException e) {
            e.printStackTrace();
            // A connection failure maps to 10004, and a response failure below maps to 10005.
            controller.sendFailure(msg, 10004, ErrorMessages.getMessage(10004));
        } catch (ResponseException e) {
            e.printStackTrace();
            controller.sendFailure(msg, 10005, ErrorMessages.getMessage(10005));
        }
        if (bindResult != null) {
            // Result type -1 forwards the server's code and message, 1 is success, and any other
            // type is reported as -7.
            switch (bindResult.getResultType()) {
                case -1:
                    controller.sendFailure(msg, Integer.parseInt(bindResult.getCode()), bindResult.getMessage());
                    break;
                case 1:
                    // On success, the cached session takes the bound username as its email, and
                    // its belleria id is persisted before the listener is told.
                    SessionInfo sessionInfo = AccountManager.getSessionInfo();
                    sessionInfo.setEmail(controller.getUsername());
                    SessionPrefs.saveBelleriaId(controller.getContext(), sessionInfo.getBelleriaId());
                    LoginRecord.saveAccount(controller.getContext(), controller.getUsername());
                    // uid and wtst are read from storage only to decide whether the whole session
                    // is saved below.
                    String uid = InputValidator.getSavedUid(controller.getContext());
                    String wtst = InputValidator.getWtst(controller.getContext());
                    // The whole session is saved only when the cached belleria id equals the saved
                    // uid and no wtst is stored. getBelleriaId must not be null here, because
                    // equals is called on it.
                    if (sessionInfo.getBelleriaId().equals(uid) && TextUtils.isEmpty(wtst)) {
                        SessionPrefs.saveSession(controller.getContext(), sessionInfo);
                    }
                    // The success message carries the bound username, which BindResultHandler
                    // passes to onBindSuccess.
                    controller.sendSuccess(msg, controller.getUsername());
                    break;
                default:
                    controller.sendFailure(msg, -7, ErrorMessages.getMessage(-7));
                    break;
            }
        }
    }
}
