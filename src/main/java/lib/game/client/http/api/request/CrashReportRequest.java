/*
 * Builds the form body of a crash report and names the address it goes to. The constructor packs
 * seventeen detail strings into values in a fixed order. getParams then pairs each value with the
 * field name at the same index in FIELDS, and getUrl returns the address given to the constructor.
 */
package lib.game.client.http.api.request;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

import app.http.request.DataCollection;

/**
 * A crash report, posted to the address the crash handler gives, with each detail as a form field
 * under the name the crash handler gave it.
 */
public class CrashReportRequest extends DataCollection {

    /**
     * Field names matched to values by index only, so the two arrays must keep the same length and
     * order; adding a detail means adding it at the same position in both.
     */
    public static final String[] FIELDS = {"time", "crashThread", "crashMessage", "crashProgress", "stackTrace",
            "packageName", "versionCode", "versionName", "manufacturer", "modelNumber", "androidVersion", "apIVersion",
            "networkType", "resolution", "gameServerID", "userID", "playerID"};

    public final String[] values;

    public final String url;

    public CrashReportRequest(String time, String thread, String message, String progress, String trace,
            String packageName, String versionCode, String versionName, String manufacturer, String model,
            String androidVersion, String apiVersion, String networkType, String resolution, String serviceId,
            String userId, String playerId, String url) {
        // Arguments go into the FIELDS positions in order, so serviceId is sent as gameServerID
        // and thread as crashThread.
        this.values = new String[] {time, thread, message, progress, trace, packageName, versionCode, versionName,
                manufacturer, model, androidVersion, apiVersion, networkType, resolution, serviceId, userId, playerId};
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public ArrayList<BasicNameValuePair> getParams() {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The loop runs over FIELDS.length and indexes values with the same i. The constructor
        // always builds seventeen values, so the two lengths match.
        for (int i = 0; i < FIELDS.length; i++) {
            params.add(new BasicNameValuePair(FIELDS[i], values[i]));
        }
        return params;
    }
}
