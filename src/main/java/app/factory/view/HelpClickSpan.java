/*
 * Always-underlined red span over an unmet resource cost's name. A tap opens the barracks dialog
 * through SceneShortcuts and never reads the item, so every resource row leads to the same place.
 */
package app.factory.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.util.SceneShortcuts;

public class HelpClickSpan extends ClickableSpan {

	public final ConditionsListAdapter.ConditionItem item;

	public HelpClickSpan(final ConditionsListAdapter.ConditionItem item) {
		super();
		this.item = item;
	}

	@Override
	public void onClick(View widget) {
		SceneShortcuts.openBarracksDialog();
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(Color.RED);
		ds.setUnderlineText(true);
	}
}
