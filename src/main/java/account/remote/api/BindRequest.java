/*
 * Sends the bind through SessionStore.post and returns the reply's outcome. The session's belleria
 * id is added to the new username, password and bind code.
 */
package account.remote.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.ConnectException;

import account.exception.ResponseException;
import account.exception.ServerException;
import account.service.AccountManager;

/**
 * 绑定账号: gives the logged-in account (a guest's) an e-mail address and a password.
 */
public class BindRequest {

    public static ApiResult bind(String username, String password, String confirmPassword, String bindCode)
            throws ConnectException, ResponseException, ServerException {
        try {
            // The belleria id is read from AccountManager's shared SessionInfo; a JSON failure
            // from any put becomes a ResponseException.
            JSONObject request = new JSONObject().put("belleriaId", AccountManager.getSessionInfo().getBelleriaId())
                    .put("username", username).put("password", password).put("bindCode", bindCode);
            // HTTP and connection failures pass through as ServerException and ConnectException. A
            // 200 reply whose resultType is not 1 still returns normally.
            return ApiResult.from(SessionStore.post("bind", request));
        } catch (JSONException e) {
            throw new ResponseException("bad request", e);
        }
    }
}
