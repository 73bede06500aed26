/*
 * Parses, once from the constructor, a JSON array of objects into the list of their PayChannelId
 * strings, skipping empty ids; for example [{"PayChannelId":"12"},{"PayChannelId":""}] yields
 * ["12"].
 */
package com.baidu.platformsdk.pay.cashier.activity.config;

import android.text.TextUtils;

import com.baidu.platformsdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayChannelIdList {
    /**
     * Null when the input is empty or not a valid JSON array, and an empty list when the array
     * holds no usable ids, so callers must handle both.
     */
    public List<String> channelIds;

    public PayChannelIdList(String jsonData) {
        parseChannelIds(jsonData);
    }

    private void parseChannelIds(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }

        try {
            JSONArray array = new JSONArray(jsonData);
            if (JSONObject.NULL.equals(array)) return;

            // Created only after the text parsed as an array, so a parse failure leaves the field
            // null rather than empty.
            channelIds = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);

                String channelId = JsonUtils.getString(obj, "PayChannelId");
                if (!TextUtils.isEmpty(channelId)) {
                    channelIds.add(channelId);
                }
            }
        } catch (JSONException ex) {
            // Malformed data is ignored
        }
    }

    public List<String> getChannelIds() {
        return channelIds;
    }

    public void setChannelIds(List<String> channelIds) {
        this.channelIds = channelIds;
    }

}
