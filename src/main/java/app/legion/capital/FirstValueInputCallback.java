/*
 * Applies a number the player typed to the donation panel's super energy bar.
 */
package app.legion.capital;

import com.belleria.war2victory.activity.GameActivity;

public class FirstValueInputCallback implements GameActivity.ResultCallback {

	public final FirstValueInputClickListener owner;

	public FirstValueInputCallback(FirstValueInputClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(String result) {
		result = result.trim();
		int number = 0;
		try {
			number = Integer.parseInt(result);
			DonationPanel.getSuperEnergyBar(owner.owner).setProgress(number);
		} catch (Exception ignored) {
			// Text that does not parse as an int, such as an empty string or "12a", fills the bar
			// to its maximum.
			DonationPanel.getSuperEnergyBar(owner.owner).setProgress(DonationPanel.getSuperEnergyBar(owner.owner).getMax());
		}
	}
}
