/*
 * Marker type with no members, so implementing it adds no methods.
 */
package app.battle.line;

public interface SceneMarker {
}
