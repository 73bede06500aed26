/*
 * Holds the state behind the credit-card binding page and builds its portrait or landscape view
 * controller, which reads the amount, length rules and card list from here. The view passes
 * checked card details back through submitCardInfo, which forwards them to the registered
 * CreditBindListener. setCardInfo and the getters carry half-typed input across an orientation
 * switch. Two dialogs, the supported-bank picker and the card manager, are built on first show and
 * then reused. onScreenOrientationChanged forwards a rotation to whichever of them is showing.
 */
package com.baidu.platformsdk.pay.channel.creditcard;

import android.os.Bundle;

import com.baidu.platformsdk.controller.OrientationViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.resource.ResourceHelper;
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

import java.util.List;

public class CreditCardBindChannel extends PayBaseController {

    /**
     * Length rules for the card number, valid date and CVV, read by checkCardInputLength;
     * setAmountLimits must run before the pay button is used, since that method reads this field
     * with no null check.
     */
    public CardIdLists amountLimits;
    public boolean landscape = false;
    public BankSelectDialog supportBankDialog;
    public BankCardManageDialog bankCardDialog;
    public List<BankCardInfo> bankCardList;
    public CreditBindListener bindListener;
    public CreditCardRemoveBindListener removeBindListener;
    /**
     * Order amount set by setPayAmount and formatted for display by getAmountText.
     */
    public long payAmount;
    /**
     * Written only through setConvertedAmount, which passes the value through MoneyUtils.clampMax
     * first; the view shows it in the landscape large-amount tip.
     */
    public long convertedAmount;
    /**
     * cardNumber through cvv are a snapshot of the form fields that the view saves when leaving an
     * orientation and writes back when entering the new one; they are not the values that get
     * submitted.
     */
    public String cardNumber;
    public String phone;
    public String validDate;
    public String cvv;

    public CreditCardBindChannel(ViewControllerManager viewControllerManager) {
        super(viewControllerManager);
    }

    public String getAmountText() {
        return MoneyUtils.formatAmount(payAmount);
    }

    public long getConvertedAmount() {
        return convertedAmount;
    }

