/*
 * Holds one account as parsed from a JSON object by from. Every field has a default, so a missing
 * key never throws: an empty string, 0, false, or 1 for resultType. The bound third-party users
 * are parsed one by one with SpUser.from. The getters return the public fields as they are.
 */
package mobile.game.account.model.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import account.remote.api.SpUser;

/**
 * The logged-in account as the account server gives it: e-mail, login type, belleria id, whether a
 * guest account was bound to an e-mail (isBindAccount 1), the bound third-party users and whether
 * it is a temporary (guest) account.
 */
public class AccountInfo {

    public String email;

    public int loginType;

    public String belleriaId;

    public int isBindAccount;

    public int resultType;

    public boolean tempId;

    /**
     * Starts as an empty list, so an object built by from has a list even when spUsers is absent.
     */
    public List<SpUser> spUserList = new ArrayList<SpUser>();

    public static AccountInfo from(JSONObject json) {
        AccountInfo info = new AccountInfo();
        info.email = json.optString("email", "");
        info.loginType = json.optInt("loginType", 0);
        info.belleriaId = json.optString("belleriaId", "");
        info.isBindAccount = json.optInt("isBindAccount", 0);
        // resultType defaults to 1 when the key is missing, unlike the other int fields, which
        // default to 0.
        info.resultType = json.optInt("resultType", 1);
        info.tempId = json.optBoolean("tempId", false);
        JSONArray users = json.optJSONArray("spUsers");
        // A missing spUsers array leaves the list empty. An array element that is not an object is
        // passed to SpUser.from as null, because optJSONObject returns null for it.
        for (int i = 0; users != null && i < users.length(); i++) {
            info.spUserList.add(SpUser.from(users.optJSONObject(i)));
        }
        return info;
    }

    public String getEmail() {
        return email;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getBelleriaId() {
        return belleriaId;
    }

    public int getIsBindAccount() {
        return isBindAccount;
    }

    public List<SpUser> getSpUserList() {
        return spUserList;
    }

    public int getResultType() {
        return resultType;
    }

    public boolean isTempId() {
        return tempId;
    }
}
