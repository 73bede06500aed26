/*
 * Red span laid over a building requirement's name in a condition row; ConditionsListAdapter
 * attaches it only when that requirement is unmet and decides whether it is underlined. Only
 * underlined spans react to taps, sending the player toward the named building.
 */
package app.factory.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.GameDataStore;
import app.mainui.MainUi;
import app.ui.util.SceneShortcuts;

public class ActionClickSpan extends ClickableSpan {
	public final ConditionsListAdapter.ConditionItem item;
	public final boolean underlined;

	public ActionClickSpan(final ConditionsListAdapter.ConditionItem item, final boolean underlined) {
		super();
		this.item = item;
		this.underlined = underlined;
	}

	@Override
	public void onClick(View widget) {
		// A span built with underlined false still draws red but ignores taps, so this flag alone
		// decides whether the name acts as a link.
		if (!underlined) {
			return;
		}
		// For building 14, the factory window under this one turns to its first page (the city
		// defence page); otherwise a toast shows item 14's name.
		if (item.value == 14) {
			if (ConditionsListAdapter.getHost(item.getAdapter()).getParent() instanceof TrainingQueueDialog) {
				((TrainingQueueDialog) ConditionsListAdapter.getHost(item.getAdapter()).getParent())
						.setCurrentIndex(0);
				// The queue dialog is switched to page 0 before goBack is called, and the method
				// then returns without showing any toast.
				GameActivity.GAME_ACT.mGameWindowManager.goBack();
				return;
			} else {
				String mess = GameActivity.GAME_ACT
						.getString(R.string.nv01s581);
				MainUi.getInstance().animToast.show(String.format(mess,
						GameDataStore.getItemName(14)));
			}
		} else {
			SceneShortcuts.handleUnitSlotClick(item.value);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(Color.RED);
		ds.setUnderlineText(underlined);
	}

}
