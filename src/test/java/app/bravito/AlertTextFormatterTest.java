/*
 * Runs AlertTextFormatter.buildAlertText under Robolectric with a plain Application as the
 * context, reusing one IntelItem for two entry types and comparing the whole built text each time.
 */
package app.bravito;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.command.intel.IntelItem;

/**
 * The text of a capital-move entry: the player name, then what the entry's type says, with the
 * army's count, name and level for an army move, and the unknown-state text for a type without
 * its own text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlertTextFormatterTest {

	@Test
	public void buildsTheTextOfTheEntryType() {
		Context context = RuntimeEnvironment.getApplication();
		IntelItem item = new IntelItem();
		item.playerName = "Ann";
		// Type 5 is the army-move case: the expected text carries the name Ann, the count and
		// "Guard Lv.2", which is made from armyName and armyLevel.
		item.type = 5;
		item.armyCount = 3;
		item.armyName = "Guard";
		item.armyLevel = 2;
		assertEquals("V24S09801AnnV24S09802V24S09807V24S098013V24S09802V24S09804"
				+ "V24S09801Guard Lv.2V24S09802V24S09810", AlertTextFormatter.buildAlertText(context, item));

		// The army fields stay set for type 9, yet only the player name and the unknown-state text
		// come out.
		item.type = 9;
		assertEquals("V24S09801AnnV24S09802Unknown state", AlertTextFormatter.buildAlertText(context, item));
	}
}
