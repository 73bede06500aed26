/*
 * Collects up to three action strings and an optional JSON object and serializes them as a JSON
 * array. Each withX factory sets one field, and merge copies the non-empty fields of another
 * instance onto this one. toString emits the array in a fixed order: first, second, third, then
 * extra.
 */
package com.baidu.platformsdk.pay.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付动作
 */
public class PayActions {
    public static PayActions withFirst(String action) {
        PayActions entity = new PayActions();
        entity.firstAction = action;
        return entity;
    }

    public static PayActions withSecond(String action) {
        PayActions entity = new PayActions();
        entity.secondAction = action;
        return entity;
    }

    public static PayActions withThird(String action) {
        PayActions entity = new PayActions();
        entity.thirdAction = action;
        return entity;
    }

    public static PayActions withExtra(JSONObject extraJson) {
        PayActions entity = new PayActions();
        entity.extraJson = extraJson;
        return entity;
    }

    /**
     * Only non-empty strings and a non-null extraJson overwrite, so merging never clears a field.
     * It returns this so calls can be chained, e.g. withFirst(a).merge(withSecond(b)).
     */
    public PayActions merge(PayActions entity) {
        if (entity == null) {
            return this;
        }

        if (!TextUtils.isEmpty(entity.firstAction)) {
            firstAction = entity.firstAction;
        }

        if (!TextUtils.isEmpty(entity.secondAction)) {
            secondAction = entity.secondAction;
        }

        if (!TextUtils.isEmpty(entity.thirdAction)) {
            thirdAction = entity.thirdAction;
        }

        if (entity.extraJson != null) {
            extraJson = entity.extraJson;
        }

        return this;
    }

    @Override
    public String toString() {
        // Each action becomes an object with "ActionType" and "ActionInfo". The first action gets
        // type "1", the second and third both get type "2", and extraJson is appended as is.
        JSONArray arr = new JSONArray();
        if (!TextUtils.isEmpty(firstAction)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("ActionType", "1");
                obj.put("ActionInfo", firstAction);
            } catch (JSONException e) {
                // If a put fails, the partly filled object is still appended.
                e.printStackTrace();
            }
            arr.put(obj);
        }

        if (!TextUtils.isEmpty(secondAction)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("ActionType", "2");
                obj.put("ActionInfo", secondAction);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            arr.put(obj);
        }

        if (!TextUtils.isEmpty(thirdAction)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("ActionType", "2");
                obj.put("ActionInfo", thirdAction);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            arr.put(obj);
        }

        if (extraJson != null) {
            arr.put(extraJson);
        }

        // With no actions the result is an empty string, not "[]".
        if (arr.length() > 0) {
            return arr.toString();
        } else {
            return "";
        }
    }

    public String firstAction;
    public String secondAction;
    public String thirdAction;
    public JSONObject extraJson;
}
