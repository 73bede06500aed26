/*
 * Applies a number the player typed to the donation panel's steel bar.
 */
package app.legion.capital;

import com.belleria.war2victory.activity.GameActivity;

public class FourthValueInputCallback implements GameActivity.ResultCallback {
	
	public final FourthValueInputClickListener owner;

	public FourthValueInputCallback(FourthValueInputClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResult(String text) {
		text = text.trim();
		int number = 0;
		try {
			number = Integer.parseInt(text);
			DonationPanel.getSteelBar(owner.owner).setProgress(number);
		} catch (Exception e) {
			// Any parse failure, such as "abc" or a number past int range, sets the steel bar to
			// its maximum.
			DonationPanel.getSteelBar(owner.owner).setProgress(DonationPanel.getSteelBar(owner.owner).getMax());
		}
	}
}
