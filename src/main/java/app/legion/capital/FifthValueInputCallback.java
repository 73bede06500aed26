/*
 * Applies a number the player typed to the donation panel's ore bar.
 */
package app.legion.capital;

import com.belleria.war2victory.activity.GameActivity;

public class FifthValueInputCallback implements GameActivity.ResultCallback {
	
	public final FifthValueInputClickListener owner;

	public FifthValueInputCallback(FifthValueInputClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResult(String text) {
		text = text.trim();
		int number = 0;
		try {
			// Surrounding spaces are trimmed first, so " 250 " sets progress 250.
			number = Integer.parseInt(text);
			DonationPanel.getOreBar(owner.owner).setProgress(number);
		} catch (Exception e) {
			// Any parse failure, including empty text, letters or a value beyond int range, sets
			// the bar to its maximum.
			DonationPanel.getOreBar(owner.owner).setProgress(DonationPanel.getOreBar(owner.owner).getMax());
		}
	}
}
