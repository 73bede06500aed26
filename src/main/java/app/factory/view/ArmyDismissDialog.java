/*
 * Two-pane window for choosing how many units of one army type to dismiss, using a seek bar that
 * runs from 0 to the army's available count. The caller binds an ArmyInfo with bindArmy, which
 * stores the five per-unit costs as paybacks and picks a payback mode and title from the army id.
 * onShow then calls refreshView to reset the bar and button. The left pane shows icon, name and
 * count, the right pane holds the seek bar and payback rows, and the bottom holds the dismiss
 * button. The static accessors read and write fields for a given dialog; the seek-bar and confirm
 * listeners receive the dialog itself.
 */
package app.factory.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;
import com.belleria.war2victorylib.R;

import app.battle.line.UnitUtils;
import app.command.AppConfig;
import app.command.army.ArmyListRequest.ArmyInfo;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.ui.util.UiHelper;

public class ArmyDismissDialog extends TwoPaneWindow {

	public TextView armyNameView;
	public Button dismissButton;
	public GameSeekBar seekBar;
	public TextView armyCountView;
	public ImageView armyIcon;
	public ArmyInfo armyInfo;
	/**
	 * Per-unit costs in the order food, wood, iron, stone, nuc, filled by bindArmy and null until
	 * then.
	 */
	public int[] paybacks;
	public ViewGroup rightPanel;

	/**
	 * Written through setCount; createLeftView formats it into the count label once, when the left
	 * view is inflated.
	 */
	public long count;
	/**
	 * 7 by default, or 14 for armies in the id ranges tested in bindArmy.
	 */
	public int paybackMode;

	/**
	 * Upper end of the first army-id range (1 to 16) that bindArmy and refreshView treat apart
	 * from the rest; ids 30 to 33 form the second such range.
	 */
	public final int limit = 16;
	/**
	 * Seek bar maximum, copied from armyInfo.availableCount in refreshView; it is still 0 when
	 * createRightView first sets the bar, so the bar starts at 0..0.
	 */
	public int maxCount;
	public LinearLayout nucPaybackLayout;
	public RelativeLayout rootLayout;

	public ArmyDismissDialog(Context context, BaseWindow parent) {
		super(GameActivity.GAME_ACT, parent);
		// bindArmy may replace this title with another resource.
		setTitleResource(R.string.S10144);
		getContentView();
		getInnerView();
	}

	public static long getCount(ArmyDismissDialog dialog) {
		return dialog.count;
	}

	/**
	 * Returns the stored value so a caller can assign and use it in one expression.
	 */
	public static long setCount(ArmyDismissDialog dialog, long count) {
		dialog.count = count;
		return count;
	}

	public static ArmyInfo getArmyInfo(ArmyDismissDialog dialog) {
		return dialog.armyInfo;
	}

	public static int[] getPaybacks(ArmyDismissDialog dialog) {
		return dialog.paybacks;
	}

	public static int getMaxCount(ArmyDismissDialog dialog) {
		return dialog.maxCount;
	}

	public static ViewGroup getRightPanel(ArmyDismissDialog dialog) {
		return dialog.rightPanel;
	}

	public static TextView getCountView(ArmyDismissDialog dialog) {
		return dialog.armyCountView;
	}

	public static Button getDismissButton(ArmyDismissDialog dialog) {
		return dialog.dismissButton;
	}

	/**
	 * Needs bindArmy to have run first, since every step reads armyInfo. For example,
	 * availableCount 12 gives a bar range of 0..12 at position 0, with the dismiss button disabled
	 * until something enables it again.
	 */
	public final void refreshView() {
		maxCount = armyInfo.availableCount;
		seekBar.setMinMax(0, maxCount);
		ImageLoader.displayImage(UnitUtils.keyOf(armyInfo.armyId, AppConfig.side), ImageCategory.army, armyIcon);
		armyNameView.setText(armyInfo.name);

		seekBar.setProgress(0);
		dismissButton.setEnabled(false);
		// Same id test as bindArmy: id 31 or id 5 takes the first label, id 20 the second.
		if (this.armyInfo.armyId <= limit || (this.armyInfo.armyId >= 30 && this.armyInfo.armyId <= 33)) {
			dismissButton.setText(R.string.S09978);
		} else {
			dismissButton.setText(R.string.S10004);
		}
		// The nuc payback row is visible only when the army has a nuc cost above zero.
		if (armyInfo.nucCost > 0) {
			nucPaybackLayout.setVisibility(android.view.View.VISIBLE);
		} else {
			nucPaybackLayout.setVisibility(android.view.View.GONE);
		}
	}

