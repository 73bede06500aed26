/*
 * Declares an empty class with no fields or methods.
 */
package app.ui.expedition;

public class DefensePlaceholder {
}
