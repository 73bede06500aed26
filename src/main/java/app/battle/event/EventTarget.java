/*
 * Empty marker interface; EventManager implements it.
 */
package app.battle.event;

public interface EventTarget {
}