	/**
	 * Must run before the dialog is shown, because onShow calls refreshView, which reads armyInfo.
	 */
	public void bindArmy(ArmyInfo info) {
		this.armyInfo = info;
		// Five costs in fixed order; createRightView hands the seek listener five payback row ids,
		// with nuc last in both lists.
		this.paybacks = new int[] { armyInfo.foodCost,
				armyInfo.woodCost,
				armyInfo.ironCost, 
				armyInfo.stoneCost,
				armyInfo.nucCost };
		// Armies outside both id ranges keep mode 7 and title S10004; inside them they get mode 14
		// and title S10144.
		int mode = 7;
		int title = R.string.S10004;
		if (this.armyInfo.armyId <= limit || (this.armyInfo.armyId >= 30 && this.armyInfo.armyId <= 33)) {
			title = R.string.S10144;
			mode = 14;
		}
		this.paybackMode = mode;
		setTitleResource(title);
	}

	// ---------------------------------------------------------------------------------
	// 重写方法
	// ---------------------------------------------------------------------------------

	@Override
	public void onClose() {
	}

	@Override
	public void onHide() {
	}

	/**
	 * Every showing resets the bar and the button from the bound army.
	 */
	@Override
	public void onShow() {
		refreshView();
	}

	@Override
	public void onSwitchOut() {
	}

	@Override
	public View createLeftView() {
		ViewGroup leftLayout = (ViewGroup) View.inflate(activity, R.layout.military_factory_army_dismiss_dialog_left_new, null);
		armyIcon = (ImageView) leftLayout.findViewById(R.id.img_army_icon);
		armyNameView = (TextView) leftLayout.findViewById(R.id.army_name);
		armyCountView = (TextView) leftLayout.findViewById(R.id.army_count);
		// The label reads "x" plus the grouped count at inflation time; a later setCount does not
		// update it here.
		armyCountView.setText("x" + UiHelper.formatGroupedNumber(count));
		return leftLayout;
	}

	@Override
	public View createRightView() {

		// The bar is bounded by maxCount, which is 0 until refreshView runs; the listener gets
		// this dialog and the five payback row ids.
		rightPanel = (ViewGroup) View.inflate(activity, R.layout.military_factory_army_dismiss_dialog_right_new, null);
		int[] paybackIds = new int[] { R.id.gain_payback, R.id.steel_payback, R.id.oil_payback, R.id.mineral_payback, R.id.nuc_payback };

		seekBar = (GameSeekBar) rightPanel.findViewById(R.id.army_dissmiss_seekbar_layout);
		seekBar.clearInputMarginRight();
		seekBar.setMinMax(0, maxCount);
		seekBar.setSeekBarChangeListener(new SeekBarChangeListener(this, paybackIds));
		// Kept so refreshView can show or hide the nuc row.
		nucPaybackLayout = (LinearLayout) rightPanel.findViewById(R.id.nuc_pay_back_layout);
		return rightPanel;
	}

	@Override
	public View createInnerView() {
		rootLayout = (RelativeLayout)View.inflate(activity, R.layout.military_factory_dismiss_bottom, null);
		dismissButton = (Button)rootLayout.findViewById(R.id.dismiss_sub_button);
		// Clicks go to ConfirmClickListener, which is handed this dialog.
		dismissButton.setOnClickListener(new ConfirmClickListener(this));
		return rootLayout;
	}

	@Override
	public void onRefresh() {
	}
}
