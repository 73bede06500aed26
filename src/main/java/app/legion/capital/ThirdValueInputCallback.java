/*
 * Applies a number the player typed to the donation panel's oil bar.
 */
package app.legion.capital;

import com.belleria.war2victory.activity.GameActivity;

public class ThirdValueInputCallback implements GameActivity.ResultCallback {
	
	public final ThirdValueInputClickListener owner;

	public ThirdValueInputCallback(ThirdValueInputClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(String text) {
		text = text.trim();
		int number = 0;
		try {
			number = Integer.parseInt(text);
			DonationPanel.getOilBar(owner.owner).setProgress(number);
		} catch (Exception e) {
			// If parsing fails, for example on "" or "9,000", the oil bar is set to its maximum.
			DonationPanel.getOilBar(owner.owner).setProgress(DonationPanel.getOilBar(owner.owner).getMax());
		}
	}
}
