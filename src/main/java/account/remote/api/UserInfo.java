/*
 * Holds the user fields that SessionStore.post copies from each reply's user object. One shared
 * instance is overwritten in place.
 */
package account.remote.api;

import org.json.JSONObject;

/**
 * What the account server knows of this device's user: the account (e-mail or phone), the belleria
 * id, the login type ("1" e-mail, "4" phone, "0" guest) and whether it is logged in (result type).
 */
public class UserInfo {

    public String email = "";

    public String phone = "";

    public String belleriaId = "";

    public String loginType = "0";

    public int resultType;

    /**
     * Every field is overwritten, so a field absent from the JSON resets to its default instead of
     * keeping the old value. loginType is read as a number and stored as text: {"loginType":4}
     * gives "4", and a missing field gives "0".
     */
    public void update(JSONObject json) {
        email = json.optString("email", "");
        phone = json.optString("phone", "");
        belleriaId = json.optString("belleriaId", "");
        loginType = String.valueOf(json.optInt("loginType", 0));
        resultType = json.optInt("resultType", 0);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public String getBelleriaId() {
        return belleriaId;
    }

    public String getLoginType() {
        return loginType;
    }

    public int getResultType() {
        return resultType;
    }
}
