/*
 * save writes the name and e-mail first to the customer store's fields and then to device storage
 * under customer_name and customer_email. Null values are passed through as they are given. The
 * platform is only held here.
 */
package app.support.conversation.account;

import app.sdk.common.platform.Platform;
import app.support.issue.store.CustomerStore;
import app.support.storage.Storage;

/**
 * Keeps the player's name and e-mail both in the customer store and on the device.
 */
public class StatusStore {
    public final Platform platform;
    public final CustomerStore customerStore;
    public final Storage storage;

    public StatusStore(Platform platform, CustomerStore customerStore, Storage storage) {
        this.platform = platform;
        this.customerStore = customerStore;
        this.storage = storage;
    }

    public void save(String name, String email) {
        customerStore.name = name;
        customerStore.email = email;
        storage.put("customer_name", name);
        storage.put("customer_email", email);
    }
}
