/*
 * Drives the SMS verification step of a card payment. It owns one BankCardVerifyController, opens
 * it for an order, and answers its resend and submit events by calling CardPayLauncher. The owning
 * channel fills the payment context through the setters and sets recordListener before the first
 * submitOrder, since later calls pass these fields straight on. Verification results end in
 * parentChannel.onPayResult, except for code 360101 and codes ResultCodes rejects, which stay on
 * the verify screen with a tip.
 */
package com.baidu.platformsdk.pay.channel.cashcard;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.passport.CardPayLauncher;
import com.baidu.platformsdk.pay.channel.PayChannel;
import com.baidu.platformsdk.pay.channel.bankcard.BankCardVerifyController;
import com.baidu.platformsdk.pay.channel.bankcard.common.SubmitListener;
import com.baidu.platformsdk.pay.channel.creditcard.select.CardIdLists;
import com.baidu.platformsdk.pay.channel.bankcard.common.ResendListener;
import com.baidu.platformsdk.pay.channel.bankcard.common.ResultListener;
import com.baidu.platformsdk.pay.coder.PendingOrder;
import com.baidu.platformsdk.pay.base.PayBaseController;
import com.baidu.platformsdk.pay.model.DefaultPayType;
import com.baidu.platformsdk.pay.model.PayActions;
import com.baidu.platformsdk.pay.model.PayDetail;
import com.baidu.platformsdk.pay.model.PayOrder;
import com.baidu.platformsdk.pay.model.PayTips;
import com.baidu.platformsdk.pay.model.ResultCodes;

public class CardVerifyPresenter {
    public BankCardVerifyController verifyView;
    public ResultListener recordListener;
    public PayChannel<CardIdLists> channel;
    public PayOrder payModel;
    public PayActions payConfig;
    public DefaultPayType payParams;
    public PayDetail cardInfo;
    public PayBaseController activity;
    public YiBaoCashCardChannel parentChannel;

    /**
     * Passed to the view on every show, so a resend tap reaches sendSmsCode with the order the
     * view was opened for.
     */
    public ResendListener orderListener = new ResendListener() {
        @Override
        public void onResend(PendingOrder order) {
            sendSmsCode(order);
        }
    };

    /**
     * Passed along with orderListener; a submitted code goes to verifyCode together with its
     * order.
     */
    public SubmitListener codeListener = new SubmitListener() {
        @Override
        public void onSubmit(PendingOrder order, String code) {
            verifyCode(order, code);
        }
    };

    public CardVerifyPresenter(PayBaseController controller, YiBaoCashCardChannel payChannel) {
        activity = controller;
        parentChannel = payChannel;
        verifyView = new BankCardVerifyController(activity.getActivity());
    }

    public void setChannel(PayChannel<CardIdLists> payChannel) {
        channel = payChannel;
    }

    public void setPayModel(PayOrder order) {
        payModel = order;
    }

    public void setPayConfig(PayActions actions) {
        payConfig = actions;
    }

    public void setPayParams(DefaultPayType payType) {
        payParams = payType;
    }

    public void setCardInfo(PayDetail detail) {
        cardInfo = detail;
    }

    public void setRecordListener(ResultListener listener) {
        recordListener = listener;
    }

    /**
     * Opens the view for a freshly created order and marks its first SMS as already sent, so the
     * view starts in the sent state without a resend call.
     */
    public void submitOrder(PendingOrder order) {
        verifyView.showForPayment(order, recordListener, orderListener, codeListener);
        verifyView.onSendSuccess(order);
    }

    /**
     * Reopens the view for an order seen before, using the status text and timer value the channel
     * saved through recordListener, without requesting a new SMS.
     */
    public void updateOrderRecord(PendingOrder order, String statusMessage, int countdownSeconds) {
        verifyView.showWithCode(order, statusMessage, countdownSeconds, recordListener, orderListener, codeListener);
    }

    private void verifyCode(PendingOrder order, String code) {
        activity.showLoading();
        // A false return means the request did not start, handled below by hiding loading and
        // showing the request-fail tip; a true return is tagged as event 221 success.
        if (!CardPayLauncher.verifyPayCode(activity.getContext(), channel, payParams, order, code, cardInfo, payConfig, payModel, new ResultCallback<Void>() {
            public void onResult(int resultCode, String msg, Void v) {
                activity.hideLoading();
                // Code 0 and any nonzero code ResultCodes accepts both reach the channel, which
                // maps 0 to success and the rest to failure; 360101 reopens the dialog with the
                // verify-code-fail toast so the user can retry, and rejected codes only show the
                // network tip.
                if (resultCode != 0) {
                    if (resultCode == 360101) {
                        verifyView.showDialog();
                        PayTips.showLocalizedToast(activity.getContext(),
                                "bdp_paycenter_tips_verify_code_fail");
                        return;
                    }

                    if (!ResultCodes.isValidCode(resultCode)) {
                        PayTips.showNetworkErrorTip(activity.getContext());
                        return;
                    }
                }

                parentChannel.onPayResult(resultCode, msg);
            }

            public void onCallback(int resultCode, String str, Void data) {
                onResult(resultCode, str, data);
            }
        })) {
            activity.hideLoading();
            PayTips.showRequestFailTip(activity.getContext());
            return;
        }
        TagRecorder.onTag(activity.getContext(), EventCodes.getTag(221).setSuccess(true));
    }

    private void sendSmsCode(final PendingOrder order) {
        // The resend outcome only updates the view's sent state; if the request cannot start,
        // verification for this order is cancelled and the request-fail tip shown.
        if (!CardPayLauncher.resendPayCode(activity.getContext(), order, channel, payModel, new ResultCallback<Void>() {
            public void onResult(int resultCode, String msg, Void data) {
                if (resultCode == 0) {
                    verifyView.onSendSuccess(order);
                } else {
                    verifyView.onSendFailed(order);
                }
            }

            public void onCallback(int code, String msg, Void data) {
                onResult(code, msg, data);
            }
        })) {
            verifyView.cancelVerify(order);
            PayTips.showRequestFailTip(activity.getContext());
        }
    }
}
