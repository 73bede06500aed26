/*
 * Drives the cashier flow for one order. Callers set the order, and optionally the cashier and pay
 * info, then call start(). start() checks the order and the logged-in pay user, pushes a
 * pay-password page onto the manager, and asks for the balance against the order's total in cents.
 * The password status in the balance reply decides the next step: the password page is filled with
 * the account name and balance, or the cashier page opens at once in mixed or account mode. From
 * the password page, skipping opens bean mode, and entering a password first verifies it and then
 * opens channel mode. Static helpers let other code reach the private steps and fields.
 */
package com.baidu.platformsdk.pay.cashier;

import com.baidu.platformsdk.resource.ResourceHelper;
import android.app.Activity;

import com.baidu.platformsdk.listener.ReBuildPageListener;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.passport.CardPayLauncher;
import com.baidu.platformsdk.pay.cashier.setpwd.CashierPwdCallback;
import com.baidu.platformsdk.pay.cashier.setpwd.SetPayPwdController;
import com.baidu.platformsdk.pay.coder.BalanceCoder;
import com.baidu.platformsdk.pay.model.MoneyUtils;
import com.baidu.platformsdk.pay.model.PayActions;
import com.baidu.platformsdk.pay.model.PayDetail;
import com.baidu.platformsdk.pay.model.PayOrder;
import com.baidu.platformsdk.pay.model.PayTips;
import com.baidu.platformsdk.pay.model.PayUser;
import com.baidu.platformsdk.pay.model.ResultCodes;
import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.utils.StringUtils;

/**
 * cashier controller
 */
public class CashierController {
    public SetPayPwdController loginPage;
    public Cashier cashierPage;

    public Activity activity;
    public ViewControllerManager manager;

    public PayActions cashierInfo;
    public PayDetail payInfo;
    public PayOrder order;
    public PayUser user;
    public BalanceCoder balanceCoder;
    /**
     * Holds one of the PAY_TYPE_* values, set by chooseMode or by the password callbacks. It is
     * copied into the cashier page only when that page is first created.
     */
    public int payMode = 0;
    public final static int PAY_TYPE_ACCOUNT = 1;
    public final static int PAY_TYPE_BEAN = 2;
    public final static int PAY_TYPE_CHANNEL = 3;
    public final static int PAY_TYPE_MIXED = 4;

    /**
     * constructor. If want start cashier flow, please call start().
     *
     * @param manager ViewControllerManager
     */
    public CashierController(ViewControllerManager manager) {
        this.manager = manager;

        // Cached once; the toasts, resource lookups and launcher calls below all use this
        // activity.
        activity = this.manager.getActivity();
    }

    /**
     * Returns false and shows the localized no-order toast when no non-null order has been set
     * through setOrder.
     */
    private boolean checkOrder() {
        if (order != null) {
            return true;
        } else {
            PayTips.showLocalizedToast(activity, "bdp_paycenter_tips_un_order");
            return false;
        }
    }

    /**
     * start cashier process
     */
    public void start() {
        // The order is checked before the user, so a missing order never loads the user or
        // finishes the activity.
        if (!checkOrder()) {
            return;
        }

        if (!checkUser()) {
            return;
        }

        // The password page is created before queryBalance because the balance callback and the
        // request-failure path both call methods on loginPage.
        showCashierFlow();
        queryBalance();
    }

    /**
     * check user
     *
     * @return if user is invalid, show tips
     */
    private boolean checkUser() {
        // Reloads the pay user on every call. With no user, the activity is finished and false is
        // returned, so start stops before any page is shown.
        loadUser();
        if (null == user) {
            activity.finish();
            PayTips.showLocalizedToast(activity, "bdp_paycenter_tips_unlogin");
            return false;
        }

        return true;
    }

    private void loadUser() {
        user = CardPayLauncher.getPayUser(activity);
    }

    /**
     * query account balance.
     */
    private void queryBalance() {

        // The balance is requested for the order total in cents. A false return from the launcher
        // is treated as a request that was not sent, and the password page then shows the
        // passport-invalid message.
        boolean requestRet = CardPayLauncher.queryBalance(activity, order.getTotalPriceCent(), new ResultCallback<BalanceCoder>() {
            @Override
            public void onCallback(int resultCode, String resultDesc, BalanceCoder data) {
                // On success, the balance is stored for createCashierPage and chooseMode picks the
                // next page. Codes that ResultCodes.isErrorCode flags show the load-fail state
                // with an empty message; any other code shows the localized balance-failure text.
                if (resultCode == 0) {
                    balanceCoder = data;
                    chooseMode();
                } else {
                    if (ResultCodes.isErrorCode(resultCode)) {
                        loginPage.showLoadFail("");
                    } else {
                        loginPage.showLoadFail(ResourceHelper.getString(activity, "bdp_paycenter_tips_balance_get_fail"));
                    }

                }
            }
        });

        if (!(requestRet)) {
            loginPage.showPassportInvalid(ResourceHelper.getString(activity, "bdp_paycenter_tips_passport_invalid_passport"));
        }
    }

