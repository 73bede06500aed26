/*
 * Shows a done screen with a title, a content text and one button, whose click goes to an optional
 * listener. The constructor and setButtonText only store text. onInitView copies that text into
 * the views found by onCreateView, so both must be called before the view is initialized.
 */
package com.baidu.platformsdk.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.resource.ResourceHelper;

public class AccountUpgradeDoneController extends ViewController {
    public String titleText;
    public String contentText;
    public String okText;
    public OnOkClickListener okListener;
    public TextView titleView;
    public TextView contentView;
    public TextView okView;

    public AccountUpgradeDoneController(ViewControllerManager manager,
                                        String title, String content) {
        super(manager);
        this.titleText = title;
        // Turns each backslash followed by n into a line break, so content written as a\nb shows
        // on two lines; empty or null content leaves contentText null.
        if (!TextUtils.isEmpty(content)) this.contentText = content.replace("\\n", "\n");
    }

    public void setButtonText(String text) {
        // Read only in onInitView; empty or null text keeps the layout's own button label.
        this.okText = text;
    }

    public View onCreateView(Activity activity) {
        int layoutId = ResourceHelper.getLayoutId(activity,
                                    "bdp_view_controller_account_tip_upgrade_done");
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        int viewId = ResourceHelper.getId(activity, "txtTitle");
        titleView = (TextView) view.findViewById(viewId);
        viewId = ResourceHelper.getId(activity, "txtContent");
        contentView = (TextView) view.findViewById(viewId);
        viewId = ResourceHelper.getId(activity, "txtOk");
        okView = (TextView) view.findViewById(viewId);

        return view;
    }

    @Override
    public void onInitView(Activity activity, View view) {
        titleView.setText(titleText);
        contentView.setText(contentText);
        if (!TextUtils.isEmpty(okText)) okView.setText(okText);
        okView.setOnClickListener(new View.OnClickListener() {
            // The listener field is read at click time, so setOnOkClickListener works before or
            // after setup; with no listener set, the click does nothing.
            public void onClick(View v) {
                if (AccountUpgradeDoneController.this.okListener != null)
                    AccountUpgradeDoneController.this.okListener.onOkClick();
            }
        });
        // The base setup runs only after the texts and the click listener are in place.
        super.onInitView(activity, view);
    }

    public void setOnOkClickListener(OnOkClickListener listener) {
        this.okListener = listener;
    }

    public static abstract interface OnOkClickListener {
        public abstract void onOkClick();
    }
}
