package app.game.ui.stars;

import app.command.officer.Officer;

import java.util.Comparator;

/**
 * An assigned officer sorts first. Otherwise a higher level sorts before a lower one, and equal
 * levels compare as equal.
 */
public final class PriorityComparator implements Comparator<Officer> {

	@Override
	public int compare(Officer obj1, Officer obj2) {
		if (obj1.assigned == 1 && obj2.assigned != 1) {
			return -1;
		} else if (obj2.assigned == 1 && obj1.assigned != 1) {
			return 1;
		} else if (obj1.level > obj2.level) {
			return -1;
		} else if (obj1.level < obj2.level) {
			return 1;
		}
		return 0;
	}
}
