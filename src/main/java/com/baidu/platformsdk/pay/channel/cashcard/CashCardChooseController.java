/*
 * Renders the cash-card selection page for one orientation. The page holds the amount label, a
 * BankCardChooseLayout filled with the channel's cards, a pay button, an other-card row and a
 * support-bank button in the title bar. Clicks are forwarded to the channel: pay sends the
 * selected card, the other-card row asks to add a new card, and the manage buttons open the
 * card-management dialog. The channel sends REFRESH_CARD_LIST through onPartOperation to reload
 * the list. The selected index is handed to the channel when leaving an orientation and applied
 * again when entering the next one.
 */
package com.baidu.platformsdk.pay.channel.cashcard;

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

public class CashCardChooseController extends BasePage {

    private CashCardChooseChannel channel;

    private TextView moneyText;
    private Button supportBankButton, payButton;
    private TextView outMoneyTipText;
    private Button cardManageButton, landCardManageButton;
    private BankCardChooseLayout cardChooseLayout;
    private RelativeLayout otherCardLayout;
    private int orientation;

    public CashCardChooseController(ViewControllerManager manager, CashCardChooseChannel payChannel) {
        super(manager, payChannel);

        this.channel = payChannel;
        // The content layout is fixed in the constructor, so the portrait and landscape
        // controllers both use the same choose layout.
        setPayContentLayout(ResourceHelper.getLayoutId(activity, "bdp_paycenter_paycontent_cashcard_choose"));
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void onInit() {
        // no body
    }

    @Override
    public void initBody(ViewGroup contentView) {
        moneyText = (TextView) contentView.findViewById(ResourceHelper.getId(activity, "txt_pay_money"));
        cardChooseLayout = (BankCardChooseLayout) contentView.findViewById(ResourceHelper.getId(activity, "cccl_choose"));
        payButton = (Button) contentView.findViewById(ResourceHelper.getId(activity, "btn_pay"));
        otherCardLayout = (RelativeLayout) contentView.findViewById(ResourceHelper.getId(activity, "txt_other_card"));

        // The label shows the amount, because the channel's getFormattedFee formats amount. The
        // list is filled with the cards held at this point.
        moneyText.setText(activity.getString(ResourceHelper.getStringId(activity, "bdp_paycenter_credit_pay_money"),
                channel.getFormattedFee()));
        cardChooseLayout.setData(channel.getCards());
    }

    @Override
    public void initFrame(ViewGroup titleBar, LinearLayout layout) {
        supportBankButton = (Button) titleBar.findViewById(ResourceHelper.getId(activity, "btn_support_bank"));
    }

    @Override
    public void onViewsReady() {

        supportBankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doMoreClickLimit(v);
                // The orientation code matters only when the channel first builds the bank-select
                // dialog.
                channel.showCardChooseDialog(orientation);
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doMoreClickLimit(v);
                // With no card selected the click does nothing, so selectCard never receives null.
                BankCardInfo card = cardChooseLayout.getSelected();
                if (card == null) {
                    return;
                }
                channel.selectCard(card);
            }
        });

        otherCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doMoreClickLimit(v);
                // Asks the channel to report the add-new-card choice and close this page.
                channel.finishCardSelection();
            }
        });
    }


    @Override
    public void refreshBody(ViewGroup body) {
        Button.OnClickListener listener = new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCardManage();
            }
        };

        // Landscape hides the fee tip and makes the in-content manage button INVISIBLE, which
        // keeps its space in the layout, and uses the landscape manage button instead.
        if (isLandscape()) {
            outMoneyTipText = (TextView) body.findViewById(ResourceHelper.getId(activity, "txt_layout_land_out_money_tip"));
            landCardManageButton = (Button) body.findViewById(ResourceHelper.getId(activity, "btn_layout_land_card_manage"));
            cardManageButton = (Button) body.findViewById(ResourceHelper.getId(activity, "btn_content_card_manage"));

            outMoneyTipText.setText(activity.getString(ResourceHelper.getStringId(activity, "bdp_paycenter_pay_big_tips"),
                    getFormattedFee()));
            outMoneyTipText.setVisibility(View.GONE);
            cardManageButton.setVisibility(View.INVISIBLE);
            landCardManageButton.setOnClickListener(listener);
        }
        else {
            cardManageButton = (Button) body.findViewById(ResourceHelper.getId(activity, "btn_content_card_manage"));
            cardManageButton.setOnClickListener(listener);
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

    public String getFormattedFee() {
        // Formats the channel's clamped fee, whereas channel.getFormattedFee formats the amount.
        return MoneyUtils.formatAmount(channel.getFee());
    }

    public void openCardManage() {
        channel.showBankCardDialog();
    }

    @Override
    public void onEnterNewScreenOrientation() {
        super.onEnterNewScreenOrientation();

        // Applies the index saved by the previous orientation's controller, or 0 on the first
        // entry; cardChooseLayout must already have been set by initBody.
        cardChooseLayout.setSelectItem(channel.getSelectedIndex());
    }

    @Override
    public void onExitOldScreenOrientation() {
        super.onExitOldScreenOrientation();

        // Stores the current selection in the channel so the controller for the next orientation
        // can restore it.
        channel.setSelectedIndex(cardChooseLayout.getSelectedIndex());
    }

    @Override
    public void onPartOperation(int operation) {
        super.onPartOperation(operation);
        // Only REFRESH_CARD_LIST is acted on here; any other code reaches only the superclass.
        switch (operation) {
            case CashCardChooseChannel.REFRESH_CARD_LIST:
                // Reads the channel's list again, so cards added or removed since initBody appear.
                cardChooseLayout.setData(channel.getCards());
                break;
        }
    }

    @Override
    public void onPartOperationUnCurrShowViewCtrl(int operation) {
        super.onPartOperationUnCurrShowViewCtrl(operation);
    }

}
