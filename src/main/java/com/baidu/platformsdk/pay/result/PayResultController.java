/*
 * Holds the data for the pay result screen: status, order, an optional reason and serial, and the
 * user's shown account name. It creates a PayResultViewController for either orientation, and that
 * view reads the data back through the getters. Loading fetches nothing and reports success at
 * once with null data.
 */
package com.baidu.platformsdk.pay.result;

import android.os.Bundle;

import com.baidu.platformsdk.controller.OrientationViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.passport.CardPayLauncher;
import com.baidu.platformsdk.pay.base.PayBaseController;
import com.baidu.platformsdk.pay.base.BasePage;
import com.baidu.platformsdk.pay.model.PayOrder;
import com.baidu.platformsdk.pay.model.PayUser;

/**
 * pay result
 */
public class PayResultController extends PayBaseController {

    /**
     * Integer status codes kept alongside the class; the status field itself uses the PayStatus
     * enum.
     */
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_SUBMIT = 3;

    public PayStatus status;

    public PayOrder order;
    /**
     * result or error message
     */
    public String reason;
    /**
     * Set only on a portrait resume, and only when a pay user exists; it stays null otherwise.
     */
    public String userName;
    public String serial;

    /**
     * construct
     */
    public PayResultController(ViewControllerManager manager, PayStatus status, PayOrder payOrder) {
        super(manager);
        this.status = status;
        this.order = payOrder;
    }

    /**
     * get status
     */
    public PayStatus getStatus() {
        return status;
    }

    /**
     * set reason
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public void loadData() {
        // Nothing is fetched here; success is reported immediately with no data.
        onLoadSuccess(null);
    }

    /**
     * set serial
     */
    public void setSerial(String serial) {
        this.serial = serial;
    }

    public PayOrder getOrder() {
        return order;
    }

    public String getUserName() {
        return userName;
    }

    public String getReason() {
        return reason;
    }

    public String getSerial() {
        return serial;
    }

    @Override
    public OrientationViewController onCreateLandscapeViewController(ViewControllerManager manager) {
        BasePage payOrientationController = new PayResultViewController(manager, this);
        payOrientationController.setLandscape(true);
        return payOrientationController;
    }

    @Override
    public OrientationViewController onCreatePortraitViewController(ViewControllerManager manager) {
        BasePage payOrientationController = new PayResultViewController(manager, this);
        payOrientationController.setLandscape(false);
        return payOrientationController;
    }

    @Override
    public void onResume(boolean isPortrait, Bundle savedInstanceState) {
        super.onResume(isPortrait, savedInstanceState);

        // The user name is read and the load started only on portrait resumes; a landscape resume
        // runs only the base behaviour.
        if (isPortrait) {
            PayUser payUser = CardPayLauncher.getPayUser(getContext());
            if (payUser != null) {
                userName = payUser.getShownAccountName();
            }

            startLoad(new Runnable() {
                @Override
                public void run() {
                    PayResultController.this.loadData();
                }
            });
        }
    }
}
