/*
 * Updates the tax labels and the morale flag live as the tax seek bar moves, and stores each value
 * in the panel's taxRate for SeekBarTouchListener to send. Population and city status are read
 * once at construction, so later changes to those values are not seen by this listener.
 */
package app.norvodex.movecity;

import app.command.GameProtocolUtil;
import app.command.city.CityStatus;
import app.game.message.ResourceProducer;
import com.belleria.war2victory.layout.view.NewTaxationSeekBar;
import com.belleria.war2victorylib.R;

/**
 * 税率设置监听类
 *
 */
public class TaxationListener implements NewTaxationSeekBar.ValueChangeListener {
	/**
	 * 城池政务页面
	 */
	public final CityGovernmentPanel panel;

	/**
	 * 城池基础产出
	 */
	public int baseOutput;

	/**
	 * 城池状态信息
	 */
	public CityStatus cityData;

	/**
	 * 构造函数
	 * @param panel  城池政务页面
	 */
	public TaxationListener(CityGovernmentPanel panel) {
		this.panel = panel;
		// Captured once when createContentView builds the listener and used as the population base
		// for the gold estimate.
		baseOutput = (int) ResourceProducer.getInstance().getValue(5);
		cityData = (CityStatus) GameProtocolUtil.getInstance()
                .createProtocol(2027);
	}

	@Override
	public void onValueChanged(int value) {
		// Stored as a byte, which holds the bar's 0 to 100 range.
		panel.taxRate = (byte) value;
		panel.taxText.setText(String.format(
				panel.activity.getString(R.string.nv01s613), value));
		// Gold output is baseOutput * rate / 100 with integer division, e.g. 400 * 25 / 100 = 100.
		panel.goldOutputText.setText(String.format(
				panel.activity.getString(R.string.S10132), baseOutput * panel.taxRate / 100 + ""));
		// loss = 100 - rate - grievance. With rate 30 and grievance 10, loss is 60, so a morale of
		// 70 shows the down flag and a morale of 50 shows the up flag.
		int loss = 100 - value - cityData.grievance;
		if (cityData.morale > loss) {
			panel.moraleFlag.setImageResource(R.drawable.flag_down);
		} else {
			panel.moraleFlag.setImageResource(R.drawable.flag_up);
		}
	}
}
