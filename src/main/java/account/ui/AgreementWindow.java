/*
 * Shows a titled window whose content is a web view loading a fixed agreement page, with a
 * progress bar that tracks the loading. createContentView builds the layout and stores the bar in
 * progressBar. The chrome client updates the bar's value through getProgressBar, while the nested
 * web view client resets and shows the bar when a page starts and hides it when the page finishes.
 * Both clients reach the bar through the field, so it must be set by createContentView before any
 * page loads. When the window hides with showPolicy set, it asks the server agent to show the
 * privacy policy dialog.
 */
package account.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui.window.BaseWindow;

public class AgreementWindow extends BaseWindow {
   public ProgressBar progressBar;
   public boolean showPolicy;
   
   public AgreementWindow(BaseWindow baseWindow) {
      super(GameActivity.GAME_ACT, baseWindow);
      this.showPolicy = false;
      this.setTitleResource(R.string.S111);
   }
   
   /**
    * Used without a parent window; the showPolicy argument decides whether hiding this window goes
    * on to open the privacy policy dialog.
    */
   public AgreementWindow(boolean showPolicy) {
      super(GameActivity.GAME_ACT, null);
      this.showPolicy = false;
      this.setTitleResource(R.string.S111);
      this.showPolicy = showPolicy;
   }

   /**
    * Lets the chrome client and the nested web view client share the one bar that
    * createContentView stored.
    */
   public static ProgressBar getProgressBar(AgreementWindow agreementWindow) {
      return agreementWindow.progressBar;
   }
   
   public View createInnerView() {
      return null;
   }

   public void onHide() {
      if(showPolicy) {
         activity.serverAgent.showPrivacyPollicyDialog();
      }

   }
   
   public void onClose() {
   }
   
   public void onSwitchOut() {
   }

   public void onShow() {
   }

   public void onRefresh() {
   }
   
   /**
    * The web view client is attached before loadUrl, so its page start and finish callbacks
    * already apply to this first load.
    */
   public View createContentView() {
      LinearLayout layout = (LinearLayout)View.inflate(activity, R.layout.account_layout_agreement, null);
      progressBar = (ProgressBar)layout.findViewById(R.id.progress);
      WebView webView = (WebView)layout.findViewById(R.id.account_content_text);
      webView.setWebViewClient(new AgreementWindow.AgreementWebViewClient(null));
      webView.setWebChromeClient(new AgreementChromeClient(this));
      webView.loadUrl("http://agreement.example/about/android_eula_cn.html");
      // Color 0 is fully transparent, so the window background shows behind the page.
      webView.setBackgroundColor(0);
      webView.getSettings().setSupportZoom(false);
      return layout;
   }
   
   private class AgreementWebViewClient extends WebViewClient {

      public AgreementWebViewClient() {
      }

      public AgreementWebViewClient(AgreementChromeClient chromeClient) {
         this();
      }

      /**
       * Hides the bar after each page finishes; the next onPageStarted shows it again.
       */
      public void onPageFinished(WebView view, String url) {
         AgreementWindow.getProgressBar(AgreementWindow.this).setVisibility(View.GONE);
      }

      /**
       * Every new page, including followed links, restarts the bar from 0 and makes it visible
       * again after an earlier finish hid it.
       */
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
         AgreementWindow.getProgressBar(AgreementWindow.this).setProgress(0);
         AgreementWindow.getProgressBar(AgreementWindow.this).setVisibility(View.VISIBLE);
      }

      /**
       * Loads each clicked link in this same web view and returns true to report the load as
       * handled, instead of leaving it to the default handling.
       */
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
         view.loadUrl(url);
         return true;
      }
   }
}
