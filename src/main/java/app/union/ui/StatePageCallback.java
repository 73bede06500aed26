package app.union.ui;

/**
 * Marks the legion capital's state window, whose first page depends on whether the player has an
 * alliance.
 */
public interface StatePageCallback {
}
