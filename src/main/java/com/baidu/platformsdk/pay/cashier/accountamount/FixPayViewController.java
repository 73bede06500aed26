/*
 * Builds and drives the cashier's fixed-amount payment panel. It inflates a layout, shows the
 * goods name and amount from the Cashier, fills up to two payment-channel slots from the
 * PayChannelManager groups, and keeps one channel highlighted as current. The pay state held in
 * the shared AccountAmountModel decides both the pay-button label and what a pay tap does: some
 * states call Cashier.pay with the current channel, others hand the voucher, Kudian and amount to
 * the account-amount controller's listener. Voucher and "more channel" taps are forwarded to the
 * CashierCallback given at construction. setmCurrentVoucher writes a voucher mode into the model
 * and then re-renders the button.
 */
package com.baidu.platformsdk.pay.cashier.accountamount;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.pay.cashier.Cashier;
import com.baidu.platformsdk.pay.cashier.CashierPopup;
import com.baidu.platformsdk.pay.cashier.activity.ActivityNoticesView;
import com.baidu.platformsdk.pay.cashier.paychannel.PayChannelIconHelper;
import com.baidu.platformsdk.pay.cashier.paychannel.PayChannelManager;
import com.baidu.platformsdk.pay.channel.PayChannel2;
import com.baidu.platformsdk.pay.coder.Kudian;
import com.baidu.platformsdk.pay.coder.Voucher;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ClickGuard;
import com.baidu.platformsdk.utils.ScreenUtils;
import com.baidu.platformsdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel's widgets live in the separately inflated payPopupWindow, not as children of this
 * LinearLayout, so callers must place getView() in their window. The pay state read from
 * accountAmountModel is the single switch that drives button text, channel enabling and pay
 * dispatch.
 */
public class FixPayViewController extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CashierPopup.CashierCallback {
    public Cashier cashier;
    public Context context;
    public List<PayChannel2> payChannelGroups;
    public View payPopupWindow;
    public TextView goodsNameText;
    public TextView payMoneyText;
    public View voucherLayout;
    public TextView voucherReduceText;
    public View firstPayModeView;
    public View secondPayModeView;
    public View morePayModeView;
    public LinearLayout payChannelLayout;
    public ImageView firstPaymentIcon;
    public ImageView secondPaymentIcon;
    public TextView firstPaymentText;
    public TextView secondPaymentText;
    public ImageView firstSelectIcon;
    public ImageView secondSelectIcon;
    public View firstPaymentBg;
    public View secondPaymentBg;
    public TextView morePayModeText;
    public ImageView firstMarkIcon;
    public ImageView secondMarkIcon;
    public TextView firstOfferText;
    public TextView secondOfferText;
    /**
     * The two channels currently shown in the fixed slots. Either stays null when the channel
     * manager returns fewer groups, and setmCurrentGroup can overwrite firstChannel with a channel
     * picked elsewhere.
     */
    public PayChannel2 firstChannel;
    public PayChannel2 secondChannel;
    /**
     * The channel a pay tap in states 0, 2, 4 and 7 passes to Cashier.pay, and whose name goes
     * into the button label. It stays null until setmCurrentGroup runs with a non-null
     * firstChannel.
     */
    public PayChannel2 currentPayChannel;
    public TextView voucherTitleText;
    public Voucher currentVoucher;
    public int preUIType;
    /**
     * Last (view, checked) pair seen by isSameCheckedState, used to drop a repeated identical
     * check event.
     */
    public View lastCheckedView;
    public boolean lastCheckedState;
    public View balanceRow;
    public CheckBox balanceCheckBox;
    public TextView balanceText;
    public TextView balanceAmountText;
    public PayButtonListener payButtonListener;
    public ImageView thirdIcon;
    public TextView thirdText;
    public TextView thirdAmountText;
    public View thirdExtraView;
    public View detailPanel;
    public View bottomPanel;
    public View secondRow;
    public CheckBox secondCheckBox;
    public View secondDetailView;
    public TextView pointsText;
    public ImageView balanceIcon;
    public View pointsRow;
    public View pointsDetailView;
    public View thirdRow;
    public CheckBox thirdCheckBox;
    public View thirdDetailView;
    public TextView detailText;
    public ImageView closeIcon;
    public Button confirmButton;
    public Button payButton;
    public ViewController viewController;
    public CashierPopup.CashierCallback cashierCallback;
    /**
     * Pay-state model taken from the account-amount controller in the constructor; the anonymous
     * pay listener and updatePayButton read the pay state, voucher, Kudian and amount from it.
     */
    public AccountAmountModel accountAmountModel;
    public long couponAmount;
    public long balanceAmount;
    public long payAmount;
    public long totalAmount;
    public VoucherPopup2 voucherPopup;
    public VoucherPopup kudianPopup;
    public PayChannelManager payChannelManager;
    /**
     * Number of vouchers whose status string is "0", counted in loadData and shown by
     * setmCurrentVoucher when no voucher is chosen.
     */
    public int availableVoucherCount;
    public List<Voucher> vouchers;
    public boolean voucherEnabled;
    /**
     * Starts false, so the first setPayChannelEnable(true) counts as a disabled-to-enabled
     * transition and re-selects the first channel.
     */
    public boolean payChannelEnabled;
    public AccountAmountController accountAmountManager;

