/*
 * Builds a vertical layout of a WebView that takes all spare height, a thin horizontal progress
 * bar, and a control bar with back, forward and reload/stop image buttons. The WebViewClient
 * drives the shared state: a page start sets the loading flag, swaps the reload icon, refreshes
 * the back/forward buttons and shows the progress bar, and a page finish reverses these. The
 * WebChromeClient feeds load progress to the bar and passes page titles to an optional listener.
 * Links with sms: and wtai call schemes are handled here instead of being loaded, and downloads go
 * to DownloadUtils. Callers load pages through loadUrl, which rewrites the address with UrlUtil
 * and skips the page already shown.
 */
package com.baidu.platformsdk.pay.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.AccountNameCodec;
import com.baidu.platformsdk.utils.DownloadUtils;
import com.baidu.platformsdk.utils.ScreenUtils;
import com.baidu.platformsdk.utils.UrlUtil;

/**
 * 可控制浏览器控制条
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class ControlableWebView extends LinearLayout {

    /**
     * True between onPageStarted and onPageFinished; it decides whether the reload button stops
     * the load or reloads the page.
     */
    private boolean loading;
    /**
     * Last web view height seen by the layout listener; the initial -1 never matches a real
     * height, so the first layout pass always records it.
     */
    private int webViewHeight = -1;

    /**
     * Optional receiver of page titles; null means titles are dropped.
     */
    private WebViewTitleListener titleListener;
    private WebView webView;
    private LinearLayout controlBar;
    private ImageView backButton;
    private ImageView forwardButton;
    private ImageView reloadButton;
    private ProgressBar progressBar;

    public ControlableWebView(Activity context) {
        super(context);
        initView(context);
    }

    public ControlableWebView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Activity context) {
        setOrientation(VERTICAL);

        // Zero height with weight 1 lets the web view take whatever height the progress bar and
        // control bar leave over.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;

        webView = new WebView(context);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Initial scale is a percentage, so 25 starts the page at a quarter size; with wide
        // viewport and overview mode the page is then fitted to the screen width.
        webView.setInitialScale(25); // 设置适应屏幕
        webView.getSettings().setDefaultTextEncodingName("utf-8");// 设置默认解码
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loading = false;
                reloadButton.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_web_menu_bbs_5"));
                updateNavigationButtons();
                hideProgress();

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The order matters: the flag is set before the buttons are refreshed, so a tap
                // during the load stops it instead of reloading.
                loading = true;
                reloadButton.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_web_menu_bbs_4"));
                updateNavigationButtons();
                showProgress();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every "sms:" substring is stripped, so "sms:10086" becomes "10086" and opens the
                // messaging app as "smsto:10086"; the WebView itself never loads the link.
                if (url != null && url.startsWith("sms:")) {
                    String number = url.replace("sms:", "");
                    sendSms(number, "");
                    return true;
                }

                if (url != null && url.startsWith("wtai://wp/mc")) {
                    String[] params = url.split(";", 2);

                    if (params.length >= 2) {
                        String number = params[1];
                        AccountNameCodec.makeCall(getContext(), number);
                    }

                    return true;
                }


                // Any other scheme gets the default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100, which matches the bar's max.
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                if (titleListener != null) {
                    titleListener.onTitleChanged(title);
                }
            }

        });

        webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Only a real height change schedules work, so layout passes that leave the height
                // unchanged do not keep queueing requests. The new layout request is posted 300 ms
                // later rather than made inside the layout callback.
                if (webViewHeight != webView.getHeight()) {
                    webViewHeight = webView.getHeight();
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            webView.requestLayout();
                        }
                    }, 300);
                }
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setPadding(5,5,5,20);
        addView(webView, params);

        // 进度条
        LinearLayout.LayoutParams progressbarParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                5);

        // The bar is 5 pixels tall, because LayoutParams sizes are in pixels, not dp.
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(getContext().getResources().getDrawable(ResourceHelper.getDrawableId(getContext(), "bdp_web_progressbar")));
        progressBar.setMax(100);

        addView(progressBar, progressbarParams);

        LinearLayout.LayoutParams barparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        controlBar = new LinearLayout(getContext());
        int padding = ScreenUtils.dpToPx(getContext(), 0.0f);
        controlBar.setPadding(padding, padding, padding, padding);
        controlBar.setGravity(Gravity.CENTER);
        controlBar.setBackgroundResource(ResourceHelper.getDrawableId(getContext(), "bdp_web_bg_bbs_menu"));
        addView(controlBar, barparams);

        barparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        backButton = new ImageView(getContext());
        forwardButton = new ImageView(getContext());
        reloadButton = new ImageView(getContext());

        // Starts with the idle (reload) icon; onPageStarted switches it to the loading icon.
        reloadButton.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_web_menu_bbs_5"));

        controlBar.addView(backButton, barparams);
        controlBar.addView(forwardButton, barparams);
        controlBar.addView(reloadButton, barparams);

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bar is hidden before navigating; a page start from the navigation shows it
                // again at zero.
                hideProgress();
                webView.goBack();
            }
        });

        forwardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideProgress();
                webView.goForward();
            }
        });

        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // One button does two jobs: it stops the page while loading is true and reloads it
                // otherwise.
                if (loading) {
                    webView.stopLoading();
                } else {
                    webView.reload();
                }
            }
        });

        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Only the URL is passed on; user agent, content disposition, MIME type and length
                // are not used.
                DownloadUtils.startDownload(getContext(), url);
            }
        });

        // Sets the initial disabled state of back and forward before any page has loaded, when
        // there is no history.
        updateNavigationButtons();
    }

    /**
     * 发送短信的链接
     *
     * @param number 电话号码
     * @param body   内容
     */
    private void sendSms(String number, String body) {
        // Uses ACTION_SENDTO with an smsto: URI, so the number is prefilled in whatever messaging
        // app handles it.
        Uri smsToUri = Uri.parse("smsto:" + number);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        try {
            // A missing messaging app is caught and ignored, so the link does nothing instead of
            // throwing.
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on this device can send text messages.
        }
    }

    /**
     * 重置各个按钮状态
     */
    private void updateNavigationButtons() {
        // Each button's enabled flag and icon come from the web view's history, checked again on
        // every page start and finish.
        if (webView.canGoBack()) {
            backButton.setEnabled(true);
            backButton.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_web_menu_bbs_0"));
        } else {
            backButton.setEnabled(false);
            backButton.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_web_menu_bbs_0_disable"));
        }

        if (webView.canGoForward()) {
            forwardButton.setEnabled(true);
            forwardButton.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_web_menu_bbs_1"));
        } else {
            forwardButton.setEnabled(false);
            forwardButton.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_web_menu_bbs_1_disable"));
        }

    }

    /**
     * 显示进度
     */
    private void showProgress() {
        progressBar.setProgress(0);
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * 隐藏进度
     */
    private void hideProgress() {
        progressBar.setVisibility(GONE);
    }

    public void setControlBarVisibility(int visibility) {
        controlBar.setVisibility(visibility);
    }


    /**
     * Type 2 gives a 36 dp bar; any other value, including 0 or negatives, gives 44 dp.
     */
    public void setControlBarSize(int type) {
        int height;
        if (type == 2) {
            height = 36;
        } else {
            height = 44;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(getContext(), height));
        // Replaces the MATCH_PARENT/WRAP_CONTENT params set in initView with a fixed height.
        controlBar.setLayoutParams(params);
    }

    /**
     * 加载链接
     *
     * @param url 链接
     */
    public void loadUrl(String url) {
        // The comparison uses the rewritten URL, so a caller passing the same raw URL again does
        // not reload the page. Before the first load getUrl is null, so the load always goes
        // ahead.
        String mainUrl = UrlUtil.buildUrl(getContext(), url);

        if (webView.getUrl() == null || !webView.getUrl().equals(mainUrl)) {
            webView.loadUrl(mainUrl);
        }
    }

    /**
     * Returns true when the web view used the back step, and false when there was no history,
     * leaving back handling to the caller.
     */
    public boolean goBack() {
        if (webView.canGoBack()) {
            hideProgress();
            webView.goBack();

            return true;
        }

        return false;
    }

    public void clearViews() {
        // Detaches the web view, progress bar and control bar from this layout; the fields still
        // reference them.
        removeAllViews();
    }

    /**
     * Gives direct access to the inner WebView; loads made through it bypass the rewrite and
     * duplicate check in loadUrl.
     */
    public WebView getWebView() {
        return webView;
    }

    public void setOnWebViewTitleListener(WebViewTitleListener listener) {
        this.titleListener = listener;
    }

    public interface WebViewTitleListener {
        public void onTitleChanged(String title);
    }
}
