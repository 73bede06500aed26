/*
 * Helpers over officer lists. They map a star level to its drawable, sort officers with
 * PriorityComparator, and build candidate lists. Each list starts from the cached 11027 officers,
 * adds the given units, and drops any id found in disBandList.
 */
package app.game.ui.stars;

import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.officer.Officer;
import app.command.officer.OfficerManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StarHelper {

	/**
	 * Icon for the given star level; unknown levels fall back to one star.
	 */
	public static final int starIconFor(int level) {
		switch (level) {
			case 1:
				return R.drawable.star_1;
			case 2:
				return R.drawable.star_2;
			case 3:
				return R.drawable.star_3;
			case 4:
				return R.drawable.star_4;
			case 5:
				return R.drawable.star_5;
		}
		return R.drawable.star_1;
	}

	/**
	 * The pool holds idle, non-retired assigned officers from the cache, followed by units; units
	 * are filtered only by assigned. An officer in both the cache and units appears twice.
	 * Example: the cache has assigned id 7, units has assigned id 9, and disBandList has id 7,
	 * giving the result [9].
	 */
	public static final List<Officer> collectMissingUnits(ArrayList<Officer> units, ArrayList<Officer> disBandList) {
		List<Officer> officesList = new ArrayList<Officer>();
		OfficerManager managerData = (OfficerManager) GameProtocolUtil.getInstance().createProtocol(11027);
		List<Officer> list = managerData.officers;
		for (int i = 0; i < list.size(); i++) {
			Officer item = list.get(i);
			if (item.assigned == 1 && item.busy == 0 && item.retired != 1) {
				officesList.add(item);
			}
		}
		officesList.addAll(units);
		List<Officer> missingUnits = new ArrayList<Officer>();
		for (int i = 0; i < officesList.size(); i++) {
			if (officesList.get(i).assigned == 1) {
				boolean isOk = false;
				// The scan does not break early, so the cost is pool size times disBandList size.
				for (int j = 0; j < disBandList.size(); j++) {
					if (officesList.get(i).id == disBandList.get(j).id) {
						isOk = true;
					}
				}
				// keep only units that are not in the excluded list
				if (!isOk) {
					missingUnits.add(officesList.get(i));
				}
			}
		}
		return missingUnits;
	}

	/**
	 * Sorts the given list in place.
	 */
	public static final void sortByPriority(ArrayList<Officer> primaryOfficers) {
		Collections.sort(primaryOfficers, new PriorityComparator());
	}

	/**
	 * Works like collectMissingUnits, but takes idle, non-retired unassigned level-5 officers from
	 * the cache. Units pass on assigned != 1 alone, at any level.
	 */
	public static final List<Officer> collectMissingSpecial(ArrayList<Officer> units, ArrayList<Officer> disBandList) {
		List<Officer> officesList = new ArrayList<Officer>();
		OfficerManager managerData = (OfficerManager) GameProtocolUtil.getInstance().createProtocol(11027);
		List<Officer> list = managerData.officers;
		for (int i = 0; i < list.size(); i++) {
			Officer item = list.get(i);
			if (item.level == 5 && item.assigned != 1 && item.busy == 0 && item.retired != 1) {
				officesList.add(item);
			}
		}
		officesList.addAll(units);
		List<Officer> missingUnits = new ArrayList<Officer>();
		for (int i = 0; i < officesList.size(); i++) {
			if (officesList.get(i).assigned != 1) {
				boolean isOk = false;
				for (int j = 0; j < disBandList.size(); j++) {
					if (officesList.get(i).id == disBandList.get(j).id) {
						isOk = true;
					}
				}
				// keep only units that are not in the excluded list
				if (!isOk) {
					missingUnits.add(officesList.get(i));
				}
			}
		}
		return missingUnits;
	}

}
