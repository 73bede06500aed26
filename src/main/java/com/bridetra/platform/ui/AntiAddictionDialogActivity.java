/*
 * Shows a web page in a square, non-dismissable window and lets that page's script drive the host
 * app through a JavaScript bridge. The page URL comes from the launching intent, and the encrypted
 * public parameters are appended to it as the enter query value. A static flag allows one showing
 * instance at a time: a second launch, or a launch without a URL, finishes at once with a result
 * code. The instance that shows the page sets that flag and the platform's anti-addiction active
 * state in onCreate and clears both in onDestroy. The page can close the dialog, open links or
 * other apps, convert a guest account, show toasts, read the parameters or end the process, and a
 * local broadcast also closes it.
 */
package com.bridetra.platform.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.platformsdk.BDPlatformSDK;
import com.baidu.platformsdk.BDPlatformService;
import com.baidu.platformsdk.BDPlatformUser;
import com.baidu.platformsdk.BaseActivity;
import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.account.BDPlatformPassportContext;
import com.baidu.platformsdk.account.util.AppUtils;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.BDNoProguard;
import com.baidu.platformsdk.utils.ScreenUtils;
import com.baidu.platformsdk.utils.ToastUtil;
import com.bridetra.platform.DKPlatformInternal;
import com.bridetra.platform.request.ParamEncoder;
import com.baidu.platformsdk.utils.BDNoProguard;
import com.bridetra.platform.util.PostDataEncryptor;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AntiAddictionDialogActivity extends BaseActivity implements BDNoProguard {

    /**
     * Intent extra key holding the page URL; if it is absent, onCreate finishes with code -5001
     * and desc "continue".
     */
    public static final String URL_KEY = "URL_KEY";
    /**
     * Shared by every instance in the process and true while one instance is showing its page.
     */
    public static boolean isCreated = false;
    public WebView mWebView;
    public LinearLayout mBdp_layout_net_error;
    public TextView mBdp_web_view_loading;
    /**
     * Public parameters after encryption, built once in onCreate; they are sent in the enter query
     * value and handed back to the page by getPublicParameter.
     */
    public String postData;
    public AuthenticationBroadcast mBroadcast;

    public static boolean isCreated() {
        return isCreated;
    }

    @Override
    public void onBackPressed() {
        // 不给回退
    }

    /**
     * Makes the window a square whose side is the screen width in portrait, or the height in
     * landscape, minus 64dp; for example, 1080px wide at density 3 gives 1080 - 192 = 888px per
     * side.
     */
    private void screenOrientationPadding() {
        int screenOrientation = ScreenUtils.getOrientation(this.getBaseContext());
        int size = 0;
        int padding = ScreenUtils.dpToPx(this.getBaseContext(), 64.0F);
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            size = ScreenUtils.getScreenWidth(this) - padding;
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            size = ScreenUtils.getScreenHeight(this) - padding;
        }
        // Any other orientation value leaves size at 0, so both window dimensions are set to 0.
        getWindow().setLayout(size, size);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //是否可以点击屏幕外进行取消
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Together with the empty onBackPressed, this keeps the dialog open until the page, a
            // broadcast or the error close button ends it.
            this.setFinishOnTouchOutside(false);
        }

        // Registered before the URL and instance checks, so onDestroy's unregister always has a
        // matching registration, even for instances that finish at once.
        mBroadcast = new AuthenticationBroadcast(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(AuthenticationBroadcast.NAME_CHANGE_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcast, filter);

        int cancelResultCode;
        String cancelResultDesc;
        String url = getIntent().getStringExtra(URL_KEY);
        if (url == null) {
            cancelResultCode = -5001;
            cancelResultDesc = "continue";
            setCancelResult(cancelResultCode, cancelResultDesc, null);
            finish();
            return;
        }
        // A second instance finishes without setting mWebView, so its onDestroy leaves the first
        // instance's flag and active state untouched.
        if (isCreated) {
            cancelResultCode = -5002;
            cancelResultDesc = "cancel";
            setCancelResult(cancelResultCode, cancelResultDesc, null);
            finish();
        } else {
            isCreated = true;
            BDPlatformService.setAntiAddictionActive(true);
            setContentView(ResourceHelper.getLayoutId(this, "bdp_view_controller_account_anti_addiction_h5"));
            screenOrientationPadding();
            // Parameters are encrypted before use, so the page sees the same encrypted string in
            // the URL and from the bridge.
            postData = ParamEncoder.getInstance().getPublicParameter();
            postData = new PostDataEncryptor().encrypt(postData);
            mWebView = (WebView) findViewById(ResourceHelper.getId(AntiAddictionDialogActivity.this, "webView"));
            mWebView.setHorizontalScrollBarEnabled(false);

            mBdp_layout_net_error = (LinearLayout) findViewById(ResourceHelper.getId(this, "bdp_layout_net_error"));
            mBdp_web_view_loading = (TextView) findViewById(ResourceHelper.getId(this, "bdp_web_view_loading"));
            //WEBSETTINGS
            WebSettings webSettings = mWebView.getSettings();
            // JavaScript must be on for the page to reach JSBridge.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);

            //JS
            JSBridge jsBridge = new JSBridge();
            // The page calls JSBridge through this global name; only methods marked
            // @JavascriptInterface are reachable from script.
            mWebView.addJavascriptInterface(jsBridge, "BaiDuMobileGameJsBridge");
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Hides the loading text once progress passes 85, before the page fully
                    // completes; the visibility check avoids repeating the call on later progress
                    // events.
                    if (newProgress > 85 && mBdp_web_view_loading != null && mBdp_web_view_loading.getVisibility() != View.GONE) {
                        mBdp_web_view_loading.setVisibility(View.GONE);
                    }
                }
            });

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Both prefix checks together pass only URLs starting with "https"; for any
                    // other URL neither super nor the loading text is touched.
                    if (url.startsWith("http") && (url.startsWith("https"))) {
                        super.onPageStarted(view, url, favicon);
                        mBdp_web_view_loading.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returns false, so the WebView loads the link itself, only for URLs starting
                    // with "https"; every other URL returns true, so the WebView drops that
                    // navigation and nothing here opens it.
                    if (url.startsWith("http") && (url.startsWith("https"))) {
                        return false;
                    }

                    return true;
                }
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Swaps the page for the error layout and hides the loading text, so the user
                    // sees the retry and close controls.
                    mBdp_layout_net_error.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                    mBdp_web_view_loading.setVisibility(View.GONE);

                    // Listeners are set again on each error; retry reloads failingUrl without the
                    // Referer header map, and close finishes without setting a result.
                    Button retryButton = (Button) mBdp_layout_net_error.findViewById(ResourceHelper.getId(AntiAddictionDialogActivity.this, "bdp_btn_retry"));
                    ImageView imgCloseButton = (ImageView) AntiAddictionDialogActivity.this.findViewById(ResourceHelper.getId(AntiAddictionDialogActivity.this, "imgClose"));
                    imgCloseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AntiAddictionDialogActivity.this.finish();
                        }
                    });
                    retryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mBdp_layout_net_error.setVisibility(View.GONE);
                            mWebView.setVisibility(View.VISIBLE);
                            mWebView.loadUrl(failingUrl);
                        }
                    });
                }

                @SuppressLint("NewApi")
                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    super.onReceivedSslError(webView, sslErrorHandler, sslError);
                    // Cancelling the handler aborts the load on any certificate error.
                    if (sslErrorHandler != null) {
                        sslErrorHandler.cancel();
                    }
                }

                @Override
                public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                    handler.useHttpAuthUsernamePassword();
                    super.onReceivedHttpAuthRequest(view, handler, host, realm);
                }
            });

            // url is non-null here but may be empty; an empty URL loads nothing and leaves a blank
            // page.
            if (!TextUtils.isEmpty(url)) {
                try {
                    StringBuffer buffer = new StringBuffer(url);
                    if (url.contains("?") || url.contains("？")) {
                        buffer.append("&enter=").append(URLEncoder.encode(postData, "UTF-8"));
                    } else {
                        buffer.append("?&enter=").append(URLEncoder.encode(postData, "UTF-8"));
                    }
                    Map<String, String> maps = new HashMap<>();
                    // Referer carries the URL as passed in, before the enter parameter is
                    // appended.
                    maps.put("Referer", url);
                    mWebView.loadUrl(buffer.toString(), maps);

                } catch (Exception e) {
                    // If encoding fails, the stack trace is printed and no page is loaded, while
                    // the dialog stays open.
                    e.printStackTrace();
                }
            }


        }

    }

    /**
     * Sends the user to the home screen first, then kills this process, so the app vanishes behind
     * the launcher instead of showing a dying screen.
     */
    public void killProgress() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // only the page that is shown set these; a second one finishes at once
            isCreated = false;
            BDPlatformService.setAntiAddictionActive(false);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcast);
    }

    /**
     * Always reports RESULT_OK, and the caller tells outcomes apart by the extras; this class uses
     * -5001 with "continue" and -5002 with "cancel".
     */
    private void setCancelResult(int resultCode, String desc, Parcelable extraData) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("intent_key_callback_result_code", resultCode);
        resultIntent.putExtra("intent_key_callback_result_desc", desc);
        resultIntent.putExtra("intent_key_callback_extradata", extraData);
        this.setResult(Activity.RESULT_OK, resultIntent);
    }

    /**
     * Bridge methods run on the WebView's JavaScript thread, not the main thread; the synchronized
     * ones lock this bridge object, so such calls from the page run one at a time.
     */
    public class JSBridge implements BDNoProguard {
        public JSBridge() {
        }

        /**
         * 打开url
         * 点击url回调
         **/
        @JavascriptInterface
        public synchronized void openUrl(String json) {
            try {
                // 处理不同类型的跳转
                JSONObject jsonObject = new JSONObject(json);
                // A missing type reads as 0, so it takes the first branch, and a missing url reads
                // as an empty string.
                int type = jsonObject.optInt("type");
                String url = jsonObject.optString("url");
                switch (type) {
                    case 0: {
                        // 跳转到qq客户端
                        if (AppUtils.isQQClientAvailable(AntiAddictionDialogActivity.this)) {
                            AntiAddictionDialogActivity.this.startActivity(AntiAddictionDialogActivity.this.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq"));
                        } else {
                            Toast.makeText(AntiAddictionDialogActivity.this, "请安装QQ客户端", Toast.LENGTH_LONG).show();
                        }
                        break;
                    }
                    case 1:
                        try {
                            // Finishes the activity the manager tracks as current; any failure,
                            // such as no tracked activity, is printed and the container still
                            // starts.
                            DKPlatformInternal.getInstance().getActivityManager().getCurrentActivity().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent containerIntent = new Intent(AntiAddictionDialogActivity.this, DKContainerFloatActivity.class);
                        // Function code 10001 selects what the container shows, and the operate
                        // URL is added only when the page sent a non-empty one.
                        containerIntent.putExtra("function_code", 10001);
                        if (!TextUtils.isEmpty(url)) {
                            containerIntent.putExtra("dk_operate_url", url);
                        }
                        DKPlatformInternal.getInstance().getActivityManager().startContainerActivity(AntiAddictionDialogActivity.this, containerIntent, null);
                        break;
                    case 2: {
                        // 跳转到浏览器
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        AntiAddictionDialogActivity.this.startActivity(intent);
                        break;
                    }
                    case 3: {
                        //跳转
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        AntiAddictionDialogActivity.this.startActivity(intent);
                    }
                    default:
                        break;
                }
            } catch (org.json.JSONException e) {
                // Only JSON parse errors are caught here; an exception from startActivity leaves
                // this method.
                e.printStackTrace();
            }
        }

        /**
         * 关闭当前页面
         **/
        @JavascriptInterface
        public void closeFloatView() {
            // Same code and desc as the broadcast receiver, so the caller cannot tell which of the
            // two closed the dialog.
            AntiAddictionDialogActivity.this.setCancelResult(-5002, "cancel", null);
            AntiAddictionDialogActivity.this.finish();
        }

        /**
         * 关闭应用
         **/
        @JavascriptInterface
        public synchronized void exitApp() {
            // Ends the whole process, not just this dialog.
            AntiAddictionDialogActivity.this.killProgress();
        }

        /**
         * 将游客转成正式用户
         **/
        @JavascriptInterface
        public synchronized void guestToFullMember() {
            BDPlatformUser loginUser = BDPlatformSDK.getInstance().getLoginUserInternal(AntiAddictionDialogActivity.this);
            // Nothing happens unless a user is logged in and that user is a guest.
            if (loginUser != null && loginUser.isGuest()) {
                BDPlatformSDK.getInstance().guestToFullMember(DKPlatformInternal.getInstance().getAppId(), new ResultCallback<Void>() {
                    @Override
                    public void onCallback(int resultCode, String resultDesc, Void extraData) {
                        onGuestToFullMemberResult(resultCode, resultDesc, extraData);
                    }

                    void onGuestToFullMemberResult(int resultCode, String resultDesc, Void extraData) {
                        // Only result code 0 triggers a new login prompt and closes the dialog;
                        // any other code leaves it open with no message.
                        if (resultCode == 0) {
                            BDPlatformPassportContext.getInstance().notifyLoginAgain(AntiAddictionDialogActivity.this, "bdp_account_login_again");
                            AntiAddictionDialogActivity.this.finish();
                        }
                    }
                }, 0);
            }
        }

        /**
         * 展示toast
         **/
        @JavascriptInterface
        public void showToast(String toastMessage) {
            // Null or empty messages are ignored.
            if (TextUtils.isEmpty(toastMessage)) {
                return;
            }
            ToastUtil.show(AntiAddictionDialogActivity.this, toastMessage);
        }

        /**
         * 公参信息
         **/
        @JavascriptInterface
        public String getPublicParameter() {
            // Returns the encrypted string built in onCreate, falling back to freshly built,
            // unencrypted parameters if postData is null.
            if (postData != null) {
                return postData;
            } else {
                return ParamEncoder.getInstance().getPublicParameter();
            }
        }

    }

    /**
     * Static with a weak reference, so the registered receiver does not keep a finished activity
     * alive.
     */
    public static class AuthenticationBroadcast extends BroadcastReceiver {

        public static final String NAME_CHANGE_ACTION = "broadcast_action_NAME_change";
        public final WeakReference<AntiAddictionDialogActivity> activityRef;

        public AuthenticationBroadcast(AntiAddictionDialogActivity activity) {
            activityRef = new WeakReference<AntiAddictionDialogActivity>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast with NAME_CHANGE_ACTION closes a live dialog with the cancel result;
            // once the activity has been collected, the broadcast does nothing.
            if ((activityRef != null) && (activityRef.get() != null)) {
                activityRef.get().setCancelResult(-5002, "cancel", null);
                activityRef.get().finish();
            }
        }
    }

}
