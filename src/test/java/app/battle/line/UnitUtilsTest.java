/*
 * Checks UnitUtils' two lookups on sample ids: getCategory returns 1 for a unit, 2 for a defence,
 * 3 for the wall and 0 for anything else, while toIndex puts a unit one slot past its id and a
 * defence or the wall four slots past it.
 */
package app.battle.line;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * How the battlefield places an army by its id: units (1-16, 30-34) go to the side lists,
 * defences (17-20) and the wall (21) to the defence column from slot 21 on, and any other id
 * nowhere.
 */
public class UnitUtilsTest {

	@Test
	public void sortsArmyIdsIntoUnitsDefencesAndTheWall() {
		assertEquals(1, UnitUtils.getCategory(1));
		assertEquals(1, UnitUtils.getCategory(34));
		assertEquals(2, UnitUtils.getCategory(17));
		assertEquals(3, UnitUtils.getCategory(21));
		assertEquals(0, UnitUtils.getCategory(25));
		// unit 9 takes slot 10, defence 17 slot 21 and the wall slot 25
		assertEquals(10, UnitUtils.toIndex(9));
		assertEquals(21, UnitUtils.toIndex(17));
		assertEquals(25, UnitUtils.toIndex(21));
	}
}
