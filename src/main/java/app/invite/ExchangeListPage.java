/*
 * Builds a tab window with one ActivityQueue page for each group in the 22031 protocol object, and
 * all pages share one ObserverDispatcher that is unregistered when the window hides.
 */
package app.invite;

import app.command.GameProtocolUtil;
import app.command.activity.ExchangeList;
import app.command.activity.ExchangeListEntry;
import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;

public class ExchangeListPage extends TabWindow {
	public ObserverDispatcher exchangeState = new ObserverDispatcher();

	public ExchangeListPage(BaseWindow parent, boolean toHelpTutorial) {
		super(parent, toHelpTutorial);
		ExchangeList response = (ExchangeList) GameProtocolUtil
				.getInstance().createProtocol(22031);
		for (int i = 0; i < response.groupCount; i++) {
			ExchangeListEntry group = response.groups.get(i);
			// Each page gets the groupItems entry keyed by that group's groupId, not by the loop
			// index.
			this.addPage(new ActivityQueue(null, group.title, exchangeState, response.groupItems.get(group.groupId)));
		}
	}

	@Override
	public void onHide() {
		if (this.exchangeState != null) {
			this.exchangeState.unregister();
		}
	}

	@Override
	public void onShow() {
		this.frame.useActivityBackground();
	}
}
