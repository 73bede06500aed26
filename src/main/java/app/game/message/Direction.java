/*
 * The two ends of MessageHistory: FIRST inserts at the front and LAST appends at the back.
 */
package app.game.message;

public enum Direction {
    FIRST,
    LAST;

    private Direction() {
    }
}
