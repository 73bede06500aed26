/*
 * Applies the number typed into NumberInputDialog to the ChestBuyPage seek bar; text that fails to
 * parse after trimming, such as "12a", sets the bar to its maximum instead.
 */
package game.shop.treasure;

import com.belleria.war2victory.activity.GameActivity;

/**
 * 数量输入结果回调，无效输入时取最大值
 */
public class ProgressInputCallback implements GameActivity.ResultCallback {
	public final BuffInputClickListener owner;

	public ProgressInputCallback(BuffInputClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResult(String result) {
		String trim = result.trim();
		int value = 0;
		try {
			value = Integer.parseInt(trim);
			owner.panel.seekBar.setProgress(value);
		} catch (Exception e) {
			owner.panel.seekBar.setProgress(owner.panel.seekBar.getMax());
		}
	}
}
