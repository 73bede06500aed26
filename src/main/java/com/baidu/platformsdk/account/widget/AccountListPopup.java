package com.baidu.platformsdk.account.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.account.BDPlatformPassport;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.resource.ResourceHelper;

import java.util.List;

/**
 * The saved accounts under a login screen's account field: a row per account with a delete
 * button. Picking a row reports it; deleting one forgets its passport, and deleting the last one
 * dismisses the list.
 */
public class AccountListPopup {

	public interface OnItemClickListener {
		void onItemClick(BDPlatformPassport account);
	}

	public interface OnItemDeleteListener {
		void onItemDelete(BDPlatformPassport account);
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	private final Context context;
	/**
	 * The caller's list is kept, not copied, so deleting removes from it; the list must support
	 * remove.
	 */
	private final List<BDPlatformPassport> accounts;
	private LinearLayout container;
	private OnDismissListener onDismissListener;
	private OnItemClickListener onItemClickListener;
	private OnItemDeleteListener onItemDeleteListener;

	public AccountListPopup(Context context, List<BDPlatformPassport> accounts) {
		this.context = context;
		this.accounts = accounts;
	}

	/** Fills the layout with the rows. */
	public void attach(LinearLayout container, OnDismissListener listener) {
		this.container = container;
		this.onDismissListener = listener;
		refresh();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	public void setOnItemDeleteListener(OnItemDeleteListener listener) {
		this.onItemDeleteListener = listener;
	}

	private void refresh() {
		// Each refresh rebuilds every row from the list, so the layout always matches it.
		container.removeAllViews();
		for (final BDPlatformPassport account : accounts) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			TextView name = new TextView(context);
			name.setText(account.getObfuscatedAccountName());
			// Zero width with weight 1 lets the name fill the row and keeps the delete icon at the
			// right edge.
			row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			ImageView delete = new ImageView(context);
			delete.setImageResource(ResourceHelper.getDrawableId(context, "bdp_account_icon_delete"));
			row.addView(delete, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(account);
					}
				}
			});
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delete(account);
				}
			});
			container.addView(row);
		}
	}

	private void delete(BDPlatformPassport account) {
		// remove uses equals, so if the list holds duplicates only the first equal entry goes.
		accounts.remove(account);
		// The passport is forgotten before the listener hears of the deletion, and the list no
		// longer holds the account when the listener is told.
		PassportFacade.removeAutoLoginTokenAsync(context, account.getAutoLoginToken());
		if (onItemDeleteListener != null) {
			onItemDeleteListener.onItemDelete(account);
		}
		// With no accounts left, no rows are drawn and the dismiss listener is told once;
		// otherwise the rows are rebuilt without the deleted one.
		if (accounts.isEmpty()) {
			container.removeAllViews();
			if (onDismissListener != null) {
				onDismissListener.onDismiss();
			}
		} else {
			refresh();
		}
	}
}
