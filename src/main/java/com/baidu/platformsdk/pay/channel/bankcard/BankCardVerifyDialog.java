/*
 * Shows a dialog that cannot be cancelled, takes a verification code, and runs a resend countdown
 * on the get-code button through CodeTimer. Child views exist only after init runs from
 * onInflateView. Calls made before then are recorded in timerNeeded and in codePending with its
 * values, and init replays them. Pay checks that the input is not blank, dismisses the dialog, and
 * passes the code to the submit listener. Every dismissal, including close and cancel, also
 * reports the order, code, countdown value and current time to the result listener.
 */
package com.baidu.platformsdk.pay.channel.bankcard;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.platformsdk.account.util.CountdownHandler;
import com.baidu.platformsdk.widget.BaseDialog;
import com.baidu.platformsdk.pay.channel.bankcard.common.ResendListener;
import com.baidu.platformsdk.pay.channel.bankcard.common.ResultListener;
import com.baidu.platformsdk.pay.channel.bankcard.common.SubmitListener;
import com.baidu.platformsdk.pay.coder.PendingOrder;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.StringUtils;
import com.baidu.platformsdk.utils.ToastUtil;

public class BankCardVerifyDialog extends BaseDialog {
    public static final int TYPE_ONE = 0x0;
    public static final int TYPE_TWO = 0x1;

    public ImageView closeIcon;
    public Button cancelButton;
    public Button payButton;
    public Button getCodeButton;
    public EditText codeInput;
    public CodeTimer codeTimer;
    public PendingOrder payData;
    public ResendListener resendListener;
    public SubmitListener submitListener;
    public ResultListener resultListener;
    public boolean timerNeeded = false;
    public int countdown;
    /**
     * Values for startCodeCountdown that are held until init can apply them to real views.
     */
    private boolean codePending;
    private String pendingCode;
    private int pendingCountdown;

    public BankCardVerifyDialog(Context context) {
        super(context);
    }

    @Override
    public View onInflateView(LayoutInflater inflater) {
        View view = inflater.inflate(
                ResourceHelper.getLayoutId(context, "bdp_paycenter_layout_dialog_bank_card_verify_phoneno"),
                null);
        init(view);
        return view;
    }

    public void setSubmitListener(SubmitListener dormParam) {
        submitListener = dormParam;
    }

    /**
     * Uses reference comparison, so a send result for a different order object does not start this
     * timer.
     */
    public void onCodeSent(PendingOrder data) {
        if (codeTimer != null && data == payData) {
            codeTimer.start();
        }
    }

    public void setPayData(PendingOrder payData, ResultListener resultListener, ResendListener resendListener) {
        this.payData = payData;
        this.resultListener = resultListener;
        this.resendListener = resendListener;
    }

