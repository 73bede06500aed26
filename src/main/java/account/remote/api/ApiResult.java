/*
 * Reads the outcome fields of one reply JSON. SessionStore keeps one of these per reply, and the
 * request classes return it to their callers.
 */
package account.remote.api;

import org.json.JSONObject;

/**
 * The outcome part of an account server reply: result type (1 done, 0 not logged in, -1 and -2
 * refused), the server's code and its message.
 */
public class ApiResult {

    public Integer resultType;

    public String code;

    public String message;

    /**
     * Missing fields take defaults: resultType -1, code "0" and an empty message, so a reply of {}
     * reads as type -1.
     */
    public static ApiResult from(JSONObject reply) {
        ApiResult result = new ApiResult();
        result.resultType = reply.optInt("resultType", -1);
        result.code = reply.optString("code", "0");
        result.message = reply.optString("message", "");
        return result;
    }

    public Integer getResultType() {
        return resultType;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
