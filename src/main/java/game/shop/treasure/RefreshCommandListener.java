/*
 * Completion handler for the periodic 7007 refresh sent by LimitBuyPage. Only a successful 7007
 * reply (result code 1) makes the page reload and redraw.
 */
package game.shop.treasure;

import app.command.BaseCommand;
import app.command.CommandListener;

public class RefreshCommandListener implements CommandListener {

	public final LimitBuyPage page;

	public RefreshCommandListener(LimitBuyPage page) {
		this.page = page;
		
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		if(command.commandId==7007 &&command.resultCode==1){
			page.onRefresh();
		}
		
	}

}