    /**
     * These static accessors take the instance explicitly so the anonymous listeners built in
     * initViews can reach the model, cashier, current channel and view updates of their outer
     * object.
     */
    public static AccountAmountModel getAccountAmountModel(FixPayViewController view) {
        return view.accountAmountModel;
    }

    public static Cashier getCashierController(FixPayViewController view) {
        return view.cashier;
    }

    public int getPreUIType() {
        return this.preUIType;
    }

    public static PayChannel2 getCurrentChannel(FixPayViewController view) {
        return view.currentPayChannel;
    }

    public static void refreshPayText(FixPayViewController view) {
        view.updatePayButtonText();
    }

    public static void updateFirstChannel(FixPayViewController view) {
        view.updateFirstChannelView();
    }

    public static void updateSecondChannel(FixPayViewController view) {
        view.updateSecondChannelView();
    }

    /**
     * The order matters: the model must be fetched before loadData counts its vouchers, and the
     * layout must be inflated before initViews looks up widgets inside it. loadData then fills
     * those widgets.
     */
    public FixPayViewController(Context context, ViewController viewController, Cashier cashier, CashierPopup.CashierCallback callback) {
        super(context);
        this.vouchers = new ArrayList<>();
        this.voucherEnabled = true;
        this.payChannelEnabled = false;
        this.viewController = viewController;
        this.cashier = cashier;
        this.accountAmountManager = this.cashier.getAccountAmountController();
        this.cashier.getAccountAmountController();
        this.cashierCallback = callback;
        this.accountAmountModel = this.accountAmountManager.getAmountState();
        // Screen metrics are initialised before inflation so layout helpers relying on ScreenUtils
        // see this context.
        ScreenUtils.init(getContext());
        // Inflated with no parent, so the view is not attached here and is exposed only through
        // getView.
        View inflate = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "bdp_paycenter_view_fix_account_new"), null);
        this.payPopupWindow = inflate;
        initViews();
        loadData();
    }

    private void initViews() {
        // Resource ids and strings below are resolved with the view controller's context rather
        // than the one passed to the constructor.
        this.context = this.viewController.getContext();
        this.goodsNameText = (TextView) this.payPopupWindow.findViewById(ResourceHelper.getId(this.context, "bdp_paycenter_tv_goods_namenumber"));
        this.payMoneyText = (TextView) this.payPopupWindow.findViewById(ResourceHelper.getId(this.context, "bdp_paycenter_tv_pay_money"));
        this.payButton = (Button) this.payPopupWindow.findViewById(ResourceHelper.getId(this.context, "bdp_btn_pay"));
        this.payButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Any running notice marquee is stopped first, whatever the pay state turns out to
                // be.
                if (ActivityNoticesView.noticeConfig != null) {
                    ActivityNoticesView.stopMarquee();
                }
                // State 0 pays through the channel directly; states 2, 4 and 7 refresh the label
                // and then pay through the channel; states 1, 3 and 6 go to dispatchPayAction with
                // the model's voucher, Kudian and amount and never reach Cashier.pay. Any other
                // state does nothing.
                switch (FixPayViewController.getAccountAmountModel(FixPayViewController.this).getPayState()) {
                    case 0:
                        break;
                    case 2:
                    case 4:
                    case 7:
                        FixPayViewController.refreshPayText(FixPayViewController.this);
                        break;
                    case 1:
                        FixPayViewController.this.dispatchPayAction(FixPayViewController.getAccountAmountModel(FixPayViewController.this).getPayState(), FixPayViewController.getAccountAmountModel(FixPayViewController.this).getVoucher(), FixPayViewController.getAccountAmountModel(FixPayViewController.this).getKudian(), FixPayViewController.getAccountAmountModel(FixPayViewController.this).getPayAmount());
                        return;
                    case 3:
                    case 6:
                        FixPayViewController.this.dispatchPayAction(FixPayViewController.getAccountAmountModel(FixPayViewController.this).getPayState(), FixPayViewController.getAccountAmountModel(FixPayViewController.this).getVoucher(), FixPayViewController.getAccountAmountModel(FixPayViewController.this).getKudian(), FixPayViewController.getAccountAmountModel(FixPayViewController.this).getPayAmount());
                        return;
                    default:
                        return;
                }
                // Reached only from states 0, 2, 4 and 7; it uses currentPayChannel as set by the
                // last slot selection.
                FixPayViewController.getCashierController(FixPayViewController.this).pay(FixPayViewController.getCurrentChannel(FixPayViewController.this));
            }
        });
        this.voucherLayout = this.payPopupWindow.findViewById(ResourceHelper.getId(this.context, "bdp_voucher_layout"));
        this.voucherLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FixPayViewController.this.onVoucherSelected();
            }
        });
        this.firstPayModeView = this.payPopupWindow.findViewById(ResourceHelper.getId(this.context, "bdp_paymod_first"));
        // A tap on a channel slot first updates the highlight and currentPayChannel, then rebuilds
        // the label so it names the newly chosen channel.
        this.firstPayModeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FixPayViewController.updateFirstChannel(FixPayViewController.this);
                FixPayViewController.this.updatePayButton();
            }
        });
        this.secondPayModeView = this.payPopupWindow.findViewById(ResourceHelper.getId(this.context, "bdp_paymod_second"));
        this.secondPayModeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FixPayViewController.updateSecondChannel(FixPayViewController.this);
                FixPayViewController.this.updatePayButton();
            }
        });
        this.morePayModeView = this.payPopupWindow.findViewById(ResourceHelper.getId(this.context, "bdp_paymod_more"));
        // The "more" entry does not change the selection itself; it hands the current channel to
        // the callback, which can later return a choice through setmCurrentGroup.
        this.morePayModeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FixPayViewController.this.onChannelSelected(FixPayViewController.getCurrentChannel(FixPayViewController.this));
            }
        });
        // Both slot views reuse the same item layout, so every child lookup is scoped to its own
        // container to avoid picking the other slot's widget.
        this.firstPaymentText = (TextView) this.firstPayModeView.findViewById(ResourceHelper.getId(this.context, "bdp_tv_payment_text"));
        this.firstPaymentIcon = (ImageView) this.firstPayModeView.findViewById(ResourceHelper.getId(this.context, "bdp_iv_payment_icon"));
        this.firstSelectIcon = (ImageView) this.firstPayModeView.findViewById(ResourceHelper.getId(this.context, "bdp_iv_paymod_icon_select"));
        this.firstPaymentBg = this.firstPayModeView.findViewById(ResourceHelper.getId(this.context, "bdp_rl_paymod_bg"));
        this.firstMarkIcon = (ImageView) this.firstPayModeView.findViewById(ResourceHelper.getId(this.context, "bdp_paycenter_iv_payment_ic_mark"));
        this.firstOfferText = (TextView) this.firstPayModeView.findViewById(ResourceHelper.getId(this.context, "bdp_paycenter_tv_specialofferdesc_text"));
        this.secondPaymentText = (TextView) this.secondPayModeView.findViewById(ResourceHelper.getId(this.context, "bdp_tv_payment_text"));
        this.secondPaymentIcon = (ImageView) this.secondPayModeView.findViewById(ResourceHelper.getId(this.context, "bdp_iv_payment_icon"));
        this.secondSelectIcon = (ImageView) this.secondPayModeView.findViewById(ResourceHelper.getId(this.context, "bdp_iv_paymod_icon_select"));
        this.secondPaymentBg = this.secondPayModeView.findViewById(ResourceHelper.getId(this.context, "bdp_rl_paymod_bg"));
        this.secondMarkIcon = (ImageView) this.secondPayModeView.findViewById(ResourceHelper.getId(this.context, "bdp_paycenter_iv_payment_ic_mark"));
        this.secondOfferText = (TextView) this.secondPayModeView.findViewById(ResourceHelper.getId(this.context, "bdp_paycenter_tv_specialofferdesc_text"));
        // The "more" entry shares that item layout but hides its select mark and clears its
        // background so it never looks selected.
        this.morePayModeView.findViewById(ResourceHelper.getId(this.context, "bdp_iv_paymod_icon_select")).setVisibility(View.INVISIBLE);
        this.morePayModeView.findViewById(ResourceHelper.getId(this.context, "bdp_rl_paymod_bg")).setBackgroundResource(ResourceHelper.getColorId(this.context, "bdp_transparent"));
        this.morePayModeText = (TextView) this.morePayModeView.findViewById(ResourceHelper.getId(this.context, "bdp_tv_payment_text"));
        this.morePayModeText.setText(ResourceHelper.getStringId(this.context, "bdp_paycenter_recommend_pay_other_mode_select"));
        this.payChannelLayout = (LinearLayout) this.payPopupWindow.findViewById(ResourceHelper.getId(this.context, "bdp_pay_channel_layout"));
        this.voucherReduceText = (TextView) this.payPopupWindow.findViewById(ResourceHelper.getId(this.context, "bdp_voucher_reduce"));
        this.voucherTitleText = (TextView) this.payPopupWindow.findViewById(ResourceHelper.getId(this.context, "bdp_voucher_title"));
    }

    private void loadData() {
        // Goods name and formatted amount are filled only when the cashier holds order
        // information; otherwise the layout's own text remains.
        if (this.cashier.hasOrderInfo()) {
            this.goodsNameText.setText(this.cashier.getGoodsName());
            this.payMoneyText.setText(String.format(ResourceHelper.getString(this.context, "bdp_paycenter_order_list_recharge_money"), new Object[]{this.cashier.getPayMoney()}));
        }
        this.payChannelManager = this.cashier.getPayChannelManager();
        this.payChannelGroups = this.payChannelManager.getPayChannelGroups();
        // Groups fill the two slots by position: with one group only firstChannel is set, and with
        // a null or empty list both stay null.
        if (this.payChannelGroups != null && this.payChannelGroups.size() > 0) {
            this.firstChannel = this.payChannelGroups.get(0);
        }
        if (this.firstChannel != null) {
            // A non-zero mark type shows the mark icon and the offer description; a zero mark type
            // hides the mark icon.
            if (this.firstChannel.getMarkType() != 0) {
                this.firstMarkIcon.setImageResource(PayChannelIconHelper.getMarkIconId(getContext(), this.firstChannel));
                this.firstMarkIcon.setVisibility(View.VISIBLE);
                this.firstOfferText.setText(this.firstChannel.getOfferDesc());
                this.firstOfferText.setVisibility(View.VISIBLE);
            } else {
                this.firstMarkIcon.setVisibility(View.GONE);
            }
            this.firstPaymentIcon.setImageResource(ResourceHelper.getDrawableId(this.context, PayChannelIconHelper.getIconName(this.firstChannel.getType())));
            this.firstPaymentText.setText(this.firstChannel.getName());
        }
        if (this.payChannelGroups != null && this.payChannelGroups.size() > 1) {
            this.secondChannel = this.payChannelGroups.get(1);
        }
        if (this.secondChannel != null) {
            if (this.secondChannel.getMarkType() != 0) {
                this.secondMarkIcon.setImageResource(PayChannelIconHelper.getMarkIconId(getContext(), this.secondChannel));
                this.secondMarkIcon.setVisibility(View.VISIBLE);
                this.secondOfferText.setText(this.secondChannel.getOfferDesc());
                this.secondOfferText.setVisibility(View.VISIBLE);
            } else {
                this.secondMarkIcon.setVisibility(View.GONE);
                this.secondOfferText.setVisibility(View.GONE);
            }
            this.secondPaymentIcon.setImageResource(ResourceHelper.getDrawableId(this.context, PayChannelIconHelper.getIconName(this.secondChannel.getType())));
            this.secondPaymentText.setText(this.secondChannel.getName());
        }
        // Reset before counting so a second load does not add to the earlier total. Example:
        // statuses "0", "1", "0" and null give a count of 2; TextUtils.isEmpty lets a null status
        // through without calling equals on it.
        this.availableVoucherCount = 0;
        this.vouchers = this.accountAmountModel.getVouchers();
        for (Voucher next : this.vouchers) {
            if (!TextUtils.isEmpty(next.getStatus()) && next.getStatus().equals("0")) {
                this.availableVoucherCount++;
            }
        }
        // Selecting the first channel before rendering the button lets the state-0 label include
        // that channel's name.
        updateFirstChannelView();
        updatePayButton();
    }

    private synchronized void showLoading() {
    }

    private void setBalanceState(boolean balance) {
    }

    private void setPointsState(boolean points) {
    }

    /**
     * Returns true only when the same button reports the same checked value twice in a row; any
     * other call records the new pair and returns false. Example: (A, true) gives false, a second
     * (A, true) gives true, then (A, false) gives false.
     */
    private boolean isSameCheckedState(CompoundButton buttonView, boolean isChecked) {
        if (this.lastCheckedView == buttonView && this.lastCheckedState == isChecked) {
            return true;
        }
        this.lastCheckedView = buttonView;
        this.lastCheckedState = isChecked;
        return false;
    }

    /**
     * Each of these setters fixes all three boxes at once, so a combination never depends on
     * earlier box states. detailPanel is null-checked while bottomPanel is used directly, so
     * bottomPanel must be bound before any of them runs.
     */
    private void setBalanceOnly() {
        this.balanceCheckBox.setChecked(true);
        this.secondCheckBox.setChecked(false);
        this.thirdCheckBox.setChecked(false);
        if (this.detailPanel != null) {
            this.detailPanel.setVisibility(View.GONE);
        }
        this.bottomPanel.setVisibility(View.VISIBLE);
    }

    private void setSecondOnly() {
        this.balanceCheckBox.setChecked(false);
        this.secondCheckBox.setChecked(true);
        this.thirdCheckBox.setChecked(false);
        if (this.detailPanel != null) {
            this.detailPanel.setVisibility(View.GONE);
        }
        this.bottomPanel.setVisibility(View.VISIBLE);
    }

    private void setThirdOnly() {
        this.balanceCheckBox.setChecked(false);
        this.secondCheckBox.setChecked(false);
        this.thirdCheckBox.setChecked(true);
        if (this.detailPanel != null) {
            this.detailPanel.setVisibility(View.GONE);
        }
        this.bottomPanel.setVisibility(View.VISIBLE);
    }

    private void setBalanceAndSecond() {
        this.balanceCheckBox.setChecked(true);
        this.secondCheckBox.setChecked(true);
        this.thirdCheckBox.setChecked(false);
        if (this.detailPanel != null) {
            this.detailPanel.setVisibility(View.GONE);
        }
        this.bottomPanel.setVisibility(View.VISIBLE);
    }

    private void setBalanceAndThird() {
        this.balanceCheckBox.setChecked(true);
        this.secondCheckBox.setChecked(false);
        this.thirdCheckBox.setChecked(true);
        if (this.detailPanel != null) {
            this.detailPanel.setVisibility(View.GONE);
        }
        this.bottomPanel.setVisibility(View.VISIBLE);
    }

    /**
     * The "PlusDetail" variants show the detail panel and hide the bottom panel. They refresh the
     * button label only when a detail panel exists.
     */
    private void setBalancePlusDetail() {
        this.balanceCheckBox.setChecked(true);
        this.secondCheckBox.setChecked(false);
        this.thirdCheckBox.setChecked(false);
        if (this.detailPanel != null) {
            this.detailPanel.setVisibility(View.VISIBLE);
            updatePayButtonText();
        }
        this.bottomPanel.setVisibility(View.GONE);
    }

    private void setSecondPlusDetail() {
        this.balanceCheckBox.setChecked(false);
        this.secondCheckBox.setChecked(true);
        this.thirdCheckBox.setChecked(false);
        if (this.detailPanel != null) {
            this.detailPanel.setVisibility(View.VISIBLE);
            updatePayButtonText();
        }
        this.bottomPanel.setVisibility(View.GONE);
    }

    private void setThirdPlusDetail() {
        this.balanceCheckBox.setChecked(false);
        this.secondCheckBox.setChecked(false);
        this.thirdCheckBox.setChecked(true);
        if (this.detailPanel != null) {
            this.detailPanel.setVisibility(View.VISIBLE);
            updatePayButtonText();
        }
        this.bottomPanel.setVisibility(View.GONE);
    }

    /**
     * Unchecks all three boxes and hides both panels.
     */
    private void clearBalanceState() {
        this.balanceCheckBox.setChecked(false);
        this.secondCheckBox.setChecked(false);
        this.thirdCheckBox.setChecked(false);
        if (this.detailPanel != null) {
            this.detailPanel.setVisibility(View.GONE);
        }
        this.bottomPanel.setVisibility(View.GONE);
    }

    /**
     * Makes the first slot current and highlighted. The second slot and the "more" entry become
     * visible only when a second channel exists; otherwise they turn INVISIBLE and keep their
     * layout space.
     */
    private void updateFirstChannelView() {
        setmCurrentGroup(this.firstChannel);
        if (this.firstChannel != null) {
            this.firstSelectIcon.setVisibility(View.VISIBLE);
            this.firstPaymentBg.setBackgroundResource(ResourceHelper.getDrawableId(this.context, "bdp_bg_pay_mod_round"));
        }
        if (this.secondChannel != null) {
            this.secondPayModeView.setVisibility(View.VISIBLE);
            this.morePayModeView.setVisibility(View.VISIBLE);
            this.secondSelectIcon.setVisibility(View.INVISIBLE);
            this.secondPaymentBg.setBackgroundResource(ResourceHelper.getColorId(this.context, "bdp_transparent"));
            return;
        }
        this.secondPayModeView.setVisibility(View.INVISIBLE);
        this.morePayModeView.setVisibility(View.INVISIBLE);
    }

    /**
     * Does nothing when there is no second channel, so a tap on an empty second slot leaves the
     * selection unchanged.
     */
    private void updateSecondChannelView() {
        if (this.secondChannel != null) {
            setmCurrentGroup(this.secondChannel);
            this.firstSelectIcon.setVisibility(View.INVISIBLE);
            this.firstPaymentBg.setBackgroundResource(ResourceHelper.getDrawableId(this.context, "bdp_transparent"));
            this.secondSelectIcon.setVisibility(View.VISIBLE);
            this.secondPaymentBg.setBackgroundResource(ResourceHelper.getDrawableId(this.context, "bdp_bg_pay_mod_round"));
        }
    }

    /**
     * Only states 2, 4 and 7 are handled here, and each formats a different remaining amount from
     * the model: getRemainAmount, getBalanceRemainAmount and getVoucherRemainAmount. Any other
     * state leaves the label unchanged. The label is the prefix, then the current channel name,
     * then the amount, so currentPayChannel must be set in these states.
     */
    private void updatePayButtonText() {
        String text = ResourceHelper.getString(getContext(), "bdp_paycenter_string_use");
        String amountText;
        StringBuffer stringBuffer;
        if (this.cashier.getAccountAmountController().getAmountState().getPayState() == 2) {
            amountText = getContext().getString(ResourceHelper.getStringId(getContext(), "bdp_paycenter_add_amount_pay"), new Object[]{this.cashier.getAccountAmountController().getAmountState().getRemainAmount()});
            stringBuffer = new StringBuffer(text);
        } else if (this.cashier.getAccountAmountController().getAmountState().getPayState() == 4) {
            amountText = getContext().getString(ResourceHelper.getStringId(getContext(), "bdp_paycenter_add_amount_pay"), new Object[]{this.accountAmountModel.getBalanceRemainAmount()});
            stringBuffer = new StringBuffer(text);
        } else if (this.cashier.getAccountAmountController().getAmountState().getPayState() == 7) {
            amountText = getContext().getString(ResourceHelper.getStringId(getContext(), "bdp_paycenter_add_amount_pay"), new Object[]{this.accountAmountModel.getVoucherRemainAmount()});
            stringBuffer = new StringBuffer(text);
        } else {
            return;
        }
        this.payButton.setText(stringBuffer.append(this.currentPayChannel.getName()).append(amountText).toString());
    }

    /**
     * Clears both slot highlights without touching currentPayChannel, so a later enable can
     * restore the highlight.
     */
    private void resetChannelViews() {
        this.firstSelectIcon.setVisibility(View.INVISIBLE);
        this.firstPaymentBg.setBackgroundResource(ResourceHelper.getDrawableId(this.context, "bdp_transparent"));
        this.secondSelectIcon.setVisibility(View.INVISIBLE);
        this.secondPaymentBg.setBackgroundResource(ResourceHelper.getDrawableId(this.context, "bdp_transparent"));
    }

    private void resetPayState() {
    }

    private void refreshAll() {
        resetPayState();
        onBindViews();
        refreshView();
    }

    /**
     * These CashierCallback methods only forward to the callback given at construction; the
     * voucher row and the "more" entry reach that callback through them.
     */
    @Override
    public void onVoucherSelected() {
        this.cashierCallback.onVoucherSelected();
    }

    @Override
    public void onChannelSelected(PayChannel2 selectedGroup) {
        this.cashierCallback.onChannelSelected(selectedGroup);
    }

    @Override
    public void onVoucherChannelSelected(Voucher voucher, PayChannel2 selectedGroup) {
        this.cashierCallback.onVoucherChannelSelected(voucher, selectedGroup);
    }

    private void onBindViews() {
    }

    private void onRefreshChannels() {
    }

    public void setUIType2(int mControllerStatus) {
    }

    private void setUIType(int mControllerStatus) {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    /**
     * Disabling greys the channel area, clears both highlights and makes the slots unclickable.
     * Going from disabled to enabled calls updateFirstChannelView, which resets currentPayChannel
     * to firstChannel. Example: state 1 disables the slots; a later state 0 re-enables them, and
     * the first slot is highlighted again even if the second had been chosen before.
     */
    private void setPayChannelEnable(boolean enabled) {
        if (enabled) {
            this.payChannelLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            this.payChannelLayout.setBackgroundColor(Color.parseColor("#f0f0f0"));
            resetChannelViews();
        }
        // Compares against the old flag before it is overwritten, so only a real false-to-true
        // change triggers the re-selection.
        if (!this.payChannelEnabled && enabled) {
            updateFirstChannelView();
        }
        this.payChannelEnabled = enabled;
        this.firstPayModeView.setClickable(enabled);
        this.secondPayModeView.setClickable(enabled);
        this.morePayModeView.setClickable(enabled);
    }

    private void onLayoutChanged() {
    }

    private void onShowState() {
    }

    private void onHideState() {
    }

    private void onResetState() {
    }

    /**
     * Returns the inflated layout that holds every widget bound in initViews; this is the view
     * callers display.
     */
    public View getView() {
        if (this.payPopupWindow == null) {
            initViews();
        }
        return this.payPopupWindow;
    }

    public PayChannel2 getmCurrentGroup() {
        return this.currentPayChannel;
    }

    public Voucher getmCurrentVoucher() {
        return this.currentVoucher;
    }

    public void setPreUIType(int preUIType) {
        this.preUIType = preUIType;
    }

    public void setOnPayButtonClickListener(PayButtonListener listener) {
        this.payButtonListener = listener;
    }

    /**
     * Channels are matched by getType(), not by identity. Nothing happens while firstChannel is
     * null. Example: with slots A and B, choosing C through "more" writes C into the first slot
     * and highlights it. Choosing A later matches neither C nor B, so A replaces C in the first
     * slot again.
     */
    public void setmCurrentGroup(PayChannel2 group) {
        if (this.firstChannel != null) {
            if (!this.firstChannel.getType().equals(group.getType())) {
                // The chosen channel is the second shown one: highlight the second slot.
                if (this.secondChannel.getType().equals(group.getType())) {
                    this.firstSelectIcon.setVisibility(View.INVISIBLE);
                    this.firstPaymentBg.setBackgroundResource(ResourceHelper.getDrawableId(this.context, "bdp_transparent"));
                    this.secondSelectIcon.setVisibility(View.VISIBLE);
                    this.secondPaymentBg.setBackgroundResource(ResourceHelper.getDrawableId(this.context, "bdp_bg_pay_mod_round"));
                    this.currentPayChannel = group;
                    return;
                }
                // Any other channel replaces the first slot.
                this.firstChannel = group;
                // The replaced first slot shows the mark icon only for a non-zero mark type.
                if (group.getMarkType() != 0) {
                    this.firstMarkIcon.setImageResource(PayChannelIconHelper.getMarkIconId(getContext(), group));
                    this.firstMarkIcon.setVisibility(View.VISIBLE);
                } else {
                    this.firstMarkIcon.setVisibility(View.GONE);
                }
                this.firstPaymentIcon.setImageResource(ResourceHelper.getDrawableId(this.context, PayChannelIconHelper.getIconName(group.getType())));
                this.firstPaymentText.setText(group.getName());
                this.firstOfferText.setText(group.getOfferDesc());
            }
            // Reached when the group matches the first slot or has just replaced it, so the first
            // slot is highlighted and the second cleared.
            this.firstSelectIcon.setVisibility(View.VISIBLE);
            this.firstPaymentBg.setBackgroundResource(ResourceHelper.getDrawableId(this.context, "bdp_bg_pay_mod_round"));
            this.secondSelectIcon.setVisibility(View.INVISIBLE);
            this.secondPaymentBg.setBackgroundResource(ResourceHelper.getColorId(this.context, "bdp_transparent"));
            this.currentPayChannel = group;
        }
    }

    /**
     * For a voucher, the default text shows its amount through the voucher-reduce format. Discount
     * and rebate types then show a title made of the voucher value and a fixed suffix, and red
     * amount text. Rebate sub-types other than 0 and 1 show the title without setting its text.
     * Any other type hides the title and uses black text.
     */
    public void setmCurrentVoucher(Voucher voucher) {
        String str;
        this.currentVoucher = voucher;
        if (this.currentVoucher != null) {
            this.voucherReduceText.setText(String.format(ResourceHelper.getString(this.context, "bdp_paycenter_pay_voucher_reduce"), new Object[]{String.valueOf(this.currentVoucher.getAmount())}));
            this.voucherTitleText.setVisibility(View.GONE);
            Voucher.VoucherType type = this.currentVoucher.getType();
            if (type == Voucher.VoucherType.Discount_Voucher) {
                this.voucherTitleText.setVisibility(View.VISIBLE);
                this.voucherReduceText.setTextColor(Color.parseColor("#ff0000"));
                this.voucherTitleText.setText(this.currentVoucher.getValue() + "折优惠券");
                this.voucherReduceText.setText("优惠券抵扣" + this.currentVoucher.getAmount() + "元");
            } else if (type == Voucher.VoucherType.Rebate_Voucher) {
                int subType = this.currentVoucher.getRebateType();
                this.voucherTitleText.setVisibility(View.VISIBLE);
                this.voucherReduceText.setTextColor(Color.parseColor("#ff0000"));
                if (subType == 0) {
                    this.voucherTitleText.setText(this.currentVoucher.getValue() + "元返利优惠券");
                    this.voucherReduceText.setText("优惠券可返" + this.currentVoucher.getAmount() + "元");
                } else if (subType == 1) {
                    this.voucherTitleText.setText(this.currentVoucher.getValue() + "%返利优惠券");
                    this.voucherReduceText.setText("优惠券可返" + this.currentVoucher.getAmount() + "元");
                }
            } else {
                this.voucherTitleText.setVisibility(View.GONE);
                this.voucherReduceText.setTextColor(Color.parseColor("#000000"));
            }
            // The voucher mode written into the model is 1 for a Baidu coin voucher, 2 for any
            // other voucher and 0 when the voucher is cleared.
            if (this.currentVoucher.getType() == Voucher.VoucherType.Baidu_coin_Voucher) {
                this.accountAmountModel.setVoucherMode(1);
            } else {
                this.accountAmountModel.setVoucherMode(2);
            }
        } else {
            this.voucherTitleText.setVisibility(View.GONE);
            // With no voucher, the text shows either a fixed "none available" message in black, or
            // the count in red. Example: a count of 3 shows "3 张可用".
            if (this.availableVoucherCount == 0) {
                this.voucherReduceText.setTextColor(Color.parseColor("#000000"));
                str = "无可用优惠券";
            } else {
                this.voucherReduceText.setTextColor(Color.parseColor("#ff0000"));
                str = this.availableVoucherCount + " 张可用";
            }
            this.voucherReduceText.setText(str);
            this.accountAmountModel.setVoucherMode(0);
        }
        // Re-renders the button from the model's pay state after the voucher mode has been
        // written.
        updatePayButton();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Popups are dismissed only when they exist and are showing. The two popup classes use
     * different showing checks: isShowing and isPopupShowing.
     */
    public void release() {
        onDetach();
        if (this.voucherPopup != null && this.voucherPopup.isShowing()) {
            this.voucherPopup.dismiss();
        }
        if (this.kudianPopup != null && this.kudianPopup.isPopupShowing()) {
            this.kudianPopup.dismiss();
        }
        refreshView();
    }

    public void refreshView() {
    }

    private void onDetach() {
    }

    /**
     * Closes the same popups as release, without the detach and refresh steps.
     */
    public void dismissPopups() {
        if (this.voucherPopup != null && this.voucherPopup.isShowing()) {
            this.voucherPopup.dismiss();
        }
        if (this.kudianPopup != null && this.kudianPopup.isPopupShowing()) {
            this.kudianPopup.dismiss();
        }
    }

    /**
     * Applies the UI type saved earlier through setPreUIType.
     */
    public void restoreUIType() {
        setUIType(getPreUIType());
    }

    /**
     * The pay state picks both channel enabling and the label. States 0, 2, 4 and 7 enable the
     * channel slots; states 1, 3 and 6 disable them and append the model's total amount to a fixed
     * prefix without any channel name. Any other state leaves the button untouched. The slots are
     * enabled before the label is written so that re-selecting the first channel has already set
     * currentPayChannel by the time its name is read.
     */
    public void updatePayButton() {
        StringBuffer stringBuffer;
        String string;
        switch (this.accountAmountModel.getPayState()) {
            case 0:
                setPayChannelEnable(true);
                String text = ResourceHelper.getString(getContext(), "bdp_paycenter_string_use");
                string = getContext().getString(ResourceHelper.getStringId(getContext(), "bdp_paycenter_add_amount_pay"), new Object[]{this.cashier.getAccountAmountController().getAmountState().getTotalAmount()});
                stringBuffer = new StringBuffer(text);
                // currentPayChannel is null when no channel group was loaded, so the name is
                // appended only when a channel is selected.
                if (this.currentPayChannel != null) {
                    stringBuffer.append(this.currentPayChannel.getName());
                }
                break;
            case 1:
                setPayChannelEnable(false);
                stringBuffer = new StringBuffer(ResourceHelper.getString(getContext(), "bdp_paycenter_baidu_balance_card"));
                string = getContext().getString(ResourceHelper.getStringId(getContext(), "bdp_paycenter_add_amount_pay"), new Object[]{this.cashier.getAccountAmountController().getAmountState().getTotalAmount()});
                break;
            case 2:
                // States 2, 4 and 7 leave the whole label to updatePayButtonText, which picks the
                // state-specific remaining amount.
                setPayChannelEnable(true);
                updatePayButtonText();
                return;
            case 3:
            case 6:
                setPayChannelEnable(false);
                stringBuffer = new StringBuffer(ResourceHelper.getString(getContext(), "bdp_paycenter_string_use_voucher"));
                string = getContext().getString(ResourceHelper.getStringId(getContext(), "bdp_paycenter_add_amount_pay"), new Object[]{this.cashier.getAccountAmountController().getAmountState().getTotalAmount()});
                break;
            case 4:
                setPayChannelEnable(true);
                updatePayButtonText();
                return;
            case 7:
                setPayChannelEnable(true);
                updatePayButtonText();
                return;
            default:
                return;
        }
        // Only states 0, 1, 3 and 6 reach this line; the label is the prefix plus the formatted
        // total amount.
        this.payButton.setText(stringBuffer.append(string).toString());
    }

    @Override
    public synchronized void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onClick(View view) {
        View detailView;
        // ClickGuard.canClick can reject a click, for example a fast repeated tap; a rejected
        // click is ignored entirely.
        if (!ClickGuard.canClick()) {
            return;
        }
        // A balance row tap only toggles its box. The second and third rows also forward the tap
        // to their detail views after toggling.
        if (view == this.balanceRow) {
            this.balanceCheckBox.toggle();
            return;
        } else if (view == this.secondRow) {
            this.secondCheckBox.toggle();
            detailView = this.secondDetailView;
        } else if (view == this.thirdRow) {
            this.thirdCheckBox.toggle();
            detailView = this.thirdDetailView;
        } else if (view == this.bottomPanel) {
            setUIType(0);
            showLoading();
            return;
        } else if (view == this.secondDetailView || view == this.thirdDetailView) {
            return;
        } else {
            // Icon taps are forwarded as row taps: balanceIcon clicks secondRow and thirdIcon
            // clicks thirdRow. The confirm button dispatches using the model's current state,
            // voucher, Kudian and amount.
            if (view == this.balanceIcon) {
                this.secondRow.performClick();
            } else if (view == this.thirdIcon) {
                this.thirdRow.performClick();
            } else if (view == this.closeIcon) {
                this.bottomPanel.performClick();
            } else if (view == this.confirmButton) {
                dispatchPayAction(this.accountAmountModel.getPayState(), this.accountAmountModel.getVoucher(), this.accountAmountModel.getKudian(), this.accountAmountModel.getPayAmount());
            }
            return;
        }
        detailView.performClick();
    }

    /**
     * Each handled state picks a different onPay overload on the controller's listener: 1 takes no
     * arguments, 3 takes the voucher, 5 takes the voucher and amount, 6 takes the Kudian, and 8
     * takes the Kudian and amount. Any other state does nothing. Example: state 6 from the pay
     * button passes the model's Kudian only.
     */
    public void dispatchPayAction(int currentStatus, Voucher voucher, Kudian number, long payAmount) {
        switch (currentStatus) {
            case 1:
                this.accountAmountManager.getListener().onPay();
                return;
            case 3:
                this.accountAmountManager.getListener().onPay(voucher);
                return;
            case 5:
                this.accountAmountManager.getListener().onPay(voucher, payAmount);
                return;
            case 6:
                this.accountAmountManager.getListener().onPay(number);
                return;
            case 8:
                this.accountAmountManager.getListener().onPay(number, payAmount);
                return;
            default:
                return;
        }
    }

    public static abstract interface PayStatusListener {
        public abstract void onStateChanged(int state);

        public abstract boolean isReady();

        public abstract boolean isStateAvailable(int state);
    }

    /**
     * Its arguments match those of dispatchPayAction; an instance is stored through
     * setOnPayButtonClickListener.
     */
    public static abstract interface PayButtonListener {
        public abstract void onPayButtonClick(int state, Voucher voucher, Kudian number, long amount);
    }
}
