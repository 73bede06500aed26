/*
 * Owns one lazily created BankCardVerifyDialog per activity and reuses it across calls. Both show
 * methods load the order and listeners into the dialog. showWithCode then resumes a countdown for
 * a known code, while showForPayment clears the dialog for a fresh request. The send-result
 * callbacks show a toast and then start or stop the dialog's timer. The dialog ignores these
 * unless the order is the same object it currently holds.
 */
package com.baidu.platformsdk.pay.channel.bankcard;

import android.app.Activity;

import com.baidu.platformsdk.pay.channel.bankcard.common.ResendListener;
import com.baidu.platformsdk.pay.channel.bankcard.common.ResultListener;
import com.baidu.platformsdk.pay.channel.bankcard.common.SubmitListener;
import com.baidu.platformsdk.pay.coder.PendingOrder;
import com.baidu.platformsdk.pay.model.PayTips;

public class BankCardVerifyController {
    public Activity activity;
    public BankCardVerifyDialog verifyDialog;

    public BankCardVerifyController(Activity activity) {
        this.activity = activity;
    }

    private void ensureDialog(PendingOrder payData, ResultListener resultListener, ResendListener resendListener) {
        if (verifyDialog == null) {
            verifyDialog = new BankCardVerifyDialog(activity);
        }
        verifyDialog.setPayData(payData, resultListener, resendListener);
    }

    /**
     * Does nothing until a show method has created the dialog.
     */
    public void showDialog() {
        if (verifyDialog != null) {
            verifyDialog.show();
        }
    }

    public void onSendSuccess(PendingOrder payData) {
        PayTips.showLocalizedToast(activity, "bdp_paycenter_tips_verifycode_send_success");
        if (verifyDialog != null) {
            verifyDialog.onCodeSent(payData);
        }
    }

    public void showWithCode(PendingOrder payData, String verifyCode, int countdown,
                             ResultListener resultListener, ResendListener resendListener, SubmitListener submitListener) {
        ensureDialog(payData, resultListener, resendListener);
        verifyDialog.setSubmitListener(submitListener);
        verifyDialog.startCodeCountdown(verifyCode, countdown);
        verifyDialog.show();
    }

    public void showForPayment(PendingOrder payData,
                               ResultListener resultListener, ResendListener resendListener, SubmitListener submitListener) {
        ensureDialog(payData, resultListener, resendListener);
        verifyDialog.setSubmitListener(submitListener);
        verifyDialog.resetDialog();
        verifyDialog.updateGetCodeState();
        verifyDialog.show();
    }

    public void onSendFailed(PendingOrder payData) {
        PayTips.showLocalizedToast(activity, "bdp_paycenter_tips_verifycode_send_fail");
        // After a failed send, the countdown is stopped through cancelVerify, which lets the
        // get-code button return to its idle state.
        cancelVerify(payData);
    }

    public void cancelVerify(PendingOrder payData) {
        if (verifyDialog != null) {
            verifyDialog.cancelCountdown(payData);
        }
    }

}
