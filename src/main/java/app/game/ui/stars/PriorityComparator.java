/*
 * Puts officers with assigned == 1 first, then higher levels first; for example, an unassigned
 * level-5 officer sorts after an assigned level-1 officer.
 */
package app.game.ui.stars;

import app.command.officer.Officer;

import java.util.Comparator;

public final class PriorityComparator implements Comparator<Officer> {

	@Override
	public int compare(Officer lhs, Officer rhs) {
		if (lhs.assigned == 1 && rhs.assigned != 1) {
			return -1;
		} else if (rhs.assigned == 1 && lhs.assigned != 1) {
			return 1;
		} else if (lhs.level > rhs.level) {
			return -1;
		} else if (lhs.level < rhs.level) {
			return 1;
		}
		return 0;
	}
}
