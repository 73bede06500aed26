/*
 * Builds an account-balance payment panel. It inflates a portrait or landscape layout, wires the
 * bean, voucher and Kudian rows, and keeps their check boxes and pay layouts in step with an
 * integer UI type stored in the AccountAmountModel. The constructor runs three steps in order:
 * bindViews, then initSelections to seed voucher and Kudian choices in the two popups, then
 * setupPayState to pick a starting type once per model and draw it. After that, check-box changes,
 * row clicks and popup selections each store a new type in the model and call refreshUI, which
 * turns that number into check states and layout visibility, reports it to the UIStateListener and
 * rewrites the amount text. The pay button hands the current type, selections and amount to a
 * PayButtonListener.
 */
package com.baidu.platformsdk.pay.cashier.accountamount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.pay.coder.Kudian;
import com.baidu.platformsdk.pay.coder.Voucher;
import com.baidu.platformsdk.pay.model.PayTips;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ClickGuard;
import com.baidu.platformsdk.utils.ScreenUtils;
import com.baidu.platformsdk.utils.StringUtils;

/**
 * Serves as its own click and check-change listener, so onClick and onCheckedChanged find the
 * source by comparing the view against the bound fields by reference.
 */
public class AccountAmountFixPayView extends LinearLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    public ImageView mMorePaymentDrop;
    public TextView mAddAmountText;
    public Button mNonMergePayButton;
    /**
     * Shown only for types 2, 4 and 7 in refreshUI and hidden for every other type.
     */
    public View mMergePayLayout;
    /**
     * Visible for types 1, 3, 5, 6 and 8, and gone for type 0 and the merge types 2, 4 and 7.
     */
    public View mNonMergePayLayout;
    /**
     * Voucher chooser. Its selection callback writes the chosen voucher back into payModel and
     * stores a new UI type.
     */
    public VoucherPopup2 mVoucherPopup;
    public View mBeanLayout;
    public CheckBox mBeanCheck;
    public TextView mBeanContent;
    public View mBeanDottedLine;
    public View mVoucherLayout;
    public CheckBox mVoucherCheck;
    public View mVoucherView;
    public TextView mVoucherName;
    public TextView mVoucherExpire;
    public ImageView mVoucherDrop;
    public View mVoucherDottedLine;
    public View mKudianLayout;
    public CheckBox mKudianCheck;
    public View mKudianView;
    public TextView mKudianName;
    public TextView mKudianExpire;
    public ImageView mKudianDrop;
    public View mKudianDottedLine;
    /**
     * Kudian chooser, built from the same cashier info as the voucher popup.
     */
    public VoucherPopup mKudianPopup;

    /**
     * Copy of the model's selected UI type, taken at setup and after each refreshUI; restoreUIType
     * writes it back to the model.
     */
    public int preUIType;
    public AccountAmountModel payModel;
    /**
     * May be null. In that case chooseUIType stores nothing and notifyUITypeChanged skips the
     * callback.
     */
    public UIStateListener uiListener;
    /**
     * Set through setOnPayButtonClickListener. Pay clicks do nothing while it is null.
     */
    public PayButtonListener payButtonListener;
    /**
     * Together with lastCheckedValue, holds the last check-change seen by isRepeatedCheckChange.
     * They start as null and false.
     */
    public View lastCheckedButton;
    public boolean lastCheckedValue;

    /**
     * The model and listener are assigned before inflation because bindViews builds both popups
     * from payModel.getCashierInfo().
     */
    public AccountAmountFixPayView(Context context, AccountAmountModel model, UIStateListener listener) {
        super(context);
        payModel = model;
        uiListener = listener;

        int orientation = ScreenUtils.getOrientation(getContext());
        // Portrait inflates the portrait layout and any other orientation the landscape one. Both
        // are added at match-parent width and wrap-content height (-1, -2).
        if (orientation == ScreenUtils.ORIENTATION_PORTRAIT) {
            // Inflating with a null parent drops the root's own layout params, so explicit params
            // are passed to addView.
            View root = LayoutInflater.from(context).inflate(ResourceHelper
                    .getLayoutId(context, "bdp_paycenter_view_fix_account"), null);
            addView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            View root = LayoutInflater.from(context).inflate(ResourceHelper
                    .getLayoutId(context, "bdp_paycenter_view_fix_account_lands"), null);
            addView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        // bindViews must run first, because the next two steps use the bound views and the popups
        // created there.
        bindViews();
        initSelections();
        setupPayState();
    }

    /**
     * Looks up each view by resource name through ResourceHelper and registers this object on the
     * rows, check boxes, entry views and drop arrows. It then creates both popups with callbacks
     * that push selections back into payModel. Every id given a listener here must exist in both
     * layouts, since the listener call uses the result of the lookup directly.
     */
    private void bindViews() {
        this.mBeanLayout = this.findViewById(ResourceHelper.getId(getContext(), "bdp_baidu_bean_layout"));
        this.mBeanLayout.setOnClickListener(this);

        this.mBeanCheck = (CheckBox) this.findViewById(ResourceHelper.getId(getContext(), "bdp_baidu_bean_check"));
        this.mBeanCheck.setOnCheckedChangeListener(this);

        this.mBeanContent = (TextView) this.findViewById(ResourceHelper.getId(getContext(), "bdp_baidu_bean_content"));
        this.mBeanDottedLine = this.findViewById(ResourceHelper.getId(getContext(), "bdp_baidu_bean_dotted_line"));

        this.mKudianLayout = this.findViewById(ResourceHelper.getId(getContext(), "bdp_kudian_layout"));
        this.mKudianLayout.setOnClickListener(this);

        this.mKudianCheck = (CheckBox) this.findViewById(ResourceHelper.getId(getContext(), "bdp_kudian_check"));
        this.mKudianCheck.setOnCheckedChangeListener(this);

        // The Kudian entry view has its own click path in onClick, which fills the popup list,
        // separate from the row toggle.
        this.mKudianView = this.findViewById(ResourceHelper.getId(getContext(), "bdp_kudian"));
        this.mKudianView.setOnClickListener(this);

        this.mKudianName = (TextView) this.findViewById(ResourceHelper.getId(getContext(), "bdp_kudian_name"));
        this.mKudianExpire = (TextView) this.findViewById(ResourceHelper.getId(getContext(), "bdp_kudian_expire"));

        this.mKudianDrop = (ImageView) this.findViewById(ResourceHelper.getId(getContext(), "bdp_kudian_drop"));
        this.mKudianDrop.setOnClickListener(this);
        this.mKudianDottedLine = this.findViewById(ResourceHelper.getId(getContext(), "bdp_kudian_dotted_line"));

        this.mVoucherLayout = this.findViewById(ResourceHelper.getId(getContext(), "bdp_voucher_layout"));
        this.mVoucherLayout.setOnClickListener(this);

        this.mVoucherCheck = (CheckBox) this.findViewById(ResourceHelper.getId(getContext(), "bdp_voucher_check"));
        this.mVoucherCheck.setOnCheckedChangeListener(this);

        this.mVoucherView = this.findViewById(ResourceHelper.getId(getContext(), "bdp_voucher"));
        this.mVoucherView.setOnClickListener(this);

        this.mVoucherName = (TextView) this.findViewById(ResourceHelper.getId(getContext(), "bdp_voucher_name"));
        this.mVoucherExpire = (TextView) this.findViewById(ResourceHelper.getId(getContext(), "bdp_voucher_expire"));

        this.mVoucherDrop = (ImageView) this.findViewById(ResourceHelper.getId(getContext(), "bdp_voucher_drop"));
        this.mVoucherDrop.setOnClickListener(this);
        this.mVoucherDottedLine = this.findViewById(ResourceHelper.getId(getContext(), "bdp_voucher_dotted_line"));

        // The merge layout and add-amount text are looked up only in portrait. Elsewhere they
        // stay null, which is why every use of them checks for null first.
        if (ScreenUtils.getOrientation(getContext()) == ScreenUtils.ORIENTATION_PORTRAIT) {
            this.mMergePayLayout = this.findViewById(ResourceHelper.getId(getContext(), "bdp_merge_pay_layout"));
            this.mAddAmountText = (TextView) this.findViewById(ResourceHelper.getId(getContext(), "bdp_add_amount"));
        }

        this.mNonMergePayLayout = this.findViewById(ResourceHelper.getId(getContext(), "bdp_non_merge_pay_layout"));
        this.mNonMergePayLayout.setOnClickListener(this);

        this.mNonMergePayButton = (Button) this.findViewById(ResourceHelper.getId(getContext(), "bdp_non_merge_pay"));
        this.mNonMergePayButton.setOnClickListener(this);

        this.mMorePaymentDrop = (ImageView) this.findViewById(ResourceHelper.getId(getContext(), "bdp_more_payment_drop"));
        this.mMorePaymentDrop.setOnClickListener(this);

        // payModel must already be set, since the popup is built from its cashier info.
        this.mVoucherPopup = new VoucherPopup2(getContext(), this.payModel.getCashierInfo());
        this.mVoucherPopup.setOnVoucherModelListener(new VoucherPopup2.OnVoucherSelectedListener() {
            @Override
            public void onVoucherSelected(Voucher voucher) {
                // The comparison is by reference, so an equal but distinct Voucher object counts
                // as a new choice. Picking the one already held skips the type change, but the
                // pending call below still runs.
                if (voucher != AccountAmountFixPayView.this.payModel.getSelectedVoucher()) {
                    AccountAmountFixPayView.this.payModel.setSelectedVoucher(voucher);
                    // If bean is ticked and the model allows bean with voucher, selectVoucherOnly
                    // stores type 3; otherwise selectBeanWithMerge stores type 2. Both then
                    // redraw.
                    if (AccountAmountFixPayView.this.mBeanCheck.isChecked()
                            && AccountAmountFixPayView.this.payModel.canCombineBeanAndVoucher()) {
                        AccountAmountFixPayView.this.selectVoucherOnly();
                    } else {
                        AccountAmountFixPayView.this.selectBeanWithMerge();
                    }
                }
                AccountAmountFixPayView.this.setVoucherPending(false);
            }
        });

        this.mKudianPopup = new VoucherPopup(getContext(), this.payModel.getCashierInfo());
        this.mKudianPopup.setOnKudianModelListener(new VoucherPopup.KudianListener() {
            @Override
            public void onKudianSelected(Kudian kudian) {
                // Same reference check as the voucher callback. Ticked bean plus an allowed
                // bean-Kudian combination leads to selectBeanAndVoucher (type 5); otherwise
                // selectNone stores type 4.
                if (kudian != AccountAmountFixPayView.this.payModel.getSelectedKudian()) {
                    AccountAmountFixPayView.this.payModel.setSelectedKudian(kudian);
                    if (AccountAmountFixPayView.this.mBeanCheck.isChecked()
                            && AccountAmountFixPayView.this.payModel.canCombineBeanAndKudian()) {
                        AccountAmountFixPayView.this.selectBeanAndVoucher();
                    } else {
                        AccountAmountFixPayView.this.selectNone();
                    }
                }
                AccountAmountFixPayView.this.setKudianPending(false);
            }
        });
    }

    /**
     * Synchronized like onCheckedChanged, which it can re-enter. The show methods call setChecked,
     * and that fires onCheckedChanged on the same thread whenever a box changes state; Java
     * monitors are reentrant, so the nested call takes the lock again without blocking. Each case
     * sets all three boxes and both pay layouts, and any unknown value falls back to the empty
     * state.
     */
    private synchronized void refreshUI() {
        switch (this.payModel.getUIType()) {
            case 0:
                this.showNoPaymentSelected();
                break;
            case 1:
                this.showBeanOnly();
                break;
            case 2:
                this.showBeanWithMerge();
                break;
            case 3:
                this.showVoucherOnly();
                break;
            case 4:
                this.showVoucherWithMerge();
                break;
            case 5:
                this.showBeanAndVoucher();
                break;
            case 6:
                this.showKudianOnly();
                break;
            case 7:
                this.showKudianWithMerge();
                break;
            case 8:
                this.showBeanAndKudian();
                break;
            default: {
                this.showNoPaymentSelected();
                break;
            }
        }
        // The listener hears the type only after the boxes and layouts are set.
        this.notifyUITypeChanged();
        // preUIType is taken from getSelectedUIType, not from getUIType.
        this.setPreUIType(this.payModel.getSelectedUIType());
        this.refreshPayAmountText();
    }

    /**
     * Clears all three boxes and hides both pay layouts, so no pay action is visible.
     */
    private void showNoPaymentSelected() {
        this.mBeanCheck.setChecked(false);
        this.mVoucherCheck.setChecked(false);
        this.mKudianCheck.setChecked(false);
        if (this.mMergePayLayout != null) {
            this.mMergePayLayout.setVisibility(View.GONE);
        }
        this.mNonMergePayLayout.setVisibility(View.GONE);
    }

    private void showBeanOnly() {
        this.mBeanCheck.setChecked(true);
        this.mVoucherCheck.setChecked(false);
        this.mKudianCheck.setChecked(false);
        if (this.mMergePayLayout != null) {
            this.mMergePayLayout.setVisibility(View.GONE);
        }
        this.mNonMergePayLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The merge layout exists only in portrait. In landscape this state therefore hides the
     * non-merge layout and shows neither pay layout.
     */
    private void showBeanWithMerge() {
        this.mBeanCheck.setChecked(true);
        this.mVoucherCheck.setChecked(false);
        this.mKudianCheck.setChecked(false);
        if (this.mMergePayLayout != null) {
            this.mMergePayLayout.setVisibility(View.VISIBLE);
            // The add-amount text is refreshed only when the merge layout is actually shown.
            this.refreshAddAmountText();
        }
        this.mNonMergePayLayout.setVisibility(View.GONE);
    }

    private void showVoucherOnly() {
        this.mBeanCheck.setChecked(false);
        this.mVoucherCheck.setChecked(true);
        this.mKudianCheck.setChecked(false);
        if (this.mMergePayLayout != null) {
            this.mMergePayLayout.setVisibility(View.GONE);
        }
        this.mNonMergePayLayout.setVisibility(View.VISIBLE);
    }

    private void showVoucherWithMerge() {
        this.mBeanCheck.setChecked(false);
        this.mVoucherCheck.setChecked(true);
        this.mKudianCheck.setChecked(false);
        if (this.mMergePayLayout != null) {
            this.mMergePayLayout.setVisibility(View.VISIBLE);
            this.refreshAddAmountText();
        }
        this.mNonMergePayLayout.setVisibility(View.GONE);
    }

    /**
     * Follows the same pattern as showBeanOnly and showVoucherOnly: one box ticked and the
     * non-merge layout shown.
     */
    private void showKudianOnly() {
        this.mBeanCheck.setChecked(false);
        this.mVoucherCheck.setChecked(false);
        this.mKudianCheck.setChecked(true);
        if (this.mMergePayLayout != null) {
            this.mMergePayLayout.setVisibility(View.GONE);
        }
        this.mNonMergePayLayout.setVisibility(View.VISIBLE);
    }

    private void showKudianWithMerge() {
        this.mBeanCheck.setChecked(false);
        this.mVoucherCheck.setChecked(false);
        this.mKudianCheck.setChecked(true);
        if (this.mMergePayLayout != null) {
            this.mMergePayLayout.setVisibility(View.VISIBLE);
            this.refreshAddAmountText();
        }
        this.mNonMergePayLayout.setVisibility(View.GONE);
    }

    /**
     * The two combined states tick two boxes and keep the non-merge layout, like the single-source
     * states.
     */
    private void showBeanAndVoucher() {
        this.mBeanCheck.setChecked(true);
        this.mVoucherCheck.setChecked(true);
        this.mKudianCheck.setChecked(false);
        if (this.mMergePayLayout != null) {
            this.mMergePayLayout.setVisibility(View.GONE);
        }
        this.mNonMergePayLayout.setVisibility(View.VISIBLE);
    }

    private void showBeanAndKudian() {
        this.mBeanCheck.setChecked(true);
        this.mVoucherCheck.setChecked(false);
        this.mKudianCheck.setChecked(true);
        if (this.mMergePayLayout != null) {
            this.mMergePayLayout.setVisibility(View.GONE);
        }
        this.mNonMergePayLayout.setVisibility(View.VISIBLE);
    }

    // Picks the initial payment combination from the available balances, only once per model
    private void chooseUIType() {
        // Without a listener nothing is chosen, and the model's type and initialized flag are left
        // untouched.
        if (this.uiListener != null) {
            // Once the model is marked initialized, its stored selected type is reused, so another
            // view built on the same model resumes the earlier choice instead of choosing again.
            if (this.payModel.isUITypeInitialized()) {
                this.setUIType(this.payModel.getSelectedUIType());
            } else {
                // A blocked UI forces type 0.
                if (!this.uiListener.isUIBlocked()) {
                    // Branches on which of the three balances exist. Bean alone gives 1, voucher
                    // alone 2 and Kudian alone 4. With two or three sources, a single sufficient
                    // source is tried first, then sufficient pairs, then the model's preference
                    // flags. No source at all gives 0.
                    if (((this.payModel.hasBaiduBean()) && (!this.payModel.hasVoucher())) && (!this.payModel.hasKudian())) {
                        this.setUIType(1);
                    } else if (((!this.payModel.hasBaiduBean()) && (this.payModel.hasVoucher())) && (!this.payModel
                            .hasKudian())) {
                        this.setUIType(2);
                    } else if (((!this.payModel.hasBaiduBean()) && (!this.payModel.hasVoucher())) && (this.payModel
                            .hasKudian())) {
                        this.setUIType(4);
                    } else if (((this.payModel.hasBaiduBean()) && (this.payModel.hasVoucher())) && (!this.payModel
                            .hasKudian())) {
                        // Example: if the bean balance is not enough but the voucher is, the
                        // result is 2. If neither is enough alone but both together are, the
                        // result is 3.
                        if (this.payModel.isBeanEnough()) {
                            this.setUIType(1);
                        } else if (this.payModel.isVoucherEnough()) {
                            this.setUIType(2);
                        } else if (this.payModel.isBeanAndVoucherEnough()) {
                            this.setUIType(3);
                        } else if (this.payModel.preferBeanOverVoucher()) {
                            this.setUIType(1);
                        } else {
                            this.mVoucherPopup.scrollToDefault();
                            this.setUIType(2);
                        }
                    } else if (((this.payModel.hasBaiduBean()) && (!this.payModel.hasVoucher())) && (this.payModel
                            .hasKudian())) {
                        // A sufficient bean balance wins outright. Otherwise the order is Kudian
                        // alone (4), then bean with Kudian (5), then preferBeanOverKudian choosing
                        // between 1 and 4.
                        if (!this.payModel.isBeanEnough()) {
                            if (this.payModel.isKudianEnough()) {
                                this.setUIType(4);
                            } else if (this.payModel.isBeanAndKudianEnough()) {
                                this.setUIType(5);
                            } else if (!this.payModel.preferBeanOverKudian()) {
                                this.mKudianPopup.selectFirst();
                                this.setUIType(4);
                            } else {
                                this.setUIType(1);
                            }
                        } else {
                            this.setUIType(1);
                        }
                    } else if (((!this.payModel.hasBaiduBean()) && (this.payModel.hasVoucher())) && (this.payModel
                            .hasKudian())) {
                        // Kudian is tried first here: enough Kudian gives 4 and enough voucher
                        // gives 2. Only when neither is enough does preferVoucherOverKudian
                        // decide, after moving the matching popup to its first or default entry.
                        if (this.payModel.isKudianEnough()) {
                            this.setUIType(4);
                        } else if (!this.payModel.isVoucherEnough()) {
                            if (!this.payModel.preferVoucherOverKudian()) {
                                this.mKudianPopup.selectFirst();
                                this.setUIType(4);
                            } else {
                                this.mVoucherPopup.scrollToDefault();
                                this.setUIType(2);
                            }
                        } else {
                            this.setUIType(2);
                        }
                    } else if (((this.payModel.hasBaiduBean()) && (this.payModel.hasVoucher())) && (this.payModel
                            .hasKudian())) {
                        // The tries run in this order: bean (1), Kudian (4), voucher (2), bean
                        // with Kudian (5), bean with voucher (3). If bean is preferred over both,
                        // it wins. Otherwise Kudian wins when neither bean nor voucher is
                        // preferred over it, and voucher wins when bean is not preferred over it
                        // and it is preferred over Kudian. Any other mix gives bean.
                        if (!this.payModel.isBeanEnough()) {
                            if (this.payModel.isKudianEnough()) {
                                this.setUIType(4);
                            } else if (this.payModel.isVoucherEnough()) {
                                this.setUIType(2);
                            } else if (this.payModel.isBeanAndKudianEnough()) {
                                this.setUIType(5);
                            } else if (this.payModel.isBeanAndVoucherEnough()) {
                                this.setUIType(3);
                            } else if (!this.payModel.preferBeanOverKudian() || !this.payModel.preferBeanOverVoucher()) {
                                if (!this.payModel.preferBeanOverKudian() && !this.payModel.preferVoucherOverKudian()) {
                                    this.mKudianPopup.selectFirst();
                                    this.setUIType(4);
                                } else if (!this.payModel.preferBeanOverVoucher() && this.payModel.preferVoucherOverKudian()) {
                                    this.mVoucherPopup.scrollToDefault();
                                    this.setUIType(2);
                                } else {
                                    this.setUIType(1);
                                }
                            } else {
                                this.setUIType(1);
                            }
                        } else {
                            this.setUIType(1);
                        }
                    } else {
                        this.setUIType(0);
                    }
                } else {
                    this.setUIType(0);
                }
                // The flag is set even when a blocked UI forced type 0, so later calls reuse that
                // type and never rerun the selection.
                this.payModel.setUITypeInitialized(true);
            }
        }
    }

    /**
     * Formats the bean pay amount into a resource string and colours it from index 3 to the end,
     * leaving the first three characters in their normal colour. Example: a 10-character string
     * gets characters 3 to 9 coloured. Without a bean balance the old text stays.
     */
    private void refreshPayAmountText() {
        if (this.payModel.hasBaiduBean()) {
            String amountText = String.format(ResourceHelper.getString(this.getContext(), "bdp_paycenter_pay_amount"),
                    this.payModel.getBeanPayAmount());
            PayTips.showColoredText(this.mBeanContent, amountText, -719255, 3, amountText.length());
        }
    }

    /**
     * The add-amount text is refreshed even without vouchers, because types 2 and 7 use the bean
     * and Kudian add amounts.
     */
    private void refreshVoucherAmounts() {
        if (this.payModel.hasVoucher()) {
            this.refreshVoucherSection();
        }

        this.refreshAddAmountText();
    }

    /**
     * Pushes the model's voucher into the popup and binds the popup to the voucher row and its
     * name and expiry text views.
     */
    private void refreshVoucherSection() {
        this.mVoucherPopup.setSelectedVoucher(this.payModel.getSelectedVoucher());
        this.mVoucherPopup.bindAnchor(this.mVoucherLayout, this.mVoucherName, this.mVoucherExpire);
    }

    private void refreshKudianSection() {
        this.mKudianPopup.setSelectedKudian(this.payModel.getSelectedKudian());
        this.mKudianPopup.attachViews(this.mKudianLayout, this.mKudianName, this.mKudianExpire);
    }

    /**
     * Loads the voucher list and threshold into the popup. The popup's selection is adopted only
     * when the model has none yet, so an existing choice is kept.
     */
    private void initVoucherSelection() {
        this.mVoucherPopup.setVouchersWithThreshold(this.payModel.getVouchers(), this
                .payModel.getVoucherThreshold());
        if (this.payModel.getSelectedVoucher() == null) {
            this.payModel.setSelectedVoucher(this.mVoucherPopup.getSelectedVoucher());
        }
    }

    /**
     * Kudian version of initVoucherSelection, with the same rule of keeping an existing model
     * choice.
     */
    private void initKudianSelection() {
        this.mKudianPopup.setKudianData(this.payModel.getKudians(), this.payModel.getKudianThreshold());
        if (this.payModel.getSelectedKudian() == null) {
            this.payModel.setSelectedKudian(this.mKudianPopup.getCurrentKudian());
        }
    }

    /**
     * The only place this class writes the model's UI type. It does not redraw, so callers that
     * need the change on screen follow it with refreshUI or updateVisibility.
     */
    private void setUIType(int uiType) {
        this.payModel.setUIType(uiType);
    }

    /**
     * Only types 2, 4 and 7 produce text, each from its own add-amount getter. Any other type
     * returns early and leaves the previous text. The coloured span starts after the first
     * full-width colon. If no colon is found, indexOf gives -1, the start becomes 0, and the whole
     * string is coloured.
     */
    private void refreshAddAmountText() {
        if (this.mAddAmountText != null) {
            String amountText = null;
            if (this.payModel.getUIType() == 2) {
                amountText = this.getContext().getString(ResourceHelper.getStringId(this
                        .getContext(), "bdp_paycenter_add_amount_pay"), this
                        .payModel.getBeanAddAmount());
            } else if (this.payModel.getUIType() == 4) {
                amountText = this.getContext().getString(ResourceHelper.getStringId(this
                        .getContext(), "bdp_paycenter_add_amount_pay"), this
                        .payModel.getVoucherAddAmount());
            } else if (this.payModel.getUIType() == 7) {
                amountText = this.getContext().getString(ResourceHelper.getStringId(this
                        .getContext(), "bdp_paycenter_add_amount_pay"), this
                        .payModel.getKudianAddAmount());
            }

            if (amountText == null) {
                return;
            }

            PayTips.showColoredSizedText(this.mAddAmountText, amountText, -850850, amountText.indexOf("：") +
                    1, amountText.length(), Float.valueOf(1f));
        }
    }

    private void syncPreUIType() {
        this.setPreUIType(this.payModel.getSelectedUIType());
    }

    /**
     * Refreshes the voucher amounts before closing any open popup, then runs updateVisibility,
     * which ends in refreshUI, so the whole panel is redrawn from the model.
     */
    public void dismissPopups() {
        this.refreshVoucherAmounts();
        if ((this.mVoucherPopup != null) && (this.mVoucherPopup.isShowing())) {
            this.mVoucherPopup.dismiss();
        }
        if ((this.mKudianPopup != null) && (this.mKudianPopup.isPopupShowing())) {
            this.mKudianPopup.dismiss();
        }

        this.updateVisibility();
    }

    /**
     * Only request code 9999 has an effect. It moves at most one showing popup to its entry view,
     * and the voucher popup takes precedence over the Kudian one.
     */
    public void onPopupUpdate(int requestCode) {
        if (requestCode == 9999) {
            if ((this.payModel.hasVoucher()) && ((this.mVoucherPopup != null) && (this
                    .mVoucherPopup.isShowing()))) {
                this.mVoucherPopup.updatePopupWindow(this.mVoucherView);
            } else if ((this.payModel.hasKudian()) && ((this.mKudianPopup != null) &&
                    (this.mKudianPopup.isPopupShowing()))) {
                this.mKudianPopup.updatePopupWindow(this.mKudianView);
            }
        }
    }

    /**
     * Unlike dismissPopups, this closes the popups without refreshing amounts or redrawing.
     */
    public void hidePopups() {
        if ((this.mVoucherPopup != null) && (this.mVoucherPopup.isShowing())) {
            this.mVoucherPopup.dismiss();
        }
        if ((this.mKudianPopup != null) && (this.mKudianPopup.isPopupShowing())) {
            this.mKudianPopup.dismiss();
        }
    }

    /**
     * The order matters. The type must be chosen before preUIType copies it and before
     * updateVisibility draws it through refreshUI.
     */
    private void setupPayState() {
        this.chooseUIType();
        this.syncPreUIType();
        this.updateVisibility();
    }

    private void setVoucherPending(boolean pending) {
    }

    private void setKudianPending(boolean pending) {
    }

    /**
     * Seeds the popup selections before chooseUIType runs. A section whose balance is missing is
     * skipped entirely.
     */
    private void initSelections() {
        if (this.payModel.hasVoucher()) {
            this.initVoucherSelection();
            this.refreshVoucherSection();
        }
        if (this.payModel.hasKudian()) {
            this.initKudianSelection();
            this.refreshKudianSection();
        }

        this.refreshAddAmountText();
    }

    /**
     * Each row follows the model's has-balance flag. The method ends in refreshUI, so every caller
     * also redraws the check boxes and pay layouts.
     */
    public void updateVisibility() {
        if (this.payModel.hasBaiduBean()) {
            this.mBeanLayout.setVisibility(View.VISIBLE);
        } else {
            this.mBeanLayout.setVisibility(View.GONE);
        }

        if (this.payModel.hasVoucher()) {
            this.mVoucherLayout.setVisibility(View.VISIBLE);
        } else {
            this.mVoucherLayout.setVisibility(View.GONE);
        }

        if (this.payModel.hasKudian()) {
            this.mKudianLayout.setVisibility(View.VISIBLE);
        } else {
            this.mKudianLayout.setVisibility(View.GONE);
        }

        // In portrait, the bean line shows when bean sits beside a voucher or Kudian, and the
        // Kudian line shows only alongside a voucher; the voucher line is left as inflated. In
        // landscape, each line simply follows its own row.
        if (ScreenUtils.getOrientation(this.getContext()) == ScreenUtils.ORIENTATION_PORTRAIT) {
            if (((this.payModel.hasBaiduBean()) && (this.payModel.hasVoucher())) || ((this.payModel.hasBaiduBean
                    ()) && (this.payModel.hasKudian()))) {
                this.mBeanDottedLine.setVisibility(View.VISIBLE);
            } else {
                this.mBeanDottedLine.setVisibility(View.GONE);
            }

            if ((this.payModel.hasKudian()) && (this.payModel.hasVoucher())) {
                this.mKudianDottedLine.setVisibility(View.VISIBLE);
            } else {
                this.mKudianDottedLine.setVisibility(View.GONE);
            }
        } else {
            if (this.payModel.hasBaiduBean()) {
                this.mBeanDottedLine.setVisibility(View.VISIBLE);
            } else {
                this.mBeanDottedLine.setVisibility(View.GONE);
            }
            if (this.payModel.hasVoucher()) {
                this.mVoucherDottedLine.setVisibility(View.VISIBLE);
            } else {
                this.mVoucherDottedLine.setVisibility(View.GONE);
            }

            if (this.payModel.hasKudian()) {
                this.mKudianDottedLine.setVisibility(View.VISIBLE);
            } else {
                this.mKudianDottedLine.setVisibility(View.GONE);
            }
        }

        this.refreshUI();
    }

    /**
     * Writes preUIType back to the model without redrawing. A later refreshUI or updateVisibility
     * is needed to show it.
     */
    public void restoreUIType() {
        this.setUIType(this.getPreUIType());
    }

    /**
     * Reports the model's current getUIType, so it must come after the setUIType it announces.
     */
    public void notifyUITypeChanged() {
        if (this.uiListener != null) {
            this.uiListener.onUITypeChanged(this.payModel.getUIType());
        }
    }

    /**
     * Each select method stores a fixed type number and redraws. refreshUI draws that number
     * regardless of the method's name.
     */
    public void selectBeanOnly() {
        this.setUIType(1);
        this.refreshUI();
    }

    public void selectBeanWithMerge() {
        this.setUIType(2);
        this.refreshUI();
    }

    public int getPreUIType() {
        return this.preUIType;
    }

    /**
     * Stores type 4, which refreshUI draws with showVoucherWithMerge.
     */
    public void selectNone() {
        this.setUIType(4);
        this.refreshUI();
    }

    /**
     * Stores type 0, which refreshUI draws as no selection.
     */
    public void selectVoucherWithMerge() {
        this.setUIType(0);
        this.refreshUI();
    }

    public void selectVoucherOnly() {
        this.setUIType(3);
        this.refreshUI();
    }

    public void selectBeanAndVoucher() {
        this.setUIType(5);
        this.refreshUI();
    }

    /**
     * Turns one check-box change into a new UI type, using the other two boxes and the model's
     * combine rules, then redraws. The setChecked calls in refreshUI can bring control back here
     * on the same thread. The repeat filter and the reentrant lock govern those nested calls.
     */
    @Override
    public synchronized void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the most recent source and state are remembered, so changes that alternate between
        // boxes are never filtered.
        if (this.isRepeatedCheckChange(buttonView, isChecked)) {
            return;
        }

        if (isChecked) {
            // Ticking bean gives type 1 when nothing else is ticked or no ticked partner may
            // combine with bean. It gives 3 when a ticked voucher may combine, and 5 when only the
            // Kudian pairing applies; in the remaining case nothing is stored. Example: voucher
            // ticked, Kudian clear, bean-voucher allowed: all four first tests fail and the final
            // else gives 3.
            if (buttonView == this.mBeanCheck) {
                if ((!this.payModel.canCombineBeanAndVoucher() && !this.payModel.canCombineBeanAndKudian())
                        || (!this.mVoucherCheck.isChecked() && !this.mKudianCheck.isChecked())
                        || (!this.payModel.canCombineBeanAndKudian() && this.mKudianCheck.isChecked()
                        && !this.mVoucherCheck.isChecked())
                        || (!this.payModel.canCombineBeanAndVoucher() && this.mVoucherCheck.isChecked()
                        && !this.mKudianCheck.isChecked())) {
                    this.setUIType(1);
                } else if (!this.mVoucherCheck.isChecked() || !this.payModel.canCombineBeanAndVoucher()) {
                    if ((this.mKudianCheck.isChecked()) && (this.payModel.canCombineBeanAndKudian())) {
                        this.setUIType(5);
                    }
                } else {
                    this.setUIType(3);
                }
            } else if (buttonView == this.mVoucherCheck) {
                if ((this.mBeanCheck.isChecked()) && (this.payModel.canCombineBeanAndVoucher())) {
                    this.setUIType(3);
                } else {
                    this.setUIType(2);
                }
            } else if (buttonView == this.mKudianCheck) {
                // Ticking Kudian gives 5 when bean is ticked and may combine with it, otherwise 4.
                if ((this.payModel.canCombineBeanAndKudian()) && (this.mBeanCheck.isChecked())) {
                    if ((this.mBeanCheck.isChecked()) && (this.payModel.canCombineBeanAndKudian())) {
                        this.setUIType(5);
                    }
                } else {
                    this.setUIType(4);
                }
            }

            // shouldProceed can veto the change. The type is already stored by then, but the
            // return skips the redraw below.
            if (this.uiListener != null && !this.uiListener.shouldProceed(this.payModel.getSelectedUIType())) {
                return;
            }
        } else if (buttonView == this.mBeanCheck) {
            if ((this.mVoucherCheck.isChecked()) && (!this.mKudianCheck.isChecked())) {
                this.setUIType(2);
            } else if ((this.mKudianCheck.isChecked()) && (!this.mVoucherCheck
                    .isChecked())) {
                this.setUIType(4);
            }
        } else if (buttonView == this.mVoucherCheck) {
            if ((this.mBeanCheck.isChecked()) && (!this.mKudianCheck.isChecked())) {
                this.setUIType(1);
            }
        } else if ((buttonView == this.mKudianCheck)) {
            if (this.mBeanCheck.isChecked() && !this.mVoucherCheck.isChecked()) {
                this.setUIType(1);
            }
        }

        // With all three boxes clear, type 0 replaces whatever was stored above.
        if (!this.mBeanCheck.isChecked() && !this.mVoucherCheck.isChecked() && !this
                .mKudianCheck.isChecked()) {
            this.setUIType(0);
        }

        if (this.mBeanCheck.isChecked() && this.mVoucherCheck.isChecked()) {
            this.payModel.canCombineBeanAndVoucher();
        }

        if (this.mBeanCheck.isChecked() && this.mKudianCheck.isChecked()) {
            this.payModel.canCombineBeanAndKudian();
        }
        this.refreshUI();
    }

    // Ignores a repeated callback for the same button and state
    private boolean isRepeatedCheckChange(CompoundButton view, boolean isChecked) {
        // The view is compared by reference. The first call always passes because
        // lastCheckedButton starts as null.
        if (this.lastCheckedButton == view && this.lastCheckedValue == isChecked) {
            return true;
        }
        this.lastCheckedButton = view;
        this.lastCheckedValue = isChecked;
        return false;
    }

    @Override
    public void onClick(View v) {
        // ClickGuard.canClick() gates every branch; when it refuses, the click is ignored.
        if (ClickGuard.canClick()) {
            if (v == this.mBeanLayout) {
                // A row click toggles its box, which fires onCheckedChanged. The voucher and
                // Kudian rows then also click their entry view to reach the list path.
                this.mBeanCheck.toggle();
            } else if (v == this.mVoucherLayout) {
                this.mVoucherCheck.toggle();
                this.mVoucherView.performClick();
            } else if (v == this.mKudianLayout) {
                this.mKudianCheck.toggle();
                this.mKudianView.performClick();
            } else if (v == this.mNonMergePayLayout) {
                this.setUIType(0);
                this.refreshUI();
            } else if (v == this.mVoucherView) {
                // Popup data is reloaded only when a listener exists and the UI is not blocked.
                // The box is then ticked if it is clear, so opening the list also selects the
                // voucher.
                if (this.uiListener != null && !this.uiListener.isUIBlocked()) {
                    this.mVoucherPopup.setVouchers(this.payModel.getVouchers());
                    this.setVoucherPending(true);
                }
                if (this.mVoucherCheck.isChecked()) {
                    return;
                }
                this.mVoucherCheck.toggle();
            } else if (v == this.mKudianView) {
                // Kudian version of the voucher entry path: reload the list when allowed, then
                // make sure the box is ticked.
                if (this.uiListener != null && !this.uiListener.isUIBlocked()) {
                    this.mKudianPopup.setKudians(this.payModel.getKudians());
                    this.setKudianPending(true);
                }
                if (this.mKudianCheck.isChecked()) {
                    return;
                }
                this.mKudianCheck.toggle();
            } else if (v == this.mVoucherDrop) {
                this.mVoucherLayout.performClick();
            } else if (v == this.mKudianDrop) {
                this.mKudianLayout.performClick();
            } else if (v == this.mMorePaymentDrop) {
                this.mNonMergePayLayout.performClick();
            } else if (v == this.mNonMergePayButton) {
                this.notifyPayButtonClicked();
            }
        }
    }

    /**
     * Sends the current type together with the model's selected voucher, selected Kudian and
     * getPayAmount().
     */
    private void notifyPayButtonClicked() {
        if (this.payButtonListener != null) {
            this.payButtonListener.onPayClicked(this.payModel.getUIType(), this.payModel
                    .getSelectedVoucher(), this.payModel.getSelectedKudian(), this.payModel.getPayAmount());
        }
    }

    public void setOnPayButtonClickListener(PayButtonListener listener) {
        this.payButtonListener = listener;
    }

    public void setPreUIType(int uiType) {
        this.preUIType = uiType;
    }

    /**
     * isUIBlocked gates the initial choice and the popup reloads, shouldProceed can veto a newly
     * ticked box, and onUITypeChanged hears every redraw.
     */
    public interface UIStateListener {
        void onUITypeChanged(int uiType);

        boolean isUIBlocked();

        boolean shouldProceed(int newTypeId);
    }

    /**
     * The amount arrives as the long returned by the model's getPayAmount.
     */
    public interface PayButtonListener {
        void onPayClicked(int uiType, Voucher voucher, Kudian kudian, long amount);
    }

}
