package app.activity.gesture;

/**
 * Holds no members; nothing in this class affects gesture handling.
 */
public class GestureStub {
}
