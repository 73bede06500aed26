/*
 * Confirms a population raise paid for by a speed-up buff. The right pane shows population over
 * limit for resource 5, followed by the base dialog's right view, and the bottom bar shows the
 * diamond count. Choosing a buff sends command 2017. A reply of 1 requests 2003, 1005, 8007 and
 * 2027, and the 8007 reply hides loading and refreshes both texts. A failed 2017 shows its message
 * and hides loading.
 */
package app.city.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.buff.BuffData;
import app.command.buff.BuffDataList;
import app.command.buff.BuffUseCommand;
import app.command.player.PlayerData;
import app.army.data.MarkerType;
import app.game.message.ResourceProducer;
import ui.buildspeed.SpeedDialog;
import app.mainui.MainUi;
import app.ui.window.BaseWindow;
import app.ui.util.UiHelper;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

/**
 * 补民确认页
 * 
 */
public class PopulationRaisePage extends SpeedDialog implements MarkerType, CommandListener {
	/**
	 * Set in createRightView; updatePopulationText skips its work while this is still null.
	 */
	public TextView populationText;
	public TextView diamondText;
	public StringBuilder builder = new StringBuilder();

	/**
	 * 构造函数
	 * 
	 * @param parent
	 *            父对话框
	 */
	public PopulationRaisePage(BaseWindow parent) {
		super(GameActivity.GAME_ACT.getString(R.string.S10502), parent);
	}

	@Override
	public View createLeftView() {
		return View.inflate(activity, R.layout.func_popuraise_left_layout, null);
	}

	@Override
	public View createRightView() {
		View view = View.inflate(activity, R.layout.func_popuraise_right_layout, null);
		ResourceProducer data = ResourceProducer.getInstance();
		// Long values are cast to int, so 1200 and 5000 show as "1200/5000".
		int population = (int) data.getValue(5);
		int limit = (int) data.getLimit(5);
		populationText = (TextView) view.findViewById(R.id.txt_population);
		populationText.setText(population + "/" + limit);
		((ViewGroup) view).addView(super.createRightView());
		return view;
	}

	@Override
	public View createInnerView() {
		View bottomView = View.inflate(activity, R.layout.functional_population_raise_bottom, null);
		diamondText = (TextView) bottomView.findViewById(R.id.cityinfo_diamond_text);
		updateDiamondText();
		return bottomView;
	}

	/**
	 * Reloads the producer first so the figures reflect the latest server data.
	 */
	public final void updatePopulationText() {
		if (null != populationText) {
			ResourceProducer data = ResourceProducer.getInstance();
			data.reload();
			int population = (int) data.getValue(5);
			int limit = (int) data.getLimit(5);
			populationText.setText(population + "/" + limit);
		}
	}

	/**
	 * diamondText must already exist, so this can only run after createInnerView has assigned it.
	 */
	public final void updateDiamondText() {
		// 玩家信息
		PlayerData player = (PlayerData) GameProtocolUtil.getInstance().createProtocol(1005);
		diamondText.setText(UiHelper.formatGroupedNumber(player.diamonds));
	}

	public final void refreshAll() {
		updatePopulationText();
		updateDiamondText();
	}

	@Override
	public void onRefresh() {
		// The page's own texts are rewritten before the base dialog refreshes.
		refreshAll();
		super.onRefresh();
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onSwitchOut() {
	}

	@Override
	public void onSpeedUp(BuffData data, int timetype, boolean immediate) {
		GameActivity.GAME_ACT.showLoading();

		// The buff id is set on the instance returned by createProtocol(2017). The request then
		// lists command ids 2017 and 2026 rather than instances.
		BuffUseCommand command = (BuffUseCommand) GameProtocolUtil.getInstance().createProtocol(2017);
		command.setBuffId(data.id);

		GameProtocolUtil.getInstance().sendRequest(this, new int[] { 2017, 2026 });
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		// Only replies 2017 and 8007 are handled, so the loading indicator stays up through the
		// other replies until 8007 arrives.
		if (command.commandId == 2017) {
			if (command.resultCode == 1) {
				// Type 4 is set on the buff list before the refresh request, the same type the
				// raise listener uses.
				BuffDataList list = (BuffDataList) GameProtocolUtil.getInstance().createProtocol(8007);
				list.setType(4);
				GameProtocolUtil.getInstance().sendRequest(this, new int[] { 2003, 1005, 8007, 2027, });
			} else {
				MainUi.getInstance().animToast.show(command.resultMessage);
				GameActivity.GAME_ACT.hidenLoading();
			}
		} else if (command.commandId == 8007) {
			GameActivity.GAME_ACT.hidenLoading();
			onRefresh();
		}
	}
}
