/*
 * Wraps one AccountAmountFixPayView built from the shared model and forwards the cashier's
 * commands to it. One of the two build methods must run before the confirm and cancel methods,
 * because only build creates fixPayView and those methods call it without a null check; the
 * orientation and popup hooks check for null instead. A pay click goes to the cashier held at
 * click time, so a cashier set by buildAccountAmountPayView replaces the one copied from the
 * model.
 */
package com.baidu.platformsdk.pay.cashier.accountamount;

import android.content.Context;
import android.widget.LinearLayout;

import com.baidu.platformsdk.pay.cashier.Cashier;
import com.baidu.platformsdk.pay.coder.Kudian;
import com.baidu.platformsdk.pay.coder.Voucher;

/**
 * The cashier's account part: the bean, voucher and kudian rows of AccountAmountFixPayView; its
 * pay button pays the order from the account through the cashier.
 */
public class AccountAmountPayView extends LinearLayout {

	public final AccountAmountModel model;
	public AccountAmountFixPayView fixPayView;
	/**
	 * Starts as the model's cashier; the pay listener reads it when clicked, not when built.
	 */
	public Cashier cashier;

	public AccountAmountPayView(Context context, AccountAmountModel model) {
		super(context);
		this.model = model;
		this.cashier = model.cashier;
		setOrientation(VERTICAL);
	}

	/** The rows for an order of a fixed amount; listener follows and may veto the choice. */
	public void buildFixAccountAmountPayView(AccountAmountFixPayView.UIStateListener listener) {
		build(listener);
	}

	/** The rows for an order whose amount the user picks; nothing follows the choice. */
	public void buildAccountAmountPayView(Cashier cashier) {
		this.cashier = cashier;
		build(null);
	}

	private void build(AccountAmountFixPayView.UIStateListener listener) {
		// Clearing first makes a rebuild replace the old rows instead of adding a second view.
		removeAllViews();
		fixPayView = new AccountAmountFixPayView(getContext(), model, listener);
		fixPayView.setOnPayButtonClickListener(new AccountAmountFixPayView.PayButtonListener() {
			@Override
			public void onPayClicked(int uiType, Voucher voucher, Kudian kudian, long amount) {
				// Without a cashier the click is dropped silently.
				if (cashier != null) {
					cashier.payFromAccount(uiType, voucher, kudian, amount);
				}
			}
		});
		addView(fixPayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void confirmUBeanBalancePay() {
		fixPayView.selectBeanOnly();
	}

	public void confirmUBeanVoucherPay() {
		fixPayView.selectBeanWithMerge();
	}

	public void confirmUBeanBalanceVoucherPay() {
		fixPayView.selectVoucherOnly();
	}

	public void confirmBeanVoucherPay() {
		fixPayView.selectNone();
	}

	public void confirmFingerBalancePay() {
		fixPayView.selectBeanAndVoucher();
	}

	/** The password was not given: the choice goes back to the one before. */
	public void cancelBalanceSelection() {
		// The type is restored before the update, so visibility reflects the restored choice.
		fixPayView.restoreUIType();
		fixPayView.updateVisibility();
	}

	public void onOperation(int requestCode) {
		if (fixPayView != null) {
			fixPayView.onPopupUpdate(requestCode);
		}
	}

	public void onEnterOrientation() {
		if (fixPayView != null) {
			fixPayView.updateVisibility();
		}
	}

	public void onExitOrientation() {
		if (fixPayView != null) {
			fixPayView.hidePopups();
		}
	}
}
