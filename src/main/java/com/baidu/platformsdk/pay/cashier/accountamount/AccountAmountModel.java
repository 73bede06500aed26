/*
 * Holds an order's total, the account's bean balance, its voucher and kudian lists and the user's
 * current pick, and answers the cashier's questions from them: whether a source or a pair covers
 * the order, which of two is larger, and how much the account pays for the current UI type. Every
 * comparison converts the selected voucher or kudian to cents first, and an unselected one counts
 * as 0, so the totals and the balance can be compared directly. The UI type and its initialized
 * flag are only stored here; whoever sets them decides which combination applies.
 */
package com.baidu.platformsdk.pay.cashier.accountamount;

import com.baidu.platformsdk.pay.cashier.Cashier;
import com.baidu.platformsdk.pay.coder.Kudian;
import com.baidu.platformsdk.pay.coder.Voucher;
import com.baidu.platformsdk.pay.model.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * What the account can pay of an order: the bean balance, the vouchers and the kudian, which of
 * them the user chose, and the UI type of that choice (0 none; 1, 3, 5, 6, 8 paid from the
 * account alone; 2, 4, 7 merged with a channel that pays the rest). Amounts are in cents, a
 * voucher's or kudian's value in yuan.
 */
public class AccountAmountModel {

	public final long totalAmount;
	public final long balance;
	public final List<Voucher> vouchers;
	public final List<Kudian> kudians;

	public Voucher selectedVoucher;
	public Kudian selectedKudian;
	public int uiType;
	public boolean uiTypeInitialized;

	/** The cashier that pays what the user chose here. */
	public Cashier cashier;

	public AccountAmountModel(long totalAmount, long balance, List<Voucher> vouchers, List<Kudian> kudians) {
		this.totalAmount = totalAmount;
		this.balance = balance;
		// Null lists become empty ones, so hasVoucher, hasKudian and the getters never see null; a
		// list that is given is kept by reference, not copied.
		this.vouchers = vouchers == null ? new ArrayList<Voucher>() : vouchers;
		this.kudians = kudians == null ? new ArrayList<Kudian>() : kudians;
	}

	/** The order's amount, which the voucher and kudian lists measure against. */
	public long getCashierInfo() {
		return totalAmount;
	}

	public boolean isBalancePayEnabled() {
		return hasBaiduBean() || hasVoucher() || hasKudian();
	}

	public boolean hasBaiduBean() {
		return balance > 0;
	}

	public boolean hasVoucher() {
		return !vouchers.isEmpty();
	}

	public boolean hasKudian() {
		return !kudians.isEmpty();
	}

	public List<Voucher> getVouchers() {
		return vouchers;
	}

	public List<Kudian> getKudians() {
		return kudians;
	}

	/** No voucher or kudian needs a least order amount here. */
	public long getVoucherThreshold() {
		return 0;
	}

	public long getKudianThreshold() {
		return 0;
	}

	public Voucher getSelectedVoucher() {
		return selectedVoucher;
	}

	public void setSelectedVoucher(Voucher selectedVoucher) {
		this.selectedVoucher = selectedVoucher;
	}

	public Kudian getSelectedKudian() {
		return selectedKudian;
	}

	public void setSelectedKudian(Kudian selectedKudian) {
		this.selectedKudian = selectedKudian;
	}

	/**
	 * The selected voucher in cents, or 0 when none is selected, so every sum below treats a
	 * missing voucher as nothing.
	 */
	private long voucherCent() {
		return selectedVoucher == null ? 0 : MoneyUtils.doubleToCent(selectedVoucher.getAmount());
	}

	private long kudianCent() {
		return selectedKudian == null ? 0 : MoneyUtils.doubleToCent(selectedKudian.getAmount());
	}

	public boolean isBeanEnough() {
		return balance >= totalAmount;
	}

	public boolean isVoucherEnough() {
		return voucherCent() >= totalAmount;
	}

	public boolean isKudianEnough() {
		return kudianCent() >= totalAmount;
	}

	/**
	 * Example: a balance of 300 and a selected voucher of 200 cents against a total of 500 give
	 * 500 >= 500, which is true; a tie counts as enough.
	 */
	public boolean isBeanAndVoucherEnough() {
		return balance + voucherCent() >= totalAmount;
	}

	public boolean isBeanAndKudianEnough() {
		return balance + kudianCent() >= totalAmount;
	}

	/**
	 * Ties go to the bean balance; with no voucher selected the voucher counts as 0, so any
	 * balance of 0 or more gives true.
	 */
	public boolean preferBeanOverVoucher() {
		return balance >= voucherCent();
	}

	public boolean preferBeanOverKudian() {
		return balance >= kudianCent();
	}

	public boolean preferVoucherOverKudian() {
		return voucherCent() >= kudianCent();
	}

	/** A voucher that does not cover the order alone can be used with the balance. */
	public boolean canCombineBeanAndVoucher() {
		// Only a voucher worth less than the order qualifies. Example: with a total of 500 and a
		// voucher of 500 cents, 500 < 500 fails, so the result is false even with beans.
		return hasBaiduBean() && selectedVoucher != null && voucherCent() < totalAmount;
	}

	public boolean canCombineBeanAndKudian() {
		return hasBaiduBean() && selectedKudian != null && kudianCent() < totalAmount;
	}

	public int getUIType() {
		return uiType;
	}

	public void setUIType(int uiType) {
		this.uiType = uiType;
	}

	/**
	 * Returns the same stored field as getUIType.
	 */
	public int getSelectedUIType() {
		return uiType;
	}

	public boolean isUITypeInitialized() {
		return uiTypeInitialized;
	}

	public void setUITypeInitialized(boolean uiTypeInitialized) {
		this.uiTypeInitialized = uiTypeInitialized;
	}

	/** What the account pays of the order for the current UI type, in cents. */
	public long getPayAmount() {
		long paid;
		// Types 1 and 2 take the balance, 3 the balance plus the voucher, 4 the voucher alone, 6
		// and 7 the kudian alone, and 5 and 8 the balance plus the kudian; any other type, 0
		// included, pays nothing.
		switch (uiType) {
			case 1:
			case 2:
				paid = balance;
				break;
			case 3:
				paid = balance + voucherCent();
				break;
			case 4:
			case 6:
			case 7:
				paid = uiType == 4 ? voucherCent() : kudianCent();
				break;
			case 5:
			case 8:
				paid = balance + kudianCent();
				break;
			default:
				paid = 0;
				break;
		}
		// The sum is capped at the order total. Example: type 3 with a balance of 400, a voucher
		// of 300 cents and a total of 500 gives 700, which is cut to 500.
		return Math.min(paid, totalAmount);
	}

	/** The bean balance used for the order, as text. */
	public String getBeanPayAmount() {
		return MoneyUtils.formatAmount(Math.min(balance, totalAmount));
	}

	/** What a channel pays after the balance, as text. */
	public String getBeanAddAmount() {
		// Never negative: a balance of 800 against a total of 500 formats 0, while a balance of
		// 200 against 500 formats 300.
		return MoneyUtils.formatAmount(Math.max(0, totalAmount - balance));
	}

	/** What a channel pays after the voucher, as text. */
	public String getVoucherAddAmount() {
		return MoneyUtils.formatAmount(Math.max(0, totalAmount - voucherCent()));
	}

	/** What a channel pays after the kudian, as text. */
	public String getKudianAddAmount() {
		return MoneyUtils.formatAmount(Math.max(0, totalAmount - kudianCent()));
	}
}