    public CreditCardRemoveBindListener getRemoveBindListener() {
        return removeBindListener;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getPhone() {
        return phone;
    }

    public String getValidDate() {
        return validDate;
    }

    public String getCvv() {
        return cvv;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setPayAmount(long amount) {
        payAmount = amount;
    }

    public void setAmountLimits(CardIdLists amountLimits) {
        this.amountLimits = amountLimits;
    }

    /**
     * Passes the already-checked values straight to the bind listener; with no listener registered
     * the submission is dropped. The argument order is number, date, CVV, phone, unlike
     * setCardInfo.
     */
    public void submitCardInfo(String number, String validDate, String cvv, String phone) {
        if (bindListener != null) {
            bindListener.onBind(number, validDate, cvv, phone);
        }
    }

    public void setBankCardList(List<BankCardInfo> bankCardList) {
        this.bankCardList = bankCardList;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public List<BankCardInfo> getBankCardList() {
        return bankCardList;
    }

    /**
     * Each length must match one of the codes in the matching list of amountLimits, tested with
     * ResultCodes.matchesCode, and all three must pass. None of the strings may be null, and
     * amountLimits must already be set.
     */
    public boolean checkCardInputLength(String number, String validDate, String cvv) {
        return ResultCodes.matchesCode(number.length(), amountLimits.getFirstIds())
                && ResultCodes.matchesCode(validDate.length(), amountLimits.getSecondIds())
                && ResultCodes.matchesCode(cvv.length(), amountLimits.getThirdIds());
    }

    public void setConvertedAmount(long convertedAmount) {
        this.convertedAmount = MoneyUtils.clampMax(convertedAmount);
    }

    public void setCardInfo(String number, String phone, String validDate, String cvv) {
        this.cardNumber = number;
        this.phone = phone;
        this.validDate = validDate;
        this.cvv = cvv;
    }

    /**
     * The dialog is created on the first call with that call's orientation and then reused, so
     * later calls show the same instance whatever orientation they pass; a rotation while it is
     * open is handled in onScreenOrientationChanged.
     */
    public void showBankSelectDialog(int orientation) {
        if (supportBankDialog == null) {
            supportBankDialog = new BankSelectDialog(getActivity(), BankCardType.creditCard, orientation);
        }
        supportBankDialog.show();
    }

    /**
     * The card list and remove listener are bound only when the dialog is built, so a later
     * setBankCardList reaches the dialog only after clearBankCardDialog drops it and this method
     * rebuilds it.
     */
    public void showBankCardDialog() {
        if (bankCardDialog == null) {
            bankCardDialog = new BankCardManageDialog(getActivity(), BankCardType.creditCard);
            bankCardDialog.setCards(getBankCardList());
            bankCardDialog.setOnBankCardRemoveBindListener(getRemoveBindListener());
        }
        bankCardDialog.show();
    }

    @Override
    public void refreshView() {
        updateView(null);
    }

    /**
     * 请求解绑银行卡失败
     */
    public void onRemoveBindFailed() {
        // Shows a failure toast from the resource key, then reopens the card manager: the kept
        // dialog if there is one, otherwise a new one built from the current list.
        PayTips.showLocalizedToast(getContext(), "bdp_paycenter_tips_bank_card_removebind_fail");
        if (bankCardDialog != null) {
            bankCardDialog.show();
        } else {
            showBankCardDialog();
        }
    }

    /**
     * With the reference dropped, the next showBankCardDialog builds a fresh dialog with the
     * current card list and remove listener.
     */
    public void clearBankCardDialog() {
        bankCardDialog = null;
    }

    @Override
    public OrientationViewController onCreateLandscapeViewController(ViewControllerManager parent) {
        CreditCardBindViewController controller = new CreditCardBindViewController(parent, this);
        // Orientation code 1 is landscape; the landscape pay-mode and content layouts are resolved
        // by resource name.
        controller.setOrientation(1);
        controller.setLandscapeMode(true);
        controller.setPayModeLayout(ResourceHelper.getLayoutId(context, "bdp_paycenter_layout_paymode_credit_land"));
        controller.setPayContentLayout(ResourceHelper.getLayoutId(context, "bdp_paycenter_paycontent_card_credit_bind_land"));
        return controller;
    }

    @Override
    public OrientationViewController onCreatePortraitViewController(ViewControllerManager parent) {
        CreditCardBindViewController controller = new CreditCardBindViewController(parent, this);
        controller.setOrientation(0);
        controller.setLandscapeMode(false);
        controller.setPayModeLayout(ResourceHelper.getLayoutId(context, "bdp_paycenter_layout_paymode_credit"));
        controller.setPayContentLayout(ResourceHelper.getLayoutId(context, "bdp_paycenter_paycontent_card_credit_bind"));
        return controller;
    }

    @Override
    public void onResume(boolean isFront, Bundle bundle) {
        super.onResume(isFront, bundle);
        // The view is refreshed only when this controller comes to the front, so a resume in the
        // background does not rebuild it.
        if (isFront) {
            refreshView();
        }
    }

    @Override
    public void onScreenOrientationChanged() {
        super.onScreenOrientationChanged();
        // Each dialog hears about the rotation only if it exists and is showing; one not yet
        // created or currently hidden is left alone.
        if (supportBankDialog != null && supportBankDialog.isShowing()) {
            supportBankDialog.onScreenOrientationChanged();
        }
        if (bankCardDialog != null && bankCardDialog.isShowing()) {
            bankCardDialog.onScreenOrientationChanged();
        }
    }

    public void setOnCreditBindListener(CreditBindListener bindListener) {
        this.bindListener = bindListener;
    }

    public void setOnCreditCardRemoveBindListener(CreditCardRemoveBindListener removeBindListener) {
        this.removeBindListener = removeBindListener;
    }
}
