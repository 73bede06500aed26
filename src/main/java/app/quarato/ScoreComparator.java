/*
 * Orders string-score pairs by descending score. For example, ("a", 0.9) against ("b", 0.4)
 * returns -1, so "a" sorts first.
 */
package app.quarato;

import app.support.util.Pair;

import java.util.Comparator;

public class ScoreComparator implements Comparator<Pair<String, Double>> {
    public final RecallOptionsWindow store;

    public ScoreComparator(RecallOptionsWindow store) {
        this.store = store;
    }

    @Override
    public int compare(Pair<String, Double> val1, Pair<String, Double> val2) {
        // Equality uses Double.equals, so two NaN scores compare as equal while 0.0 and -0.0 do
        // not.
        if (val1.second.equals(val2.second)) {
            return 0;
        }
        return val1.second.doubleValue() > val2.second.doubleValue() ? -1 : 1;
    }
}
