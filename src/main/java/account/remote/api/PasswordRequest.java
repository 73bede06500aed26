/*
 * Posts the account, the old password and the new one to the server's password path through
 * SessionStore.post, and returns the reply's outcome.
 */
package account.remote.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.ConnectException;

import account.exception.ResponseException;
import account.exception.ServerException;

/**
 * 修改密码
 */
public class PasswordRequest {

    public static ApiResult changePassword(String account, String oldPassword, String newPassword, String confirmation)
            throws ConnectException, ResponseException, ServerException {
        try {
            JSONObject request = new JSONObject().put("account", account).put("oldPassword", oldPassword)
                    .put("newPassword", newPassword);
            // A refused change comes back as a returned result with a resultType other than 1;
            // only an HTTP error status throws ServerException.
            return ApiResult.from(SessionStore.post("password", request));
        } catch (JSONException e) {
            throw new ResponseException("bad request", e);
        }
    }
}
