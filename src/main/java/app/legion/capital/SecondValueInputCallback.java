/*
 * Applies a number the player typed to the donation panel's food bar.
 */
package app.legion.capital;

import com.belleria.war2victory.activity.GameActivity;

public class SecondValueInputCallback implements GameActivity.ResultCallback {
	
	public final SecondValueInputClickListener owner;

	public SecondValueInputCallback(SecondValueInputClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(String result) {
		result = result.trim();
		int number = 0;
		try {
			number = Integer.parseInt(result);
			DonationPanel.getFoodBar(owner.owner).setProgress(number);
		} catch (Exception ignored) {
			// Unparsable input, including empty text, sets the food bar to its maximum rather than
			// leaving it unchanged.
			DonationPanel.getFoodBar(owner.owner).setProgress(DonationPanel.getFoodBar(owner.owner).getMax());
		}
	}
}
