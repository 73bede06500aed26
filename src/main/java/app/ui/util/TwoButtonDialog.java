/*
 * The SimpleAlertView counterpart of TwoButtonAltDialog: each button first passes its own view to
 * the matching listener if one was given, then always falls through to the base class click
 * handling.
 */
package app.ui.util;

import android.content.Context;
import android.view.View;

import app.share.coordinate.SimpleAlertView;

public final class TwoButtonDialog extends SimpleAlertView {

	public final View.OnClickListener confirmListener;

	public final View.OnClickListener cancelListener;

	public TwoButtonDialog(Context context, String info,
			View.OnClickListener clickListener, View.OnClickListener cancelListener) {
		super(context, info);
		this.confirmListener = clickListener;
		this.cancelListener = cancelListener;
	}

	@Override
	public void onPrimaryClick() {
		if (confirmListener != null) {
			confirmListener.onClick(getPrimaryButton());
		}

		super.onPrimaryClick();
	}

	@Override
	public void onDangerClick() {
		if (cancelListener != null) {
			cancelListener.onClick(getDangerButton());
		}

		super.onDangerClick();
	}

}
