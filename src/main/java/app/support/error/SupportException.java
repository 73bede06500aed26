/*
 * A checked exception that carries only a message, with no cause attached.
 */
package app.support.error;

/**
 * The support SDK could not be installed with the values it was given.
 */
public class SupportException extends Exception {

    public SupportException(String message) {
        super(message);
    }
}
