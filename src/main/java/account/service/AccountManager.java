/*
 * Static entry point that game code calls for account work. Login goes through one LoginManager,
 * which is created on first use and kept on the singleton. Bind and password change each build a
 * fresh controller that hands its interface to the UI's consumer. Session state lives in two
 * places, the static SessionInfo here and SessionStore's statics; logout and a password change
 * reset it by clearing the saved tickets. The network calls here run on the calling thread, and
 * SdkConfig.init must already have run.
 */
package account.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.ConnectException;

import account.error.ErrorMessages;
import account.exception.ResponseException;
import account.exception.ServerException;
import account.exception.ServerResponseException;
import account.remote.api.ApiResult;
import account.remote.api.SessionStore;
import account.sdk.SdkConfig;
import account.sdk.callback.AccountBindingListener;
import account.sdk.callback.AccountEventListener;
import account.sdk.callback.BindAccountListener;
import account.sdk.callback.BindApiConsumer;
import account.sdk.callback.ChangePasswordResultListener;
import account.sdk.callback.LoginInterface;
import account.sdk.callback.LoginListener;
import account.util.InputValidator;
import game.client.platform.dialog.callback.DialogCallback;
import mobile.game.account.model.data.AccountInfo;

/**
 * 账号服务入口: login, the shared session, bind, password change, verify codes and the account
 * server's time.
 */
public class AccountManager {

    public static final AccountManager instance = new AccountManager();

    /** The session of the account that logged in last. */
    public static SessionInfo sessionInfo = new SessionInfo();

    /** The login handler that the game's own login goes through. */
    public LoginManager loginManager;

    public static AccountManager getInstance() {
        return instance;
    }

    public static SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public static AccountInfo getAccount() {
        return SessionStore.getAccountInfo();
    }

    /**
     * Replaces any earlier LoginManager, so the previous listener no longer receives results
     * through instance.
     */
    public LoginInterface createLoginHandler(LoginListener listener) {
        loginManager = new LoginManager(listener);
        return loginManager;
    }

    /**
     * Logs in with the saved ticket; when it no longer logs in, the callback is asked to show the
     * login interface. Login type 0 lets the account server tell this device's user.
     */
    public static void startLogin(LoginListener listener, AccountEventListener callback) {
        // Only the first call's listener is used; later calls reuse the existing LoginManager and
        // ignore the listener they pass.
        if (instance.loginManager == null) {
            instance.createLoginHandler(listener);
        }
        instance.loginManager.startLogin(callback, 0, "", "");
    }

    /** Forgets the saved session, so that the next login asks for an account. */
    public static void resetLogin() {
        SessionStore.clear();
    }

    public static void logout(DialogCallback callback) {
        // The account is read first and handed to the callback after the tickets are removed;
        // SessionStore's account itself stays set.
        AccountInfo account = SessionStore.getAccountInfo();
        resetLogin();
        callback.onDialogResult(account);
    }

    /** The server drops the account's tickets with the old password, so the saved one goes too. */
    public static void onPasswordChanged() {
        resetLogin();
    }

    public static void bindAccount(BindAccountListener listener, BindApiConsumer consumer) {
        // Each call builds a new controller with the application context, which hands its bind
        // interface to the consumer.
        new BindController(SdkConfig.getContext(), listener).accept(consumer);
    }

    public static void requestPasswordChange(AccountBindingListener listener, ChangePasswordResultListener consumer) {
        new PasswordController(SdkConfig.getContext(), listener).accept(consumer);
    }

    /** Asks the account server to send a login code to the phone; runs on the caller's thread. */
    public static ApiResult requestVerifyCode(String phone) {
        // Never throws. A ServerException with a parsed body returns the server's own outcome;
        // every other failure returns a built outcome with type -1 and code 10004.
        try {
            return ApiResult.from(SessionStore.post("code", new JSONObject().put("phone", phone)));
        } catch (ServerException e) {
            e.printStackTrace();
            if (e.getResult() != null) {
                return e.getResult();
            }
        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (ResponseException | JSONException e) {
            e.printStackTrace();
        }
        // Reached for a connection, JSON or reply failure, or for an HTTP error whose body held no
        // JSON; the message is Cannot connect to the account server.
        ApiResult failure = new ApiResult();
        failure.resultType = -1;
        failure.code = "10004";
        failure.message = ErrorMessages.getMessage(10004);
        return failure;
    }

    /** The account server's time stamp (of its privacy policy), in milliseconds. */
    public static long getServerTime() throws ConnectException, ResponseException, ServerException, ServerResponseException {
        JSONObject reply = SessionStore.post("time", new JSONObject());
        // A resultType other than 1 and a missing time field both count as no answer; the
        // exception's text includes the whole reply.
        if (reply.optInt("resultType", -1) != 1 || !reply.has("time")) {
            throw new ServerResponseException("no server time: " + reply);
        }
        return reply.optLong("time");
    }

    /** Opens the account server's password recovery page in the browser. */
    public static void openPasswordRecovery() {
        Context context = SdkConfig.getContext();
        // "password" is appended directly to the configured base address, so the base must end in
        // a slash. FLAG_ACTIVITY_NEW_TASK is needed because the context is the application's, not
        // an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SdkConfig.getServerUrl() + "password"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The login type of the session: 1 e-mail, 4 phone, 0 guest. */
    public int getAccountType() {
        return sessionInfo.getLoginType();
    }

    /** The login type to log in again with. */
    public int getAccountName() {
        return sessionInfo.getLoginType();
    }

    /** The account (e-mail or phone) to log in again with. */
    public String getAccountId() {
        return sessionInfo.getEmail();
    }

    /** The account playing: its e-mail or phone, or this device's id for a guest. */
    public String getCurrentAccount() {
        // An empty or null e-mail falls back to the device id, which getDeviceId creates and saves
        // on first use.
        String email = sessionInfo.getEmail();
        return TextUtils.isEmpty(email) ? InputValidator.getDeviceId(SdkConfig.getContext()) : email;
    }
}
