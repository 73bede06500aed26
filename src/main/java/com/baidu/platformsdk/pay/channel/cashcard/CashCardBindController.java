/*
 * Builds and wires the cash-card bind form for one screen orientation. initBody and initFrame look
 * up the amount label, the four input fields, the pay button and the title-bar support-bank
 * button. onViewsReady then attaches click handlers to those views, and refreshBody sets up the
 * card-management button for the current orientation. On pay, the trimmed inputs are checked in a
 * fixed order, and only a set that passes every check is sent to the channel. When the screen
 * rotates, the old controller stores the card and phone text in the channel, and the new
 * controller writes it back.
 */
package com.baidu.platformsdk.pay.channel.cashcard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.pay.base.BasePage;
import com.baidu.platformsdk.pay.model.MoneyUtils;
import com.baidu.platformsdk.resource.ResourceHelper;

public class CashCardBindController extends BasePage {

    /**
     * Shared with the controller for the other orientation; the amount, fee, card rule and saved
     * form text all come from here.
     */
    private CashCardBindChannel channel;

    private TextView moneyText;
    private Button supportBankButton, payButton;
    private EditText cardNumberEdit, phoneEdit, idCardEdit, realNameEdit;
    private TextView outMoneyTipText;
    private Button cardManageButton, landCardManageButton;
    /**
     * 0 for portrait or 1 for landscape, as set by the channel; passed to the bank-select dialog.
     */
    private int orientation;

    public CashCardBindController(ViewControllerManager manager, CashCardBindChannel payChannel) {
        super(manager, payChannel);
        this.channel = payChannel;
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
        // The content layout must contain each of these ids, because the fields are used later
        // without null checks.
        moneyText = (TextView) contentView.findViewById(ResourceHelper.getId(activity, "txt_pay_money"));
        cardNumberEdit = (EditText) contentView.findViewById(ResourceHelper.getId(activity, "edt_card_number"));
        phoneEdit = (EditText) contentView.findViewById(ResourceHelper.getId(activity, "edt_card_phone"));
        idCardEdit = (EditText) contentView.findViewById(ResourceHelper.getId(activity, "edt_id_card"));
        realNameEdit = (EditText) contentView.findViewById(ResourceHelper.getId(activity, "edt_realname"));
        payButton = (Button) contentView.findViewById(ResourceHelper.getId(activity, "btn_pay"));

        // Fills the placeholder in the localized amount string with the channel's formatted
        // amount.
        moneyText.setText(activity.getString(ResourceHelper.getStringId(activity, "bdp_paycenter_credit_pay_money"),
                channel.getFormattedAmount()));
    }

    @Override
    public void initFrame(ViewGroup titleBar, LinearLayout layout) {
        // Only the title bar is searched here; onViewsReady attaches a handler to this button, so
        // it must be present there.
        supportBankButton = (Button) titleBar.findViewById(ResourceHelper.getId(activity, "btn_support_bank"));
    }

    @Override
    public void onViewsReady() {

        supportBankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doMoreClickLimit(v);
                // Passes this page's orientation code, but the channel uses it only when it first
                // builds the dialog.
                channel.showCardChooseDialog(orientation);
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doMoreClickLimit(v);

                // Inputs are trimmed before they are checked and submitted, so leading or trailing
                // spaces never reach the bind listener.
                String cardNo = cardNumberEdit.getText().toString().trim();
                String phone = phoneEdit.getText().toString().trim();
                String idCard = idCardEdit.getText().toString().trim();
                String realName = realNameEdit.getText().toString().trim();
                if (checkCardInput(cardNo, phone, idCard, realName)) {
                    channel.submitPayment(cardNo, phone, idCard, realName);
                }
            }
        });
    }

    @Override
    public void refreshBody(ViewGroup body) {
        // One handler serves whichever card-management button the current orientation uses.
        Button.OnClickListener listener = new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCardManage();
            }
        };

        if (isLandscape()) {
            // The landscape body has its own tip text and manage button; the tip is filled with
            // the formatted fee and then hidden.
            outMoneyTipText = (TextView) body.findViewById(ResourceHelper.getId(activity, "txt_layout_land_out_money_tip"));
            landCardManageButton = (Button) body.findViewById(ResourceHelper.getId(activity, "btn_layout_land_card_manage"));
            outMoneyTipText.setText(activity.getString(ResourceHelper.getStringId(activity, "bdp_paycenter_pay_big_tips"),
                    getFormattedFee()));
            outMoneyTipText.setVisibility(View.GONE);
            landCardManageButton.setOnClickListener(listener);
        }
        else {
            // Portrait uses the manage button in the content area, and the tip field is not looked
            // up here.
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

    public boolean isPayEnabled() {
        // Reflects the channel's flag, so both orientation controllers report the same state.
        return channel.isEnabled();
    }

    /**
     * Checks stop at the first failure and show exactly one toast, in this order: card number
     * (empty, or failing the length rule), phone, ID card, real name. For example, an empty card
     * number and an empty phone show only the card-number message.
     */
    private boolean checkCardInput(String cardNo, String phone, String idCard, String realName) {
        if (TextUtils.isEmpty(cardNo) || !channel.isCardNumberValid(cardNo)) {
            Toast.makeText(activity, ResourceHelper.getStringId(activity, "bdp_paycenter_yibao_cash_card_no_error"),
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        // The trimmed text from toString is never null, so a length check matches the isEmpty
        // checks used for the other fields.
        if (phone.length() == 0) {
            Toast.makeText(activity, ResourceHelper.getStringId(activity, "bdp_paycenter_yibao_cash_card_notnull_phoneno_error"),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(idCard)) {
            Toast.makeText(activity, ResourceHelper.getStringId(activity, "bdp_paycenter_yibao_cash_card_notnull_id_error"),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(realName)) {
            Toast.makeText(activity, ResourceHelper.getStringId(activity, "bdp_paycenter_yibao_cash_card_notnull_real_name_error"),
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    public void openCardManage() {
        channel.showBankCardDialog();
    }

    public String getFormattedFee() {
        return MoneyUtils.formatAmount(channel.getFee());
    }

    @Override
    public void onEnterNewScreenOrientation() {
        super.onEnterNewScreenOrientation();

        // When this controller's views have not been created yet, there are no fields to restore
        // into.
        if (!isViewCreated()) {
            return;
        }
        // Only the card number and phone are carried across a rotation; the ID card and real-name
        // fields are not saved in the channel.
        cardNumberEdit.setText(channel.getCardNumber());
        phoneEdit.setText(channel.getPhoneNumber());
    }

    @Override
    public void onExitOldScreenOrientation() {
        super.onExitOldScreenOrientation();
        // If initBody never ran, nothing can have been typed, so nothing is saved; text that was
        // typed is stored untrimmed and restored exactly as entered.
        if (cardNumberEdit == null) {
            return;
        }
        String cardNumber = cardNumberEdit.getText().toString();
        String phoneNumber = phoneEdit.getText().toString();
        channel.setCardInfo(cardNumber, phoneNumber);
    }

}
