/*
 * Renders the pay result screen from a PayResultController. initBody finds its views and, by the
 * controller's status, shows the success, fail or submitted section while hiding the others.
 * initFrame colours the account name in the header text and hides both title side views. The
 * return button and the back key both finish the activity through the controller. The reason and
 * serial rows are hidden whenever their text is null or empty.
 */
package com.baidu.platformsdk.pay.result;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.pay.base.BasePage;
import com.baidu.platformsdk.pay.model.PayOrder;

/**
 * pay result
 */
public class PayResultViewController extends BasePage {

    public TextView typeText;
    public LinearLayout successLayout;
    public TextView buyItemText;
    public TextView successDesText;
    public LinearLayout failLayout;
    public LinearLayout serialLayout;
    public TextView serialText;
    public TextView cancelTipText;
    public LinearLayout submitLayout;
    public LinearLayout failReasonLayout;
    public TextView failReasonText;
    public Button returnButton;
    public PayResultController resultController;

    public TextView accountText;

    /**
     * constructor
     *
     * @param manager ViewControllerManager
     * @param controller PayResultController
     */
    public PayResultViewController(ViewControllerManager manager, PayResultController controller) {
        super(manager, controller);
        resultController = controller;
        // The header and footer layouts are chosen by resource name and are the same for both
        // orientations.
        setHeaderLayoutId(ResourceHelper.getLayoutId(activity, "bdp_paycenter_pay_result_notify_account"));
        setFooterLayoutId(ResourceHelper.getLayoutId(activity, "bdp_paycenter_pay_result_notify_tip"));
    }

    /**
     * show success result
     * @param payOrder order
     */
    private void showSuccess(PayOrder payOrder) {
        // A null order leaves every section as laid out and sets no title or icon.
        if (payOrder != null) {
            typeText.setText(ResourceHelper.getString(activity, "bdp_paycenter_pay_result_notify_success"));
            // The success icon sits above the title as the top drawable, while fail and submit put
            // their icon on the left.
            typeText.setCompoundDrawablesWithIntrinsicBounds(0, ResourceHelper.getDrawableId(activity, "bdp_icon_pay_result_success"), 0, 0);
            successLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
            submitLayout.setVisibility(View.GONE);

            buyItemText.setText(payOrder.getProductName());
            // A null or empty reason hides the description line; otherwise the line shows the
            // reason.
            if (TextUtils.isEmpty(resultController.getReason())) {
                successDesText.setVisibility(View.GONE);
            } else {
                successDesText.setText(resultController.getReason());
            }
        }
    }

    /**
     * show fail result
     */
    private void showFail() {
        typeText.setText(ResourceHelper.getString(activity, "bdp_paycenter_pay_result_notify_fail"));
        typeText.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getDrawableId(activity, "bdp_icon_pay_result_fail"), 0, 0, 0);
        successLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
        submitLayout.setVisibility(View.GONE);

