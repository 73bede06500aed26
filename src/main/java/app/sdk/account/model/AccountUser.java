/*
 * Immutable record of the player's ids. ParamsBuilder sends identifier and email only when they
 * are non-null, and RouteCache keys its trees by the local id.
 */
package app.sdk.account.model;

/**
 * The player as the support server knows them: a local id on this device, the game's identifier
 * and e-mail when given, and the device id.
 */
public class AccountUser {
    public final long localId;
    public final String identifier;
    public final String email;
    public final String name;
    public final String deviceId;

    public AccountUser(long localId, String identifier, String email, String name, String deviceId) {
        this.localId = localId;
        this.identifier = identifier;
        this.email = email;
        this.name = name;
        this.deviceId = deviceId;
    }

    /**
     * Boxes localId into a Long, the key type of RouteCache's maps.
     */
    public Long getLocalId() {
        return localId;
    }
}
