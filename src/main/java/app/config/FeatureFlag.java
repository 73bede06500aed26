/*
 * Holds a single process-wide boolean switch that any code can set and read through static
 * accessors.
 */
package app.config;

public class FeatureFlag {
    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        FeatureFlag.enabled = enabled;
    }

    public static boolean getEnabled() {
        return enabled;
    }
}
