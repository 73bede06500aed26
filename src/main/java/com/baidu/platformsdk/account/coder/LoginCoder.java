/*
 * Base request for the login coders here: subclasses supply the body and the type-specific checks,
 * and handleResponse turns the server reply into a LoginUser. For result 0 it reads Uid,
 * HasPhoneNum, AccessToken and IsGuest, shortens long guest names, calls validateLogin to attach
 * the auto-login token, checks HasEmail_91 for uid type 2, optionally saves the user and makes it
 * current, and then calls fillResult. Any other result goes to handleExtraResult. On failure
 * pfResult.first carries the error message and the method returns false.
 */
package com.baidu.platformsdk.account.coder;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.utils.JsonUtils;

import org.json.JSONObject;

public class LoginCoder extends GenericRequest<Object> {

    /**
     * Cleared by AuthCodeCoder and PasswordCoder; when false the user is neither saved nor made
     * current, though fillResult still receives it.
     */
    public boolean saveUser = true;

    /**
     * Login coder.
     *
     * @param context
     * @param requestPath
     *        request path.
     * @param platformConfig
     *        platform config.
     */
    public LoginCoder(Context context, String requestPath, PlatformConfig platformConfig) {
        super(context, requestPath, platformConfig);
    }

    public void setSaveUser(boolean saveUser) {
        this.saveUser = saveUser;
    }

    /**
     * Subclasses override this; handleResponse reads first and second from the returned Result and
     * expects the user's auto-login token to be set when first is true.
     */
    public Result<Boolean, String> validateLogin(LoginUser user, JSONObject json) {
        return null;
    }

    @Override
    public String getUrl() {
        String path = SdkConfig.loginUrl;
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        return super.getUrl();
    }

    /**
     * Default success result: pfResult.first becomes "ok" and pfResult.second the parsed
     * LoginUser; BdussCoder calls this and then swaps in a LoginContext.
     */
    public void fillResult(PlatformConfig platformConfig, final int result,
            Result<String, Object> pfResult, Object obj, JSONObject json) {
        // fill result
        pfResult.first = "ok";
        pfResult.second = obj;
    }

    @Override
    public final boolean handleResponse(PlatformConfig platformConfig, final int result,
            Result<String, Object> pfResult, JSONObject resultJson) {
        // The superclass runs first for every result code, before the zero check.
        super.handleResponse(platformConfig, result, pfResult, resultJson);

        // A non-zero code is not parsed as a login; the subclass decides the return value, and the
        // base handleExtraResult returns true.
        if (result != 0) {
            if (handleExtraResult(platformConfig, result, pfResult, resultJson)) {
                return true;
            }

            return false;
        }

        // Each required field left empty sets errorField and drops to the common missing-field
        // message at the end; parse errors return earlier with an invalid-field message.
        String errorField;

        String uid = JsonUtils.getString(resultJson, "Uid");
        if (TextUtils.isEmpty(uid)) {
            errorField = "Uid";
        } else {
            // UserName and DisplayName may be empty; only Uid, HasPhoneNum and AccessToken are
            // required at this stage.
            String userName = JsonUtils.getString(resultJson, "UserName");

            String displayName = JsonUtils.getString(resultJson, "DisplayName");
            String hasPhoneNum = JsonUtils.getString(resultJson, "HasPhoneNum");
            if (TextUtils.isEmpty(hasPhoneNum)) {
                errorField = "HasPhoneNum";
            } else {
                String accessToken = JsonUtils.getString(resultJson, "AccessToken");
                if (TextUtils.isEmpty(accessToken)) {
                    errorField = "AccessToken";
                } else {
                    String baiduAccessToken = JsonUtils.getString(resultJson, "Baidu_AccessToken");
                    String baiduOauthId = JsonUtils.getString(resultJson, "BaiduOauthID");
                    String ueda = JsonUtils.getString(resultJson, "Ueda");

                    // LoginUser object
                    LoginUser user = new LoginUser();
                    user.setCpUid(uid);
                    user.setAccountName(userName);
                    user.setDisplayName(displayName);
                    try {
                        // Any integer other than 0 counts as true, so "2" gives true; a non-number
                        // such as "yes" fails the whole login.
                        user.setHasPhoneNum(Integer.parseInt(hasPhoneNum) != 0);
                    } catch (NumberFormatException e) {
                        errorField = getInvalidFieldMessage("HasPhoneNum");

                        pfResult.first = errorField;
                        return false;
                    }
                    user.setAccessToken(accessToken);
                    user.setBaiduAccessToken(baiduAccessToken);
                    user.setBaiduOauthUid(baiduOauthId);

                    if (!TextUtils.isEmpty(ueda)) {
                        user.setUeda(ueda);
                    }

                    // guest

                    String isGuest = JsonUtils.getString(resultJson, "IsGuest");
                    if (TextUtils.isEmpty(isGuest)) {
                        errorField = "IsGuest";
                    } else {
                        try {
                            user.setGuest(Integer.parseInt(isGuest) != 0);
                        } catch (NumberFormatException e) {
                            errorField = getInvalidFieldMessage("IsGuest");

                            pfResult.first = errorField;
                            return false;
                        }

                        // Only guests with a display name longer than 8 characters are renamed:
                        // "guest_1234567890" becomes "34567890" for both the display and the
                        // account name.
                        if (user.isGuest() && !TextUtils.isEmpty(displayName) && displayName.length() > 8) {
                            // use last 8 characters as name
                            String guestName = displayName
                                    .substring(displayName.length() - 8);
                            user.setDisplayName(guestName);

                            // set userName as guest name
                            user.setAccountName(guestName);
                        }

                        // Runs after the guest rename, so a subclass that sets the account name
                        // from its own field replaces the shortened name.
                        Result<Boolean, String> lginResult = validateLogin(user, resultJson);

                        if (!lginResult.first.booleanValue()) {
                            errorField = lginResult.second;

                            pfResult.first = errorField;
                            return false;
                        }

                        // Only uid type 2 needs HasEmail_91; a missing value gives the
                        // missing-field message and a non-number the invalid-field message.
                        if (user.getAutoLoginToken().getAutoLoginUidType() == 2) {
                            errorField = "HasEmail_91";
                            String hasEmail = JsonUtils.getString(resultJson,
                                    "HasEmail_91");
                            if (TextUtils.isEmpty(hasEmail)) {
                                errorField = getMissingFieldMessage(errorField);

                                pfResult.first = errorField;
                                return false;
                            }

                            try {
                                user.setBind91Email(Integer.parseInt(hasEmail) != 0);
                            } catch (NumberFormatException e) {
                                errorField = getInvalidFieldMessage("HasEmail_91");

                                pfResult.first = errorField;
                                return false;
                            }
                        }

                        // Storing happens before fillResult, so the saved and current user is the
                        // same object placed in pfResult.
                        if (saveUser) {
                            storeUser(platformConfig, user);

                            // set current user
                            platformConfig.setCurrentUser(getContext(), user);
                        }

                        fillResult(platformConfig, result, pfResult, user,
                                resultJson);

                        return true;
                    }
                }
            }
        }

        errorField = getMissingFieldMessage(errorField);

        pfResult.first = errorField;
        return false;
    }

    private void storeUser(PlatformConfig platformConfig, LoginUser user) {
        platformConfig.saveUser(getContext(), user);
    }

    /**
     * Default for non-zero result codes: returns true and leaves pfResult untouched.
     */
    public boolean handleExtraResult(PlatformConfig platformConfig, final int result,
            Result<String, Object> pfResult, JSONObject resultJson) {
        return true;
    }

}
