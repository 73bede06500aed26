/*
 * Turns the typed text into the slider's progress after trimming it. Text that is not an int, such
 * as "abc" or an empty string, sets the slider to its maximum instead.
 */
package app.ui.expedition;

import com.belleria.war2victory.activity.GameActivity;

public class NumberInputListener implements GameActivity.ResultCallback{
	public final CureCountInputClickListener owner;
	
	public NumberInputListener(CureCountInputClickListener t) {
		owner=t;
	}
	
	@Override
	public void onResult(String result) {
		result = result.trim();
		try{
			int num = Integer.parseInt(result);
			owner.slider.setProgress(num);
		}catch (Exception e) {
			owner.slider.setProgress(owner.slider.getMax());
		}
	}
}
