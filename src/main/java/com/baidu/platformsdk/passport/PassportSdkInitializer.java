/*
 * A PassportCallbackBase that configures and initializes the Sapi passport SDK from
 * PlatformConfig's product line info, whenever onStart or onResume is dispatched. Under
 * LoginTaskRunner, the online path triggers onStart and the offline path triggers onResume, so
 * both run initialization before onLoad. onLoad and onError are left to subclasses.
 */
package com.baidu.platformsdk.passport;

import android.content.Context;

import com.baidu.platformsdk.config.ProductLineInfo;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;

/**
 * 初始化百度passport sdk
 */
public abstract class PassportSdkInitializer extends PassportCallbackBase {
    public PassportSdkInitializer(Context context) {
        super(context);
    }

    private void initPassportSdk(Context context) {
        ProductLineInfo productLineInfo = PlatformConfig.getInstance().getProductLineInfo();
        // Without product line info, the failure is logged and the SDK is not initialized, and
        // later hooks still run.
        if (productLineInfo != null) {
            LogUtil.log("BaiduPlatformSDK", "baidu passport init");
        } else {
            LogUtil.log("BaiduPlatformSDK", "baidu passport init failed");
            return;
        }
        // tpl, app id and sign key come from the product line info. Face login is turned off and
        // the new login flow is turned on.
        SapiConfiguration sapiConfiguration=new SapiConfiguration.Builder(context).setProductLineInfo(
                productLineInfo.getTpl(),
                productLineInfo.getAppId(),
                productLineInfo.getAppSignKey()).sofireSdkConfig("YOUR_SOFIRE_APP_KEY","YOUR_SOFIRE_SECRET_KEY",1).setSupportFaceLogin(false).debug(true).isNewLogin(true).build();
        SapiAccountManager.getInstance().init(sapiConfiguration);

    }

    @Override
    public abstract void onLoad(Context appContext);

    @Override
    public abstract void onError(Context appContext,int resultCode,String resultDesc);

    @Override
    public void onStart(Context appContext) {
        initPassportSdk(appContext);
    }

    @Override
    public void onResume(Context appContext) {
        initPassportSdk(appContext);
    }

    /**
     * Nothing to stop: initialization is a short main-thread call with no request of its own.
     */
    @Override
    public final void cancel() {
        // nothing to do
    }
}
