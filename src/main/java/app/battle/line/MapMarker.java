/*
 * Empty marker interface with no members; BaseMapView implements it.
 */
package app.battle.line;

public interface MapMarker {
}