    public void startCodeCountdown(String verifyCode, int countdown) {
        // A null button means the view is not yet inflated, so the request is stored and init
        // replays it.
        if (getCodeButton == null) {
            codePending = true;
            pendingCode = verifyCode;
            pendingCountdown = countdown;
            return;
        }
        if (codeTimer != null) {
            codeTimer.stop();
        }

        if (codeInput != null) {
            codeInput.setText(verifyCode);
        }

        codeTimer = new CodeTimer(this);
        // Resume the countdown unless it has already run out
        if (countdown != 60) {
            codeTimer.setRemaining(countdown);
            codeTimer.start();
        }
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    public void cancelCountdown(PendingOrder data) {
        if (codeTimer != null && data == payData) {
            codeTimer.stop();
        }
    }

    public void updateGetCodeState() {
        // Before inflation this only records that init must show the sending state. Afterwards it
        // replaces any running timer and shows that state now.
        timerNeeded = getCodeButton == null;
        if (!timerNeeded) {
            if (codeTimer != null) {
                codeTimer.stop();
            }
            startCountdown();
        }
    }

    public void resetDialog() {
        if (codeInput != null) {
            codeInput.setText("");
        }
        timerNeeded = false;
        // Dropping the queued flags means nothing left from an earlier order is replayed when init
        // runs.
        codePending = false;
        if (codeTimer != null) {
            codeTimer.stop();
        }
    }

    public int getCountdown() {
        return countdown;
    }

    public String getVerifyCode() {
        return codeInput.getText().toString().trim();
    }

    @Override
    public void onClick(View view) {
        view.setClickable(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, 1000);

        if (view == closeIcon || view == cancelButton) {
            dismiss();
        } else if (view == payButton) {
            // The input is trimmed, so blank or whitespace-only input shows a toast and leaves the
            // dialog open.
            if (TextUtils.isEmpty(getVerifyCode())) {
                ToastUtil.show(getContext(),
                        ResourceHelper.getString(getContext(), "bdp_verify_code_null"));
                return;
            }

            if (submitListener != null) {
                dismiss();
                submitListener.onSubmit(payData, getVerifyCode());
            }
        } else if (view == getCodeButton) {
            // The running timer is replaced and the button shows the sending state. The actual
            // countdown starts only when onCodeSent calls start for the same order.
            if (codeTimer != null) {
                codeTimer.stop();
            }
            if (resendListener != null) {
                resendListener.onResend(payData);
            }
            startCountdown();
        }
    }

    private void init(View view) {
        closeIcon = (ImageView) view.findViewById(ResourceHelper.getId(context, "bdp_paycenter_dialog_iv_close"));
        cancelButton = (Button) view.findViewById(ResourceHelper.getId(context, "bdp_paycenter_btn_dialog_cancel"));
        payButton = (Button) view.findViewById(ResourceHelper.getId(context, "bdp_paycenter_btn_dialog_pay"));
        getCodeButton = (Button) view.findViewById(ResourceHelper.getId(context, "bdp_paycenter_btn_get_verify_code"));
        codeInput = (EditText) view.findViewById(ResourceHelper.getId(context, "edt_verify_code"));

        closeIcon.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);

        if (timerNeeded) {
            startCountdown();
        }

        // The flag is cleared before the replay, because startCodeCountdown now sees real views
        // and would not queue again.
        if (codePending) {
            codePending = false;
            startCodeCountdown(pendingCode, pendingCountdown);
        }

        // Reports through submitPayment on every dismissal, whatever button caused it.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                submitPayment();
            }
        });
    }

    private void startCountdown() {
        codeTimer = new CodeTimer(this);
        codeTimer.showSendingState();
    }

    private void submitPayment() {
        if (resultListener != null) {
            resultListener.onResult(payData, getVerifyCode(), getCountdown(), System.currentTimeMillis());
        }
    }

    /**
     * Drives the get-code button text and enabled state, and writes each tick's value into the
     * owner's countdown field.
     */
    private static class CodeTimer extends CountdownHandler<BankCardVerifyDialog> {
        public CodeTimer(BankCardVerifyDialog owner) {
            super(owner);
        }

        @Override
        public void onProcess(BankCardVerifyDialog owner, int leftSecond) {
            owner.countdown = leftSecond;
            // Stops once the value reaches 60 or the dialog is no longer showing. For example, a
            // value of 15 puts 45 into the reget string.
            if (leftSecond >= 60 || !owner.isShowing()) {
                stop();
                return;
            }

            owner.getCodeButton.setText(owner.context
                    .getString(ResourceHelper.getStringId(owner.context,
                                    "bdp_account_bind_phone_verifycode_reget"),
                            60 - leftSecond));
        }

        @Override
        public void onStart(BankCardVerifyDialog owner) {
            showSending(owner);
        }

        @Override
        public void onStop(BankCardVerifyDialog owner) {
            resetButton(owner);
        }

        public void showSendingState() {
            BankCardVerifyDialog owner = ownerRef.get();
            if (owner == null) {
                return;
            }

            showSending(owner);
        }

        private void showSending(BankCardVerifyDialog owner) {
            owner.getCodeButton.setText(
                    ResourceHelper.getStringId(owner.getContext(),
                            "bdp_account_bind_phone_verifycode_getting"));
            owner.getCodeButton.setEnabled(false);
        }

        /**
         * Zeroes countdown so later results report 0, and clears codeTimer so that onCodeSent and
         * cancelCountdown do nothing until a new timer is made.
         */
        private void resetButton(BankCardVerifyDialog owner) {
            owner.countdown = 0;
            owner.getCodeButton.setText(ResourceHelper.getStringId(owner.context, "bdp_account_bind_phone_verifycode_get"));
            owner.getCodeButton.setEnabled(true);
            owner.codeTimer = null;
        }
    }
}
