/*
 * Fixed tables for five legion slots, each giving an image name, a string resource and an [x, y]
 * position, matched by index.
 */
package game.view.building;

import android.graphics.Point;

import com.belleria.war2victorylib.R;

public class LegionSlotLayout {

    public static final String[] NAMES = {
        "lb_s0", "lb_s1", "lb_s2", "lb_s3", "lb_s4"
    };

    public static final int[] TEXT_IDS = {
        R.string.S09472, R.string.S09471, R.string.S09473,
        R.string.S09470, R.string.S09469
    };

    // Pairs of [x, y]
    public static final int[] POSITIONS = {
        344, 122,
        269, 287,
        405, 201,
        556, 157,
        529, 269
    };

    public static String getName(int index) {
        return NAMES[index];
    }

    /**
     * Valid index is 0 to 4; index 2 reads entries 4 and 5, giving (405, 201).
     */
    public static Point getPosition(int index) {
        return new Point(POSITIONS[index * 2], POSITIONS[index * 2 + 1]);
    }

    public interface Callback {
    }
}
