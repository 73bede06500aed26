/*
 * Keeps the account session in static fields and the tickets in SessionPrefs; every request here
 * goes through this class. post adds the device id and both saved tickets to the request, and send
 * makes the HTTP POST and parses the reply. post then records the reply's outcome, user and
 * account and saves the new ticket. SdkConfig.init must have run before any post, since the
 * context and the server URL come from there.
 */
package account.remote.api;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import account.exception.ResponseException;
import account.exception.ServerException;
import account.sdk.SdkConfig;
import account.util.InputValidator;
import account.util.SessionPrefs;
import mobile.game.account.model.data.AccountInfo;

/**
 * The account server's session on this device: the last reply's outcome, user and account, and
 * the saved tickets (wtgt for an account, wtst for a guest). Every request goes through post: a
 * JSON body to the server's path, a JSON reply.
 */
public class SessionStore {

    /**
     * A single instance, updated in place by every reply that carries a user, so anyone holding
     * this reference sees later replies.
     */
    public static UserInfo userInfo = new UserInfo();

    /**
     * Null until the first reply that carries an account; each such reply replaces it.
     */
    public static AccountInfo accountInfo;

    /**
     * Outcome of the last HTTP 200 reply; clear sets it to null.
     */
    public static ApiResult lastResult;

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public static ApiResult getLastResult() {
        return lastResult;
    }

    /**
     * Forgets the saved tickets, so that the next validation asks for a login; the account logged
     * in stays known until another one logs in.
     */
    public static void clear() {
        // commit writes synchronously, so both tickets are gone before the next post reads them.
        SessionPrefs.get(SdkConfig.getContext()).edit().remove(SessionPrefs.KEY_WTGT).remove(SessionPrefs.KEY_WTST).commit();
        lastResult = null;
    }

    /**
     * Posts the request with the device id and the saved tickets added, and keeps what the reply
     * says: its outcome, its user, and its account with the account's new ticket.
     */
    public static JSONObject post(String path, JSONObject request) throws ConnectException, ResponseException, ServerException {
        SharedPreferences prefs = SessionPrefs.get(SdkConfig.getContext());
        JSONObject reply;
        try {
            // These fields are put into the caller's own JSONObject, so the request still carries
            // them after the call; a missing ticket is sent as an empty string.
            request.put("deviceId", InputValidator.getDeviceId(SdkConfig.getContext()));
            request.put("wtgt", prefs.getString(SessionPrefs.KEY_WTGT, ""));
            request.put("wtst", prefs.getString(SessionPrefs.KEY_WTST, ""));
            reply = send(path, request);
        } catch (JSONException e) {
            // Catches a JSON failure from these puts or from parsing the reply in send; HTTP and
            // connection failures pass through unchanged.
            throw new ResponseException("not a JSON reply", e);
        }
        // Reached only with a parsed 200 reply, so an error status leaves lastResult, userInfo and
        // accountInfo as they were.
        lastResult = ApiResult.from(reply);
        JSONObject user = reply.optJSONObject("user");
        if (user != null) {
            userInfo.update(user);
        }
        JSONObject account = reply.optJSONObject("account");
        if (account != null) {
            accountInfo = AccountInfo.from(account);
            // The reply's ticket is saved under wtst when the account is a temp id and under wtgt
            // otherwise, and the other key is removed. After any reply with an account, only one
            // ticket stays saved; a reply without a ticket field saves an empty string.
            prefs.edit().putString(accountInfo.isTempId() ? SessionPrefs.KEY_WTST : SessionPrefs.KEY_WTGT, reply.optString("ticket", ""))
                    .remove(accountInfo.isTempId() ? SessionPrefs.KEY_WTGT : SessionPrefs.KEY_WTST).commit();
        }
        return reply;
    }

    /**
     * Makes one blocking POST to the server URL plus path. Any IOException, including a timeout
     * after 30 seconds, becomes a ConnectException with the original as its cause.
     */
    static JSONObject send(String path, JSONObject request) throws ConnectException, ResponseException, ServerException, JSONException {
        String body;
        int status;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(SdkConfig.getServerUrl() + path).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            status = connection.getResponseCode();
            // A non-200 body is read from the error stream, which may be null; read turns a null
            // stream into an empty body.
            body = read(status == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream());
            connection.disconnect();
        } catch (IOException e) {
            ConnectException failure = new ConnectException("account server: " + e.getMessage());
            failure.initCause(e);
            throw failure;
        }
        if (status != HttpURLConnection.HTTP_OK) {
            ApiResult result = null;
            try {
                // An error body that is empty or not JSON leaves the result null, so callers of
                // getResult must check for null.
                result = ApiResult.from(new JSONObject(body));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            throw new ServerException(status, result);
        }
        // A 200 body that is not JSON throws JSONException, which post turns into a
        // ResponseException.
        return new JSONObject(body);
    }

    /**
     * Reads the stream to its end in 4096-byte chunks, decodes the bytes as UTF-8 and closes the
     * stream; a null stream reads as an empty string.
     */
    static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
