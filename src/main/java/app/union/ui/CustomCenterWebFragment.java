/*
 * Shows server-supplied HTML in a WebView inside a window, with a spinning loading image while
 * pages load. createContentView builds the view, takes the markup from the protocol object for id
 * 5055, puts a stylesheet link in front of it and loads it. The private WebViewClient keeps each
 * followed link inside the same WebView and shows or hides the loading overlay as pages start and
 * finish. onHide clears the cache and destroys the WebView, so createContentView has to build a
 * new one before it is shown again.
 */
package app.union.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.union.ActionRequest;
import app.ui.window.BaseWindow;

public class CustomCenterWebFragment extends BaseWindow {

    public WebView webView;
    public View loadingView;
    public ImageView loadingImage;
    public Animation loadingAnimation;

    public CustomCenterWebFragment(GameActivity activity, BaseWindow parent) {
        super(activity, parent);
        setTitleResource(R.string.nv01s719);
    }

    @Override
    public View createInnerView() {
        // Returns no inner view; the whole layout comes from createContentView.
        return null;
    }

    @Override
    public void onHide() {
        // A destroyed WebView cannot be used again, so any later access to webView needs a new one
        // from createContentView.
        this.webView.clearCache(true);
        this.webView.destroy();
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onSwitchOut() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onRefresh() {
    }

    @Override
    public View createContentView() {
        final ActionRequest req = (ActionRequest) GameProtocolUtil.getInstance().createProtocol(5055);
        View root = View.inflate(activity, R.layout.activity_center_custom_layout, null);
        this.webView = (WebView) root.findViewById(R.id.webview);
        webView.setBackgroundColor(Color.TRANSPARENT);
        StringBuilder builder = new StringBuilder(req.content);
        // The stylesheet link is added and the page loaded only when content is non-empty;
        // inserting at index 0 puts the link ahead of the server markup.
        if (!TextUtils.isEmpty(builder)) {
            builder.insert(0,"<link href=\"file:///android_asset/style/style.css\" type=\"text/css\" rel=\"stylesheet\" />");
            webView.loadDataWithBaseURL(null,builder.toString(),"text/html","utf-8",null);
        }
        webView.setScrollBarStyle(0);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.setWebViewClient(new CustomCenterWebViewClient());
        webView.setLongClickable(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);

        this.loadingView = root.findViewById(R.id.loading_view);
        this.loadingImage = (ImageView) root.findViewById(R.id.loading_image_view);
        // One full turn around the image's own center (0.5 of its width and height), restarted
        // every 1000 ms without end until onPageFinished clears it.
        this.loadingAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        this.loadingAnimation.setDuration(1000L);
        this.loadingAnimation.setRepeatCount(Animation.INFINITE);
        this.loadingAnimation.setRepeatMode(Animation.RESTART);
        this.loadingImage.startAnimation(this.loadingAnimation);
        return root;
    }

    private class CustomCenterWebViewClient extends WebViewClient {
        public CustomCenterWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loadingImage.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadingImage.startAnimation(loadingAnimation);
            loadingView.setVisibility(View.VISIBLE);
        }
    }
}
