/*
 * Runs the cashier step of a payment. On the first resume it sends four CardPayLauncher queries:
 * pay channels, vouchers, kudian and notices. It counts their answers down in pendingLoads, and
 * after the last one it marks the data ready and reports load success so the main view controller
 * can be shown. The order must be set before loading, since loadData reads its total. The view
 * reads account and channel models built lazily from the loaded lists. The user then either pays
 * the whole order from the account, whose answer opens PayResultController, or picks a channel,
 * which gets the amount the account leaves and the merged pay actions.
 */
package com.baidu.platformsdk.pay.cashier;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.controller.OrientationViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.passport.CardPayLauncher;
import com.baidu.platformsdk.pay.base.PayBaseController;
import com.baidu.platformsdk.pay.cashier.accountamount.AccountAmountModel;
import com.baidu.platformsdk.pay.cashier.activity.NoticeConfig;
import com.baidu.platformsdk.pay.cashier.paychannel.PayChannelManager;
import com.baidu.platformsdk.pay.cashier.setpwd.PayPwdAuthCallback;
import com.baidu.platformsdk.pay.channel.PayChannel2;
import com.baidu.platformsdk.pay.channel.base.PayChannelBase;
import com.baidu.platformsdk.pay.channel.cashcard.YiBaoCashCardChannel;
import com.baidu.platformsdk.pay.channel.creditcard.CreditCardChannel;
import com.baidu.platformsdk.pay.channel.gamecard.GameCardChannel;
import com.baidu.platformsdk.pay.coder.ActivityListResult;
import com.baidu.platformsdk.pay.coder.Kudian;
import com.baidu.platformsdk.pay.coder.PayPasswordSetCooperator;
import com.baidu.platformsdk.pay.coder.PayResult;
import com.baidu.platformsdk.pay.coder.Voucher;
import com.baidu.platformsdk.pay.model.DefaultPayType;
import com.baidu.platformsdk.pay.model.MoneyUtils;
import com.baidu.platformsdk.pay.model.PayActions;
import com.baidu.platformsdk.pay.model.PayDetail;
import com.baidu.platformsdk.pay.model.PayItem;
import com.baidu.platformsdk.pay.model.PayOrder;
import com.baidu.platformsdk.pay.model.PayTips;
import com.baidu.platformsdk.pay.model.PayUser;
import com.baidu.platformsdk.pay.model.ResultCodes;
import com.baidu.platformsdk.pay.result.PayResultController;
import com.baidu.platformsdk.pay.result.PayStatus;
import com.baidu.platformsdk.resource.ResourceHelper;

import java.util.List;

/**
 * The cashier page: it loads the order's pay channels, the account's vouchers and kudian and the
 * pay notices, then shows CashierMainViewController, where the user pays from the account or
 * picks a channel, whose flow then takes over.
 */
public class Cashier extends PayBaseController implements PayChannelManager.OnChannelSelectedListener {

	/**
	 * The actions every payment starts from: onChannelSelected and payFromAccount merge them into
	 * a new PayActions before adding any voucher or kudian actions.
	 */
	public PayActions cashierInfo;
	public PayDetail payInfo;
	/**
	 * Its total in cents drives the loads, the account and channel models and the account check,
	 * and its channel pay amount is set just before a payment starts.
	 */
	public PayOrder order;
	public PayUser user;
	/** The bean balance, in cents. */
	public long balance;
	/**
	 * Compared with CashierController.PAY_TYPE_BEAN in checkPayPwd to decide whether the password
	 * dialog is needed; a right password sets it to PAY_TYPE_CHANNEL, so later checks pass at
	 * once.
	 */
	public int payMode;
	/**
	 * When true, the account pays part of a channel payment, and its amount, voucher and kudian
	 * are taken from the account model.
	 */
	public boolean useBalance;

