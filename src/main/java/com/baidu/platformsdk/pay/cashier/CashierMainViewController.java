/*
 * Builds the main cashier screen from the data held by a Cashier. The frame gets the account,
 * goods and amount texts plus a footer notice view. The body gets notice, balance-pay and
 * channel-pay views added into layout containers. onViewsReady then fills in the account info, the
 * fixed-amount goods and price, and the balance section. For fixed-amount orders, the balance view
 * reports its UI type through a listener. That type decides whether balance is used, whether the
 * channel list stays visible and whether the merged to-pay row appears, and types 1, 2 and 4 must
 * pass the pay password first. Requests relayed by the page manager refresh notices, the balance
 * view or the selected channel once the body exists.
 */
package com.baidu.platformsdk.pay.cashier;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.pay.base.BasePage;
import com.baidu.platformsdk.pay.cashier.accountamount.AccountAmountFixPayView;
import com.baidu.platformsdk.pay.cashier.accountamount.AccountAmountPayView;
import com.baidu.platformsdk.pay.cashier.activity.ActivityNoticesView;
import com.baidu.platformsdk.pay.cashier.paychannel.CashierChannelView;
import com.baidu.platformsdk.pay.cashier.setpwd.PayPwdAuthCallback;
import com.baidu.platformsdk.pay.model.PayTips;
import com.baidu.platformsdk.utils.StringUtils;

/**
 * cashier page
 */
public class CashierMainViewController extends BasePage {

    public Cashier cashierPage;
    public ActivityNoticesView noticesView;
    public TextView currentAccountText;
    public TextView kubiBalanceText;
    public TextView goodsNameText;
    public TextView payMoneyText;
    public AccountAmountPayView balancePayView;
    public CashierChannelView channelView;
    public LinearLayout noticeLayout;
    public LinearLayout channelLayout;
    public LinearLayout balanceLayout;

    /**
     * Channel id passed to the channel view in initChannelPay as its initial selection.
     * setDefaultChannel only has an effect if it is called before the body is built.
     */
    public int defaultChannel = 2;
    public ViewGroup rootView;

    /**
     * constructor
     *
     * @param manager ViewControllerManager
     * @param controller Cashier
     */
    public CashierMainViewController(ViewControllerManager manager, Cashier controller) {
        super(manager, controller);
        cashierPage = controller;
    }

    /**
     * Looks a view up by its resource name through ResourceHelper and returns whatever
     * findViewById yields, including null.
     */
    private View findViewByName(View parent, String name) {
        return parent.findViewById(ResourceHelper.getId(activity, name));
    }

