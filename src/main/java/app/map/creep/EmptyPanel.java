/*
 * Declares no fields or methods, so it holds no state and does nothing.
 */
package app.map.creep;

public class EmptyPanel {
}
