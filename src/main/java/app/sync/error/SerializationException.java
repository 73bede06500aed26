/*
 * An unchecked exception that carries only a message, so throwing it needs no throws clause.
 */
package app.sync.error;

/**
 * A value could not be written as JSON.
 */
public class SerializationException extends RuntimeException {

    public SerializationException(String message) {
        super(message);
    }
}