    private void initBalancePay(ViewGroup parent) {
        balanceLayout = (LinearLayout) findViewByName(parent, "bdp_paycenter_layout_balance_pay");
        // The balance view is built from the cashier's account pay info; showBalancePay later
        // builds either its fixed or its free form.
        balancePayView = new AccountAmountPayView(activity, cashierPage.getAccountPayInfo());
        balanceLayout.addView(balancePayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void initChannelPay(ViewGroup parent) {
        channelLayout = (LinearLayout) findViewByName(parent, "bdp_paycenter_layout_channel_pay");
        channelView = new CashierChannelView(activity);
        // Binds the cashier's channel info with defaultChannel as the selected channel.
        channelView.bind(cashierPage.getChannelInfo(), defaultChannel);
        channelLayout.addView(channelView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void showAccountInfo() {
        // user name
        currentAccountText.setText(cashierPage.getAccountName());
        // amount text
        String kubiBalanceTextText = cashierPage.getBeanBalance();
        String beanUnitText = ResourceHelper.getString(activity, "bdp_paycenter_baidu_bean");
        // The balance string is followed directly by the localized unit, with no separator added.
        kubiBalanceText.setText(kubiBalanceTextText + beanUnitText);
    }

    /**
     * init notices
     *
     * @param parent ViewGroup
     */
    private void initNotices(ViewGroup parent) {
        // Adds a notice view into the body's activity area. initFrame also creates one for the
        // footer, and the noticesView field keeps whichever was created last, which is the one
        // onPartOperation refreshes.
        noticeLayout = (LinearLayout) parent.findViewById(ResourceHelper.getId(activity, "bdp_paycenter_layout_content_activity_area"));
        noticesView = new ActivityNoticesView(activity, cashierPage.getNoticeInfo());
        noticeLayout.addView(noticesView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void showRecharge() {
        // The goods name and price are filled in only for fixed-amount orders; otherwise these
        // texts keep their layout defaults.
        if (cashierPage.isFixedAmountPay()) {
            goodsNameText.setText(cashierPage.getGoodsName());
            // The price is inserted with String.format into the localized template, so the
            // template needs a matching placeholder.
            String totalAmount = String.format(ResourceHelper.getString(activity, "bdp_paycenter_order_list_recharge_money"), cashierPage.getPayMoney());
            payMoneyText.setText(totalAmount);
        }
    }

    private void showBalancePay() {
        // With balance pay disabled, the section is hidden and neither the listener nor the
        // free-amount view is built.
        if (!cashierPage.getAccountPayInfo().isBalancePayEnabled()) {
            balanceLayout.setVisibility(View.GONE);
            return;
        }

        balanceLayout.setVisibility(View.VISIBLE);
        if (cashierPage.isFixedAmountPay()) {
            balancePayView.buildFixAccountAmountPayView(new AccountAmountFixPayView.UIStateListener() {
                @Override
                public void onUITypeChanged(int uiType) {
                    // UI types 1, 3, 5, 6 and 8 use balance and hide the channel list. Types 2, 4
                    // and 7 use balance but keep the channels visible. Any other type, such as 0,
                    // turns balance off and shows the channels. For example, type 4 sets
                    // useBalance to true and shows the channel list.
                    switch (uiType) {
                        case 1:
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                            cashierPage.setUseBalance(true);
                            channelLayout.setVisibility(View.GONE);
                            break;

                        case 2:
                        case 4:
                        case 7:
                            cashierPage.setUseBalance(true);
                            channelLayout.setVisibility(View.VISIBLE);
                            break;

                        default:
                            cashierPage.setUseBalance(false);
                            channelLayout.setVisibility(View.VISIBLE);
                            break;
                    }

                    // After each type change, the channel view and the merged-amount row are
                    // refreshed to match the new type.
                    channelView.refresh();
                    refreshMergeView(CashierMainViewController.this);
                }

                @Override
                public boolean isUIBlocked() {
                    // Reports the UI as blocked whenever the cashier says balance is in use.
                    return cashierPage.isUseBalance();
                }

                // Types other than 1, 2 and 4 proceed at once. For those three, the answer is
                // whatever checkPayPwd returns, and the confirm call runs later in the auth
                // callback.
                @Override
                public boolean shouldProceed(int newTypeId) {
                    // types 1, 2 and 4 need the pay password first
                    return (newTypeId != 1 &&
                            newTypeId != 2 &&
                            newTypeId != 4) ||
                            cashierPage.checkPayPwd(new PayPwdAuthCallback() {
                                @Override
                                public void onAuthResult(boolean authenticated) {
                                    // On success, the confirm call is chosen by the currently
                                    // selected UI type, not by the type that was passed to
                                    // shouldProceed. Types 1, 2, 3, 5 and 4 each have their own
                                    // confirm call; any other type confirms nothing but still
                                    // refreshes the merge row.
                                    if (authenticated) {
                                        int payType = cashierPage.getAccountPayInfo().getSelectedUIType();
                                        if (payType == 1) {
                                            balancePayView.confirmUBeanBalancePay();
                                        } else if (payType == 2) {
                                            balancePayView.confirmUBeanVoucherPay();
                                        } else if (payType == 3) {
                                            balancePayView.confirmUBeanBalanceVoucherPay();
                                        } else if (payType == 5) {
                                            balancePayView.confirmFingerBalancePay();
                                        } else if (payType == 4) {
                                            balancePayView.confirmBeanVoucherPay();
                                        }
                                        refreshMergeView(CashierMainViewController.this);
                                    } else if (cashierPage.isUseBalance()) {
                                        balancePayView.cancelBalanceSelection();
                                    }
                                }
                            });
                }
            });
        } else if (cashierPage.isFreeAmountPay()) {
            // Free-amount orders build the other balance form from the cashier itself, and no
            // UI-type listener is attached.
            balancePayView.buildAccountAmountPayView(cashierPage);
        }
    }

    public void setDefaultChannel(int defaultChannel) {
        this.defaultChannel = defaultChannel;
    }

    @Override
    public void onInit() {
    }

    @Override
    public void initBody(ViewGroup parent) {
        // A non-null rootView marks the body as built; onPartOperation ignores every request until
        // then.
        rootView = parent;
        initNotices(parent);
        initBalancePay(parent);
        initChannelPay(parent);
    }

    @Override
    public void initFrame(ViewGroup viewItems, LinearLayout bottomItems) {
        currentAccountText = (TextView) viewItems.findViewById(
                ResourceHelper.getId(activity, "bdp_paycenter_tv_current_account"));
        kubiBalanceText = (TextView) viewItems.findViewById(
                ResourceHelper.getId(activity, "bdp_paycenter_tv_kubi_balance"));
        goodsNameText = (TextView) viewItems.findViewById(
                ResourceHelper.getId(activity, "bdp_paycenter_tv_goods_namenumber"));
        payMoneyText = (TextView) viewItems.findViewById(
                ResourceHelper.getId(activity, "bdp_paycenter_tv_pay_money"));
        LinearLayout noticesContainer = (LinearLayout) bottomItems.findViewById(
                ResourceHelper.getId(activity, "bdp_paycenter_layout_notice_area"));
        noticesView = new ActivityNoticesView(activity, cashierPage.getNoticeInfo());
        // The footer notice view is added only when the bottom layout contains a notice area.
        if (noticesContainer != null && noticesView != null) {
            noticesContainer.addView(noticesView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The merge-row views are looked up through getContext(). Either one may be null, and
        // updateMergeVisibility and updateAddAmountText both return early in that case.
        mergeLayout = viewItems.findViewById( ResourceHelper.getId(getContext(), "bdp_merge_pay_layout"));
        addAmountText = (TextView) viewItems.findViewById( ResourceHelper.getId(getContext(), "bdp_add_amount"));
        updateMergeVisibility();
    }

    @Override
    public void onViewsReady() {
        // Runs in this order: account info, then fixed-amount goods and price, then the balance
        // section. Each step uses views found in initFrame and initBody.
        showAccountInfo();
        showRecharge();
        showBalancePay();
    }

    @Override
    public void refreshBody(ViewGroup viewGroup) {
    }

    @Override
    public int getLandscapeLayoutId() {
        return ResourceHelper.getLayoutId(activity, "bdp_paycenter_pay_body_home");
    }

    @Override
    public int getPortraitLayoutId() {
        return ResourceHelper.getLayoutId(activity, "bdp_paycenter_pay_body_home");
    }

    @Override
    public boolean isHomePage() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        if (isHomePage()) {
            cashierPage.handleBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Clears the static notice config shared through ActivityNoticesView when this page is
        // destroyed.
        if (ActivityNoticesView.noticeConfig != null) {
            ActivityNoticesView.noticeConfig = null;
        }
    }

    @Override
    public void onEnterNewScreenOrientation() {
        super.onEnterNewScreenOrientation();
        // The null check covers orientation events that arrive before initBody has built the
        // balance view.
        if (balancePayView != null) {
            balancePayView.onEnterOrientation();
        }
    }

    @Override
    public void onExitOldScreenOrientation() {
        super.onExitOldScreenOrientation();
        if (balancePayView != null) {
            balancePayView.onExitOrientation();
        }
    }

    @Override
    public void onPartOperation(int requestCode) {
        super.onPartOperation(requestCode);

        if (null == rootView) { // not show yet
            return;
        }

        // Codes 9998 and 9999 refresh the notices and pass the code on to the balance view. Code
        // 10001 reselects the channel info's default channel. Any other code is ignored here.
        if (requestCode == 9998 || requestCode == 9999) {
            noticesView.refresh();
            balancePayView.onOperation(requestCode);
        } else if (requestCode == 10001) {
            channelView.setSelectedChannel(cashierPage.getChannelInfo().getDefaultChannel());
        }
    }

    @Override
    public void onPartOperationUnCurrShowViewCtrl(int requestCode) {
        super.onPartOperationUnCurrShowViewCtrl(requestCode);
        // Requests that arrive while another page is showing are handled the same way as for the
        // current page.
        onPartOperation(requestCode);
    }

    @Override
    public void onResume(boolean isPortrait, Bundle savedInstanceState) {
        super.onResume(isPortrait, savedInstanceState);
    }

    public View mergeLayout;
    public TextView addAmountText;

    /**
     * merged pay types (2, 4, 7) show the amount still to pay
     */
    private synchronized void updateMergeVisibility() {
        if (mergeLayout == null) {
            return;
        }

        // UI types 2, 4 and 7 show the row and refresh its text; every other value, including 0,
        // hides it.
        switch (cashierPage.getAccountPayInfo().getUIType()) {
            case 0:
            case 1:
            case 3:
            case 5:
            case 6:
            case 8:
            default:
                mergeLayout.setVisibility(View.GONE);
                break;

            case 2:
            case 4:
            case 7:
                mergeLayout.setVisibility(View.VISIBLE);
                updateAddAmountText();
                break;
        }
    }

    private void updateAddAmountText() {
        if (addAmountText == null) {
            return;
        }

        // Each merged type formats its own add amount into the same localized template: 2 uses the
        // bean amount, 4 the voucher amount and 7 the getKudianAddAmount value. Any other type
        // leaves the text unchanged.
        String amount = "";
        if (cashierPage.getAccountPayInfo().getUIType() == 2) {
            amount =
                getContext().getString(ResourceHelper.getStringId(getContext(), "bdp_paycenter_add_amount_pay"), cashierPage.getAccountPayInfo().getBeanAddAmount());
        } else if (cashierPage.getAccountPayInfo().getUIType() == 4) {
            amount =
                getContext().getString(ResourceHelper.getStringId(getContext(), "bdp_paycenter_add_amount_pay"), cashierPage.getAccountPayInfo().getVoucherAddAmount());
        } else if (cashierPage.getAccountPayInfo().getUIType() == 7) {
            amount =
                getContext().getString(ResourceHelper.getStringId(getContext(), "bdp_paycenter_add_amount_pay"), cashierPage.getAccountPayInfo().getKudianAddAmount());
        } else {
            return;
        }

        PayTips.showColoredSizedText(addAmountText, amount, -850850,
                amount.indexOf("\uff1a") + 1, amount.length(), 1.0f);
    }

    /**
     * Static entry point that the listener callbacks use to rerun updateMergeVisibility.
     */
    public static void refreshMergeView(CashierMainViewController ctrl) {
        ctrl.updateMergeVisibility();
    }

    public static LinearLayout getChannelLayout(CashierMainViewController ctrl) {
        return ctrl.channelLayout;
    }

    public static CashierChannelView getChannelView(CashierMainViewController ctrl) {
        return ctrl.channelView;
    }

    public static AccountAmountPayView getBalancePayView(CashierMainViewController ctrl) {
        return ctrl.balancePayView;
    }

    public static Cashier getCashierPage(CashierMainViewController ctrl) {
        return ctrl.cashierPage;
    }
}
