/*
 * Receives the outcome of a detail request: either the item to show or an error text.
 */
package app.bravito;

import app.command.intel.IntelItem;

public interface ArmyInfoListener {
	void showDetail(IntelItem info);
	void showError(String msgTitle);
}
