/*
 * A null-tolerant emptiness check and a splitter into one-element lists.
 */
package app.sdk.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List helpers of the support code.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        // A null collection counts as empty.
        return collection == null || collection.isEmpty();
    }

    /** Splits the list into lists of one element each, in order. */
    public static <T> List<List<T>> chunk(List<T> list) {
        // An empty list gives an empty result; a null list throws when the loop iterates over it.
        List<List<T>> chunks = new ArrayList<>();
        for (T item : list) {
            List<T> chunk = new ArrayList<>();
            chunk.add(item);
            chunks.add(chunk);
        }
        return chunks;
    }
}
