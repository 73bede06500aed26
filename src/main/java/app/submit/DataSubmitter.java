/*
 * Submits parameter maps asynchronously and can serialize the pairs already held by its sender.
 * submit queues a SubmitTask on the executor. That task converts the map with toPairList and
 * passes the result to the PairSender made by the platform. serialize reads the sender's pairs
 * back and turns them into JSON through the platform serializer, returning null when there is
 * nothing to serialize or serialization fails.
 */
package app.submit;

import app.submit.model.ParamEntry;
import app.submit.sender.PairSender;
import app.sync.error.SerializationException;
import app.sdk.common.platform.Platform;
import app.sync.platform.JsonSerializer;
import anim.image.TaskExecutor;
import app.support.util.SupportLog;
import com.baidu.platformsdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class DataSubmitter {
    public TaskExecutor executor;
    public PairSender builder;
    public JsonSerializer serializer;

    public DataSubmitter(TaskExecutor executor, Platform transportFactory) {
        this.executor = executor;

        builder = transportFactory.createBuilder();
        serializer = transportFactory.getSerializer();
    }

    public static PairSender getBuilder(DataSubmitter submitter) {
        return submitter.builder;
    }

    public static ArrayList collectPairs(DataSubmitter submitter, Map params) {
        return submitter.toPairList(params);
    }

    /**
     * Asynchronously submits data items.
     * NOTE: Entries with an empty key, a null array, fewer than 2 items or an empty first item are skipped.
     */
    public void submit(final Map<String, String[]> params) {
        // The map is read later on the executor thread, so changes made by the caller after this
        // call may be seen by the task.
        executor.execute(new SubmitTask(this, params));
    }

    public Object serialize() {
        ArrayList<ParamEntry> pairs = builder.getPairs();
        // Null and empty pair lists both give null, without calling the serializer.
        if (pairs == null || pairs.size() == 0) {
            return null;
        }

        Object result;
        try {
            result = serializer.serialize(pairs);
        } catch (SerializationException e) {
            SupportLog.log("Helpshift_CIF_DM", "Exception when jsonify data : " + e.getMessage());
            result = null;
        }

        return result;
    }

    /**
     * Function converts params map to an ArrayList of ParamEntry items.
     *
     * @param params The Param map needs to be converted.
     */
    public final ArrayList<ParamEntry> toPairList(Map<String, String[]> params) {
        // A null map gives null, which SubmitTask still passes on to the sender.
        if (params == null) {
            return null;
        }

        ArrayList<ParamEntry> paramsList = new ArrayList<ParamEntry>();

        for (String key : params.keySet()) {
            if (StringUtils.isEmpty(key)) {
                continue;
            }

            String[] valArray = params.get(key);

            // At least two items are required: the first becomes the entry's main value and the
            // rest its extra values.
            if (valArray == null || valArray.length < 2) {
                continue;
            }

            String firstValue = valArray[0];
            if (StringUtils.isEmpty(firstValue)) {
                continue;
            }

            // For example, key "a" with ["x","y","z"] becomes an entry with value "x" and extra
            // values ["y","z"]; ["x"] alone is skipped.
            String[] values = Arrays.copyOfRange(valArray, 1, valArray.length);
            ParamEntry entry = new ParamEntry(key, firstValue, values);
            paramsList.add(entry);
        }

        return paramsList;
    }
}
