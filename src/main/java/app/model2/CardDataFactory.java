/*
 * Keeps commands per id in a shared static SparseArray and returns the cached one when present.
 * The first request for id 7 creates and caches a MonthCardData. Any other id returns null and is
 * not cached.
 */
package app.model2;

import android.util.SparseArray;

import app.command.BaseCommand;
import app.service.DataProvider;

/**
 * Data factory for card data.
 */
public class CardDataFactory implements DataProvider.Delegate {
    public static final SparseArray<BaseCommand> cache = new SparseArray<>(32);

    /**
     * Creates protocols.
     */
    @Override
    public BaseCommand fetch(int commandId) {
        BaseCommand command = cache.get(commandId);

        if (command != null) {
            return command;
        }


        switch (commandId) {
        case 7:
            command = new MonthCardData();
            break;
        }


        if (command == null) {
            return null;
        }

        cache.put(commandId, command);
        return command;
    }
}
