/*
 * Builds the AccountState lazily. getState makes an anonymous state on its first call or after
 * clear, and login replaces the state with one for the given player. Every new state draws the
 * next local id from storage, while the device id is made once and reused after that. The state
 * methods are synchronized on the holder, but the id helpers are not.
 */
package app.support.conversation.account;

import app.sdk.account.model.AccountUser;
import app.support.SupportUser;
import app.support.storage.Storage;
import app.sync.SyncService;

import java.util.UUID;

/**
 * Who is logged in to support: an anonymous player of this device until the game logs one in.
 * Each player gets a local id that lasts on the device.
 */
public class AccountHolder {
    public final Storage storage;
    public final SyncService syncService;
    public AccountState state;

    public AccountHolder(Storage storage, SyncService syncService) {
        this.storage = storage;
        this.syncService = syncService;
    }

    public synchronized AccountState getState() {
        if (state == null) {
            // Identifier, e-mail and name are all null here, which IssueController reads as an
            // anonymous player.
            state = new AccountState(new AccountUser(nextLocalId(), null, null, null, deviceId()), syncService);
        }
        return state;
    }

    public synchronized void login(SupportUser user) {
        state = new AccountState(new AccountUser(nextLocalId(), user.getIdentifier(), user.getEmail(), user.getName(), deviceId()), syncService);
    }

    /** Logs the player out; the next state is an anonymous player again. */
    public synchronized void clear() {
        state = null;
    }

    public long nextLocalId() {
        String last = storage.get("last_local_id");
        // Counts up from 1: with nothing stored it gives 1, and a stored "41" gives 42. The new
        // value is stored before it is returned.
        long id = last == null ? 1 : Long.parseLong(last) + 1;
        storage.put("last_local_id", String.valueOf(id));
        return id;
    }

    public String deviceId() {
        String id = storage.get("device_id");
        if (id == null) {
            // The random UUID is stored, so every later call returns this same value.
            id = UUID.randomUUID().toString();
            storage.put("device_id", id);
        }
        return id;
    }
}
