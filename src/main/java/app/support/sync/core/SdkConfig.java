/*
 * Copies the options once at construction and converts values on read: strings through toString,
 * booleans and longs by parsing that string. A missing key returns the given default. A present
 * key is always parsed, so "yes" reads as false and "7d" makes getLong throw
 * NumberFormatException. Each named getter fixes its own key and default.
 */
package app.support.sync.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The support SDK's configuration: the install options, read by key with their defaults.
 */
public class SdkConfig {
    public final Map<String, Object> values = new HashMap<>();

    public SdkConfig(Map<String, Object> options) {
        if (options != null) {
            // Copied into this object's own map, so later changes to the caller's map do not reach
            // it. A null map leaves every getter at its default.
            values.putAll(options);
        }
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String key, boolean byDefault) {
        Object value = values.get(key);
        // parseBoolean is true only for "true", ignoring case, so both Boolean.TRUE and the string
        // "TRUE" read as true.
        return value == null ? byDefault : Boolean.parseBoolean(value.toString());
    }

    public long getLong(String key, long byDefault) {
        Object value = values.get(key);
        return value == null ? byDefault : Long.parseLong(value.toString());
    }

    public String getString(String key, String byDefault) {
        String value = getString(key);
        return value == null ? byDefault : value;
    }

    public boolean isAgentNameShown() {
        return getBoolean("showAgentName", true);
    }

    public boolean isBotNameShown() {
        return getBoolean("showBotName", true);
    }

    public boolean isAvatarShown() {
        return getBoolean("showAvatar", false);
    }

    public String getBotName() {
        return getString("botName", "Bot");
    }

    public String getAgentName() {
        return getString("agentName", "Support");
    }

    public String getSystemName() {
        return getString("systemName", "Support");
    }

    /** An author's picture on the support server. */
    public String getAvatarUrl(String authorId) {
        return "http://" + getString("domain") + "/avatars/" + authorId;
    }

    public boolean isQuaraToEnabled() {
        return getBoolean("enableSmartIntent", false);
    }

    public boolean isAutoSendInPreIssueEnabled() {
        return getBoolean("autoSendInPreIssue", false);
    }

    /** How long a fetched intent tree or model may be used at all, in milliseconds. */
    public long getCacheExpiry() {
        // The default is 7 days, 7 × 24 × 3600 × 1000 = 604,800,000 ms, computed in long.
        return getLong("smartIntentCacheExpiry", 7L * 24 * 3600 * 1000);
    }

    /** After how long a fetched intent model is fetched again, in milliseconds. */
    public long getModelRefreshInterval() {
        // The default is 24 hours, 86,400,000 ms, the same default as the tree refresh.
        return getLong("smartIntentModelRefresh", 24L * 3600 * 1000);
    }

    /** After how long a fetched intent tree is fetched again, in milliseconds. */
    public long getTreeRefreshInterval() {
        return getLong("smartIntentTreeRefresh", 24L * 3600 * 1000);
    }
}
