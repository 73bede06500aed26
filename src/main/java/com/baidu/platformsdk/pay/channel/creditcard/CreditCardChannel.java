/*
 * Runs the credit card payment flow: an optional amount step, a query of the user's bound cards,
 * then either the card chooser or the page for a new card. Each path ends in an order request and,
 * where the order needs it, code verification through a CardBindHandler. Each page has its own
 * handler and its own list of orders already requested, so submitting the same card again reopens
 * verification with a recomputed countdown instead of placing a new order. The handlers' listeners
 * write message, error code and timestamp back into those records. The last successful order is
 * kept in pendingOrder, and its id goes with each failure result reported afterwards.
 */
package com.baidu.platformsdk.pay.channel.creditcard;

import com.baidu.platformsdk.resource.ResourceHelper;
import android.content.Context;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.passport.CardPayLauncher;
import com.baidu.platformsdk.pay.channel.PayChannel;
import com.baidu.platformsdk.pay.channel.amount.AmountSelectListener;
import com.baidu.platformsdk.pay.channel.base.PayChannelBase;
import com.baidu.platformsdk.pay.channel.creditcard.select.CardChooseListener;
import com.baidu.platformsdk.pay.channel.creditcard.select.CardIdLists;
import com.baidu.platformsdk.pay.channel.creditcard.select.CreditBindListener;
import com.baidu.platformsdk.pay.channel.creditcard.select.CreditCardRemoveBindListener;
import com.baidu.platformsdk.pay.channel.bankcard.common.ResultListener;
import com.baidu.platformsdk.pay.coder.BankCardInfo;
import com.baidu.platformsdk.pay.coder.PendingOrder;
import com.baidu.platformsdk.pay.model.PayTips;
import com.baidu.platformsdk.pay.model.ResultCodes;
import com.baidu.platformsdk.pay.result.PayStatus;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.platformsdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用卡支付频道
 */
public class CreditCardChannel extends PayChannelBase {
	public static final String CHANNEL_NAME = "CreditCard";

	/**
	 * Countdown length in seconds; remainingSeconds starts from it.
	 */
	private static final int MAX_SEND_TIME = 60;

	/**
	 * The chooser and bind pages each pair with a CardBindHandler created in createHandlers.
	 */
	public CreditCardPayController chooserPage;
	public CardBindHandler chooseHandler;

	public CreditCardBindChannel bindPage;
	public CardBindHandler bindHandler;

	public OtherAmountChannel infoPage;

	/**
	 * Bound cards from the last query, shared by both pages and shrunk by removeCardFromList.
	 */
	public List<BankCardInfo> cardList;

	/**
	 * Orders requested for new card details and for bound cards. createHandlers recreates both
	 * lists on every card query, so records do not outlive one query.
	 */
	public List<PendingCard> pendingCards;
	public List<BoundCard> boundCards;
	public PendingOrder pendingOrder;

	public CreditCardChannel() {
		super(CHANNEL_NAME);
	}

	/**
	 * Matches by reference, not equals, so only the exact PendingOrder object stored by
	 * startCardBind is updated. The first match wins, and an unknown order changes nothing.
	 */
	private void updateRecord(PendingOrder order, String message, int errorCode, long timestamp) {
		if (pendingCards.size() > 0) {
			for (PendingCard card : pendingCards) {
				if (card.order == order) {
					card.message = message;
					card.errorCode = errorCode;
					card.timestamp = timestamp;
					break;
				}
			}
		}
	}

	/**
	 * Copies the channel's current order objects into the handler, so it must run after payOrder
	 * and the others are set, as createHandlers does.
	 */
	public void setupHandler(CardBindHandler handler) {
		handler.setPayModel(payOrder);
		handler.setCallback((PayChannel) channelInfo);
		handler.setPayInfo(payDetail);
		handler.setPayContext(payActions);
		handler.setOrderModel(defaultPayType);
	}

