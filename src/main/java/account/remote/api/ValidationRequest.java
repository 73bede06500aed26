/*
 * Two posts through SessionStore.post, to the validate and login paths. Each returns the reply's
 * resultType, or -1 when the reply has none. Along the way SessionStore keeps the reply's user,
 * account and ticket.
 */
package account.remote.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.ConnectException;

import account.exception.ResponseException;
import account.exception.ServerException;

/**
 * 登录验证: validate checks the saved ticket (wtgt) and answers 1 when it still logs in, 0 when
 * not (the reply's user then tells who this device's user is); loadUserInfo logs in with the
 * user's account and a password (login types 1 and 4) or as this device (0 and 3).
 */
public class ValidationRequest {

    public static int validate(int loginType) throws ConnectException, ResponseException, ServerException {
        try {
            JSONObject request = new JSONObject().put("loginType", loginType);
            // post adds the saved tickets and the device id, so only the login type is set here.
            return SessionStore.post("validate", request).optInt("resultType", -1);
        } catch (JSONException e) {
            throw new ResponseException("bad request", e);
        }
    }

    public static int loadUserInfo(int loginType, UserInfo userInfo, String password, String account, String info)
            throws ConnectException, ResponseException, ServerException {
        try {
            // The e-mail comes from the UserInfo passed in, while account and info come from the
            // caller; put drops a key whose value is null.
            JSONObject request = new JSONObject().put("loginType", loginType).put("email", userInfo.getEmail())
                    .put("password", password).put("account", account).put("info", info);
            return SessionStore.post("login", request).optInt("resultType", -1);
        } catch (JSONException e) {
            throw new ResponseException("bad request", e);
        }
    }
}
