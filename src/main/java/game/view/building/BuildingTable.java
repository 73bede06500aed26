/*
 * Holds the static per-type data for capital buildings in three parallel tables indexed by
 * building type 0 to 9: image keys, name string resources and map positions.
 */
package game.view.building;

import android.graphics.Point;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class BuildingTable {
	public static final String[] spriteKeys = {
		"lb_0", "lb_1", "lb_2", "lb_3", "lb_4",
		"lb_5", "lb_6", "lb_7", "lb_8", "lb_9",
	};
	public static int[] nameResIds = {
		R.string.S09468,
		R.string.S09467,
		R.string.S09463,
		R.string.S09465,
		R.string.S09464,
		R.string.S09466,
		R.string.S09462,
		R.string.S09461,
		R.string.S09459,
		R.string.S09422,
	};
	// 按建筑类型排列的 x, y 坐标对
	public static final int[] positions = {
		469, 34,
		611, 213,
		42, 134,
		230, 69,
		747, 56,
		685, 164,
		143, 190,
		341, 21,
		666, 373,
		485, 274,
	};
	
	/**
	 * Positions are stored as flat x, y pairs, so type 3 reads entries 6 and 7 and yields (230,
	 * 69).
	 */
	public static Point getPosition(int index) {
		return new Point(positions[index * 2], positions[index * 2 + 1]);
	}
	
	public static String getSpriteKey(int type) {
		return spriteKeys[type];
	}
	
	public static String getName(int type) {
		return GameActivity.GAME_ACT.getString(nameResIds[type]);
	}

    /**
     * Empty marker interface implemented by BuildingSprite.
     */
    public interface Categorized {
    }
}
