/*
 * Empty class in the officer ranking package, with no fields or methods.
 */
package app.rank.officer;

public class PlaceholderTag {
    
}
