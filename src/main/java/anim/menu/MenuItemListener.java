/*
 * Implemented by a menu item; onIconClick runs when its icon is clicked.
 */
package anim.menu;

/**
 * An item of the animated menu that acts when it is clicked.
 */
public interface MenuItemListener {
	void onIconClick();
}
