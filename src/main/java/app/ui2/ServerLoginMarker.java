/*
 * Empty marker interface in the login package, declaring no members.
 */
package app.ui2;

public interface ServerLoginMarker {
}
