/*
 * An in-memory store, guarded by the object's lock, with one tree per player and one model per
 * tree. Trees are keyed by the player's local id, and models by the tree's localId, which
 * insertTree hands out from a counter.
 */
package app.sdk.feature.quarato.dao;

import app.sdk.account.model.AccountUser;
import app.sdk.feature.quarato.model.CachedModel;
import app.sdk.feature.quarato.model.CachedTree;

import java.util.HashMap;
import java.util.Map;

/**
 * The fetched smart-intent trees, one per player, and their search models, one per tree (by the
 * tree's local id). Each insert and delete says whether it changed anything.
 */
public class RouteCache {
    public final Map<Long, CachedTree> trees = new HashMap<>();
    public final Map<Long, CachedModel> models = new HashMap<>();
    /**
     * Starts at 1 and only grows, so every inserted tree gets a distinct localId.
     */
    public long nextTreeId = 1;

    public synchronized CachedTree getTree(AccountUser user) {
        return trees.get(user.getLocalId());
    }

    public synchronized boolean insertTree(AccountUser user, CachedTree tree) {
        // The tree gets a fresh localId every time, and any earlier tree of the same player is
        // replaced.
        tree.localId = nextTreeId++;
        trees.put(user.getLocalId(), tree);
        return true;
    }

    public synchronized boolean deleteTree(AccountUser user) {
        // Removing a tree also drops its model, so RecallOptionsWindow finds no model for it
        // afterwards.
        CachedTree tree = trees.remove(user.getLocalId());
        if (tree != null) {
            models.remove(tree.localId);
        }
        return tree != null;
    }

    public synchronized void updateTreeFetchTime(AccountUser user, long time) {
        CachedTree tree = trees.get(user.getLocalId());
        if (tree != null) {
            tree.lastFetchTime = time;
        }
    }

    public synchronized CachedModel getModel(long treeId) {
        return models.get(treeId);
    }

    public synchronized boolean insertModel(long treeId, CachedModel model) {
        models.put(treeId, model);
        return true;
    }

    public synchronized boolean deleteModel(long treeId) {
        return models.remove(treeId) != null;
    }

    public synchronized void updateModelFetchTime(long treeId, long time) {
        CachedModel model = models.get(treeId);
        if (model != null) {
            model.lastFetchTime = time;
        }
    }
}
