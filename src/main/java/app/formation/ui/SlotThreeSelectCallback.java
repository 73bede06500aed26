/*
 * Receives the officer chosen for slot three and stores it on the panel, found through the select
 * listener's public owner field. It then refreshes the lineup using all three slots.
 */
package app.formation.ui;

import app.command.officer.Officer;

public class SlotThreeSelectCallback implements OfficerSelectAdapter.OnOfficerSelectListener {
	private final SlotThreeSelectListener owner;

	public SlotThreeSelectCallback(SlotThreeSelectListener owner) {
		this.owner = owner;
	}

	@Override
	public void onOfficerSelected(Officer officer) {
		OfficerLineupPanel.setSlotThree(owner.owner, officer);
		OfficerLineupPanel parent = owner.owner;
		OfficerLineupPanel.refreshLineup(parent,
				OfficerLineupPanel.getSlotOne(parent),
				OfficerLineupPanel.getSlotTwo(parent),
				OfficerLineupPanel.getSlotThree(parent));
	}
}
