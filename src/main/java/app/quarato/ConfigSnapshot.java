/*
 * Immutable holder of five settings fixed at construction. The constructor takes active and
 * timestamp first, unlike the field order, and three of its parameters are booleans, so swapped
 * arguments still compile.
 */
package app.quarato;

import java.io.Serializable;

public class ConfigSnapshot implements Serializable {
    public final String token;
    public final boolean enabled;
    public final boolean expired;
    public final Long timestamp;
    public final boolean active;

    public ConfigSnapshot(boolean active, Long timestamp, String token, boolean enabled, boolean expired) {
        this.active = active;
        this.timestamp = timestamp;
        this.token = token;
        this.enabled = enabled;
        this.expired = expired;
    }
}
