/*
 * Count and type UpdateTroopTask sends as group rank and page type.
 */
package app.city.rule.model;

public class TroopEntry {

    public int count;
    public byte type;

}
