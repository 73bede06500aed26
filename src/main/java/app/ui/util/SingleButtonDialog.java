/*
 * An info dialog whose action first calls the optional listener with the content view, then lets
 * the base class finish the action.
 */
package app.ui.util;

import android.content.Context;
import android.view.View;

import app.share.coordinate.InfoAlertDialog;

public final class SingleButtonDialog extends InfoAlertDialog {

	public final View.OnClickListener clickListener;

	public SingleButtonDialog(Context context, String info,
			View.OnClickListener listener) {
		super(context, info);
		clickListener = listener;
	}

	@Override
	public void onAction() {
		if (clickListener != null) {
			clickListener.onClick(getContentView());
		}

		super.onAction();
	}

}
