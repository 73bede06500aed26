/*
 * Sets the step seek bar from the text typed into the number input dialog.
 */
package app.ui.expedition;

import com.belleria.war2victory.activity.GameActivity;

/**
 * 右侧滑块输入文字回调
 * 
 * 
 */
public class RightSliderTextListener implements GameActivity.ResultCallback {

	public final RightSliderInputListener owner;
	
	public RightSliderTextListener(RightSliderInputListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResult(String text) {
		// 接收结果的处理过程
		try {
			// Text that does not parse as an integer after trimming, including null, moves the bar
			// to its maximum. For example, "x" selects getMax().
			owner.window.stepSeekBar.setProgress(Integer.parseInt(text.trim()));
		} catch (Exception e) {
			owner.window.stepSeekBar.setProgress(
					owner.window.stepSeekBar.getMax());
		}
	}
}
