/*
 * Drives the account-amount part of the cashier. It builds an AccountAmountModel from the
 * Cashier's config, order amount, voucher data and Kudian data, then turns user choices into calls
 * on the Cashier's pay dispatcher. UI events arrive through the AccountAmountCallback returned by
 * getListener. Choosing a balance amount rewrites the order amount and pays by balance. Choosing a
 * voucher or Kudian merges that item's pay action into the Cashier's shared PayActions and pays
 * with it, but if the item is worth more than the order amount a TipsDialog explains the excess
 * first and pays only on confirm. payWithChannel instead takes the amount for the model's pay type
 * (2, 4 or 7) and hands the chosen channel to the dispatcher.
 */
package com.baidu.platformsdk.pay.cashier.accountamount;

import android.view.ContextThemeWrapper;

import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.dialog.TipsDialog;
import com.baidu.platformsdk.pay.cashier.Cashier;
import com.baidu.platformsdk.pay.channel.PayChannel2;
import com.baidu.platformsdk.pay.coder.Kudian;
import com.baidu.platformsdk.pay.coder.Voucher;
import com.baidu.platformsdk.pay.model.DefaultPayType;
import com.baidu.platformsdk.pay.model.MoneyUtils;
import com.baidu.platformsdk.pay.model.PayActions;
import com.baidu.platformsdk.pay.model.PayItem;
import com.baidu.platformsdk.resource.ResourceHelper;

public class AccountAmountController {
    public Cashier cashier;
    public ViewControllerManager viewControllerManager;

    /**
     * Set by the constructor through initAmountState before any method reads it;
     * getSelectedAmount, isAmountLocked, isDeductionEnabled and syncPayModel all depend on it.
     */
    public AccountAmountModel amountState;
    /**
     * Created on the first excess prompt and reused for both voucher and Kudian prompts, so its
     * click listener is replaced on every prompt.
     */
    public TipsDialog tipsDialog;
    /**
     * Set only by applyVoucherWithAmount; the dialog's confirm handler reads this field, so
     * confirming pays with the voucher from the latest prompt.
     */
    public Voucher selectedVoucher;


    /**
     * Filled on demand by getListener; createListener also stores its result here.
     */
    public AccountAmountCallback listener;

    public AccountAmountController(Cashier cashier, ViewControllerManager viewControllerManager) {
        this.cashier = cashier;
        this.viewControllerManager = viewControllerManager;
        initAmountState();
    }

    /**
     * 金额按1元面额向上取整
     */
    private long roundUpToHundred(long amount) {
        // Raises any amount with a remainder to the next multiple of 100, e.g. 250 gives 200 + 100
        // = 300; exact multiples such as 300 pass unchanged, and a negative remainder fails the >
        // 0 test, so negative amounts also pass unchanged.
        if ((amount % 100) > 0) {
            amount = ((amount / 100) * 100) + 100;
        }
        return amount;
    }

    private long floorDifference(long total, long balance) {
        // Integer division truncates the difference to whole hundreds: total 1000 and balance 250
        // give 750 / 100 * 100 = 700; total 1050 and balance 1000 give 50, which truncates to 0.
        return (total - balance) / 100 * 100;
    }

