/*
 * Shows short toasts and styled TextView text for the pay screens. Each named tip passes a string
 * resource key to showLocalizedToast, which resolves it through ResourceHelper and shows it for
 * Toast.LENGTH_SHORT; showRawToast skips the lookup. The span helpers wrap the text in a
 * SpannableString, style the range from start up to but not including end, and replace the
 * TextView's text. logOrder writes an order's cent amounts to the log.
 */
package com.baidu.platformsdk.pay.model;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.LogUtil;

/**
 * 支付界面的多种toast
 */
public class PayTips {
    public static void showNetworkErrorTip(Context context) {
        showLocalizedToast(context, "bdp_paycenter_tip_payment_network_error");
    }

    public static void showNullInputTip(Context context) {
        showLocalizedToast(context, "bdp_paycenter_tip_input_null");
    }

    public static void showAmountErrorTip(Context context) {
        showLocalizedToast(context, "bdp_paycenter_tip_input_error_amount");
    }

    public static void showUnorderedTip(Context context) {
        showLocalizedToast(context, "bdp_paycenter_tips_un_order");
    }

    public static void showRequestFailTip(Context context) {
        showLocalizedToast(context, "bdp_paycenter_tips_request_fali");
    }

    public static void showMoneyOnlyNumberTip(Context context){
    	showLocalizedToast(context,"bdp_paycenter_pay_money_only_number");
    }

    public static void showChannelErrorTip(Context context){
    	showLocalizedToast(context,"bdp_paycenter_tips_paychannel_error");
    }

    /**
     * Like any Toast, this must run on a thread with a Looper, normally the UI thread.
     */
    public static void showLocalizedToast(Context context, String tag) {
        String message = ResourceHelper.getString(context, tag);
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showRawToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showEmphasizedText(TextView textView, String text, int color, int start, int end) {
        // start and end must satisfy 0 <= start <= end <= text.length(), or setSpan throws
        // IndexOutOfBoundsException. For example, text "Pay 30" with start 4 and end 6 styles "30"
        // bold, colored and 1.2 times larger.
        SpannableString spanString = new SpannableString(text);
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        // The flags only decide whether text later inserted at a span edge is covered; in every
        // helper the visible span still runs from start to end.
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        RelativeSizeSpan styleSpan = new RelativeSizeSpan(1.2f);
        spanString.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
    }

    public static void showColoredText(TextView textView, String text, int color, int start , int end) {
        SpannableString spanString = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spanString);
    }

    public static void showSpannedText(TextView textView, String text, int color, int start, int end) {
        SpannableString spanString = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // Unlike showColoredText, this span extends over text inserted at its start rather than at
        // its end.
        spanString.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
    }

    public static void showColoredSizedText(TextView textView, String text, int color, int start, int end, Float size) {
        SpannableString spanString = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // size is a boxed Float and is unboxed here, so null throws NullPointerException; 1.0f
        // keeps the normal size.
        RelativeSizeSpan sizespan = new RelativeSizeSpan(size);
        spanString.setSpan(sizespan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
    }
    
    public static void logOrder(Class<?> clazz, PayOrder order) {
        // Every line uses the caller's simple class name as the tag; order must be non-null.
        LogUtil.log(clazz.getSimpleName(), "requestOrder .. ");
        LogUtil.log(clazz.getSimpleName(), "ChannelPayCent :" + order.getChannelPayCent());
        LogUtil.log(clazz.getSimpleName(), "TotalPriceCent :" + order.getTotalPriceCent());
    }
    
}
