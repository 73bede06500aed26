/*
 * Turns typed text into a ranked list of leaf intents. Each lowercase word looks up its per-leaf
 * weights in the tree's cached model, and the weights are summed per leaf. The sums are sorted,
 * and each leaf still found in the tree becomes a SearchIntentNode that carries its summed weight
 * and its place in that order.
 */
package app.quarato;

import app.sdk.feature.quarato.dao.RouteCache;
import app.sdk.feature.quarato.model.CachedModel;
import app.sdk.feature.quarato.model.CachedRoute;
import app.sdk.feature.quarato.model.CachedTree;
import app.support.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The smart-intent search: scores each leaf intent of a tree by the weights its model gives the
 * typed words, and routes the text to the leaves that score, best first.
 */
public class RecallOptionsWindow {
    public final RouteCache cache;

    public RecallOptionsWindow(RouteCache cache) {
        this.cache = cache;
    }

    /** The scoring leaves for the text; none while the tree has no model. */
    public CachedRoute getRoute(CachedTree tree, String text) {
        List<SearchIntentNode> results = new ArrayList<>();
        // getModel takes a long and tree.localId is a Long, so the tree must already have been
        // through RouteCache.insertTree, or unboxing fails.
        CachedModel model = cache.getModel(tree.localId);
        if (model == null || text == null) {
            return new CachedRoute(text, results);
        }
        Map<Long, Double> scores = new HashMap<>();
        // The text is lowercased with Locale.ROOT and split on runs of non-word characters, and a
        // repeated word adds its weights again. Example: "Refund, please" gives "refund" and
        // "please"; with refund→{11: 0.5} and please→{11: 0.25, 12: 0.5}, the sums are 11→0.75 and
        // 12→0.5.
        for (String word : text.toLowerCase(Locale.ROOT).split("\\W+")) {
            Map<Long, Double> weights = model.weights.get(word);
            if (weights == null) {
                continue;
            }
            for (Map.Entry<Long, Double> weight : weights.entrySet()) {
                Double score = scores.get(weight.getKey());
                scores.put(weight.getKey(), (score == null ? 0 : score) + weight.getValue());
            }
        }
        List<Pair<String, Double>> ranked = new ArrayList<>();
        for (Map.Entry<Long, Double> score : scores.entrySet()) {
            ranked.add(new Pair<>(String.valueOf(score.getKey()), score.getValue()));
        }
        // The order comes wholly from ScoreComparator; rank below only numbers the leaves in that
        // order.
        Collections.sort(ranked, new ScoreComparator(this));
        int rank = 0;
        for (Pair<String, Double> scored : ranked) {
            // Ids with no leaf in the tree are skipped and use up no rank, so ranks run 0, 1, 2
            // without gaps.
            LeafIntentNode leaf = findLeaf(tree, Long.parseLong(scored.first));
            if (leaf != null) {
                SearchIntentNode node = new SearchIntentNode(leaf.id, leaf.name, text);
                node.weight = scored.second;
                node.rank = rank++;
                results.add(node);
            }
        }
        return new CachedRoute(text, results);
    }

    /**
     * Linear scan over every root's leaf list; the first leaf with the id wins, and null means no
     * leaf has it.
     */
    public static LeafIntentNode findLeaf(CachedTree tree, long id) {
        for (List<LeafIntentNode> leaves : tree.leaves.values()) {
            for (LeafIntentNode leaf : leaves) {
                if (leaf.id == id) {
                    return leaf;
                }
            }
        }
        return null;
    }
}
