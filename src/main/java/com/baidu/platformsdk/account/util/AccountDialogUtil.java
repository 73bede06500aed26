/*
 * Shows an account-screen message in a dialog with one button and reports its closing through
 * DialogCallback.
 */
package com.baidu.platformsdk.account.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Message dialogs of the account screens, such as the notice that an account is forbidden.
 */
public class AccountDialogUtil {

	/** Shows the message with one OK button; callback hears when the dialog closes. */
	public static void showMessageDialog(Context context, String message, final DialogCallback callback) {
		// A finishing activity gets no dialog, so nothing is shown and the callback is not called.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.create();
		// The dismiss listener fires on OK, back or an outside touch alike, so the callback hears
		// every way the dialog closes.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (callback != null) {
					callback.onDialogClosed();
				}
			}
		});
		dialog.show();
	}
}
