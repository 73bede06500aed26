/*
 * Runs the credit-card payment step. It holds the card list, a display amount, a pay amount and
 * the listeners the caller sets, builds one CreditCardChooseController per orientation to show the
 * cards, and opens the bank-select and card-manage dialogs on request. Card choices and add-card
 * requests go out through chooseListener, unbinding goes through removeBindListener attached to
 * the manage dialog, and an empty card list is reported through removeAllListener. Cards must be
 * set before a refresh or resume can show them. On a resume that is not a new start, the list is
 * pushed to an existing manage dialog and to the page through OP_REFRESH_LIST; both dialogs are
 * built once and then reused.
 */
package com.baidu.platformsdk.pay.channel.creditcard;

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

/**
 * 信用卡支付流程控制
 */
public class CreditCardPayController extends PayBaseController {

    /**
     * 刷新列表
     */
    public static final int OP_REFRESH_LIST = 888;

    public static final int OP_SHOW_DIALOG = 889;

    /**
     * Display amount, stored as given and formatted by getAmountText for the choose page.
     */
    public long amount;

    public List<BankCardInfo> cards;

    public CardChooseListener chooseListener;

    public CreditCardRemoveBindListener removeBindListener;

    /**
     * Built on the first showChooseDialog call and reused afterwards.
     */
    public BankSelectDialog chooseDialog;

    /**
     * Built by showRemoveBindDialog with the cards of that moment; refreshCards clears it so the
     * next open uses the new list.
     */
    public BankCardManageDialog removeDialog;

    /**
     * Stored only after MoneyUtils.clampMax; the choose page formats it for its landscape tip.
     */
    public long payAmount;

    public CardListCallback removeAllListener;

    /**
     * Carries the chosen card position from the page leaving an orientation to the page entering
     * the new one; starts at the first card.
     */
    public int selectedIndex = 0;