        // Each optional row is hidden when its text is null or empty, so a missing serial never
        // leaves a blank label.
        if (TextUtils.isEmpty(resultController.getReason())) {
            failReasonLayout.setVisibility(View.GONE);
        } else {
            failReasonText.setText(resultController.getReason());
        }
        if (TextUtils.isEmpty(resultController.getSerial())) {
            serialLayout.setVisibility(View.GONE);
        } else {
            serialText.setText(resultController.getSerial());
        }
    }

    private void showSubmit() {
        typeText.setText(ResourceHelper.getString(activity, "bdp_paycenter_pay_result_notify_submit"));
        // The submitted state reuses the success icon with the submit title and shows only the
        // submit section.
        typeText.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getDrawableId(activity, "bdp_icon_pay_result_success"), 0, 0, 0);
        successLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        submitLayout.setVisibility(View.VISIBLE);
    }

    private void showCancel() {
        // Same fail title, sections and optional rows as showFail, but with the icon above the
        // title and the cancel tip shown.
        typeText.setText(ResourceHelper.getString(activity, "bdp_paycenter_pay_result_notify_fail"));
        typeText.setCompoundDrawablesWithIntrinsicBounds(0, ResourceHelper.getDrawableId(activity, "bdp_icon_pay_result_fail"), 0, 0);
        successLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
        submitLayout.setVisibility(View.GONE);

        if (TextUtils.isEmpty(resultController.getReason())) {
            failReasonLayout.setVisibility(View.GONE);
        } else {
            failReasonText.setText(resultController.getReason());
        }
        if (TextUtils.isEmpty(resultController.getSerial())) {
            serialLayout.setVisibility(View.GONE);
        } else {
            serialText.setText(resultController.getSerial());
        }

        cancelTipText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInit() {
    }

    @Override
    public void initBody(ViewGroup viewGroup) {
        typeText = (TextView) viewGroup.findViewById(ResourceHelper.getId(activity, "txt_type"));
        successLayout = (LinearLayout) viewGroup.findViewById(ResourceHelper.getId(activity, "lin_success"));
        buyItemText = (TextView) viewGroup.findViewById(ResourceHelper.getId(activity, "txt_buy_item"));
        successDesText = (TextView) viewGroup.findViewById(ResourceHelper.getId(activity, "txt_success_des"));
        failLayout = (LinearLayout) viewGroup.findViewById(ResourceHelper.getId(activity, "lin_fail"));
        serialLayout = (LinearLayout) viewGroup.findViewById(ResourceHelper.getId(activity, "lin_serial"));
        serialText = (TextView) viewGroup.findViewById(ResourceHelper.getId(activity, "txt_serial"));
        cancelTipText = (TextView) viewGroup.findViewById(ResourceHelper.getId(activity, "txt_cancel_tip"));
        submitLayout = (LinearLayout) viewGroup.findViewById(ResourceHelper.getId(activity, "lin_submit"));
        failReasonLayout = (LinearLayout) viewGroup.findViewById(ResourceHelper.getId(activity, "lin_fail_reason"));
        failReasonText = (TextView) viewGroup.findViewById(ResourceHelper.getId(activity, "txt_fail_reason"));
        returnButton = (Button) viewGroup.findViewById(ResourceHelper.getId(activity, "btn_return"));

        // Only success, fail and submit have a display branch; any other status leaves every
        // section as laid out.
        PayStatus payStatus = resultController.getStatus();
        PayOrder payOrder = resultController.getOrder();
        switch (payStatus) {
            case success:
                showSuccess(payOrder);
                break;
            case fail:
                showFail();
                break;
            case submit:
                showSubmit();
                break;
            default:
                break;
        }
    }

    @Override
    public void initFrame(ViewGroup viewItems, LinearLayout bottomItems) {
        accountText = (TextView) viewItems.findViewById(ResourceHelper.getId(activity, "txt_account"));
        // The account name is inserted into the localized template and then coloured. A null or
        // empty name makes the line INVISIBLE, so it keeps its space in the header.
        if (!TextUtils.isEmpty(resultController.getUserName())) {
            String value = activity.getString(ResourceHelper.getStringId(activity, "bdp_paycenter_pay_result_notify_account"), resultController.getUserName());
            // The span runs from the first match of the name to that index plus the name length.
            // For example, a 4-character name found at index 6 colours characters 6 to 9, with an
            // exclusive end of 10.
            int start = value.indexOf(resultController.getUserName());
            Spannable spanValue = new SpannableString(value);
            spanValue.setSpan(new ForegroundColorSpan(activity.getResources().getColor(ResourceHelper.getColorId(activity,
                    "bdp_blue"))), start, start + resultController.getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            accountText.setText(spanValue);
        } else {
            accountText.setVisibility(View.INVISIBLE);
        }
        // Both title side views are hidden, so the return button and the back key are the exits
        // from this screen.
        titleLeftView.setVisibility(View.INVISIBLE);
        titleRightView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onViewsReady() {
        // The listener is attached here, after initBody has looked up returnButton.
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivityFromController();
            }
        });
    }

    @Override
    public void refreshBody(ViewGroup viewGroup) {
    }

    @Override
    public int getLandscapeLayoutId() {
        // Landscape and portrait use different body layouts here, unlike the cashier home page.
        return ResourceHelper.getLayoutId(activity, "bdp_paycenter_pay_body_landscape");
    }

    @Override
    public int getPortraitLayoutId() {
        return ResourceHelper.getLayoutId(activity, "bdp_paycenter_pay_body");
    }

    @Override
    public boolean onBackPressed() {
        // Back always finishes the activity and reports the event as handled.
        finishActivityFromController();
        return true;
    }
}
