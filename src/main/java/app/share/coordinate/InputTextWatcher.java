/*
 * Links the private-name field to the private share mode. Only afterTextChanged does work; the
 * other two callbacks are empty. Each edit that leaves text re-applies the same box states, so
 * typing further characters is harmless.
 */
package app.share.coordinate;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;

/**
 * Typing any non-empty text checks privateCheck, unchecks the other two boxes and sets shareMode
 * to 2. Clearing the text changes nothing.
 */
public class InputTextWatcher implements TextWatcher {
	
	public final CoordinateShareDialog owner;
	public final CheckBox privateCheck, publicCheck, leagueCheck;
	
	public InputTextWatcher(CoordinateShareDialog owner, CheckBox privateCheck, CheckBox publicCheck, CheckBox leagueCheck) {
		this.owner = owner;
		this.privateCheck = privateCheck;
		this.publicCheck = publicCheck;
		this.leagueCheck = leagueCheck;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String privateText = editable.toString();
		if (privateText.length() > 0) {
			privateCheck.setChecked(true);
			publicCheck.setChecked(false);
			leagueCheck.setChecked(false);
			// setChecked runs any listeners on those boxes before this line, so shareMode ends at
			// 2 whatever they set.
			owner.shareMode = 2;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
}
