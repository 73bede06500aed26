/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package lib.game.platform.error;

/**
 * The platform could not be set up; GameActivity then shows the failure dialog at login.
 */
public class PlatformException extends Exception {

    public PlatformException(String message) {
        super(message);
    }
}