	/**
	 * Filled only when their query answers with code 0; on failure they keep their earlier value,
	 * null on a first load, and are passed on as they are.
	 */
	public List<PayChannel2> channels;
	public List<Voucher> vouchers;
	public List<Kudian> kudians;
	public final NoticeConfig noticeInfo = new NoticeConfig();

	/**
	 * Created on first use by the getters below and then kept, so they hold the lists and balance
	 * as they were at that moment.
	 */
	public AccountAmountModel accountPayInfo;
	public PayChannelManager channelInfo;

	/**
	 * dataReady is set by loaded once all answers are in; pendingLoads counts the answers still
	 * awaited, so onResume starts no second load while one runs.
	 */
	private boolean dataReady;
	private int pendingLoads;

	public Cashier(ViewControllerManager manager) {
		super(manager);
	}

	public void setCashierInfo(PayActions cashierInfo) {
		this.cashierInfo = cashierInfo;
	}

	public void setPayInfo(PayDetail payInfo) {
		this.payInfo = payInfo;
	}

	public void setOrder(PayOrder order) {
		this.order = order;
	}

	public void setUser(PayUser user) {
		this.user = user;
	}

	public void setBalance(long balance) {
		this.balance = balance;
	}

	public void setPayMode(int payMode) {
		this.payMode = payMode;
	}

	@Override
	protected boolean isDataReady() {
		return dataReady;
	}

	@Override
	public void onResume(boolean isFirst, Bundle param) {
		super.onResume(isFirst, param);
		// Loads only on the first resume, and only when no data is there yet and no load is in
		// flight.
		if (isFirst && !dataReady && pendingLoads == 0) {
			startLoad(new Runnable() {
				@Override
				public void run() {
					loadData();
				}
			});
		}
	}

	/** Asks for the channels, vouchers, kudian and notices at once; the page shows when all have answered. */
	@Override
	public void loadData() {
		showLoading();
		long total = order.getTotalPriceCent();
		// Set before any query is sent, so an answer that arrives at once still counts down from
		// four.
		pendingLoads = 4;
		// When the launcher cannot send a query it returns false, and loaded is called here
		// instead, so an unsent query still counts as answered.
		if (!CardPayLauncher.queryPayChannels(context, total, new ResultCallback<List<PayChannel2>>() {
			@Override
			public void onCallback(int resultCode, String resultDesc, List<PayChannel2> data) {
				if (resultCode == 0) {
					channels = data;
				}
				loaded();
			}
		})) {
			loaded();
		}
		if (!CardPayLauncher.queryVouchers(context, total, new ResultCallback<Object>() {
			@Override
			public void onCallback(int resultCode, String resultDesc, Object data) {
				// A failed answer, or one that is not a PayItem, is counted but leaves vouchers
				// unchanged.
				if (resultCode == 0 && data instanceof PayItem) {
					vouchers = ((PayItem) data).getPayChannels();
				}
				loaded();
			}
		})) {
			loaded();
		}
		if (!CardPayLauncher.queryKudian(context, total, new ResultCallback<Object>() {
			@Override
			public void onCallback(int resultCode, String resultDesc, Object data) {
				if (resultCode == 0 && data instanceof PayPasswordSetCooperator) {
					kudians = ((PayPasswordSetCooperator) data).getPayItem().getPayInfos();
				}
				loaded();
			}
		})) {
			loaded();
		}
		if (!CardPayLauncher.queryActivities(context, new ResultCallback<ActivityListResult>() {
			@Override
			public void onCallback(int resultCode, String resultDesc, ActivityListResult data) {
				if (resultCode == 0 && data != null) {
					noticeInfo.setNotices(data.getActivityList());
				}
				loaded();
			}
		})) {
			loaded();
		}
	}

	/**
	 * Each answer lowers the count. With four awaited, the first three answers return early, and
	 * the fourth brings the count to 0, hides the loading view, marks the data ready and reports
	 * success, even if every query failed.
	 */
	private void loaded() {
		pendingLoads--;
		if (pendingLoads > 0) {
			return;
		}
		hideLoading();
		dataReady = true;
		onLoadSuccess(null);
	}