    /**
     * Builds the callback that routes each UI event to a private handler, and stores it in
     * listener as well as returning it.
     */
    private AccountAmountCallback createListener() {
        listener = new AccountAmountCallback() {
            @Override
            public void onConfirm() {
                confirmBalancePay();
            }

            @Override
            public void onTypeSelected(int type) {
                onAmountSelected(type);
            }

            @Override
            public void onVoucherSelected(Voucher voucher) {

                long balance = cashier.getPayOrder().getAmount();

                // The voucher's double amount is converted with doubleToCent and compared with the
                // order amount; a larger voucher goes through the prompt with the order amount as
                // the deducted part, while an equal or smaller one pays at once.
                if (MoneyUtils.doubleToCent(voucher.getAmount()) > balance) { // 购点金额超过支付金额，弹框提醒
                    applyVoucherWithAmount(voucher, balance);
                } else {
                    applyVoucher(voucher);
                }
            }

            @Override
            public void onVoucherAmountChanged(Voucher voucher, long deductedAmount) {

                deductVoucherFor(voucher, deductedAmount);
            }

            @Override
            public void onKudianSelected(Kudian kudian) {
                long balance = cashier.getPayOrder().getAmount();
                // Same rule as for vouchers: only a Kudian worth more than the order amount
                // triggers the prompt.
                if (MoneyUtils.doubleToCent(kudian.getAmount()) > balance) {
                    applyKudianWithAmount(kudian, balance);

                } else {
                    applyKudian(kudian);
                }
            }

            @Override
            public void onKudianAmountChanged(Kudian kudian, long deductedAmount) {

                deductKudian(kudian, deductedAmount);
            }
        };
        return listener;
    }

    public AccountAmountCallback getListener() {
        // Creates the callback only on first use; later calls return the same instance.
        if (listener == null) {
            createListener();
        }
        return listener;
    }

    public void onAmountSelected(int selectedId) {
        // Returns without changing the order amount or starting a payment when
        // MoneyUtils.checkPositive rejects the id.
        if (!MoneyUtils.checkPositive(cashier.getContext(), selectedId)) {
            return;
        }

        setBalanceAmount(selectedId);
    }

    /**
     * 更新当前账户金额
     *
     * @param childId 当前选择的金额索引
     */
    private void setBalanceAmount(int childId) {

        // The selected id is used directly as the money value for PayItem.createNormal, not as an
        // index into the amount options.
        int money = childId;

        long totalMoney = MoneyUtils.calculateTotal(PayItem.createNormal(money));

        // Overwrites the order amount before payBalance, which reads it back as the pay amount.
        cashier.getPayOrder().setAmount(totalMoney);

        //触发余额支付
        payBalance();
    }

    public void payWithChannel(PayChannel2 channel) {

        // The amount and the PayActions reference are read before syncPayModel. getPayModel
        // returns the Cashier's single PayActions instance, so the merge done inside syncPayModel
        // still appears in the actions passed to the dispatcher.
        long amount = getSelectedAmount();
        PayActions actions = getPayModel();

        syncPayModel(amountState.getPayType());

        //支付
        cashier.getPayDispatcher().payByChannel(cashier.getPayOrder(), channel, cashier.getPayParams(), actions, isDeductionEnabled(), getPayTypeFor(amountState.getPayType()), amount, viewControllerManager);
    }

