/*
 * Applies a tax rate typed into the number input dialog. It parses the text, caps it at 100,
 * writes it into the panel's taxRate, seek bar and label, and then sends it with BuildCommand.
 */
package app.norvodex.movecity;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

/**
 * 税率输入面板回调
 *
 */
public class RateInputCallback implements GameActivity.ResultCallback {
	
	/**
	 * 税率输入按钮监听类
	 */
	public final InputButtonListener owner;

	/**
	 * 构造函数
	 * 
	 * @param inputButtonListener 税率输入按钮监听类
	 */
	public RateInputCallback(InputButtonListener inputButtonListener) {
		this.owner = inputButtonListener;
	}

	@Override
	public void onResult(String text) {
		// Trimming lets input with surrounding spaces still parse; a non-numeric entry throws, is
		// caught, and leaves the panel unchanged.
		text = text.trim();
		try {
			int result = Integer.parseInt(text);
			// Values above 100 become 100, e.g. 150 is sent as 100.
			result = result > 100 ? 100 : result;
			byte value = (byte) result;
			owner.panel.taxRate = value;
			owner.panel.taxBar.setValue(result);
			owner.panel.taxText
					.setText(owner.panel.activity.getString(R.string.nv01s613,
							result));
			owner.panel.taxText.setFocusable(false);

			// 发送设置税率请求
			new BuildCommand(owner.panel.taxRate).execute();
		} catch (Exception e) {
		}
	}

}