	@Override
	public OrientationViewController onCreateLandscapeViewController(ViewControllerManager manager) {
		return new CashierMainViewController(manager, this);
	}

	@Override
	public OrientationViewController onCreatePortraitViewController(ViewControllerManager manager) {
		return new CashierMainViewController(manager, this);
	}

	public AccountAmountModel getAccountPayInfo() {
		// Built once from the order total, the bean balance and the loaded vouchers and kudian,
		// with a back reference to this cashier; later calls return the same object.
		if (accountPayInfo == null) {
			accountPayInfo = new AccountAmountModel(order.getTotalPriceCent(), balance, vouchers, kudians);
			accountPayInfo.cashier = this;
		}
		return accountPayInfo;
	}

	public PayChannelManager getChannelInfo() {
		if (channelInfo == null) {
			// This cashier listens for the user's pick, so a selection arrives in
			// onChannelSelected.
			channelInfo = new PayChannelManager(channels, order.getTotalPriceCent());
			channelInfo.setOnChannelSelectedListener(this);
		}
		return channelInfo;
	}

	public NoticeConfig getNoticeInfo() {
		return noticeInfo;
	}

	public String getAccountName() {
		// An empty name is used when no user was set.
		return user == null ? "" : user.getShownAccountName();
	}

	public String getBeanBalance() {
		return MoneyUtils.formatAmount(balance);
	}

	/**
	 * This and isFreeAmountPay are exact complements: an order with an amount is fixed, any other
	 * is free.
	 */
	public boolean isFixedAmountPay() {
		return order.hasAmount();
	}

	public boolean isFreeAmountPay() {
		return !order.hasAmount();
	}

	public String getGoodsName() {
		return order.getProductName();
	}

	public String getPayMoney() {
		return MoneyUtils.formatAmount(order.getTotalPriceCent());
	}

	public boolean isUseBalance() {
		return useBalance;
	}

	public void setUseBalance(boolean useBalance) {
		this.useBalance = useBalance;
	}

