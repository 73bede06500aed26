/*
 * Builds a title and an empty text, then asks CardPayLauncher for the banks that the card type
 * supports and fills the text with one bank per line when the query succeeds. A tap anywhere on
 * the content closes the dialog, because the root's click listener is the dialog and its onClick
 * dismisses.
 */
package com.baidu.platformsdk.pay.channel.bankcard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.passport.CardPayLauncher;
import com.baidu.platformsdk.pay.channel.creditcard.select.BankCardType;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ScreenUtils;
import com.baidu.platformsdk.widget.BaseDialog;

import java.util.List;

/**
 * The banks whose cards a card channel takes, as the billing server lists them; a tap closes it.
 * orientation is the page's (0 portrait, 1 landscape) when the dialog was first opened.
 */
public class BankSelectDialog extends BaseDialog {

	public final BankCardType cardType;
	public final int orientation;
	/**
	 * Empty until the query answers, and it stays empty if the query fails.
	 */
	public TextView banksText;

	public BankSelectDialog(Context context, BankCardType cardType, int orientation) {
		super(context);
		this.cardType = cardType;
		this.orientation = orientation;
	}

	@Override
	protected View onInflateView(LayoutInflater inflater) {
		int pad = ScreenUtils.dpToPx(context, 16);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		TextView title = new TextView(context);
		title.setText(ResourceHelper.getStringId(context, "bdp_paycenter_support_bank"));
		banksText = new TextView(context);
		root.addView(title);
		root.addView(banksText);
		// The dialog is the root's click listener, so onClick below handles taps on the whole
		// content.
		root.setOnClickListener(this);
		// The query runs each time the view is inflated, and its answer arrives through the
		// callback.
		CardPayLauncher.querySupportBanks(context, cardType, new ResultCallback<List<String>>() {
			@Override
			public void onCallback(int resultCode, String resultDesc, List<String> banks) {
				// Only result code 0 with a non-null list fills the text; any other result leaves
				// it blank and shows no message.
				if (resultCode == 0 && banks != null) {
					banksText.setText(TextUtils.join("\n", banks));
				}
			}
		});
		return root;
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