	/**
	 * With errorCode 0 the result is 60. For errorCode 20 and a timestamp 10 seconds old, 10 <=
	 * 40, so the result is 20 + 10 = 30. Once more than 40 seconds have passed, the test fails and
	 * the result falls back to 60. Integer division drops partial seconds.
	 */
	private int remainingSeconds(int errorCode, long timestamp) {
		int totalSeconds = MAX_SEND_TIME;

		if (errorCode != 0) {
			int passedSeconds = (int) ((System.currentTimeMillis() - timestamp) / 1000);
			if (passedSeconds <= (totalSeconds - errorCode)) {
				totalSeconds = errorCode + passedSeconds;
			}
		}

		return totalSeconds;
	}

	/**
	 * Uses the same reference match as updateRecord, applied to bound card records.
	 */
	public void updateBoundCard(PendingOrder order, String message, int errorCode, long timestamp) {
		if (boundCards.size() > 0) {
			for (BoundCard card : boundCards) {
				if (card.order == order) {
					card.message = message;
					card.errorCode = errorCode;
					card.timestamp = timestamp;
					break;
				}
			}
		}
	}

	private class BoundCard {
		public BankCardInfo card;
		public PendingOrder order;
		public long timestamp;

		public String message;
		public int errorCode;

		/**
		 * Two cards match when card number, bank code and card type are all equal; other fields
		 * are ignored.
		 */
		public boolean matches(BankCardInfo other) {
			return card.getCardNo().equals(other.getCardNo()) && card.getBankCode().equals(other.getBankCode()) &&
					card.getCardType().equals(other.getCardType());
		}
	}

	private class PendingCard {
		public String cardNo;
		public String bankName;
		public String phone;
		public String code;

		public PendingOrder order;
		public long timestamp;

		public String message;
		public int errorCode;

		/**
		 * All four entered values must be equal, so changing any of them, including the code,
		 * leads to a fresh order request.
		 */
		public boolean matches(String cardNo, String bankName, String phone, String code) {
			return this.cardNo.equals(cardNo) && this.bankName.equals(bankName) &&
					this.phone.equals(phone) && this.code.equals(code);
		}
	}

	/**
	 * Any nonzero result counts as failure; the order id is empty while no order has succeeded
	 * yet.
	 */
	public void onResult(int resultCode, String message) {
		notifyPayResult(resultCode == 0 ? PayStatus.success : PayStatus.fail, message,
				pendingOrder == null ? "" : pendingOrder.getOrderId());
	}

	@Override
	public void startCardChannel() {
		// infoPage is built on every start and supplies the context for later event tags, even
		// when the amount step is skipped.
		infoPage = new OtherAmountChannel(viewControllerManager);
		final Context context = infoPage.getContext();
		TagRecorder.onTag(context, EventCodes.getTag(34));

		// With an amount already set, the amount page is skipped; otherwise the card query waits
		// for the user's choice.
		if (payOrder.hasAmount()) {
			initPages();
		} else {
			startMoneySelect();
		}
	}

	private void startMoneySelect() {
		showMoneySelect();
	}

	private void showMoneySelect() {
		infoPage.setOnPayMoneySelectCompleteListener(new AmountSelectListener() {

			@Override
			public void onAmountSelected(long amountCent) {
				// Both the total and the channel amount take the chosen value before the card
				// query runs.
				payOrder.setTotalPriceCent(amountCent);
				payOrder.setChannelPayCent(amountCent);

				LogUtil.log(getClass(), "money cent :" + amountCent);
				queryCardInfo();
			}
		});

		infoPage.setPayInfo(payOrder);
		// The amount options and bounds come from the channel info.
		infoPage.setAmountConfig(channelInfo.getAmountOptions(), channelInfo.getMinAmount(),
				channelInfo.getMaxAmount());

		viewControllerManager.showNext(infoPage, null);
	}

