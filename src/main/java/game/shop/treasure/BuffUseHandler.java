/*
 * Reacts to a buff purchase result code: 1 shows S109 and refreshes the panel held by the
 * PendingBuffOrder, -2 opens a PayConfirmDialog, and any other value does nothing.
 */
package game.shop.treasure;

import android.content.Context;

import com.belleria.war2victorylib.R;

import app.army.data.PendingBuffOrder;
import app.mainui.MainUi;
import alert.AlertManager;
import app.share.coordinate.PayConfirmDialog;

/**
 * 物品使用结果处理
 */
public class BuffUseHandler {
	public final Context context;
	public final int buffState;
	public final PendingBuffOrder panel;

	public BuffUseHandler(Context context, int buffState, PendingBuffOrder panel) {
		this.context = context;
		this.buffState = buffState;
		this.panel = panel;
	}

	public void handleState() {
		if (buffState == 1) {
			MainUi.getInstance().animToast.show(R.string.S109);
			panel.panel.onRefresh();
		} else if (buffState == -2) {
			AlertManager.show(context, new PayConfirmDialog(context));
		}
	}
}
