package app.share.coordinate;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;

/**
 * Typing any non-empty text checks boxA, unchecks the other two boxes and sets shareMode to 2.
 * Clearing the text changes nothing.
 */
public class InputTextWatcher implements TextWatcher {
	
	public final CoordinateShareDialog owner;
	public final CheckBox boxA, boxB, boxC;
	
	public InputTextWatcher(CoordinateShareDialog owner, CheckBox a, CheckBox b, CheckBox c) {
		this.owner = owner;
		boxA = a;
		boxB = b;
		boxC = c;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String privateText = editable.toString();
		if (privateText.length() > 0) {
			boxA.setChecked(true);
			boxB.setChecked(false);
			boxC.setChecked(false);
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
