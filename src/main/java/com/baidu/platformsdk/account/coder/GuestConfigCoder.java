/*
 * Fetches guest and login configuration under operation code 0 by sending an empty parameter
 * object, then copies the reply's sdk_guest_config fields into the ConfigManager singleton.
 * handleResponse acts only on status 0, and only when the sdk_guest_config object is present. In
 * that case it reads eleven string fields and passes each one to its matching setter. Unlike most
 * coders here, it keeps the URL chosen at construction, because getUrl is not overridden.
 */
package com.baidu.platformsdk.account.coder;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.platformsdk.config.ConfigManager;
import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.utils.JsonUtils;

public class GuestConfigCoder extends GenericRequest<Void> {
    /**
     * Operation code attached by create.
     */
    public final static short requestType = 0;

    public GuestConfigCoder(Context context, String url,
                            PlatformConfig pc) {
        super(context, url, pc);
    }

    public static GuestConfigCoder create(Context context) {
        GuestConfigCoder coder = new GuestConfigCoder(context, SdkConfig.SERVER_URL,
                PlatformConfig.getInstance());
        coder.setRequestMode(4);
        coder.setOperationCode(requestType);

        return coder;
    }

    @Override
    public JSONObject buildParams(PlatformConfig pc) throws JSONException {
        // No parameters are needed, so the request carries an empty JSON object.
        JSONObject params = new JSONObject();
        return params;
    }

    @Override
    public boolean handleResponse(PlatformConfig pc, int statusCode, Result<String, Void> response, JSONObject result) {
        super.handleResponse(pc, statusCode, response, result);

        boolean ok = true;
        if (statusCode == 0) {
            do {
                // optJSONObject returns null when the key is absent or not an object. The break
                // then leaves every ConfigManager value as it was.
                JSONObject guestConfig = result.optJSONObject("sdk_guest_config");
                if (guestConfig == null) {
                    break;
                }
                // All eleven values are read before any setter runs, so the setters below receive
                // a complete set taken from this one reply.
                String showLoginDefault = JsonUtils.getString(guestConfig, "show_login_default");
                String supportGuest = JsonUtils.getString(guestConfig, "support_guest");
                String loginList = JsonUtils.getString(guestConfig, "login_list");
                String registDefault = JsonUtils.getString(guestConfig, "regist_default");
                String upgradeDefault = JsonUtils.getString(guestConfig, "upgrade_default");
                String defaultLoginPage = JsonUtils.getString(guestConfig, "defaultLoginPage");
                String bridetraLoginFlag = JsonUtils.getString(guestConfig, "bridetraLoginFlag");
                String isOpenRegister = JsonUtils.getString(guestConfig, "isOpenRegister");
                String pluginVersion = JsonUtils.getString(guestConfig, "pluginVersion");
                String pluginDownloadUrl = JsonUtils.getString(guestConfig, "pluginDownloadUrl");
                String kKDownloadUrl = JsonUtils.getString(guestConfig, "kKDownloadUrl");

                // The setter order differs from the read order, but each value goes to the setter
                // of its own key; for example, isOpenRegister feeds setOpenRegister.
                ConfigManager.getInstance().setShowLoginDefault(showLoginDefault);
                ConfigManager.getInstance().setSupportGuest(supportGuest);
                ConfigManager.getInstance().setLoginList(loginList);
                ConfigManager.getInstance().setRegistDefault(registDefault);
                ConfigManager.getInstance().setUpgradeDefault(upgradeDefault);
                ConfigManager.getInstance().setOpenRegister(isOpenRegister);
                ConfigManager.getInstance().setPluginVersion(pluginVersion);
                ConfigManager.getInstance().setPluginDownloadUrl(pluginDownloadUrl);
                ConfigManager.getInstance().setKKDownloadUrl(kKDownloadUrl);
                ConfigManager.getInstance().setDefaultLoginPage(defaultLoginPage);
                ConfigManager.getInstance().setBridetraLoginFlag(bridetraLoginFlag);

            }
            while (false);
        }
        // Returns true for every status, including when sdk_guest_config is missing.
        return ok;
    }
}
