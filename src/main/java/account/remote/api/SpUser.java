/*
 * Reads a provider name from "sp" and a user id from "uid"; optString gives an empty string when
 * either field is missing.
 */
package account.remote.api;

import org.json.JSONObject;

/**
 * A third-party (service provider) user bound to the account.
 */
public class SpUser {

    public String spName;

    public String spUserId;

    public static SpUser from(JSONObject json) {
        SpUser user = new SpUser();
        user.spName = json.optString("sp");
        user.spUserId = json.optString("uid");
        return user;
    }
}
