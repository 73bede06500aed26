package app.battle.line;

/**
 * marker interface
 *
 */
public interface Overlay {
}
