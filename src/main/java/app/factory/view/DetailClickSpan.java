/*
 * Always-underlined red span over an unmet tech requirement's name. A tap passes the item's value,
 * the tech id set by ConditionsListAdapter, to SceneShortcuts.openRecruitDialog.
 */
package app.factory.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.util.SceneShortcuts;

public class DetailClickSpan extends ClickableSpan {
	public final ConditionsListAdapter.ConditionItem item;

	public DetailClickSpan(final ConditionsListAdapter.ConditionItem item) {
		super();
		this.item = item;
	}

	@Override
	public void onClick(View widget) {
		SceneShortcuts.openRecruitDialog(item.value);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(Color.RED);
		ds.setUnderlineText(true);
	}
}
