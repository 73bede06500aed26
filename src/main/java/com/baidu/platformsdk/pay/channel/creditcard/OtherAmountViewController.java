/*
 * Renders the custom-amount page for one orientation: a row of preset amount buttons in a
 * BDPFlowLayout plus a free-text amount field, kept in step so that typing a preset value
 * highlights its button. Pressing pay uses the typed amount when the field has text, checking it
 * against MoneyUtils.exceedsLimit and the channel's bounds; an empty field reports the highlighted
 * preset instead. All amount data and the final callback live in OtherAmountChannel, and this
 * class only reads and reports. Across rotation, the highlighted index and raw field text are
 * saved to the channel on exit and restored on entry.
 */
package com.baidu.platformsdk.pay.channel.creditcard;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.baidu.platformsdk.pay.model.PayTips;
import com.baidu.platformsdk.pay.widget.BDPFlowLayout;
import com.baidu.platformsdk.utils.StringUtils;

public class OtherAmountViewController extends BasePage {

    public OtherAmountChannel channel;

    public EditText otherAmountEdit;
    public BDPFlowLayout amountFlowLayout;
    public Button payButton;
    public Button supportBankButton;
    public TextView outMoneyTipLandText;
    public TextView outMoneyTipText;
    public LinearLayout outMoneyLayout;
    /**
     * Copied from the channel in onInit. initBody creates one button per entry in this order, so
     * button i maps to amountOptions[i] and to the channel's preset i.
     */
    public String[] amountOptions;
    public int orientation;// 0 竖屏, 1 横屏

