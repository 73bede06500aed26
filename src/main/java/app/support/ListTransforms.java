/*
 * Returns a new list of the elements the filter accepts, in their original order, and never
 * changes the input list.
 */
package app.support;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the elements of a list that a filter accepts.
 */
public class ListTransforms {

    /**
     * accept is called once for each element, in list order.
     */
    public interface Filter<T> {
        boolean accept(T value);
    }

    public static <T> List<T> filter(List<T> list, Filter<T> filter) {
        List<T> kept = new ArrayList<>();
        for (T value : list) {
            if (filter.accept(value)) {
                kept.add(value);
            }
        }
        return kept;
    }
}
