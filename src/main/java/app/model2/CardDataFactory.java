package app.model2;

import android.util.SparseArray;

import app.command.BaseCommand;
import app.service.DataProvider;

/**
 * Data factory for card data.
 */
public class CardDataFactory implements DataProvider.Delegate {
    /**
     * Shared by all callers: each command id maps to one instance, created on the first fetch and
     * reused after that.
     */
    public static final SparseArray<BaseCommand> cache = new SparseArray<>(32);

    /**
     * Creates protocols.
     */
    @Override
    public BaseCommand fetch(int cmd) {
        BaseCommand obj = cache.get(cmd);

        if (obj != null) {
            return obj;
        }


        // Only id 7 is known here. Any other id returns null and is not cached.
        switch (cmd) {
        case 7:
            obj = new MonthCardData();
            break;
        }


        if (obj == null) {
            return null;
        }

        cache.put(cmd, obj);
        return obj;
    }
}
