package app.game.message;

/**
 * A mutable pair of ints; both fields stay writable after construction.
 */
public class Point2 {
    public int x;
    public int y;

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
