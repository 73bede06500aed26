/*
 * Requests the page chosen on the page bar, passing the number through unchanged with the owner's
 * current union, seller, type and message filters.
 */
package app.ui.bourse;

import app.ui.anim.PageBottomBar;

public class PageSelectListener implements
		PageBottomBar.OnPageChangeListener {
	public final BuyListPage page;

	public PageSelectListener(BuyListPage page) {
		this.page = page;
	}

	@Override
	public void onPageChanged(int page) {
		this.page.getOwner().requestBourse(this.page.getOwner().flagTwo,
				this.page.getOwner().flagOne, page, this.page.getOwner()
						.selectedType, this.page.getOwner().message);
	}

}
