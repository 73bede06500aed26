/*
 * Shared lookup array, read by UnitUtils.toIndex through interface inheritance.
 */
package app.battle.line;

public interface CodeTable {
    int[] codeTable = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 11, 13, 12, 18, 19, 20, 21, 14, 22, 23, 24, 25, 26, 0, 0, 0, 0, 0, 0, 0, 0, 9, 10, 15, 16, 17};
}
