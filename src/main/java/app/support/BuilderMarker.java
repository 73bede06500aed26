/*
 * Empty public class with no fields or methods, so it carries no state or behavior.
 */
package app.support;

public class BuilderMarker {
}
