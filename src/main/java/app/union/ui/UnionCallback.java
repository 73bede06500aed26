package app.union.ui;

/**
 * Marks a class that answers the union pages' questions about the player's alliance state
 * (CityIdResolver).
 */
public interface UnionCallback {
}
