/*
 * Empty marker interface implemented by ResourceProducer.
 */
package app.game.message;

public interface Producible {
}
