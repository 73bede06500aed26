package com.baidu.platformsdk.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.resource.ResourceHelper;

/**
 * Tip screen with a title, a content text and a single OK button. The screen itself does nothing
 * on OK and leaves the action to the listener.
 */
public class AccountUpgradeDoneController extends ViewController {
    public String titleText;
    public String contentText;
    public String okText;
    public OnOkClickListener okListener;
    public TextView titleView;
    public TextView contentView;
    public TextView okView;

    public AccountUpgradeDoneController(ViewControllerManager paramViewControllerManager,
                                        String paramString1, String paramString2) {
        super(paramViewControllerManager);
        this.titleText = paramString1;
        // Literal backslash-n pairs become real line breaks, so "a\\nb" shows as two lines. Null
        // or empty content leaves contentText null.
        if (!TextUtils.isEmpty(paramString2)) this.contentText = paramString2.replace("\\n", "\n");
    }

    /**
     * Applied only during view init and only when not empty. Otherwise the layout's own button
     * text stays.
     */
    public void setButtonText(String paramString) {
        this.okText = paramString;
    }

    public View onCreateView(Activity paramActivity) {
        int int1 = ResourceHelper.getLayoutId(paramActivity,
                                    "bdp_view_controller_account_tip_upgrade_done");
        View view = LayoutInflater.from(paramActivity).inflate(int1, null);
        int int2 = ResourceHelper.getId(paramActivity, "txtTitle");
        titleView = (TextView) view.findViewById(int2);
        int2 = ResourceHelper.getId(paramActivity, "txtContent");
        contentView = (TextView) view.findViewById(int2);
        int2 = ResourceHelper.getId(paramActivity, "txtOk");
        okView = (TextView) view.findViewById(int2);

        return view;
    }

    @Override
    public void onInitView(Activity paramActivity, View paramView) {
        titleView.setText(titleText);
        contentView.setText(contentText);
        if (!TextUtils.isEmpty(okText)) okView.setText(okText);
        okView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                // The listener is read at click time, so it may be set after init. With none set,
                // a click does nothing.
                if (AccountUpgradeDoneController.this.okListener != null)
                    AccountUpgradeDoneController.this.okListener.onOkClick();
            }
        });
        super.onInitView(paramActivity, paramView);
    }

    public void setOnOkClickListener(OnOkClickListener paramOnOkClickListener) {
        this.okListener = paramOnOkClickListener;
    }

    public static abstract interface OnOkClickListener {
        public abstract void onOkClick();
    }
}
