/*
 * Builds its view in code: a vertical stack of the message text and three buttons whose labels
 * come from named string resources through ResourceHelper. Callers fill in the text with
 * setContent and attach click listeners. No button dismisses the dialog by itself, so each
 * listener has to.
 */
package com.baidu.platformsdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.resource.ResourceHelper;

/**
 * Offered when an account to bind is already taken: bind another account, log in to the taken
 * one, or close.
 */
public class AccountChangeDialog extends Dialog {

	private final TextView contentView;
	private final Button changeButton;
	private final Button loginButton;
	private final Button closeButton;

	public AccountChangeDialog(Context context) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		contentView = new TextView(context);
		changeButton = new Button(context);
		// setText with id 0, which a missing resource name gives, throws
		// Resources.NotFoundException.
		changeButton.setText(ResourceHelper.getStringId(context, "bdp_account_change_other"));
		loginButton = new Button(context);
		loginButton.setText(ResourceHelper.getStringId(context, "bdp_account_login_this"));
		closeButton = new Button(context);
		closeButton.setText(ResourceHelper.getStringId(context, "bdp_close"));
		root.addView(contentView);
		root.addView(changeButton);
		root.addView(loginButton);
		root.addView(closeButton);
		setContentView(root);
	}

	public void setContent(String content) {
		contentView.setText(content);
	}

	/** The "bind another account" button, shown when visible is true. */
	public void setAccountChangeListener(boolean visible, View.OnClickListener listener) {
		// GONE removes the button from the layout, so the other two buttons move up.
		changeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		changeButton.setOnClickListener(listener);
	}

	public void setAccountLoginListener(View.OnClickListener listener) {
		loginButton.setOnClickListener(listener);
	}

	public void setColseListener(View.OnClickListener listener) {
		closeButton.setOnClickListener(listener);
	}
}
