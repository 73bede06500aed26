/*
 * Keeps one shared controller over a single SimpleAnimMenu and forwards visibility, open, close,
 * flash and item calls to it.
 */
package ui.mainui.toolbar;

import android.view.View;
import android.widget.ImageButton;

import com.belleria.war2victory.game.ui.mainui.toolbar.ToolBarIcon;
import com.belleria.war2victory.layout.view.AnimMenuItem;
import com.belleria.war2victory.layout.view.SimpleAnimMenu;

public final class ToolBarMenuController {

	public SimpleAnimMenu menu;

	public ToolBarMenuController(SimpleAnimMenu menu) {
		this.menu = menu;
	}

	public static ToolBarMenuController instance;

	/**
	 * A null menu only returns the current instance, which may itself be null. The first non-null
	 * menu creates the instance, and later menus are ignored.
	 */
	public static ToolBarMenuController getInstance(SimpleAnimMenu menu) {
		if (menu == null) {
			return instance;
		}
		if (instance == null) {
			instance = new ToolBarMenuController(menu);
		}
		return instance;
	}

	public static ToolBarMenuController getExistingInstance() {
		return instance;
	}

	public AnimMenuItem getItem(int index) {
		return this.menu.getItem(index);
	}

	public void clearFlash() {
		this.menu.cleanFlash();
	}

	public void addIcon(ToolBarIcon icon) {
		this.menu.addItem(icon);
	}

	public void setMenuVisible(boolean isVisible) {
		// Hiding uses INVISIBLE, so the menu keeps its layout space.
		this.menu.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
	}

	public void closeMenu() {
		this.menu.close();
	}

	public ImageButton getMenuButton() {
		return this.menu.getMenuButton();
	}

	public boolean isOpen() {
		return this.menu.isOpen();
	}

	public boolean isPlaying() {
		return this.menu.isPlaying();
	}

	public void openMenu() {
		this.menu.open();
	}
}
