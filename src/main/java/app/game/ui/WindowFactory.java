/*
 * Returns the shared ChatPanel, or builds a new ArmyInfoTabPage for the parent window; createPanel
 * ignores its context.
 */
package app.game.ui;

import android.content.Context;

import app.bravito.ArmyInfoTabPage;
import app.chat.ui2.ChatPanel;
import app.ui.window.BaseWindow;

public class WindowFactory {

	public ChatPanel createMainPanel() {
		return ChatPanel.getInstance();
	}

	public ArmyInfoTabPage createPanel(Context context, BaseWindow parent) {
		return new ArmyInfoTabPage(parent);
	}

}