    /**
     * 构造方法
     *
     * @param _manager
     */
    public CreditCardPayController(ViewControllerManager _manager) {
        super(_manager);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void selectCard(BankCardInfo _card) {
        // Without a choose listener the card is dropped and onBackPressed is not called either.
        if (chooseListener != null) {
            chooseListener.onCardSelected(_card);
            onBackPressed();
        }
    }

    /**
     * 设置银行卡数据列表
     *
     * @param cards
     */
    public void setCards(List<BankCardInfo> cards) {
        this.cards = cards;
    }

    public void onNewStart() {
        loadData();
    }

    public void showChooseDialog(int _index) {
        // _index only counts on the first call: if landscape opens the dialog first with 1, later
        // portrait clicks still show the dialog built with 1.
        if (chooseDialog == null) {
            chooseDialog = new BankSelectDialog(getActivity(), BankCardType.creditCard, _index);
        }
        chooseDialog.show();
    }

    public void setPayAmount(long amount) {
        // Clamped here so every reader of payAmount sees the bounded value.
        payAmount = MoneyUtils.clampMax(amount);
    }

    public void onRemoveBindFail() {
        // After the failure toast, the manage dialog opens again: the cached one if it exists,
        // otherwise a new one built from the current cards.
        PayTips.showLocalizedToast(getContext(), "bdp_paycenter_tips_bank_card_removebind_fail");
        if (removeDialog != null) {
            removeDialog.show();
        } else {
            showRemoveBindDialog();
        }
    }

    public void refreshCards() {
        // Null and empty lists are treated alike: removeAllListener decides what follows, and the
        // page is not refreshed.
        if (cards == null || cards.size() == 0) {
            if (removeAllListener != null) {
                removeAllListener.onCardsEmpty();
            }
        } else {
            // Clearing the cache makes the next showRemoveBindDialog build its dialog from the new
            // list instead of reusing the old cards.
            removeDialog = null;
            onPartOperation(OP_REFRESH_LIST);
        }
    }

    public List<BankCardInfo> getCards() {
        return cards;
    }

    public String getAmountText() {
        return MoneyUtils.formatAmount(amount);
    }

    public long getPayAmount() {
        return payAmount;
    }

    public void onConfirm() {
        // Without a choose listener the add-card request is dropped and onBackPressed is not
        // called.
        if (chooseListener != null) {
            chooseListener.onAddNewCard();
            onBackPressed();
        }
    }

    public CreditCardRemoveBindListener getRemoveBindListener() {
        return removeBindListener;
    }

    public void showRemoveBindDialog() {
        // Cards and the unbind listener are attached only when the dialog is built; later changes
        // reach it through refreshCards in onResume or by rebuilding it.
        if (removeDialog == null) {
            removeDialog = new BankCardManageDialog(getActivity(), BankCardType.creditCard);
            removeDialog.setCards(getCards());
            removeDialog.setOnBankCardRemoveBindListener(getRemoveBindListener());
        }
        removeDialog.show();
    }

    @Override
    public OrientationViewController onCreateLandscapeViewController(ViewControllerManager viewControllerManager) {
        CreditCardChooseController _viewController = new CreditCardChooseController(viewControllerManager, this);
        // The landscape page uses index 1 for the choose dialog and the landscape pay-mode layout.
        _viewController.setCardIndex(1);
        _viewController.setLandscape(true);
        _viewController.setPayModeLayout(ResourceHelper.getLayoutId(context, "bdp_paycenter_layout_paymode_credit_land"));
        return _viewController;
    }

    @Override
    public OrientationViewController onCreatePortraitViewController(ViewControllerManager viewControllerManager) {
        CreditCardChooseController _viewController = new CreditCardChooseController(viewControllerManager, this);
        // The portrait page uses index 0 and the portrait pay-mode layout.
        _viewController.setCardIndex(0);
        _viewController.setLandscape(false);
        _viewController.setPayModeLayout(ResourceHelper.getLayoutId(context, "bdp_paycenter_layout_paymode_credit"));
        return _viewController;
    }

    @Override
    public void onResume(boolean newStart, Bundle data) {
        super.onResume(newStart, data);

        // A new start reloads through loadData; a return to the page reuses the held cards,
        // reporting an empty list or refreshing the open manage dialog and the page.
        if (newStart) {
            onNewStart();
        } else {
            if (cards == null || cards.size() == 0) {
                if (removeAllListener != null) {
                    removeAllListener.onResumeWithoutCards();
                }
            } else {
                if (removeDialog != null) {
                    removeDialog.refreshCards(getCards());
                }
                onPartOperation(OP_REFRESH_LIST);
            }
        }

    }

    @Override
    public void onScreenOrientationChanged() {
        super.onScreenOrientationChanged();
        // Only dialogs that exist and are showing are told about the rotation.
        if (chooseDialog != null && chooseDialog.isShowing()) {
            chooseDialog.onScreenOrientationChanged();
        }

        if (removeDialog != null && removeDialog.isShowing()) {
            removeDialog.onScreenOrientationChanged();
        }
    }

    /**
     * 设置信用卡解绑监听器
     *
     * @param removeBindListener
     */
    public void setOnCreditCardRemoveBindListener(CreditCardRemoveBindListener removeBindListener) {
        this.removeBindListener = removeBindListener;
    }

    /**
     * 设置信用卡选择监听器
     *
     * @param chooseListener
     */
    public void setOnCreditChooseListener(CardChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public void setOnRemoveBindedAllCard(CardListCallback removeAllListener) {
        this.removeAllListener = removeAllListener;
    }

    /**
     * Lets the caller react when no cards remain: onCardsEmpty comes from refreshCards,
     * onResumeWithoutCards from an onResume that is not a new start.
     */
    public interface CardListCallback {
        /**
         * 刷新时卡片列表为空
         */
        public void onCardsEmpty();

        /**
         * 回到页面时卡片列表为空
         */
        public void onResumeWithoutCards();
    }

}
