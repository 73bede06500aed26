/*
 * Displays a web page in a WebView inside a BaseWindow titled nv01s905. A progress bar is shown by
 * PrivacyWebViewClient while a page loads and hidden when the page finishes. Links followed inside
 * the page load in the same WebView. When the window is built with the boolean constructor it has
 * no parent, and if the flag is true, hiding the window asks the activity's serverAgent to show
 * its privacy-policy dialog.
 */
package account.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.ui.window.BaseWindow;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class PrivacyPolicyView extends BaseWindow {
  public ProgressBar progressBar;
  /**
   * Only the boolean constructor sets this flag; windows built with a parent keep it false, so
   * onHide does nothing for them.
   */
  public boolean showPolicyDialog = false;

  public PrivacyPolicyView(boolean showPolicyDialog) {
    super(GameActivity.GAME_ACT, null);
    this.setTitleResource(R.string.nv01s905);
    this.showPolicyDialog = showPolicyDialog;
  }

  public PrivacyPolicyView(BaseWindow parent) {
    super(GameActivity.GAME_ACT, parent);
    this.setTitleResource(R.string.nv01s905);
  }

  public static ProgressBar getProgressBar(PrivacyPolicyView view) {
    return view.progressBar;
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
  public void onHide() {
    if (showPolicyDialog) {
      activity.serverAgent.showPrivacyPollicyDialog();
    }
  }

  @Override
  public View createInnerView() {
    return null;
  }

  @Override
  public void onRefresh() {
  }

  @Override
  public View createContentView() {
    LinearLayout layout = (LinearLayout) View.inflate(this.activity, R.layout.account_layout_agreement, null);
    progressBar = (ProgressBar) layout.findViewById(R.id.progress);
    final WebView webView = (WebView) layout.findViewById(R.id.account_content_text);
    webView.setWebViewClient(new PrivacyWebViewClient());
    webView.setWebChromeClient(new PrivacyChromeClient(this));
    webView.loadUrl("http://game.example/about/privacy_policy.html");
    // Colour value 0 is fully transparent, so the layout behind the WebView shows through.
    webView.setBackgroundColor(0);
    webView.getSettings().setSupportZoom(false);
    return layout;
  }

  private class PrivacyWebViewClient extends WebViewClient {

    /**
     * Loading the URL in this WebView and returning true keeps navigation inside the window rather
     * than handing the link to another app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.loadUrl(url);
      return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      progressBar.setProgress(0);
      progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      progressBar.setVisibility(View.GONE);
    }

  }
}
