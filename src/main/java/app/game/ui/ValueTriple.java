/*
 * A mutable holder of three ints, each starting at zero.
 */
package app.game.ui;

public class ValueTriple {
    public int first;
    public int second;
    public int third;
}
