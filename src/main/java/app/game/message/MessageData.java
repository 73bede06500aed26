package app.game.message;

/**
 * The common base of the state records in this package (FlagStateData and its subclasses); it
 * holds nothing of its own.
 */
public class MessageData {
}