    public void dismissTips() {
        // Acts only on a dialog that exists and is showing, so calling it before any prompt, or
        // twice, does nothing.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.closeDialog();
        }
    }

    public void onRelease() {

    }

    public boolean canUseAmount() {
        return cashier.isAccountAmountEnabled();
    }

    public AccountAmountModel getAmountState() {
        return amountState;
    }

    public void initAmountState() {
        // Replaces the model with a fresh one built from the current config, order amount, voucher
        // data and Kudian data; calling it again discards any selection held by the old model.
        amountState = new AccountAmountModel();
        amountState.init(cashier.getPayConfig().getAmountOptions(), cashier.getPayOrder().getAmount(),
                cashier.getPayConfig().getBalanceConfig(), cashier.getVoucherData(),
                cashier.getKudianData(), cashier.getPayConfig().getKudianConfig());
    }

    public long getSelectedAmount() {
        // Maps the model's pay type to its amount: 2 gives the balance amount, 4 the voucher
        // amount and 7 the Kudian amount; any other type gives 0.
        if (amountState.getPayType() == 2) {
            return amountState.getBalanceAmount();
        }
        if (amountState.getPayType() == 4) {
            return amountState.getVoucherAmount();
        }
        if (amountState.getPayType() == 7) {
            return amountState.getKudianAmount();
        }
        return 0;
    }

    public boolean isAmountLocked() {
        // True when either the amount or the Kudian is fixed in the model.
        return amountState.isAmountFixed() || amountState.isKudianFixed();
    }


    private void confirmBalancePay() {
        payBalance();
    }

    private void applyVoucher(Voucher voucher) {
        payWithVoucher(voucher);
    }

    /**
     * 已选抵用券金额超过支付金额，弹框提醒
     */
    private void applyVoucherWithAmount(final Voucher voucher, long deduct) {

        this.selectedVoucher = voucher;

        ContextThemeWrapper activity = cashier.getActivity();

        String showStr = null;

        // difference is how far the voucher exceeds the order amount, in the same long units as
        // deduct.
        long total = MoneyUtils.doubleToCent(selectedVoucher.getAmount());
        long difference = total - deduct;//差额

        // A balance-type voucher gets one of two tip texts, chosen by whether the pay config
        // allows overpaying; any other voucher type gets the single voucher tip.
        if (selectedVoucher.getType() == Voucher.VoucherType.Balance_Voucher) {


            if (cashier.getPayConfig().isVoucherOverpayAllowed()) { // 支持超额
                // An exact match needs no prompt and pays straight away; every branch repeats this
                // check.
                if (difference == 0) {
                    payWithVoucher(selectedVoucher);
                    return;
                }

                // With overpaying allowed, the tip shows the voucher's raw amount and the
                // formatted excess.
                showStr = activity.getResources().getString(ResourceHelper.getStringId(activity, "bdp_paycenter_balance_voucher_pay_tips"),
                        selectedVoucher.getAmount(), MoneyUtils.formatAmount(difference));

            } else {
                if (difference == 0) {
                    payWithVoucher(selectedVoucher);
                    return;
                }

                // Without overpaying, the tip shows deduct rounded up and the excess rounded down
                // to whole hundreds: a voucher of 1000 against 250 gives use 300 and remaining
                // 700.
                long remaining = floorDifference(total, deduct);

                long use = roundUpToHundred(deduct);

                // When the rounded excess is 0, e.g. a voucher of 1050 against 1000, only the use
                // figure is shown, through the _1 text.
                if (remaining == 0) {
                    showStr = activity.getResources().getString(ResourceHelper.getStringId(activity, "bdp_paycenter_balance_voucher_pay_tips_1"),
                            MoneyUtils.formatAmount(use));
                } else {
                    showStr = activity.getResources().getString(ResourceHelper.getStringId(activity, "bdp_paycenter_balance_voucher_pay_tips"),
                            MoneyUtils.formatAmount(use),
                            MoneyUtils.formatAmount(remaining));
                }
            }


        } else {

            if (difference == 0) {
                payWithVoucher(selectedVoucher);
                return;
            }

            showStr = activity.getResources().getString(ResourceHelper.getStringId(activity, "bdp_paycenter_voucher_pay_tips"),
                    selectedVoucher.getAmount());

        }

        // The title is set once, when the dialog is created; the message is replaced on every
        // prompt.
        if (tipsDialog == null) {
            tipsDialog = new TipsDialog(activity);
            tipsDialog.setTipsTitle(activity.getResources().getString(ResourceHelper.getStringId(activity, "bdp_tips")));
        }

        // 对话框在抵用券与酷点之间共用，每次重新设置点击事件
        tipsDialog.setOnTipsClickListener(new TipsDialog.TipsClickListener() {
            @Override
            public void onConfirmClick() {
                // Reads the selectedVoucher field, not the method parameter.
                applyVoucher(selectedVoucher);
            }

            @Override
            public void onCancelClick() {
                tipsDialog.cancel();
            }
        });

        tipsDialog.setTipsMessage(showStr);

        tipsDialog.show();
    }

    private void deductVoucherFor(Voucher voucher, long amount) {
        deductVoucher(voucher, amount);
    }

    private void payWithVoucher(Voucher selectedVoucher) {

        selectedVoucher.getPayAction();

        // Merges the voucher's pay action into the Cashier's shared PayActions, creating them if
        // absent, before the full payment reads them.
        getPayModel().merge(selectedVoucher.getPayAction());

        payFullBalance();
    }

    private void applyKudian(Kudian kudian) {
        payWithKudian(kudian);
    }

    /**
     * 已选酷点金额超过支付金额，弹框提醒
     */
    private void applyKudianWithAmount(final Kudian kudian, long deduct) {

        ContextThemeWrapper activity = cashier.getActivity();

        String showStr = null;

        long total = MoneyUtils.doubleToCent(kudian.getAmount());
        long difference = total - deduct;//差额

        // Follows the same branching and rounding as the voucher prompt, using Kudian texts and
        // the Kudian overpay flag: a Kudian of 1000 against 250 without overpaying shows use 300
        // and remaining 700.
        if (kudian.getType() == Kudian.KudianType.Balance_Kudian) {


            if (cashier.getPayConfig().isKudianOverpayAllowed()) { // 支持超额
                if (difference == 0) {
                    payWithKudian(kudian);
                    return;
                }

                showStr = activity.getResources().getString(
                        ResourceHelper.getStringId(activity, "bdp_paycenter_balance_kudian_pay_tips"),
                        kudian.getAmount(), MoneyUtils.formatAmount(difference));

            } else {
                if (difference == 0) {
                    payWithKudian(kudian);
                    return;
                }

                long remaining = floorDifference(total, deduct);

                long use = roundUpToHundred(deduct);

                if (remaining == 0) {
                    showStr = activity.getResources().getString(
                            ResourceHelper.getStringId(activity, "bdp_paycenter_balance_kudian_pay_tips_1"),
                            MoneyUtils.formatAmount(use));
                } else {
                    showStr = activity.getResources().getString(
                            ResourceHelper.getStringId(activity, "bdp_paycenter_balance_kudian_pay_tips"),
                            MoneyUtils.formatAmount(use), MoneyUtils.formatAmount(remaining));
                }
            }


        } else {

            if (difference == 0) {
                payWithKudian(kudian);
                return;
            }

            showStr = activity.getResources().getString(
                    ResourceHelper.getStringId(activity, "bdp_paycenter_kudian_pay_tips"),
                    kudian.getAmount());

        }

        if (tipsDialog == null) {
            tipsDialog = new TipsDialog(activity);
            tipsDialog.setTipsTitle(activity.getResources().getString(ResourceHelper.getStringId(activity, "bdp_tips")));
        }

        // 对话框在抵用券与酷点之间共用，每次重新设置点击事件
        tipsDialog.setOnTipsClickListener(new TipsDialog.TipsClickListener() {
            @Override
            public void onConfirmClick() {
                // Captures the kudian argument directly, since no field holds the prompted Kudian.
                applyKudian(kudian);
            }

            @Override
            public void onCancelClick() {
                tipsDialog.cancel();
            }
        });

        tipsDialog.setTipsMessage(showStr);

        tipsDialog.show();
    }

    private void payWithKudian(Kudian kudian) {
        PayActions actions = getPayModel();

        // Merges the Kudian's pay action into the shared PayActions before the payment reads them.
        actions.merge(kudian.getPayAction());

        payKudianBalance();

    }

    private void payFullBalance() {
        // The whole order amount becomes the pay amount, then the voucher payment is dispatched
        // with the Cashier's PayActions.
        cashier.getPayOrder().setPayAmount(cashier.getPayOrder().getAmount());
        cashier.getPayDispatcher().payByVoucher(cashier,
                cashier.getPayOrder(),
                cashier.getPayParams(),
                cashier.getPayActions(),
                viewControllerManager);
    }

    private void payKudianBalance() {
        // Same as payFullBalance, but dispatches a Kudian payment.
        cashier.getPayOrder().setPayAmount(cashier.getPayOrder().getAmount());
        cashier.getPayDispatcher().payByKudian(cashier,
                cashier.getPayOrder(),
                cashier.getPayParams(),
                cashier.getPayActions(),
                viewControllerManager);
    }

    private void payBalance() {
        // Copies the order amount into the pay amount and pays by balance through the currently
        // selected channel.
        long amount = cashier.getPayOrder().getAmount();

        cashier.getPayOrder().setPayAmount(amount);

        //支付
        cashier.getPayDispatcher().payByBalance(cashier,
                cashier.getPayOrder(), cashier.getChannelInfo().getSelectedChannel(),
                cashier.getPayParams(), cashier.getPayActions(),
                viewControllerManager);
    }

    private boolean isDeductionEnabled() {
        // Covers the same set of pay types that getSelectedAmount maps to a nonzero source.
        return amountState.getPayType() == 2
                || amountState.getPayType() == 4
                || amountState.getPayType() == 7;
    }

    private PayActions getPayModel() {
        // Creates the Cashier's PayActions on demand, so every merge and dispatch shares one
        // non-null instance.
        if (cashier.getPayActions() == null) {
            cashier.setPayActions(new PayActions());
        }
        return cashier.getPayActions();
    }


    private void deductVoucher(Voucher voucher, long voucherAmount) {

        // Merges the voucher's action, sets the pay amount to the passed remaining amount rather
        // than the order amount, and dispatches a part payment through the selected channel.
        PayActions actions = getPayModel();
        actions.merge(voucher.getPayAction());
        //剩余支付金额
        cashier.getPayOrder().setPayAmount(voucherAmount);

        cashier.getPayDispatcher().payByVoucherPart(cashier,
                        cashier.getPayOrder(), cashier.getChannelInfo().getSelectedChannel(),
                        cashier.getPayParams(), cashier.getPayActions(),
                         viewControllerManager);
    }

    private void deductKudian(Kudian kudian, long deductAmount) {

        // Kudian counterpart of deductVoucher: the passed amount becomes the pay amount for a part
        // payment.
        PayActions actions = getPayModel();
        actions.merge(kudian.getPayAction());

        //剩余支付金额
        cashier.getPayOrder().setPayAmount(deductAmount);

        cashier.getPayDispatcher().payByKudianPart(cashier,
                cashier.getPayOrder(), cashier.getChannelInfo().getSelectedChannel(),
                cashier.getPayParams(), cashier.getPayActions(),
                viewControllerManager);
    }

    private DefaultPayType getPayTypeFor(int type) {
        // Only type 2 maps to a DefaultPayType; for voucher, Kudian and any other type, null is
        // passed to the dispatcher.
        switch (type) {
            case 2:
                return DefaultPayType.BALANCE;
            default:
                return null;
        }
    }

    private void syncPayModel(int payType) {

        // Type 2 needs no merge. Types 4 and 7 merge the model's selected voucher or Kudian pay
        // action, so that selection must be set for those types. Any other type does nothing.
        switch (payType) {
            case 2:

                break;
            case 4:
                Voucher selectedVoucher = amountState.getSelectedVoucher();
                getPayModel().merge(selectedVoucher.getPayAction());
                break;
            case 7:
                Kudian selectedKudian = amountState.getSelectedKudian();
                getPayModel().merge(selectedKudian.getPayAction());
                break;
        }
    }

    /**
     * Events the account-amount UI reports back; createListener turns each one into a payment or a
     * prompt, and deduct in the AmountChanged methods becomes the order's pay amount.
     */
    public interface AccountAmountCallback {

        void onConfirm();

        void onTypeSelected(int type);

        void onVoucherSelected(Voucher item);

        void onVoucherAmountChanged(Voucher selectedItem, long deduct);

        void onKudianSelected(Kudian item);

        void onKudianAmountChanged(Kudian selectedItem, long deduct);

    }

}