	/**
	 * Must run before either page is shown, since both handlers, both pages and both record lists
	 * are built here; each call replaces them.
	 */
	private void createHandlers() {
		// 创建支付界面
		boundCards = new ArrayList<BoundCard>();
		chooserPage = new CreditCardPayController(viewControllerManager);
		chooserPage.setOnRemoveBindedAllCard(new CreditCardPayController.CardListCallback() {

			@Override
			public void onResumeWithoutCards() {
				// onResumeWithoutCards only goes back, while onCardsEmpty goes back and then opens
				// the bind page so a new card can be entered.
				viewControllerManager.onBackPressed();
			}

			@Override
			public void onCardsEmpty() {
				viewControllerManager.onBackPressed();
				showBindPage();
			}
		});
		chooseHandler = new CardBindHandler(chooserPage, this);
		chooseHandler.setListener(new ResultListener() {

			@Override
			public void onResult(PendingOrder order, String message, int errorCode, long timestamp) {
				updateBoundCard(order, message, errorCode, timestamp);
			}

		});

		setupHandler(chooseHandler);

		// 创建绑定信用卡界面
		bindPage = new CreditCardBindChannel(viewControllerManager);
		// The channel params are cast to CardIdLists here, so they must hold that type.
		bindPage.setAmountLimits((CardIdLists) channelInfo.getParams());

		// 创建验证码界面
		pendingCards = new ArrayList<PendingCard>();
		bindHandler = new CardBindHandler(bindPage, this);
		setupHandler(bindHandler);
		bindHandler.setListener(new ResultListener() {

			@Override
			public void onResult(PendingOrder order, String message, int errorCode, long timestamp) {
				updateRecord(order, message, errorCode, timestamp);
			}

		});
	}

	/**
	 * 查询信用卡列表
	 */
	private void queryCardInfo() {
		// Handlers and record lists are rebuilt before each query, dropping any earlier pending
		// orders.
		createHandlers();

		PayTips.logOrder(CreditCardChannel.class, payOrder);
		final Context context = chooserPage.getContext();
		chooserPage.showLoadingWithText(ResourceHelper.getString(context, "bdp_paycenter_credit_query_card_info"));

		ResultCallback<List<BankCardInfo>> cardListener = new ResultCallback<List<BankCardInfo>>() {
			@Override
			public void onCallback(int resultCode, String resultDesc, List<BankCardInfo> cards) {
				chooserPage.hideLoading();

				// A null or empty card list leads to the bind page, a non-empty one to the
				// chooser; a failed query only shows a tip.
				if (resultCode == 0) {
					// 判断是否有支付卡
					if (cards != null && cards.size() > 0) {
						cardList = cards;
						showChooserPage();
					} else {
						showBindPage();
					}
				} else {
					PayTips.showNetworkErrorTip(chooserPage.getContext());
				}
			}

		};

		// A false return means no request went out and no callback will come, so the loading view
		// is closed here.
		if (!CardPayLauncher.queryBindCards(viewControllerManager.getActivity(), channelInfo, cardListener)) {
			chooserPage.hideLoading();
			PayTips.showRequestFailTip(chooserPage.getContext());
		}
	}

