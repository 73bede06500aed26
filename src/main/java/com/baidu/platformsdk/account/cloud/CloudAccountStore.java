/*
 * Records cloud-game login credentials that BDGameSDK pushes. registerListener attaches a
 * listener, and on a CLOUD_LOGIN action it copies uid, ip, appid and accesstoken from the action's
 * parameters. The values go both into this singleton's fields and into the static CloudSession
 * fields, so both hold the same values after each such event. Other actions are ignored, and no
 * field is filled until a CLOUD_LOGIN arrives after registration.
 */
package com.baidu.platformsdk.account.cloud;

import android.content.Context;

import com.baidu.operationsdk.BDGameActionListener;
import com.baidu.operationsdk.BDGameSDK;
import com.baidu.operationsdk.commonlib.OperationAction;
import com.baidu.platformsdk.utils.LogUtil;

import java.util.Map;

public class CloudAccountStore {

    /**
     * Created eagerly when the class loads; because it is public and not final, other code can
     * replace it.
     */
    public static CloudAccountStore instance = new CloudAccountStore();

    public static CloudAccountStore getInstance() {
        return instance;
    }

    public String uid;

    public String ip;

    public String appId;

    public String accessToken;

    public void registerListener(Context context) {
        BDGameSDK.getInstance(context).listenerClient(new BDGameActionListener() {

            @Override
            public void processAction(OperationAction action, Map<String, String> params) {
                // Each CLOUD_LOGIN overwrites all four earlier values, with null for any key the
                // params map lacks.
                switch (action) {
                    case CLOUD_LOGIN:
                        uid = params.get("uid");
                        ip = params.get("ip");
                        appId = params.get("appid");
                        accessToken = params.get("accesstoken");

                        // the access token itself is kept out of the log
                        String data = "action:" + action.name() + "\n"
                                + "cuid:" + params.get("uid") + "\n"
                                + "ip:" + params.get("ip") + "\n"
                                + "appid:" + params.get("appid") + "\n"
                                + "accesstoken:***";
                        LogUtil.log(CloudAccountStore.class, "Post: 下行 : cloud_account = " + data);

                        // CloudSession gets the same four values, so code that reads them there
                        // does not need this instance.
                        CloudSession.uid = uid;
                        CloudSession.ip = ip;
                        CloudSession.appId = appId;
                        CloudSession.accessToken = accessToken;
                        break;

                    default:
                        break;
                }
            }
        });
    }

}
