/*
 * Renders the credit-card binding form for one orientation and sends a checked submission to its
 * CreditCardBindChannel. initBody and initFrame look up the views, and onViewsReady attaches click
 * handlers to the fields they fill. refreshBody wires the card-manage button found only in the
 * current layout. On pay, trimmed field values go through checkInput, which takes the length rules
 * from the channel, and only then to channel.submitCardInfo. On rotation,
 * onExitOldScreenOrientation saves the raw field text into the channel and
 * onEnterNewScreenOrientation writes it back.
 */
package com.baidu.platformsdk.pay.channel.creditcard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.pay.base.BasePage;
import com.baidu.platformsdk.pay.model.MoneyUtils;

public class CreditCardBindViewController extends BasePage {

    /**
     * The same object is handed to the base page in the constructor; it holds the amounts, the
     * length rules and the input snapshot used across rotation.
     */
    public CreditCardBindChannel channel;
    public EditText creditNumberEdit;
    public EditText phoneEdit;
    public EditText validDateEdit;
    public EditText cvvEdit;
    public Button supportBankButton;
    public TextView payMoneyText;
    public TextView outMoneyTipLandText;
    public Button landCardManageButton;
    public Button contentCardManageButton;
    public Button payButton;
    /**
     * Passed to showBankSelectDialog so the supported-bank dialog is built for this orientation;
     * the channel sets it right after construction.
     */
    public int orientation;// 0 竖屏, 1 横屏

    public CreditCardBindViewController(ViewControllerManager viewControllerManager, CreditCardBindChannel channel) {
        super(viewControllerManager, channel);
        this.channel = channel;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void onInit() {

    }

    @Override
    public void initBody(ViewGroup parent) {
        payMoneyText = (TextView) parent.findViewById(ResourceHelper.getId(activity, "txt_pay_money"));
        creditNumberEdit = (EditText) parent.findViewById(ResourceHelper.getId(activity, "edt_credit_number"));
        phoneEdit = (EditText) parent.findViewById(ResourceHelper.getId(activity, "edt_credit_phone"));
        validDateEdit = (EditText) parent.findViewById(ResourceHelper.getId(activity, "edt_credit_valid"));
        cvvEdit = (EditText) parent.findViewById(ResourceHelper.getId(activity, "edt_credit_code"));
        payButton = (Button) parent.findViewById(ResourceHelper.getId(activity, "btn_pay"));
        // The pay-amount label is filled once here from channel.getAmountText(), so a later
        // setPayAmount does not change it unless initBody runs again.
        payMoneyText.setText(
                activity.getString(ResourceHelper.getStringId(activity, "bdp_paycenter_credit_pay_money"), channel.getAmountText())
        );
    }

    @Override
    public void initFrame(ViewGroup parent, LinearLayout inflateParent) {
        supportBankButton = (Button) parent.findViewById(ResourceHelper.getId(activity, "btn_support_bank"));
    }

    @Override
    public void onViewsReady() {
        supportBankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler first calls the base page's doMoreClickLimit on the tapped view.
                doMoreClickLimit(v);
                channel.showBankSelectDialog(orientation);
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doMoreClickLimit(v);
                // Values are trimmed before checking and submitting, so spaces around them count
                // neither toward the length rules nor in the bound data.
                String number = creditNumberEdit.getText().toString().trim();
                String phone = phoneEdit.getText().toString().trim();
                String validDate = validDateEdit.getText().toString().trim();
                String cvv = cvvEdit.getText().toString().trim();
                // A failed check has already shown its toast, and nothing is submitted.
                if (!checkInput(number, phone, validDate, cvv)) return;
                channel.submitCardInfo(number, validDate, cvv, phone);
            }
        });
    }

    @Override
    public void refreshBody(ViewGroup parent) {
        // The landscape and portrait layouts carry different card-manage buttons, so only the one
        // in the current layout is looked up and wired; both open the same dialog.
        if (isLandscapeMode()) {
            outMoneyTipLandText = (TextView) parent.findViewById(
                    ResourceHelper.getId(activity, "txt_layout_land_out_money_tip")
            );
            landCardManageButton = (Button) parent.findViewById(
                    ResourceHelper.getId(activity, "btn_layout_land_card_manage")
            );
            // The large-amount tip is filled with the converted amount and then hidden at once.
            outMoneyTipLandText.setText(
                    activity.getString(ResourceHelper.getStringId(activity, "bdp_paycenter_pay_big_tips"), getCardDisplayText())
            );
            outMoneyTipLandText.setVisibility(View.GONE);
            landCardManageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCardManage();
                }
            });
        } else {
            contentCardManageButton = (Button) parent.findViewById(
                    ResourceHelper.getId(activity, "btn_content_card_manage")
            );
            contentCardManageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCardManage();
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

    @Override
    public boolean isLandscape() {
        return channel.isLandscape();
    }

    public void openCardManage() {
        channel.showBankCardDialog();
    }

    public String getCardDisplayText() {
        return MoneyUtils.formatAmount(channel.getConvertedAmount());
    }

    @Override
    public void onEnterNewScreenOrientation() {
        super.onEnterNewScreenOrientation();
        // On the first orientation the fields may not exist yet, so restoring waits until the view
        // has been created.
        if (!isViewCreated()) return;
        creditNumberEdit.setText(channel.getCardNumber());
        phoneEdit.setText(channel.getPhone());
        validDateEdit.setText(channel.getValidDate());
        cvvEdit.setText(channel.getCvv());
    }

    @Override
    public void onExitOldScreenOrientation() {
        super.onExitOldScreenOrientation();
        // Untrimmed text is saved so the fields come back exactly as typed; a null number field
        // means initBody has not run and there is nothing to save.
        if (creditNumberEdit == null) return;
        String number = creditNumberEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String validDate = validDateEdit.getText().toString();
        String cvv = cvvEdit.getText().toString();
        channel.setCardInfo(number, phone, validDate, cvv);
    }

    /**
     * Stops with one toast at the first failure. An empty number, or any of number, date or CVV
     * failing the channel's length rules, shows the shared code-or-date error; an empty phone is
     * checked only after that. Example: with number "" and phone "", only the first message
     * appears. The phone has no rule here beyond being non-empty.
     */
    private boolean checkInput(String number, String phone, String validDate, String cvv) {
        if (TextUtils.isEmpty(number) || !channel.checkCardInputLength(number, validDate, cvv)) {
            Toast.makeText(activity, ResourceHelper.getStringId(activity, "bdp_paycenter_tip_credit_card_codeordate_error"), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (phone.length() == 0) {
            Toast.makeText(activity, ResourceHelper.getStringId(activity, "bdp_paycenter_tip_credit_card_notnull_error"), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
