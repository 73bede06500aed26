/*
 * Fixed [x, y] slot positions for the capital, plus an image prefix that is the same for every
 * index.
 */
package game.view.building;

import android.graphics.Point;

public class LegionCapitalLayout {

    // Pairs of [x, y]
    public static final int[] POSITIONS = {
         7,  316,  7,  395,  7,  474,  7,  553,
        94,  355, 94,  434, 94,  513, 94,  592,
       181,  474, 181,  553, 331,  568, 268,  616,
       418,  576
    };

    public static String getPrefix(int index) {
        return "le";
    }

    /**
     * POSITIONS holds 26 values, so index runs 0 to 12; index 3 reads entries 6 and 7, giving (7,
     * 553).
     */
    public static Point getPosition(int index) {
        return new Point(POSITIONS[index * 2], POSITIONS[index * 2 + 1]);
    }
}
