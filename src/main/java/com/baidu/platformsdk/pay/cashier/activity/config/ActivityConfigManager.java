/*
 * Serves the payment activity configuration from a JSON cache stored under a fixed key.
 * requestConfig runs a task through the inherited sync helper that reads the cache and hands the
 * callback either a parsed ActivityConfig or null. ConfigFetchTask holds a server request that
 * writes a successful response into the same cache key, which is the only write path shown for
 * that cache.
 */
package com.baidu.platformsdk.pay.cashier.activity.config;

import android.content.Context;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.account.BDPlatformPassportContext;
import com.baidu.platformsdk.account.ConfigLoader;
import com.baidu.platformsdk.core.RequestDispatcher;
import com.baidu.platformsdk.pay.coder.AccessTokenRequest;

import org.json.JSONObject;

public class ActivityConfigManager extends ConfigLoader {

    /**
     * Shared by writeCache and readCache, so data written by the fetch path is exactly what
     * requestConfig later reads.
     */
    public static final String ACTIVITY_CONFIG_KEY = "bdp_activity_config";

    public void refreshConfig(Context context) {
        ConfigFetchTask task = new ConfigFetchTask(context);
        sync(task);
    }

    public void requestConfig(Context context, ResultCallback<ActivityConfig> callback) {
        ConfigDispatchTask task = new ConfigDispatchTask(context, callback);
        // The callback gets result code 0 on both cache hit and cache miss, so callers must check
        // the data for null to tell them apart.
        sync(task);
    }

    private void parseConfig(JSONObject jsonObj, Context context, ResultCallback<ActivityConfig> callback) {
        ActivityConfig config = new ActivityConfig();
        config.parse(jsonObj);

        // Always reports success; parse alone decides which fields end up filled.
        callback.onCallback(0, null, config);
    }

    private boolean writeCache(Context context, JSONObject jsonObj) {
        return saveUpdateJSONFile(context, jsonObj, ACTIVITY_CONFIG_KEY);
    }

    private JSONObject readCache(Context context) {
        return loadUpdateJSONFile(context, ACTIVITY_CONFIG_KEY);
    }

    private class ConfigFetchTask implements Runnable {

        public Context context;

        public ConfigFetchTask(Context context) {
            this.context = context;
        }

        private void fetchFromServer() {
            String token = BDPlatformPassportContext.getInstance().getAccessToken();
            AccessTokenRequest accessTokenRequest = AccessTokenRequest.create(context, token);
            RequestDispatcher.getInstance().executeAsync(accessTokenRequest, new ResultCallback() {
                public void onResult(int resultCode, String resultDesc, JSONObject data) {
                    // Only successful responses with a body are cached; failures leave any earlier
                    // cache unchanged.
                    if (resultCode == 0 && data != null) {
                        writeCache(context, data);
                    }
                }

                @Override
                public void onCallback(int resultCode, String resultDesc, Object data) {
                    // The generic callback delivers Object, which is cast to JSONObject before
                    // handling.
                    onResult(resultCode, resultDesc, (JSONObject) data);
                }
            });
        }

        @Override
        public void run() {
            // Intentionally empty; fetchFromServer() is never invoked
        }
    }

    private class ConfigDispatchTask implements Runnable {

        public ResultCallback<ActivityConfig> callback;
        public Context context;

        public ConfigDispatchTask(Context context, ResultCallback<ActivityConfig> callback) {
            this.callback = callback;
            this.context = context;
        }

        @Override
        public void run() {
            JSONObject resultObj = readCache(context);
            // A missing cache yields a null config with code 0 rather than an error code.
            if (resultObj == null) {
                callback.onCallback(0, null, null);
            } else {
                parseConfig(resultObj, context, callback);
            }
        }
    }

}
