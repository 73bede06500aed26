/*
 * Sets the count seek bar from the text typed into the number input dialog.
 */
package app.ui.expedition;

import com.belleria.war2victory.activity.GameActivity;

/**
 * 左侧滑块输入文字回调
 * 
 * 
 */
public class LeftSliderTextListener implements GameActivity.ResultCallback {

	public final LeftSliderInputListener owner;
	
	public LeftSliderTextListener(LeftSliderInputListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResult(String text) {
		// 接收结果的处理过程
		try {
			// If the trimmed text is not an integer, including null text, the bar moves to its
			// maximum. For example, "abc" selects getMax().
			owner.window.countSeekBar.setProgress(Integer.parseInt(text.trim()));
		} catch (Exception e) {
			owner.window.countSeekBar.setProgress(owner.window.countSeekBar.getMax());
		}
	}
}
