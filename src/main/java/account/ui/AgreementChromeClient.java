/*
 * Forwards a web view's page loading progress to the progress bar of the AgreementWindow given at
 * construction, so the bar fills as the page loads.
 */
package account.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class AgreementChromeClient extends WebChromeClient {
   public final AgreementWindow owner;
   
   public AgreementChromeClient(AgreementWindow agreementWindow) {
      super();
      owner = agreementWindow;
   }
   
   /**
    * The progress value is passed to setProgress unchanged, so the bar's maximum must match the
    * range the web view reports.
    */
   public void onProgressChanged(WebView view, int progress) {
      AgreementWindow.getProgressBar(owner).setProgress(progress);
   }

}
