/*
 * Runs the screen for binding a new cash card and paying with it. It builds one
 * CashCardBindController for each orientation, and both controllers share the state held here: the
 * amount, the fee, the card list, the listeners and two dialogs that are created on first use. The
 * form data that the controller has checked is passed on to the bind listener. Only a freshly
 * created page calls loadData. Before a rotation the controller stores the typed card and phone
 * numbers through setCardInfo, and the next controller reads them back, so those entries survive
 * the rebuilt view.
 */
package com.baidu.platformsdk.pay.channel.cashcard;

import android.os.Bundle;

import com.baidu.platformsdk.controller.OrientationViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.pay.base.PayBaseController;
import com.baidu.platformsdk.pay.channel.bankcard.BankCardManageDialog;
import com.baidu.platformsdk.pay.channel.bankcard.BankSelectDialog;
import com.baidu.platformsdk.pay.channel.creditcard.select.BankCardType;
import com.baidu.platformsdk.pay.channel.creditcard.select.CardIdLists;
import com.baidu.platformsdk.pay.channel.creditcard.select.CreditBindListener;
import com.baidu.platformsdk.pay.channel.creditcard.select.CreditCardRemoveBindListener;
import com.baidu.platformsdk.pay.coder.BankCardInfo;
import com.baidu.platformsdk.pay.model.MoneyUtils;
import com.baidu.platformsdk.pay.model.PayTips;
import com.baidu.platformsdk.pay.model.ResultCodes;
import com.baidu.platformsdk.resource.ResourceHelper;

import java.util.List;

public class CashCardBindChannel extends PayBaseController {

    /**
     * Used by isCardNumberValid without a null check, so setCardRule must be called before the pay
     * button is pressed.
     */
    private CardIdLists cardRule;
    /**
     * Created by the first showCardChooseDialog call and then kept, so only that first call's
     * orientation is used; later calls show the same instance again.
     */
    private BankSelectDialog cardChooseDialog;

    private CreditBindListener bindListener;
    /**
     * The amount is formatted for the payment-total label, and the fee is stored after
     * MoneyUtils.clampMax.
     */
    private long amount, fee;
    /**
     * Read through the controller's isPayEnabled; it stays false until setEnabled(true) is called.
     */
    private boolean enabled = false;
    private List<BankCardInfo> cards;

    /**
     * Built by showBankCardDialog with the card list and remove listener current at that moment;
     * clearBankCardDialog drops it so that the next show builds a fresh one.
     */
    private BankCardManageDialog bankCardDialog;
    private CreditCardRemoveBindListener removeListener;

    /**
     * Form text saved across a rotation; both values stay null until the controller's
     * onExitOldScreenOrientation first stores them.
     */
    private String cardNumber, phoneNumber;

    public CashCardBindChannel(ViewControllerManager manager) {
        super(manager);
    }

    public void loadContent() {
        loadData();
    }

    @Override
    public OrientationViewController onCreateLandscapeViewController(ViewControllerManager manager) {
        // Each orientation gets its own controller wired back to this channel, so state that must
        // outlive a rotation is kept here rather than in the controller.
        CashCardBindController controller = new CashCardBindController(manager, this);
        // 1: landscape
        controller.setOrientation(1);
        controller.setLandscape(true);
        controller.setPayModeLayout(ResourceHelper.getLayoutId(context, "bdp_paycenter_layout_paymode_cashcard_land"));
        controller.setPayContentLayout(ResourceHelper.getLayoutId(context, "bdp_paycenter_paycontent_card_cashcard_bind_land"));
        return controller;
    }

    @Override
    public OrientationViewController onCreatePortraitViewController(ViewControllerManager manager) {
        CashCardBindController controller = new CashCardBindController(manager, this);
        // 0: portrait
        controller.setOrientation(0);
        controller.setLandscape(false);
        controller.setPayModeLayout(ResourceHelper.getLayoutId(context, "bdp_paycenter_layout_paymode_cashcard"));
        controller.setPayContentLayout(ResourceHelper.getLayoutId(context, "bdp_paycenter_paycontent_card_cashcard_bind"));
        return controller;
    }

    @Override
    public void onResume(boolean createNew, Bundle bundle) {
        super.onResume(createNew, bundle);

        // Only a newly created page loads its data; resuming an existing page keeps what is
        // already held.
        if (createNew) {
            loadContent();
        }
    }

    @Override
    public void onScreenOrientationChanged() {
        super.onScreenOrientationChanged();

        // Only dialogs that exist and are showing are told about the rotation; closed or
        // never-built dialogs are skipped.
        if (cardChooseDialog != null && cardChooseDialog.isShowing()) {
            cardChooseDialog.onScreenOrientationChanged();
        }
        if (bankCardDialog != null && bankCardDialog.isShowing()) {
            bankCardDialog.onScreenOrientationChanged();
        }
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getFormattedAmount() {
        return MoneyUtils.formatAmount(amount);
    }

    public void setCardRule(CardIdLists rule) {
        this.cardRule = rule;
    }

    public void showCardChooseDialog(int orientation) {
        if (cardChooseDialog == null) {
            cardChooseDialog = new BankSelectDialog(getActivity(), BankCardType.cashCard, orientation);
        }
        cardChooseDialog.show();
    }

    public boolean isCardNumberValid(String cardNo) {
        // Checks the length of the card number, not its digits, against the rule's first-id list;
        // a 16-character entry passes only if matchesCode accepts 16 for that list.
        return ResultCodes.matchesCode(cardNo.length(), cardRule.getFirstIds());
    }

    public void submitPayment(String cardNo, String phoneNo, String idCard, String realName) {
        // The argument order changes here: the listener receives card number, ID card, real name,
        // then phone. With no listener set, the submit is dropped.
        if (bindListener != null) {
            bindListener.onBind(cardNo, idCard, realName, phoneNo);
        }
    }

    public void setOnBankCardBindListener(CreditBindListener listener) {
        bindListener = listener;
    }

    public void setCards(List<BankCardInfo> cards) {
        this.cards = cards;
    }

    public List<BankCardInfo> getCards() {
        return cards;
    }

    public void setFee(long fee) {
        // getFee returns the clamped value, not the raw argument.
        this.fee = MoneyUtils.clampMax(fee);
    }

    public long getFee() {
        return fee;
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setOnCardRemoveBindListener(CreditCardRemoveBindListener listener) {
        removeListener = listener;
    }

    public CreditCardRemoveBindListener getRemoveListener() {
        return removeListener;
    }

    public void clearBankCardDialog() {
        bankCardDialog = null;
    }

    public void showBankCardDialog() {
        // The card list and remove listener are attached only when the dialog is built, so a later
        // setCards with a new list reaches the dialog only after clearBankCardDialog.
        if (bankCardDialog == null) {
            bankCardDialog = new BankCardManageDialog(getActivity(), BankCardType.cashCard);
            bankCardDialog.setCards(getCards());
            bankCardDialog.setOnBankCardRemoveBindListener(getRemoveListener());
        }
        bankCardDialog.show();
    }

    public void showRemoveBindError() {
        PayTips.showLocalizedToast(getContext(), "bdp_paycenter_tips_bank_card_removebind_fail");

        // After a failed unbind the management dialog is reopened, using the existing instance or
        // building one if none exists.
        if (bankCardDialog != null) {
            bankCardDialog.show();
        }
        else {
            showBankCardDialog();
        }
    }

    /**
     * Called by the controller just before a rotation, with the raw untrimmed field text.
     */
    public void setCardInfo(String cardNumber, String phoneNumber) {
        this.cardNumber = cardNumber;
        this.phoneNumber = phoneNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

}