	private void startCardBind(String cardNo, String bankName, String phone, String code) {
		final Context context = infoPage.getContext();
		TagRecorder.onTag(context, EventCodes.getTag(35));

		// Identical details reuse the stored order: verification reopens with the saved message
		// and the countdown from remainingSeconds, and no request is sent.
		if (pendingCards.size() > 0) {
			for (PendingCard card : pendingCards) {
				if (card.matches(cardNo, bankName, phone, code)) {
					int remainTime = remainingSeconds(card.errorCode, card.timestamp);
					bindHandler.finishCard(card.order, card.message, remainTime);
					return;
				}
			}
		}

		bindPage.showLoading();

		// 绑定信息
		final String finalCardNo = cardNo;
		final String finalBankName = bankName;
		final String finalPhone = phone;
		final String finalCode = code;

		ResultCallback<PendingOrder> listener = new ResultCallback<PendingOrder>() {
			@Override
			public void onCallback(int resultCode, String resultDesc, PendingOrder pendingOrder) {
				bindPage.hideLoading();
				if (resultCode == 0) {
					showBindLoading();
					CreditCardChannel.this.pendingOrder = pendingOrder;

					// The record is added before any verification, so even an order that needs
					// none is matched on a repeat submit. Its errorCode and timestamp stay 0 until
					// the handler's listener updates them, which gives a 60 second countdown if
					// the order is reopened first.
					PendingCard card = new PendingCard();
					card.cardNo = finalCardNo;
					card.bankName = finalBankName;
					card.phone = finalPhone;
					card.code = finalCode;
					card.order = pendingOrder;

					pendingCards.add(card);
					if (pendingOrder.needsVerify()) {
						bindHandler.startBind(card.order);
					} else {
						notifyPayResult(PayStatus.success, resultDesc,
								pendingOrder == null ? "" : pendingOrder.getOrderId());
					}
				} else {
					// An invalid code only shows a network tip and records tag 220. A valid error
					// ends the payment as failed, reported under the previous order's id if there
					// is one.
					if (!ResultCodes.isValidCode(resultCode)) {
						PayTips.showNetworkErrorTip(chooserPage.getContext());
						TagRecorder.onTag(bindPage.getContext(), EventCodes.getTag(220).setSuccess(false));
					} else {
						CreditCardChannel.this.notifyPayResult(PayStatus.fail, resultDesc,
								CreditCardChannel.this.pendingOrder == null ? ""
										: CreditCardChannel.this.pendingOrder.getOrderId());
					}
				}
			}
		};

		// When the request cannot be issued, only the loading view is closed; tag 219 is recorded
		// as soon as it is issued.
		if (!CardPayLauncher.payWithNewCard(bindPage.getContext(), channelInfo, cardNo, bankName, phone, code,
				payDetail, defaultPayType, payActions, payOrder, listener)) {
			bindPage.hideLoading();
		} else {
			TagRecorder.onTag(bindPage.getContext(),
					EventCodes.getTag(219).setSuccess(true));
		}

	}

	private void bindCardFromChooser(final BankCardInfo card) {
		chooserPage.showLoading();

		ResultCallback<Void> listener = new ResultCallback<Void>() {

			@Override
			public void onCallback(int resultCode, String resultDesc, Void pendingOrder) {
				chooserPage.hideLoading();

				// On success the card leaves the shared list and both pages, and then the chooser
				// redraws.
				if (resultCode == 0) {
					removeCardFromList(card);
					chooserPage.refreshCards();
				} else {
					chooserPage.onRemoveBindFail();
				}
			}
		};

		if (!CardPayLauncher.removeBindCard(chooserPage.getContext(), channelInfo, card, listener)) {
			chooserPage.hideLoading();
			PayTips.showRequestFailTip(bindPage.getContext());
		}
	}

	private void bindCard(final BankCardInfo card) {
		bindPage.showLoading();

		ResultCallback<Void> listener = new ResultCallback<Void>() {

			@Override
			public void onCallback(int resultCode, String resultDesc, Void pendingOrder) {
				bindPage.hideLoading();

				if (resultCode == 0) {
					removeCardFromList(card);
					bindPage.clearBankCardDialog();
				} else {
					bindPage.onRemoveBindFailed();
				}

			}
		};

		if (!CardPayLauncher.removeBindCard(bindPage.getContext(), channelInfo, card, listener)) {
			bindPage.hideLoading();
			PayTips.showRequestFailTip(bindPage.getContext());
		}
	}

	/**
	 * List.remove matches by equals, and both pages receive the same list afterwards.
	 */
	private void removeCardFromList(BankCardInfo card) {
		cardList.remove(card);
		chooserPage.setCards(cardList);
		bindPage.setBankCardList(cardList);
	}

