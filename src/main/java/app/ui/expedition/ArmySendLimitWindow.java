/*
 * Scrollable breakdown of the troop send limit, computed from the values given to the constructor.
 * createScrollContent multiplies the base count by 10000 and the command figure by 100, then sums
 * them. It then adds percentage bonuses of that sum for tech, gathering horn and combination, plus
 * a title bonus that is either a percentage or a flat amount. Each part and the grand total are
 * written into their own text views.
 */
package app.ui.expedition;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui.window.BaseWindow;
import app.ui.window.ScrollWindow;

public class ArmySendLimitWindow extends ScrollWindow {

	public final int 	baseArmyCount;
	public final int	commandBonusPercent;
	public final int	techBonus;
	public final int	gatheringHornBonus;
	public short		combinationBonus;
	// 为1时extraAmount按百分比计算
	public int			percentMode;
	public int			extraAmount;

	public TextView	hornExtraView;
	
	public ArmySendLimitWindow(BaseWindow baseWindow, int baseArmyCount, int commandBonusPercent, int techBonus, int gatheringHornBonus, short combinationBonus, int percentMode,
			int extraAmount) {
		super(GameActivity.GAME_ACT, baseWindow);
		this.baseArmyCount = baseArmyCount;
		this.commandBonusPercent = commandBonusPercent;
		this.techBonus = techBonus;
		this.gatheringHornBonus = gatheringHornBonus;
		this.combinationBonus = combinationBonus;
		this.percentMode = percentMode;
		this.extraAmount = extraAmount;
		setTitleResource(R.string.S20120719002);
	}

	@Override
	public void onShow() {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public View createInnerView() {
		// No separate inner area; all content comes from createScrollContent.
		return null;
	}

	@Override
	public View createScrollContent() {
		ViewGroup layout = (ViewGroup) View.inflate(activity, R.layout.army_send_uppder_limit_layout, null);
		TextView txt_hq_army_count = (TextView) layout.findViewById(R.id.txt_hq_army_count);
		TextView txt_command_extra_count = (TextView) layout.findViewById(R.id.txt_command_extra_count);
		TextView txt_tech_extra = (TextView) layout.findViewById(R.id.txt_tech_extra);
		TextView txt_combination_extra = (TextView) layout.findViewById(R.id.txt_combination_extra);
		hornExtraView = (TextView) layout.findViewById(R.id.txt_gatheringhorn_extra);
		TextView txt_title_extra = (TextView) layout.findViewById(R.id.txt_title_extra);
		TextView txt_amount_army_count = (TextView) layout.findViewById(R.id.txt_amount_army_count);

		// Example: baseArmyCount 2, commandBonusPercent 5, techBonus 10, gatheringHornBonus 20,
		// combinationBonus 5, percentMode 1 and extraAmount 3 give extra 20000 + 500 = 20500, tech
		// 2050, horn 4100, combination 1025 and title 615, for a total of 28290.
		int hqBaseArmy = baseArmyCount * 10000;
		int commandAddtion = commandBonusPercent * 100;
		int extra = hqBaseArmy + commandAddtion;
		// Multiplication runs before division, so each bonus is truncated toward zero only once.
		// All of this is int arithmetic, so very large inputs wrap.
		int techAdd = techBonus * extra / 100;
		int gatheringHornAdd = gatheringHornBonus * extra / 100;
		int titleAdd;
		// In flat mode, extraAmount is added unchanged and the label gets no percentage suffix.
		if (percentMode == 1) {
			titleAdd = extraAmount * extra / 100;
		} else {
			titleAdd = extraAmount;
		}
		// One builder is cleared and reused for the tech, horn and title labels.
		StringBuilder sb = new StringBuilder();

		txt_hq_army_count.setText("" + hqBaseArmy);
		txt_command_extra_count.setText("" + commandAddtion);
		
		sb.delete(0, sb.length());
		sb.append(techAdd);
		sb.append(" (");
		sb.append(techBonus);
		sb.append("%)");
		txt_tech_extra.setText(sb.toString());
		
		sb.delete(0, sb.length());
		sb.append(gatheringHornAdd);
		sb.append(" (");
		sb.append(gatheringHornBonus);
		sb.append("%)");
		hornExtraView.setText(sb.toString());
		
		sb.delete(0, sb.length());
		sb.append(titleAdd);
		if (percentMode == 1) {
			sb.append(" (");
			sb.append(extraAmount);
			sb.append("%)");
		}
		txt_title_extra.setText(sb.toString());
		int combinationAdd = combinationBonus * extra / 100;
		txt_combination_extra.setText(combinationAdd + " (" + combinationBonus + "%)");
		// Grand total is the base sum plus all four bonuses.
		txt_amount_army_count.setText("" + (extra + techAdd + gatheringHornAdd + combinationAdd + titleAdd));
		return layout;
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

}
