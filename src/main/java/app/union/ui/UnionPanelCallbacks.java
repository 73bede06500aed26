package app.union.ui;

/**
 * Marks the alliance window, whose pages depend on whether the player has an alliance.
 */
public interface UnionPanelCallbacks {
}