	private void paySelectedCard(final BankCardInfo card) {
		final Context context = infoPage.getContext();
		TagRecorder.onTag(context, EventCodes.getTag(35));

		// A card that already has an order reopens its verification with the stored order instead
		// of sending a new request.
		if (boundCards.size() > 0) {
			for (BoundCard record : boundCards) {
				if (record.matches(card)) {
					int remainTime = remainingSeconds(record.errorCode, record.timestamp);
					chooseHandler.finishCard(record.order, record.message, remainTime);
					return;
				}
			}
		}

		chooserPage.showLoading();

		ResultCallback<PendingOrder> listener = new ResultCallback<PendingOrder>() {
			@Override
			public void onCallback(int resultCode, String resultDesc, PendingOrder pendingOrder) {
				chooserPage.hideLoading();

				if (resultCode == 0) {
					CreditCardChannel.this.pendingOrder = pendingOrder;

					// The record keeps only card and order; message, error code and timestamp
					// arrive later through chooseHandler's listener.
					BoundCard bound = new BoundCard();
					bound.card = card;
					bound.order = pendingOrder;
					boundCards.add(bound);

					if (pendingOrder.needsVerify()) {
						chooseHandler.startBind(bound.order);
					} else {
						notifyPayResult(PayStatus.success, resultDesc,
								pendingOrder == null ? "" : pendingOrder.getOrderId());
					}
				} else {
					// Valid error codes end the payment as failed; others only show a network tip
					// and record tag 220.
					if (ResultCodes.isValidCode(resultCode)) {
						CreditCardChannel.this.notifyPayResult(PayStatus.fail, resultDesc,
								CreditCardChannel.this.pendingOrder == null ? ""
										: CreditCardChannel.this.pendingOrder.getOrderId());
					} else {
						PayTips.showNetworkErrorTip(chooserPage.getContext());
						TagRecorder.onTag(bindPage.getContext(),
								EventCodes.getTag(220)
										       .setSuccess(false));
					}
				}
			}
		};

		if (!CardPayLauncher.payWithBoundCard(chooserPage.getContext(), channelInfo, card,
				payDetail, defaultPayType, payActions, payOrder, listener)) {
			chooserPage.hideLoading();
			PayTips.showRequestFailTip(bindPage.getContext());
		} else {
			TagRecorder.onTag(bindPage.getContext(),
					EventCodes.getTag(219).setSuccess(true));
		}
	}

	private void initPages() {
		// onPrepare runs before the query only on this path; the amount path goes straight to
		// queryCardInfo.
		onPrepare();
		queryCardInfo();
	}

	private void showBindPage() {
		// Listeners are set again each time the page opens, replacing the earlier ones.
		bindPage.setOnCreditBindListener(new CreditBindListener() {

			@Override
			public void onBind(String cardNo, String bankName, String phone, String code) {
				startCardBind(cardNo, bankName, phone, code);
			}
		});

		bindPage.setOnCreditCardRemoveBindListener(new CreditCardRemoveBindListener() {

			@Override
			public void onRemoveBind(BankCardInfo card) {
				bindCard(card);
			}
		});

		bindPage.setBankCardList(cardList);
		// A preset amount takes precedence over the order total.
		bindPage.setPayAmount(hasPresetAmount() ? presetAmount : payOrder.getTotalPriceCent());
		bindPage.setConvertedAmount(channelInfo.getMaxAmount());

		viewControllerManager.showNext(bindPage, null);
	}

	private void showBindLoading() {
		// Called once a new card order succeeds, before verification starts.
		bindPage.setLandscape(true);
	}

	private void showChooserPage() {
		// Selecting a card pays with it, and adding a card switches to the bind page, which reuses
		// the same lists and handlers.
		chooserPage.setOnCreditChooseListener(new CardChooseListener() {

			@Override
			public void onCardSelected(BankCardInfo card) {
				paySelectedCard(card);
			}

			@Override
			public void onAddNewCard() {
				showBindPage();
			}
		});

		chooserPage.setOnCreditCardRemoveBindListener(new CreditCardRemoveBindListener() {

			@Override
			public void onRemoveBind(BankCardInfo card) {
				bindCardFromChooser(card);
			}
		});

		// The chooser shows the queried list, and removals update it through removeCardFromList.
		chooserPage.setCards(cardList);
		chooserPage.setAmount(hasPresetAmount() ? presetAmount : payOrder.getTotalPriceCent());
		chooserPage.setPayAmount(channelInfo.getMaxAmount());

		viewControllerManager.showNext(chooserPage, null);
	}
}
