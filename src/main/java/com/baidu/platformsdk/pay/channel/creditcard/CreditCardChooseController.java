/*
 * Builds the credit-card choice page of the pay flow. The constructor sets the content layout,
 * initFrame and initBody look up views by resource name and fill the amount text and card list
 * from the CreditCardPayController passed in, and onViewsReady sends every button click back to
 * that controller, so those view fields must already be set when it runs. refreshBody picks the
 * card-manage button by orientation. Each orientation gets its own instance of this class, so the
 * selected card position is passed through the controller when one orientation is left and the
 * next is entered. A list refresh arrives as operation code OP_REFRESH_LIST.
 */
package com.baidu.platformsdk.pay.channel.creditcard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.pay.base.BasePage;
import com.baidu.platformsdk.pay.coder.BankCardInfo;
import com.baidu.platformsdk.pay.model.MoneyUtils;
import com.baidu.platformsdk.pay.widget.BankCardChooseLayout;
import com.baidu.platformsdk.resource.ResourceHelper;

/**
 * 信用卡支付controller
 */
public class CreditCardChooseController extends BasePage {

    /**
     * Card list widget, filled from payController.getCards() in initBody and again on each
     * OP_REFRESH_LIST; its current selection is what the pay button submits.
     */
    public BankCardChooseLayout cardChooseLayout;

    public Button payButton;

    public RelativeLayout otherCardLayout;

    public TextView amountText;

    public Button supportBankButton;

    public Button cardManageButton;

    /**
     * Looked up only in the landscape branch of refreshBody, so it stays null in portrait.
     */
    public TextView outMoneyTipText;

    /**
     * Set only for landscape; in that layout it takes over the card-manage click from the
     * in-content button.
     */
    public Button landCardManageButton;

    /**
     * Index handed to showChooseDialog; the controller sets 0 on the portrait instance and 1 on
     * the landscape one.
     */
    public int cardIndex;

    public CreditCardPayController payController;

    /**
     * 构造方法
     *
     * @param manager
     * @param _controller
     */
    public CreditCardChooseController(ViewControllerManager manager, CreditCardPayController _controller) {
        super(manager, _controller);
        // Kept as the concrete CreditCardPayController so the card, amount and dialog methods
        // below can be called on it.
        payController = _controller;
        setPayContentLayout(ResourceHelper.getLayoutId(activity, "bdp_paycenter_paycontent_credit_choose"));
    }

    /**
     * 设置卡信息列表索引取值
     *
     * @param _index
     */
    public void setCardIndex(int _index) {
        cardIndex = _index;
    }

    @Override
    public void initBody(ViewGroup v) {
        amountText = (TextView) v.findViewById(ResourceHelper.getId(activity, "txt_pay_money"));
        cardChooseLayout = (BankCardChooseLayout) v.findViewById(ResourceHelper.getId(activity, "cccl_choose"));
        payButton = (Button) v.findViewById(ResourceHelper.getId(activity, "btn_pay"));
        otherCardLayout = (RelativeLayout) v.findViewById(ResourceHelper.getId(activity, "txt_other_card"));
        // The localized format string gets the controller's formatted amount field, not payAmount,
        // as its argument.
        amountText.setText(activity.getString(ResourceHelper.getStringId(activity, "bdp_paycenter_credit_pay_money"), payController.getAmountText()));
        cardChooseLayout.setData(payController.getCards());
    }

    @Override
    public void initFrame(ViewGroup _layout, LinearLayout _contentLayout) {
        supportBankButton = (Button) _layout.findViewById(ResourceHelper.getId(activity, "btn_support_bank"));
    }

    @Override
    public void onViewsReady() {
        supportBankButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doMoreClickLimit(v);
                // The controller uses this index only when it first builds the dialog; later
                // clicks reshow the cached dialog whatever index this page holds.
                payController.showChooseDialog(cardIndex);
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doMoreClickLimit(v);
                // With no card selected the click ends here; otherwise the controller passes the
                // card to its choose listener.
                BankCardInfo _card = cardChooseLayout.getSelected();
                if (_card == null) {
                    return;
                }
                payController.selectCard(_card);
            }
        });

        otherCardLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doMoreClickLimit(v);
                // onConfirm reports a request to add a new card to the choose listener, not a
                // choice from the list.
                payController.onConfirm();
            }
        });

    }

    @Override
    public void refreshBody(ViewGroup v) {
        // The two layouts carry different views, so which ids are looked up depends on
        // orientation; in landscape the in-content manage button is made invisible and the
        // frame-level button gets the click.
        if (isLandscape()) {
            outMoneyTipText = (TextView) v.findViewById(ResourceHelper.getId(activity, "txt_layout_land_out_money_tip"));
            landCardManageButton = (Button) v.findViewById(ResourceHelper.getId(activity, "btn_layout_land_card_manage"));

            cardManageButton = (Button) v.findViewById(ResourceHelper.getId(activity, "btn_content_card_manage"));
            // The tip is filled from payAmount through getFormattedAmount, then hidden on the next
            // line.
            outMoneyTipText.setText(activity.getString(ResourceHelper.getStringId(activity, "bdp_paycenter_pay_big_tips"), getFormattedAmount()));
            // 设置卡管理按钮
            outMoneyTipText.setVisibility(View.GONE);
            cardManageButton.setVisibility(View.INVISIBLE);

            landCardManageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onCardManageClick();
                }
            });
        } else {
            cardManageButton = (Button) v.findViewById(ResourceHelper.getId(activity, "btn_content_card_manage"));
            cardManageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onCardManageClick();
                }
            });
        }
    }

    @Override
    public int getLandscapeLayoutId() {
        return ResourceHelper.getLayoutId(activity, "bdp_paycenter_pay_body_landscape");
    }

    @Override
    public int getPortraitLayoutId() {
        return ResourceHelper.getLayoutId(activity, "bdp_paycenter_pay_body");
    }

    /**
     * Formats payAmount, the value clamped by setPayAmount, unlike the amount text set in
     * initBody.
     */
    public String getFormattedAmount() {
        return MoneyUtils.formatAmount(payController.getPayAmount());
    }

    /**
     * 银行卡管理入口
     */
    public void onCardManageClick() {
        payController.showRemoveBindDialog();
    }

    @Override
    public void onEnterNewScreenOrientation() {
        super.onEnterNewScreenOrientation();
        // Restores the position the outgoing page saved in the controller, e.g. card 2 picked in
        // portrait stays picked after rotating to landscape.
        cardChooseLayout.setSelectItem(payController.getSelectedIndex());
    }

    @Override
    public void onExitOldScreenOrientation() {
        super.onExitOldScreenOrientation();
        // Saves this page's selection before it is replaced by the page for the other orientation.
        payController.setSelectedIndex(cardChooseLayout.getSelectedIndex());
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onPartOperation(int operation) {
        super.onPartOperation(operation);
        // Only the list refresh code is handled here; any other code just goes to the base page.
        if (operation == CreditCardPayController.OP_REFRESH_LIST) {
            cardChooseLayout.setData(payController.getCards());
        }
    }

    @Override
    public void onPartOperationUnCurrShowViewCtrl(int operation) {
        super.onPartOperationUnCurrShowViewCtrl(operation);
    }

}
