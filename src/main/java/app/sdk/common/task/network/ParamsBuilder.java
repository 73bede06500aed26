/*
 * Builds the player's query params and leaves out identifier and email when they are null.
 */
package app.sdk.common.task.network;

import app.sdk.account.model.AccountUser;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters that name the player to the support server.
 */
public class ParamsBuilder {

    public static Map<String, String> buildUserParams(AccountUser user) {
        Map<String, String> params = new HashMap<>();
        if (user.identifier != null) {
            params.put("user_id", user.identifier);
        }
        if (user.email != null) {
            params.put("email", user.email);
        }
        // did is always put, even when deviceId is null, because HashMap accepts null values.
        params.put("did", user.deviceId);
        return params;
    }
}
