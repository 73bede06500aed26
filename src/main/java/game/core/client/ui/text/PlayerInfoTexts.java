package game.core.client.ui.text;

import com.belleria.war2victorylib.R;

/**
 * Texts of the player card (app.mail.PlayerInfoDialog).
 */
public final class PlayerInfoTexts {

	/**
	 * A player's post in the alliance, at jobIndex + 1: entry 0 for a player in no alliance, then
	 * the alliance's headships in app.union.ui.PermissionPanel's order, then a plain member (4).
	 */
	public static final int[] jobNames = {
			R.string.S09955, R.string.S09695, R.string.S09694, R.string.S09693, R.string.S09692,
			R.string.player_job_member };
}
