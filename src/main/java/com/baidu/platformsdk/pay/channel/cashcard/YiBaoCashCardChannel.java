/*
 * Runs the cash-card payment channel from amount to final result. startCardChannel either queries
 * the user's bound cards at once or first shows an amount picker; the query then opens the card
 * chooser when cards exist, or the new-card form otherwise. Paying with either kind of card
 * creates a PendingOrder through CardPayLauncher, remembers it with the card data, and hands it to
 * one of two CardVerifyPresenter instances when SMS verification is needed, or reports success at
 * once. Presenters report timer state back so a repeated tap reopens the pending order, and
 * verification results return through onPayResult.
 */
package com.baidu.platformsdk.pay.channel.cashcard;

import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.passport.CardPayLauncher;
import com.baidu.platformsdk.pay.channel.PayChannel;
import com.baidu.platformsdk.pay.channel.amount.AmountSelectListener;
import com.baidu.platformsdk.pay.channel.base.PayChannelBase;
import com.baidu.platformsdk.pay.channel.creditcard.OtherAmountChannel;
import com.baidu.platformsdk.pay.channel.creditcard.select.CardChooseListener;
import com.baidu.platformsdk.pay.channel.creditcard.select.CardIdLists;
import com.baidu.platformsdk.pay.channel.bankcard.common.ResultListener;
import com.baidu.platformsdk.pay.channel.creditcard.select.CreditBindListener;
import com.baidu.platformsdk.pay.channel.creditcard.select.CreditCardRemoveBindListener;
import com.baidu.platformsdk.pay.coder.BankCardInfo;
import com.baidu.platformsdk.pay.coder.PendingOrder;
import com.baidu.platformsdk.pay.model.PayTips;
import com.baidu.platformsdk.pay.model.ResultCodes;
import com.baidu.platformsdk.pay.result.PayStatus;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.platformsdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class YiBaoCashCardChannel extends PayChannelBase {
    public static final String CHANNEL_NAME = "YiBaoCashCard";

    public OtherAmountChannel cardView;
    public CashCardChooseChannel cardListView;
    public CashCardBindChannel bankCardView;
    public CardVerifyPresenter newCardPresenter;
    public CardVerifyPresenter cardListPresenter;
    /**
     * Last order returned with code 0 by either payment path; its id goes with every result this
     * channel reports, or an empty string while it is null.
     */
    public PendingOrder currentOrder;
    /**
     * Bound cards from the last successful query; replaced only when the query returns a non-empty
     * list, and shrunk in place by removeCard.
     */
    public List<BankCardInfo> cards;
    /**
     * One entry per successful new-card payment, searched by the four entered values; recreated
     * empty by initPresenters.
     */
    public List<PendingPayment> paymentRecords;
    /**
     * One entry per successful bound-card payment, searched by card number, bank code and card
     * type; also recreated empty by initPresenters.
     */
    public List<BoundCardRecord> boundCards;

    public YiBaoCashCardChannel() {
        super(CHANNEL_NAME);
    }

    @Override
    public void startCardChannel() {
        cardView = new OtherAmountChannel(viewControllerManager);
        TagRecorder.onTag(cardView.getContext(), EventCodes.getTag(49));
        // With an amount already on the order the card query starts at once; otherwise it runs
        // only after the user picks an amount.
        if (payOrder.hasAmount()) {
            startCardFlow();
        } else {
            initBindFlow();
        }
    }

    private void startCardFlow() {
        onPrepare();
        queryCardInfo();
    }

    private void initBindFlow() {
        initMoneySelect();
    }

    private void initMoneySelect() {
        cardView.setOnPayMoneySelectCompleteListener(new AmountSelectListener() {
            @Override
            public void onAmountSelected(long cent) {
                payOrder.setTotalPriceCent(cent);
                payOrder.setChannelPayCent(cent);
                LogUtil.log(getClass(), "money cent :" + cent);
                queryCardInfo();
            }
        });
        cardView.setPayInfo(payOrder);
        cardView.setAmountConfig(channelInfo.getAmountOptions(), channelInfo.getMinAmount(), channelInfo.getMaxAmount());
        viewControllerManager.showNext(cardView, null);
    }

    /**
     * init cards view and presenters
     */
    private void initPresenters() {
        // Runs on every card query, so the views, both presenters and both lists of pending orders
        // are replaced each time.
        boundCards = new ArrayList<>();
        cardListView = new CashCardChooseChannel(viewControllerManager);
        // Removing the last bound card leaves the chooser and opens the new-card form; resuming
        // the chooser with no cards only leaves it.
        cardListView.setOnRemoveBindedAllCard(new CashCardChooseChannel.RemoveAllCardsListener() {
            @Override
            public void onRemoveAllCards() {
                viewControllerManager.onBackPressed();
                showBankCardView();
            }

            @Override
            public void onResumeWithNoCards() {
                viewControllerManager.onBackPressed();
            }
        });
        // The chooser acts as this presenter's controller, so loading and tips for bound-card
        // verification appear over it; its listener keeps boundCards in step with the verify
        // timer.
        cardListPresenter = new CardVerifyPresenter(cardListView, this);
        cardListPresenter.setRecordListener(new ResultListener() {
            @Override
            public void onResult(PendingOrder order, String statusMessage, int countdownSeconds, long timeMillis) {
                updateBoundRecord(order, statusMessage, countdownSeconds, timeMillis);
            }
        });
        configurePresenter(cardListPresenter);
        bankCardView = new CashCardBindChannel(viewControllerManager);
        // The channel's params object becomes the form's card rule and must be a CardIdLists for
        // this cast to succeed.
        bankCardView.setCardRule((CardIdLists) channelInfo.getParams());
        paymentRecords = new ArrayList<>();
        // New-card verification uses the form as controller, and its listener updates
        // paymentRecords rather than boundCards.
        newCardPresenter = new CardVerifyPresenter(bankCardView, this);
        configurePresenter(newCardPresenter);
        newCardPresenter.setRecordListener(new ResultListener() {
            @Override
            public void onResult(PendingOrder order, String statusMessage, int countdownSeconds, long timeMillis) {
                updateRecordFields(order, statusMessage, countdownSeconds, timeMillis);
            }
        });
    }

    /**
     * query bound card
     */
    private void queryCardInfo() {
        // Building fresh views and presenters first means any order pending from an earlier query
        // is forgotten.
        initPresenters();
        PayTips.logOrder(YiBaoCashCardChannel.class, payOrder);
        cardListView.showLoadingWithText(ResourceHelper.getString(cardListView.getContext(),
                "bdp_paycenter_yibao_cash_card_query_card_info"));
        // If the query cannot start, the loading text is cleared and the request-fail tip shown.
        if (!CardPayLauncher.queryBindCards(viewControllerManager.getActivity(), channelInfo, new ResultCallback<List<BankCardInfo>>() {
            public void onResult(int code, String msg, List<BankCardInfo> list) {
                cardListView.hideLoading();
                // Code 0 with cards opens the chooser; code 0 with a null or empty list opens the
                // new-card form and leaves cards unchanged; any other code only shows the network
                // tip.
                if (code == 0) {
                    if (list != null && list.size() > 0) {
                        cards = list;
                        showCardChooser();
                    } else {
                        showBankCardView();
                    }
                } else {
                    PayTips.showNetworkErrorTip(cardListView.getContext());
                }
            }

            @Override
            public void onCallback(int code, String msg, List<BankCardInfo> data) {
                onResult(code, msg, data);
            }
        })) {
            cardListView.hideLoading();
            PayTips.showRequestFailTip(cardListView.getContext());
        }
    }

    /**
     * show bank card view
     */
    private void showBankCardView() {
        bankCardView.setOnBankCardBindListener(new CreditBindListener() {
            @Override
            public void onBind(String cardNumber, String certNumber, String phone, String holderName) {
                startNewCardBind(cardNumber, holderName, certNumber, phone);
            }
        });
        bankCardView.setOnCardRemoveBindListener(new CreditCardRemoveBindListener() {
            @Override
            public void onRemoveBind(BankCardInfo card) {
                // The remove action goes to verifyAndBindCard, which calls removeBindCard for this
                // card.
                verifyAndBindCard(card);
            }
        });
        bankCardView.setCards(cards);
        // A preset amount takes priority over the order total; a preset of 5000 is shown even when
        // the total is 3000.
        long amount = hasPresetAmount() ? this.presetAmount : payOrder.getTotalPriceCent();
        bankCardView.setAmount(amount);
        bankCardView.setFee(channelInfo.getMaxAmount());
        viewControllerManager.showNext(bankCardView, null);
    }

    private void enableBankCardMode() {
        bankCardView.setEnabled(true);
    }

    private void startNewCardBind(String cardNumber, String holderName, String certNumber, String phone) {
        TagRecorder.onTag(cardView.getContext(), EventCodes.getTag(50));
        // A payment already started with the same card number, holder name, cert number and phone
        // is reopened instead of requested again; a record whose timer was never reported has
        // countdownSeconds 0, so computeCountdown gives 60.
        if (paymentRecords.size() > 0) {
            for (PendingPayment record : paymentRecords) {
                if (record.matchesRequest(cardNumber, holderName, certNumber, phone)) {
                    int countdown = computeCountdown(record.countdownSeconds, record.startTimeMillis);
                    newCardPresenter.updateOrderRecord(record.order, record.statusMessage, countdown);
                    return;
                }
            }
        }
        bankCardView.showLoading();
        // If the request cannot start, only the loading state is cleared and no tag is sent; a
        // started request is tagged as event 221 success.
        if (!CardPayLauncher.payWithNewCard(bankCardView.getContext(), channelInfo, cardNumber, holderName, certNumber, phone, payDetail, defaultPayType, payActions, payOrder, new ResultCallback<PendingOrder>() {
            public void onResult(int code, String msg, PendingOrder order) {
                bankCardView.hideLoading();
                String orderNo = "";
                // Code 0 stores the order as currentOrder and remembers it with this card data,
                // then opens SMS verification or reports success when none is needed. A nonzero
                // code ResultCodes accepts reports failure with currentOrder's id, which is
                // whatever an earlier success set, or empty; other codes show the network tip and
                // tag event 222 as failure.
                if (code == 0) {
                    enableBankCardMode();
                    currentOrder = order;
                    PendingPayment record = new PendingPayment();
                    record.cardNumber = cardNumber;
                    record.holderName = holderName;
                    record.certNumber = certNumber;
                    record.phone = phone;
                    record.order = order;
                    paymentRecords.add(record);
                    if (order.needsVerify()) {
                        newCardPresenter.submitOrder(record.order);
                    } else {
                        orderNo = currentOrder != null ? currentOrder.getOrderId() : orderNo;
                        notifyPayResult(PayStatus.success, msg, orderNo);
                    }
                } else if (ResultCodes.isValidCode(code)) {
                    orderNo = currentOrder != null ? currentOrder.getOrderId() : orderNo;
                    notifyPayResult(PayStatus.fail, msg, orderNo);
                } else {
                    PayTips.showNetworkErrorTip(cardListView.getContext());
                    TagRecorder.onTag(bankCardView.getContext(), EventCodes.getTag(222).setSuccess(false));
                }
            }

            @Override
            public void onCallback(int code, String msg, PendingOrder data) {
                onResult(code, msg, data);
            }
        })) {
            bankCardView.hideLoading();
            return;
        }
        TagRecorder.onTag(bankCardView.getContext(), EventCodes.getTag(221).setSuccess(true));
    }

    private void verifyAndBindCard(final BankCardInfo bankCard) {
        bankCardView.showLoading();
        if (!CardPayLauncher.removeBindCard(bankCardView.getContext(), channelInfo, bankCard, new ResultCallback<Void>() {
            public void onResult(int code, String msg, Void data) {
                bankCardView.hideLoading();
                if (code == 0) {
                    // On success the card leaves the shared list and both views receive it; on
                    // failure only the remove error shows.
                    removeCard(bankCard);
                    bankCardView.clearBankCardDialog();
                    return;
                }
                bankCardView.showRemoveBindError();
            }

            @Override
            public void onCallback(int code, String msg, Void data) {
                onResult(code, msg, data);
            }
        })) {
            bankCardView.hideLoading();
            PayTips.showRequestFailTip(bankCardView.getContext());
        }
    }

    private void removeCard(BankCardInfo card) {
        // List.remove matches with equals; the same list then goes to both views so the chooser
        // and the form show the same cards.
        cards.remove(card);
        cardListView.setCards(cards);
        bankCardView.setCards(cards);
    }

    /**
     * show card choose view
     */
    private void showCardChooser() {
        // Picking a card pays with it, the add action opens the new-card form, and the remove
        // action unbinds the card through bindExistingCard.
        cardListView.setOnCardChooseListener(new CardChooseListener() {
            @Override
            public void onAddNewCard() {
                showBankCardView();
            }

            @Override
            public void onCardSelected(BankCardInfo card) {
                payWithCard(card);
            }
        });
        cardListView.setOnCardRemoveBindListener(new CreditCardRemoveBindListener() {
            @Override
            public void onRemoveBind(BankCardInfo card) {
                bindExistingCard(card);
            }
        });
        cardListView.setCards(cards);
        long amount = hasPresetAmount() ? this.presetAmount : payOrder.getTotalPriceCent();
        cardListView.setAmount(amount);
        cardListView.setFee(channelInfo.getMaxAmount());
        viewControllerManager.showNext(cardListView, null);
    }

    private void bindExistingCard(final BankCardInfo bankCard) {
        cardListView.showLoading();
        if (!CardPayLauncher.removeBindCard(cardListView.getContext(), channelInfo, bankCard, new ResultCallback<Void>() {
            public void onResult(int code, String msg, Void data) {
                cardListView.hideLoading();
                // Same removal as verifyAndBindCard but from the chooser, which refreshes its list
                // instead of clearing a dialog.
                if (code == 0) {
                    removeCard(bankCard);
                    cardListView.refreshCardList();
                } else {
                    cardListView.showRemoveBindError();
                }
            }

            @Override
            public void onCallback(int code, String msg, Void data) {
                onResult(code, msg, data);
            }
        })) {
            cardListView.hideLoading();
            PayTips.showRequestFailTip(bankCardView.getContext());
        }
    }

    private void payWithCard(final BankCardInfo bankCard) {
        TagRecorder.onTag(cardView.getContext(), EventCodes.getTag(50));
        // Selecting the same bound card again, matched by number, bank code and type, reopens its
        // pending order with the advanced timer instead of a new payment request.
        if (boundCards.size() > 0) {
            for (BoundCardRecord record : boundCards) {
                if (record.matchesCard(bankCard)) {
                    int countdown = computeCountdown(record.countdownSeconds, record.startTimeMillis);
                    cardListPresenter.updateOrderRecord(record.order, record.statusMessage, countdown);
                    return;
                }
            }
        }
        cardListView.showLoading();
        if (!CardPayLauncher.payWithBoundCard(cardListView.getContext(), channelInfo, bankCard, payDetail, defaultPayType, payActions, payOrder, new ResultCallback<PendingOrder>() {
            public void onResult(int code, String msg, PendingOrder order) {
                cardListView.hideLoading();
                String orderNo = "";
                // Same outcome handling as the new-card path, except that bank card mode is not
                // enabled and the record goes to boundCards for cardListPresenter.
                if (code == 0) {
                    currentOrder = order;
                    BoundCardRecord record = new BoundCardRecord();
                    record.card = bankCard;
                    record.order = order;
                    boundCards.add(record);
                    if (order.needsVerify()) {
                        cardListPresenter.submitOrder(record.order);
                    } else {
                        orderNo = currentOrder != null ? currentOrder.getOrderId() : orderNo;
                        notifyPayResult(PayStatus.success, msg, orderNo);
                    }
                } else if (ResultCodes.isValidCode(code)) {
                    orderNo = currentOrder != null ? currentOrder.getOrderId() : orderNo;
                    notifyPayResult(PayStatus.fail, msg, orderNo);
                } else {
                    PayTips.showNetworkErrorTip(cardListView.getContext());
                    TagRecorder.onTag(bankCardView.getContext(), EventCodes.getTag(222).setSuccess(false));
                }
            }

            @Override
            public void onCallback(int code, String msg, PendingOrder data) {
                onResult(code, msg, data);
            }
        })) {
            // Unlike the new-card path, a request that cannot start also shows the request-fail
            // tip.
            cardListView.hideLoading();
            PayTips.showRequestFailTip(bankCardView.getContext());
            return;
        }
        TagRecorder.onTag(bankCardView.getContext(), EventCodes.getTag(221).setSuccess(true));
    }

    private void updateRecordFields(PendingOrder order, String statusMessage, int countdownSeconds, long startTimeMillis) {
        // Fed by newCardPresenter's listener; the order is found by reference, so only the
        // PendingOrder stored in startNewCardBind is updated, and an unknown order changes
        // nothing.
        if (paymentRecords.size() > 0) {
            for (PendingPayment record : paymentRecords) {
                if (record.order == order) {
                    record.statusMessage = statusMessage;
                    record.countdownSeconds = countdownSeconds;
                    record.startTimeMillis = startTimeMillis;
                    return;
                }
            }
        }
    }

    /**
     * Gives a presenter the channel's current order, channel info, actions, pay type and detail
     * objects by reference, so later changes to these objects are seen by the presenter.
     */
    public void configurePresenter(CardVerifyPresenter presenter) {
        presenter.setPayModel(payOrder);
        presenter.setChannel((PayChannel) channelInfo);
        presenter.setPayConfig(payActions);
        presenter.setPayParams(defaultPayType);
        presenter.setCardInfo(payDetail);
    }

    public void updateBoundRecord(PendingOrder order, String statusMessage, int countdownSeconds, long startTimeMillis) {
        // Bound-card counterpart of updateRecordFields, fed by cardListPresenter's listener.
        if (boundCards.size() > 0) {
            for (BoundCardRecord record : boundCards) {
                if (record.order == order) {
                    record.statusMessage = statusMessage;
                    record.countdownSeconds = countdownSeconds;
                    record.startTimeMillis = startTimeMillis;
                    return;
                }
            }
        }
    }

    /**
     * Presenters call this after code verification; 0 maps to success and every other code to
     * failure, reported with currentOrder's id or an empty string.
     */
    public void onPayResult(int code, String msg) {
        PayStatus status;
        if (code == 0) {
            status = PayStatus.success;
        } else {
            status = PayStatus.fail;
        }
        notifyPayResult(status, msg, currentOrder == null ? "" : currentOrder.getOrderId());
    }

    /**
     * Data entered for a new-card payment plus the order it produced; the last three fields keep
     * their defaults until the verify view reports its timer.
     */
    private class PendingPayment {
        public String cardNumber;
        public String holderName;
        public String certNumber;
        public String phone;
        public PendingOrder order;
        public String statusMessage;
        public int countdownSeconds;
        public long startTimeMillis;

        /**
         * All four strings must be equal, with String.equals called on the stored values.
         */
        public boolean matchesRequest(String cardNumber, String holderName, String certNumber, String phone) {
            return this.cardNumber.equals(cardNumber) && this.holderName.equals(holderName) && this.certNumber.equals(certNumber) && this.phone.equals(phone);
        }
    }

    /**
     * A bound-card payment and its order, with the same timer fields as PendingPayment.
     */
    private class BoundCardRecord {
        public BankCardInfo card;
        public PendingOrder order;
        public String statusMessage;
        public int countdownSeconds;
        public long startTimeMillis;

        public boolean matchesCard(BankCardInfo card) {
            return this.card.getCardNo().equals(card.getCardNo()) &&
                    this.card.getBankCode().equals(card.getBankCode()) && this.card.getCardType().equals(card.getCardType());
        }
    }

    /**
     * Advances a stored timer value by the seconds passed since it was stored;
     * starts over at 60 when none was stored or it would go past 60.
     */
    private static int computeCountdown(int oldSeconds, long startTimeMillis) {
        // A stored value of 0 means no timer was reported, so the starting value 60 is returned
        // unchanged.
        int newSeconds = 60;
        if (oldSeconds != 0) {
            // For example, 20 stored seconds and 15 elapsed give 35; with 50 elapsed, 50 exceeds
            // 60 - 20 = 40, so the result is 60.
            int elapsed = (int) ((System.currentTimeMillis() - startTimeMillis) / 1000);
            if (elapsed <= 60 - oldSeconds) {
                newSeconds = oldSeconds + elapsed;
            }
        }
        return newSeconds;
    }
}
