/*
 * Runs the screen where the user picks one of the cash cards already bound, or chooses to add a
 * new one. It builds a CashCardChooseController for each orientation and shares with them the
 * amount, fee, card list, selected index and two dialogs that are created on first use. A chosen
 * card or the add-card choice goes to the CardChooseListener, and the page is then closed with
 * onBackPressed. If the card list is null or empty on resume or in refreshCardList,
 * RemoveAllCardsListener is told instead; otherwise controllers reload the list through
 * onPartOperation(REFRESH_CARD_LIST).
 */
package com.baidu.platformsdk.pay.channel.cashcard;

import android.os.Bundle;

import com.baidu.platformsdk.controller.OrientationViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.pay.base.PayBaseController;
import com.baidu.platformsdk.pay.channel.bankcard.BankCardManageDialog;
import com.baidu.platformsdk.pay.channel.bankcard.BankSelectDialog;
import com.baidu.platformsdk.pay.channel.creditcard.select.BankCardType;
import com.baidu.platformsdk.pay.channel.creditcard.select.CardChooseListener;
import com.baidu.platformsdk.pay.channel.creditcard.select.CreditCardRemoveBindListener;
import com.baidu.platformsdk.pay.coder.BankCardInfo;
import com.baidu.platformsdk.pay.model.MoneyUtils;
import com.baidu.platformsdk.pay.model.PayTips;
import com.baidu.platformsdk.resource.ResourceHelper;

import java.util.List;

public class CashCardChooseChannel extends PayBaseController {

    /**
     * Operation code sent through onPartOperation; CashCardChooseController reloads its list from
     * getCards() when it receives this code.
     */
    public static final int REFRESH_CARD_LIST = 888;
    public static final int CARD_LIST_DONE = 889;

    private BankSelectDialog cardChooseDialog;
    private BankCardManageDialog bankCardDialog;
    private CreditCardRemoveBindListener removeListener;
    private CardChooseListener chooseListener;

    private long amount, fee;
    private List<BankCardInfo> cards;
    private RemoveAllCardsListener removeAllListener;
    /**
     * Index of the highlighted card. The outgoing controller saves it on a rotation and the
     * incoming one restores it; it starts at 0, the first card.
     */
    private int selectedIndex = 0;

    public CashCardChooseChannel(ViewControllerManager manager) {
        super(manager);
    }

    public void loadContent() {
        loadData();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public OrientationViewController onCreateLandscapeViewController(ViewControllerManager manager) {
        CashCardChooseController controller = new CashCardChooseController(manager, this);
        // 1: landscape
        controller.setOrientation(1);
        controller.setLandscape(true);
        // No pay-content layout is set here, because the controller sets its own in its
        // constructor.
        controller.setPayModeLayout(ResourceHelper.getLayoutId(context, "bdp_paycenter_layout_paymode_cashcard_land"));
        return controller;
    }

    @Override
    public OrientationViewController onCreatePortraitViewController(ViewControllerManager manager) {
        CashCardChooseController controller = new CashCardChooseController(manager, this);
        // 0: portrait
        controller.setOrientation(0);
        controller.setLandscape(false);
        controller.setPayModeLayout(ResourceHelper.getLayoutId(context, "bdp_paycenter_layout_paymode_cashcard"));
        return controller;
    }

    @Override
    public void onResume(boolean createNew, Bundle bundle) {
        super.onResume(createNew, bundle);
        // Three cases: a new page loads data; a resumed page with a null or empty list calls
        // onResumeWithNoCards; otherwise an existing management dialog gets the current list and
        // the controllers redraw theirs.
        if (createNew) {
            loadContent();
        } else if (cards == null || cards.size() == 0) { // there is no card left to pay with.
            if (removeAllListener != null) {
                removeAllListener.onResumeWithNoCards();
            }
        } else { // cards still exist, refresh them.
            if (bankCardDialog != null) {
                bankCardDialog.refreshCards(getCards());
            }
            onPartOperation(REFRESH_CARD_LIST);
        }
    }

    public void setOnRemoveBindedAllCard(RemoveAllCardsListener listener) {
        this.removeAllListener = listener;
    }

    @Override
    public void onScreenOrientationChanged() {
        super.onScreenOrientationChanged();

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

    public String getFormattedFee() {
        // Formats the amount field, which the controller shows as the payment total; the
        // controller formats the fee separately through getFee.
        return MoneyUtils.formatAmount(amount);
    }

    public void showCardChooseDialog(int orientation) {
        if (cardChooseDialog == null) {
            cardChooseDialog = new BankSelectDialog(getActivity(), BankCardType.cashCard, orientation);
        }
        cardChooseDialog.show();
    }

    public void finishCardSelection() {
        // With no chooseListener, neither the callback nor the page close happens, so the click
        // has no effect.
        if (chooseListener != null) {
            chooseListener.onAddNewCard();
            onBackPressed();
        }
    }

    public void selectCard(BankCardInfo card) {
        // The listener is told about the chosen card before the page is closed.
        if (chooseListener != null) {
            chooseListener.onCardSelected(card);
            onBackPressed();
        }
    }

    public void setOnCardChooseListener(CardChooseListener listener) {
        chooseListener = listener;
    }

    public void setCards(List<BankCardInfo> cards) {
        this.cards = cards;
    }

    public List<BankCardInfo> getCards() {
        return cards;
    }

    public void setFee(long fee) {
        // getFee returns this clamped value.
        this.fee = MoneyUtils.clampMax(fee);
    }

    public long getFee() {
        return fee;
    }

    public void setOnCardRemoveBindListener(CreditCardRemoveBindListener listener) {
        removeListener = listener;
    }

    public CreditCardRemoveBindListener getRemoveListener() {
        return removeListener;
    }

    public void refreshCardList() {
        // A null or empty list calls onRemoveAllCards instead of refreshing. Otherwise the
        // management dialog is dropped, so the next open rebuilds it with the current list, and
        // the controllers reload theirs.
        if (cards == null || cards.size() == 0) {
            if (removeAllListener != null) {// no card left to pay with
                removeAllListener.onRemoveAllCards();
            }
        } else {
            bankCardDialog = null;
            onPartOperation(REFRESH_CARD_LIST);
        }
    }

    public void showBankCardDialog() {
        // Built on first use with the card list and remove listener current at that moment;
        // refreshCardList discards it so that the next show builds a fresh one.
        if (bankCardDialog == null) {
            bankCardDialog = new BankCardManageDialog(getActivity(), BankCardType.cashCard);
            bankCardDialog.setCards(getCards());
            bankCardDialog.setOnBankCardRemoveBindListener(getRemoveListener());
        }
        bankCardDialog.show();
    }

    public void showRemoveBindError() {
        PayTips.showLocalizedToast(getContext(), "bdp_paycenter_tips_bank_card_removebind_fail");

        // After the failed-unbind toast, the management dialog is shown again, or built first if
        // it was discarded.
        if (bankCardDialog != null) {
            bankCardDialog.show();
        } else {
            showBankCardDialog();
        }
    }

    /**
     * onRemoveAllCards is called from refreshCardList; onResumeWithNoCards is called from onResume
     * when an existing page comes back with no cards.
     */
    public interface RemoveAllCardsListener {
        void onRemoveAllCards();

        void onResumeWithNoCards();
    }

}
