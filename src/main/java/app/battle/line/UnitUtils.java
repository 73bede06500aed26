/*
 * Static helpers that sort integer codes into overlapping ranges, build "group/id" keys and asset
 * names, and map codes to zero-based positions through CodeTable.
 */
package app.battle.line;

public final class UnitUtils implements CodeTable {
    /**
     * Returns 1 for 1–16 and 30–34, 2 for 17–20, 3 for 21, and 0 otherwise; e.g. 18 gives 2.
     */
    public static byte getCategory(int value) {
        if (value >= 1 && value <= 16) {
            return 1;
        } else if (value >= 30 && value <= 34) {
            return 1;
        } else if (value >= 17 && value <= 20) {
            return 2;
        } else {
            return (byte) (value == 21 ? 3 : 0);
        }
    }

    /**
     * Group comes first: keyOf(5, 2) gives "2/5", and the asset-name helpers below give "2/a5" and
     * "2/d5".
     */
    public static String keyOf(int id, int group) {
        return group + "/" + id;
    }

    /**
     * value must lie between 1 and the table length, or the array access throws; a zero entry in
     * the table yields -1.
     */
    public static int toIndex(int value) {
        return codeTable[value - 1] - 1;
    }

    public static String assetNameA(int id, int group) {
        return group + "/a" + id;
    }

    public static String assetNameD(int id, int group) {
        return group + "/d" + id;
    }

    public static boolean isGroupC(int value) {
        return value >= 9 && value <= 11 || value == 32 || value == 33;
    }

    public static boolean isGroupD(int value) {
        return value >= 1 && value <= 8 || value == 30 || value == 31 || value == 16;
    }

    public static boolean isGroupE(int value) {
        return value >= 12 && value <= 15;
    }

    public static boolean isGroupF(int value) {
        return value >= 30 && value <= 33;
    }
}
