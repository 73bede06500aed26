/*
 * Static checks that reject null strings and strings made only of whitespace.
 */
package app.support.util;

/**
 * Checks of the player identity handed to the support SDK.
 */
public class Validator {

    /** An identifier is a non-blank text of at most 750 characters. */
    public static boolean isValidIdentifier(String identifier) {
        // Blankness is judged after trimming, but the 750 limit applies to the untrimmed length,
        // so 750 letters followed by one space fail.
        return identifier != null && identifier.trim().length() > 0 && identifier.length() <= 750;
    }

    /** An auth token is a non-blank text. */
    public static boolean isValidAuthToken(String authToken) {
        return authToken != null && authToken.trim().length() > 0;
    }
}
