/*
 * Has no equals or hashCode, so pairs compare by identity, not by value.
 */
package app.game.message;

/**
 * A mutable pair of ints; both fields stay writable after construction.
 */
public class IntPair {
    public int x;
    public int y;

    public IntPair(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
