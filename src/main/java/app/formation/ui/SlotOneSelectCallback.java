/*
 * Receives the officer picked for slot one and stores it on the panel, reached through the select
 * listener's public owner field. It then redraws the lineup with all three slots.
 */
package app.formation.ui;

import app.command.officer.Officer;

public class SlotOneSelectCallback implements OfficerSelectAdapter.OnOfficerSelectListener {
	private final SlotOneSelectListener owner;

	public SlotOneSelectCallback(SlotOneSelectListener owner) {
		this.owner = owner;
	}

	@Override
	public void onOfficerSelected(Officer officer) {
		OfficerLineupPanel.setSlotOne(owner.owner, officer);
		OfficerLineupPanel parent = owner.owner;
		OfficerLineupPanel.refreshLineup(parent,
				OfficerLineupPanel.getSlotOne(parent),
				OfficerLineupPanel.getSlotTwo(parent),
				OfficerLineupPanel.getSlotThree(parent));
	}
}