	/**
	 * Paying from the account needs the pay password. When it was given, or is not needed, the
	 * answer is true at once. When the user went on without it, it is asked for and the answer is
	 * false; callback then hears whether the password was right (and the choice goes on) or not.
	 */
	public boolean checkPayPwd(final PayPwdAuthCallback callback) {
		// Only the bean pay mode needs the password; every other mode answers true, and the caller
		// goes on at once.
		if (payMode != CashierController.PAY_TYPE_BEAN) {
			return true;
		}
		final EditText input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		input.setHint(ResourceHelper.getStringId(context, "bdp_paycenter_pay_pwd_hint"));
		// The dialog is not cancelable, so the callback is reached only through its two buttons.
		new AlertDialog.Builder(context).setView(input).setCancelable(false)
				.setPositiveButton(ResourceHelper.getStringId(context, "bdp_paycenter_pay_pwd_confirm"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								verifyPayPwd(input.getText().toString(), callback);
							}
						})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onAuthResult(false);
					}
				}).show();
		// False here means the answer comes later through callback; it does not mean the password
		// was wrong.
		return false;
	}

	/**
	 * Shows the loading view while the password is checked. Code 0 switches the pay mode away from
	 * bean; any other code shows the server's description as a toast, and only code 0 gives the
	 * callback true. A request that cannot be sent hides the loading view, shows a failure tip and
	 * gives false.
	 */
	private void verifyPayPwd(String password, final PayPwdAuthCallback callback) {
		showLoading();
		if (!CardPayLauncher.verifyPayPassword(context, password, new ResultCallback<Void>() {
			@Override
			public void onCallback(int resultCode, String resultDesc, Void data) {
				hideLoading();
				if (resultCode == 0) {
					payMode = CashierController.PAY_TYPE_CHANNEL;
				} else {
					PayTips.showRawToast(context, resultDesc);
				}
				callback.onAuthResult(resultCode == 0);
			}
		})) {
			hideLoading();
			PayTips.showRequestFailTip(context);
			callback.onAuthResult(false);
		}
	}

	/** Back leaves the cashier and the payment. */
	public void handleBack() {
		finishActivityFromController();
	}

	/** The user picked a channel: its flow pays what the account does not. */
	@Override
	public void onChannelSelected(PayChannel2 entry) {
		PayChannelBase channel;
		// Only these three type strings start a channel; any other shows a channel error tip and
		// starts nothing.
		if ("GameCardPay".equals(entry.getChannelType())) {
			channel = new GameCardChannel();
		} else if ("QuickPay".equals(entry.getChannelType())) {
			channel = new CreditCardChannel();
		} else if ("YiBaoCashCardPay".equals(entry.getChannelType())) {
			channel = new YiBaoCashCardChannel();
		} else {
			PayTips.showChannelErrorTip(context);
			return;
		}
		// For example, a 1000 cent order with 300 cents taken from the account leaves 700 for the
		// channel; without useBalance the channel pays all 1000.
		long accountPart = useBalance ? getAccountPayInfo().getPayAmount() : 0;
		order.setChannelPayCent(order.getTotalPriceCent() - accountPart);
		PayActions actions = new PayActions().merge(cashierInfo);
		// Voucher and kudian actions are added only when the account takes part, and null is
		// passed for any that is not selected.
		if (useBalance) {
			Voucher voucher = getAccountPayInfo().getSelectedVoucher();
			Kudian kudian = getAccountPayInfo().getSelectedKudian();
			actions.merge(voucher == null ? null : voucher.getPayAction());
			actions.merge(kudian == null ? null : kudian.getPayAction());
		}
		// The default pay type is BALANCE when the account takes part and null otherwise;
		// startCardChannel then hands control to the channel's own flow.
		channel.init(getViewControllerManager(), order, entry, payInfo, actions,
				useBalance ? DefaultPayType.BALANCE : null, 0);
		channel.startCardChannel();
	}

	/** Pays the whole order from the account, with the voucher or kudian the user chose. */
	public void payFromAccount(int uiType, Voucher voucher, Kudian kudian, long amount) {
		// The account must cover the whole order. An amount of 800 against a 1000 cent total shows
		// the amount error tip and sends nothing; 1000 or more goes on.
		if (amount < order.getTotalPriceCent()) {
			PayTips.showAmountErrorTip(context);
			return;
		}
		PayActions actions = new PayActions().merge(cashierInfo);
		actions.merge(voucher == null ? null : voucher.getPayAction());
		actions.merge(kudian == null ? null : kudian.getPayAction());
		order.setChannelPayCent(0);
		showLoading();
		// Code 0 opens the success page, and a code that ResultCodes accepts opens the failure
		// page; both get the description and the serial, which is empty when no result came. Any
		// other code shows a network tip and leaves the user on the cashier.
		if (!CardPayLauncher.payWithBalance(context, order, actions, new ResultCallback<PayResult>() {
			@Override
			public void onCallback(int resultCode, String resultDesc, PayResult result) {
				hideLoading();
				String serial = result == null ? "" : result.getOrderSerial();
				if (resultCode == 0) {
					showResult(PayStatus.success, resultDesc, serial);
				} else if (ResultCodes.isValidCode(resultCode)) {
					showResult(PayStatus.fail, resultDesc, serial);
				} else {
					PayTips.showNetworkErrorTip(context);
				}
			}
		})) {
			hideLoading();
			PayTips.showRequestFailTip(context);
		}
	}

	private void showResult(PayStatus status, String reason, String serial) {
		// The manager's result is recorded, with the status's code, reason and order, before the
		// result page is shown.
		getViewControllerManager().setResult(status.getResultCode(), reason, order);
		PayResultController result = new PayResultController(getViewControllerManager(), status, order);
		result.setReason(reason);
		result.setSerial(serial);
		showNextFromController(result, null);
	}
}
