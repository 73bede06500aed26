/*
 * Shows one web-based activity as a tab window. loadData requests protocol 22002 with the activity
 * id and data.state. The reply in onCmmandFinished shows the content, then builds the WebView from
 * the cached info, then sets up the bottom button. This order matters because setupBottomButton
 * reads info, which loadWebView sets. A PageLoadClient spins a loading image while a page loads
 * and keeps link navigation inside the WebView. The tab marker follows the same paired acquire and
 * release on the ActivityQueue as the diamond window. onClose relies on loadWebView having created
 * the WebView.
 */
package ui.center.web;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.activity.ActivityData;
import app.command.activity.WebActivityCache;
import app.invite.ActivityQueue;
import app.invite.ActivityRedPoints;
import app.ui.window.LoadingWindow;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class WebPageWindow extends LoadingWindow {

    private ActivityQueue callback;

    private WebView webView;
    private View loadingView2;
    private ImageView loadingImage2;
    private Animation rotateAnimation2;
    /**
     * Set in loadWebView and read afterwards by setupBottomButton.
     */
    private WebActivityCache.WebActivityInfo info;

    private int activityId;
    private ActivityData data;
    private View bottomView;

    public WebPageWindow(ActivityData data, ActivityQueue callback) {
        activityId = data.id;
        this.setTitle(data.title);
        this.data = data;
        this.callback = callback;
    }

    @Override
    public View createInnerView() {
        // Created when the window builds its inner view, before the reply; setupBottomButton later
        // fills it in or hides it.
        bottomView = View.inflate(activity, R.layout.activity_center_custom_bottom, null);
        return bottomView;
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onClose() {
        // clearCache(true) also removes the WebView's cached files on disk, and then the WebView
        // is destroyed.
        webView.clearCache(true);
        webView.destroy();
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void loadData() {
        WebActivityCache activityList = (WebActivityCache) GameProtocolUtil.getInstance().createProtocol(22002);
        // Both the activity id and data.state are passed to load before the request is sent.
        activityList.load(activityId, data.state);
        GameProtocolUtil.getInstance().sendRequest(this, new int[] { 22002 });
    }

    public void loadWebView() {
        WebActivityCache infoCache = (WebActivityCache) GameProtocolUtil.getInstance().createProtocol(22002);
        info = infoCache.getInfo(activityId);

        // This local view shadows the webView field; the field is set from a child of it on the
        // next line.
        View webView = View.inflate(activity, R.layout.activity_center_custom_layout, null);
        this.webView = (WebView) webView.findViewById(R.id.webview);
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        StringBuilder sb = new StringBuilder(info.content);
        // When the content is empty, no HTML is loaded.
        if (!TextUtils.isEmpty(sb)) {
                // A link tag to the bundled asset stylesheet is put in front of the HTML so the
                // page picks up that style.
                String starttemp = "<link href=\"file:///android_asset/style/style.css\" type=\"text/css\" rel=\"stylesheet\" />";

                sb.insert(0, starttemp);
                this.webView.loadDataWithBaseURL(null,
                        sb.toString(), "text/html", "utf-8", null);
        }
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格为0就是右侧滚动
        this.webView.getSettings().setJavaScriptEnabled(true);// 支持js脚本
        this.webView.getSettings().setSupportZoom(false);
        this.webView.setWebViewClient(new PageLoadClient());
        this.webView.setLongClickable(true);
        this.webView.setFocusable(true);
        this.webView.setFocusableInTouchMode(true);
        this.loadingView2 = webView.findViewById(R.id.loading_view);
        this.loadingImage2 = (ImageView) webView
                .findViewById(R.id.loading_image_view);
        // Rotates the loading image about its center from 0 to 360 degrees every 1000 ms,
        // repeating until onPageFinished clears the animation.
        this.rotateAnimation2 = new RotateAnimation(0F, 360F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        this.rotateAnimation2.setDuration(1000);
        this.rotateAnimation2.setRepeatCount(Animation.INFINITE);
        this.rotateAnimation2.setRepeatMode(Animation.RESTART);
        // Started before any page event, so the spinner shows at once.
        loadingImage2.startAnimation(this.rotateAnimation2);
        this.setContentView(webView);
    }

    public void setupBottomButton() {
        Button btn = (Button) bottomView.findViewById(R.id.goto_btn);
        // Any mode other than 2 hides the bottom bar, although a button listener may still be set
        // below.
        if (info.mode != 2) {
            bottomView.setVisibility(View.GONE);
        }
        // -21 opens the shop, -22 opens recharge when it is available
        if (info.buttonType == -21) {
            btn.setText(R.string.go_to_shop);
            btn.setOnClickListener(new BuyClickListener(this));
        } else if (info.buttonType == -22 && GameActivity.GAME_ACT.mPayManager.isActive()) {
            btn.setText(R.string.go_to_shop);
            btn.setOnClickListener(new RechargeClickListener(this));
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }

    public void refresh() {
        // Keeps the tab position in step with data.tabIndex.
        setTabIndex(data.tabIndex);
    }

    @Override
    public View getTabView(boolean vertical) {
        View tabView = super.getTabView(vertical);
        refresh();
        // mark the tab when the stored red point state says it was not seen yet
        if (data.type == 1 ? !ActivityRedPoints.checkRedDay(activity, data.id) : (data.type == 2 ? 
                !ActivityRedPoints.checkRedValue(activity, data.id, data.extra) : (data.type == 0 ? (AppConfig.codeMap.get(data.id, -1) == -1) : false))) {
            // Each time the marker becomes visible, acquire is called; setFocused calls release
            // when it clears the marker.
            this.setTabIconVisible(true);
            callback.acquire();
        }
        return tabView;
    }

    @Override
    public void setFocused(boolean p) {
        super.setFocused(p);
        // Only focusing a tab whose marker is shown clears it. Type 2 saves data.extra, type 1
        // saves the day, and type 0 stores 1 in codeMap so the -1 check in getTabView fails later.
        if (p && this.isTabIconVisible()) {
            if (data.type == 2) {
                this.setTabIconVisible(false);
                callback.release();
                ActivityRedPoints.saveRedValue(activity, data.id, data.extra);
            } else if (data.type == 1) {
                this.setTabIconVisible(false);
                callback.release();
                ActivityRedPoints.saveRedDay(activity, data.id);
            } else if (data.type == 0) {
                this.setTabIconVisible(false);
                callback.release();
                AppConfig.codeMap.put(data.id, 1);
            }
        }
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Only the 22002 reply builds the page.
        if (command.commandId == 22002) {
            showContent();
            this.loadWebView();
            setupBottomButton();
        }

    }

    private class PageLoadClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Stops the spinner and hides its view once a page has finished loading.
            getLoadingImage(WebPageWindow.this).clearAnimation();
            getLoadingView(WebPageWindow.this).setVisibility(View.GONE);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Restarts the spinner for every new page, including links followed inside the
            // WebView.
            getLoadingImage(WebPageWindow.this).startAnimation(rotateAnimation2);
            getLoadingView(WebPageWindow.this).setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation inside this WebView instead
            // of passing it to another app.
            getWebView(WebPageWindow.this).loadUrl(url);
            return true;
        }

    }

    /**
     * Static accessors that the inner PageLoadClient uses to reach the window's views.
     */
    public static WebView getWebView(WebPageWindow page) {
        return page.webView;
    }

    public static ImageView getLoadingImage(WebPageWindow page) {
        return page.loadingImage2;
    }

    public static View getLoadingView(WebPageWindow page) {
        return page.loadingView2;
    }
}
