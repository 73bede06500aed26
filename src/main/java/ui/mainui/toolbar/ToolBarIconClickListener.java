/*
 * Handles a toolbar icon click in a fixed order: clear the icon's resident state, close the shared
 * menu, then run the icon's own click action.
 */
package ui.mainui.toolbar;

import android.view.View;

import com.belleria.war2victory.game.ui.mainui.toolbar.ToolBarIcon;

/**
 * OnClick listener for ToolBarIcon buttons.
 *
 */
public class ToolBarIconClickListener implements View.OnClickListener {

	public final ToolBarIcon toolBarIcon;		// originating icon

	public ToolBarIconClickListener(ToolBarIcon toolBarIcon) {
		this.toolBarIcon = toolBarIcon;
	}	// end constructor

	@Override
	public void onClick(View v) {
		toolBarIcon.setResident(false, 0);
		// getExistingInstance returns null until getInstance has been given a menu, so the
		// controller must exist before any click.
		ToolBarMenuController.getExistingInstance().closeMenu();
		toolBarIcon.onIconClick();
	}	// method onClick

}