    /**
     * show cashier page or set pay password page.
     */
    private void chooseMode() {
        // Password status 1 keeps the user on the password page and fills in the account name and
        // formatted balance. Status 2 opens the cashier in mixed mode. Any other value opens it in
        // account mode; for example, status 0 gives payMode 1.
        int ret = balanceCoder.getPwdStatus();
        switch (ret) {
            case 1: {
                loginPage.setAccountName(user.getShownAccountName());
                loginPage.setBindAccount(MoneyUtils.formatAmount(balanceCoder.getBalance()));
                loginPage.refresh();
            }
            break;

            case 2: {
                payMode = PAY_TYPE_MIXED;
                showPage();
            }
            break;

            default: {
                payMode = PAY_TYPE_ACCOUNT;
                showPage();
            }
            break;
        }
    }

    /**
     * show cashier flow includes set pay password page and cashier page.
     */
    private void showCashierFlow() {
        loginPage = new SetPayPwdController(manager);
        // A page rebuild re-runs queryBalance, so the balance and the mode choice are fetched
        // again.
        loginPage.setOnReBuildPageListener(new ReBuildPageListener() {
            @Override
            public void onReBuildPage() {
                queryBalance();
            }
        });
        loginPage.setPwdCallback(new CashierPwdCallback() {
            @Override
            public void onPwdSkipped() {
                // Skipping the password opens the cashier in bean mode without any verification
                // request.
                payMode = PAY_TYPE_BEAN;
                showPage();
            }

            @Override
            public void onPwdEntered(String payPassword) {
                // The mode is set before verification so that the page opened on success carries
                // channel mode.
                payMode = PAY_TYPE_CHANNEL;
                authenticate(payPassword);
            }
        });

        manager.showNext(loginPage, null);
    }

    private void authenticate(String password) {
        // Loading is shown before the request and hidden both in the callback and when the request
        // is not sent.
        loginPage.showLoading();
        boolean requestRet = CardPayLauncher.verifyPayPassword(activity, password, new ResultCallback<Void>() {
            @Override
            public void onCallback(int resultCode, String resultDesc, Void data) {
                loginPage.hideLoading();

                if (resultCode == 0) {
                    showPage();
                } else {
                    // Codes flagged by ResultCodes.isErrorCode get a generic network tip; any
                    // other failure shows the returned description as it is.
                    if (ResultCodes.isErrorCode(resultCode)) {
                        PayTips.showNetworkErrorTip(activity);
                    } else {
                        PayTips.showRawToast(activity, resultDesc);
                    }
                }
            }
        });

        if (!requestRet) {
            loginPage.hideLoading();
            PayTips.showRequestFailTip(activity);
        }
    }

    private void showPage() {
        createCashierPage();
        manager.showNext(cashierPage, null);
    }

    private void createCashierPage() {
        // The page is built only on the first call and reused afterwards, so payMode or balance
        // changes made later do not reach it. It reads the balance from balanceCoder, which is set
        // only by a successful balance query or by setBalanceCoder.
        if (null == cashierPage) {
            cashierPage = new Cashier(manager);
            cashierPage.setCashierInfo(cashierInfo);
            cashierPage.setPayInfo(payInfo);
            cashierPage.setOrder(order);
            cashierPage.setUser(user);
            cashierPage.setBalance(balanceCoder.getBalance());
            cashierPage.setPayMode(payMode);
        }
    }

    public void setCashierInfo(PayActions cashierInfo) {
        this.cashierInfo = cashierInfo;
    }

    public void setPayInfo(PayDetail payInfo) {
        this.payInfo = payInfo;
    }

    public void setOrder(PayOrder order) {
        this.order = order;
    }

    /**
     * These static accessors and runners reach this controller's private steps and fields.
     * setBalanceCoder and setPayMode return the value they store.
     */
    public static Activity getActivity(CashierController controller) {
        return controller.activity;
    }

    public static SetPayPwdController getLoginPage(CashierController controller) {
        return controller.loginPage;
    }

    public static void runChooseMode(CashierController controller) {
        controller.chooseMode();
    }

    public static void runShowPage(CashierController controller) {
        controller.showPage();
    }

    public static void runAuthenticate(CashierController controller, String password) {
        controller.authenticate(password);
    }

    public static void runQueryBalance(CashierController controller) {
        controller.queryBalance();
    }

    public static BalanceCoder setBalanceCoder(CashierController controller, BalanceCoder coder) {
        controller.balanceCoder = coder;
        return coder;
    }

    public static int setPayMode(CashierController controller, int mode) {
        controller.payMode = mode;
        return mode;
    }
}