    public OtherAmountViewController(ViewControllerManager viewControllerManager, OtherAmountChannel channel) {
        super(viewControllerManager, channel);
        this.channel = channel;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void onInit() {
        amountOptions = channel.getAmountOptions();
    }

    @Override
    public void initBody(ViewGroup parent) {
        otherAmountEdit = (EditText) parent.findViewById(ResourceHelper.getId(activity, "bdp_paycenter_et_othermoney"));
        amountFlowLayout = (BDPFlowLayout) parent.findViewById(ResourceHelper.getId(activity, "bdp_paycenter_layout_line_feed_panel"));
        payButton = (Button) parent.findViewById(ResourceHelper.getId(activity, "bdp_paycenter_btn_pay"));

        TextView tipSelectCoinText = (TextView) parent.findViewById(ResourceHelper.getId(activity, "bdp_paycenter_tv_tip_select_content"));
        tipSelectCoinText.setText(channel.getExchangeRatioText());
        // Keeps the preset highlight in step with the typed text: empty text highlights the first
        // preset, text that parses to a preset value highlights that one, and any other number
        // passes -1.
        otherAmountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    amountFlowLayout.setViewClickBg(0);
                } else if (s.toString().startsWith("0")) {
                    otherAmountEdit.setText(s.toString().subSequence(1, s.toString().length()));
                } else {
                    try {
                        // Text that is not a number, such as "1a", throws here. The field is
                        // cleared and a numbers-only tip is shown; clearing runs the watcher again
                        // with empty text, which highlights the first preset.
                        float amount = Float.parseFloat(s.toString());
                        int index = channel.indexOfAmount(amount);
                        amountFlowLayout.setViewClickBg(index);
                    } catch (Exception e) {
                        otherAmountEdit.setText("");
                        PayTips.showMoneyOnlyNumberTip(activity);
                    }
                }
            }
        });

        // With no presets the flow layout is hidden; otherwise the first preset starts
        // highlighted.
        if (amountOptions.length > 0) {
            for (int i = 0; i < amountOptions.length; i++) {
                TextView amountItemText = (TextView) inflater.inflate(ResourceHelper.getLayoutId(activity, "bdp_paycenter_item_game_amount"), null);
                amountItemText.setText(String.format(ResourceHelper.getString(activity, "bdp_paycenter_pay_money_unit"), amountOptions[i]));
                // Tapping a preset highlights it. The field is overwritten with that preset's text
                // only when it already holds something, so an empty field stays empty and pay then
                // uses the highlighted preset.
                amountItemText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        amountFlowLayout.setViewClickBg(v);
                        if (!TextUtils.isEmpty(otherAmountEdit.getText().toString())) {
                            otherAmountEdit.setText(amountOptions[amountFlowLayout.getSelectIndex()]);
                        }
                    }
                });
                amountFlowLayout.addView(amountItemText);
            }
            amountFlowLayout.setViewClickBg(0);
        } else {
            amountFlowLayout.setVisibility(View.GONE);
        }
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
                doMoreClickLimit(v);
                channel.showAmountDialog(orientation);
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doMoreClickLimit(v);
                // An empty field reports the highlighted preset unchanged through
                // notifyAmountSelected. Otherwise the text is parsed, passed through checkAmount,
                // and reported through selectAmount, which converts it with floatToCent; for
                // example "12.5" is parsed to 12.5 and, if in range, handed on.
                String etString = otherAmountEdit.getText().toString().trim();
                if (TextUtils.isEmpty(etString)) {
                    // getAmountAt returns 0 for this index when the channel has no preset list.
                    int position = amountFlowLayout.getSelectIndex();
                    channel.notifyAmountSelected(channel.getAmountAt(position));
                } else {
                    try {
                        float amount = Float.parseFloat(etString);
                        if (checkAmount(amount)) {
                            channel.selectAmount(amount);
                        }
                    } catch (Exception e) {
                        // Same handling of text that is not a number as in the text watcher: clear
                        // the field and show the tip.
                        otherAmountEdit.setText("");
                        PayTips.showMoneyOnlyNumberTip(activity);
                    }
                }
            }
        });
    }

    @Override
    public void refreshBody(ViewGroup parent) {
        // Landscape hides the large-amount tip, the out-money block and the card-manage button of
        // the shared landscape frame; portrait hides its own tip. Both tips are still filled with
        // the upper limit text first.
        if (isLandscapeMode()) {
            outMoneyTipLandText = (TextView) parent.findViewById(
                    ResourceHelper.getId(activity, "txt_layout_land_out_money_tip")
            );
            outMoneyLayout = (LinearLayout) parent.findViewById(
                    ResourceHelper.getId(activity, "bdp_paycenter_layout_out_money")
            );
            outMoneyTipLandText.setText(
                    activity.getString(ResourceHelper.getStringId(activity, "bdp_paycenter_pay_big_tips"), getMaxAmountText())
            );
            outMoneyTipLandText.setVisibility(View.GONE);
            outMoneyLayout.setVisibility(View.GONE);
            parent.findViewById(ResourceHelper.getId(activity, "btn_layout_land_card_manage"))
                    .setVisibility(View.GONE);
        } else {
            outMoneyTipText = (TextView) parent.findViewById(
                    ResourceHelper.getId(activity, "bdp_paycenter_tv_out_money_tip")
            );
            outMoneyTipText.setText(
                    activity.getString(ResourceHelper.getStringId(activity, "bdp_paycenter_pay_big_tips"), getMaxAmountText())
            );
            outMoneyTipText.setVisibility(View.GONE);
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

    public String getMaxAmountText() {
        return channel.getUpperLimitText();
    }

    /**
     * The checks run in order and stop at the first failure, each with its own toast: the
     * MoneyUtils.exceedsLimit bound first, then the channel's upper limit, then its lower limit.
     * Example: if "0.5" converts to less than the lower limit and passes the first two checks, the
     * lower-limit message is shown with getLowerLimitText.
     */
    private boolean checkAmount(float amount) {
        if (MoneyUtils.exceedsLimit(amount)) {
            PayTips.showLocalizedToast(activity, "bdp_paycenter_pay_upper_limit_tips2");
            return false;
        }
        if (channel.isAboveUpperLimit(amount)) {
            String limitMoney = channel.getUpperLimitText();
            Toast.makeText(activity, String.format(
                    ResourceHelper.getString(activity, "bdp_paycenter_pay_upper_limit_tips1"), limitMoney
            ), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (channel.isBelowLowerLimit(amount)) {
            String limitMoney = channel.getLowerLimitText();
            Toast.makeText(activity, String.format(
                    ResourceHelper.getString(activity, "bdp_paycenter_pay_lower_limit_tips1"), limitMoney
            ), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public void onEnterNewScreenOrientation() {
        super.onEnterNewScreenOrientation();
        // Restoring the text runs the text watcher, which sets a highlight from that text. The
        // saved index is applied afterwards, so it wins; with empty text the watcher first
        // highlights index 0, and then the saved index replaces it.
        otherAmountEdit.setText(channel.getInputText());
        amountFlowLayout.setViewClickBg(channel.getSelectedIndex());
    }

    @Override
    public void onExitOldScreenOrientation() {
        super.onExitOldScreenOrientation();
        int index = amountFlowLayout.getSelectIndex();
        // The raw, untrimmed text is saved so the field comes back exactly as typed.
        String manualInput = otherAmountEdit.getText().toString();
        channel.setSelection(index, manualInput);
    }
}
