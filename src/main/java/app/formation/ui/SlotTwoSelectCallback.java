/*
 * Receives the officer chosen for slot two and stores it on the panel, reached through the select
 * listener's public owner field. It then refreshes the lineup with all three slots.
 */
package app.formation.ui;

import app.command.officer.Officer;

public class SlotTwoSelectCallback implements OfficerSelectAdapter.OnOfficerSelectListener {
	private final SlotTwoSelectListener owner;

	public SlotTwoSelectCallback(SlotTwoSelectListener owner) {
		this.owner = owner;
	}

	@Override
	public void onOfficerSelected(Officer officer) {
		OfficerLineupPanel.setSlotTwo(owner.owner, officer);
		OfficerLineupPanel parent = owner.owner;
		OfficerLineupPanel.refreshLineup(parent,
				OfficerLineupPanel.getSlotOne(parent),
				OfficerLineupPanel.getSlotTwo(parent),
				OfficerLineupPanel.getSlotThree(parent));
	}
}
