/*
 * Passes a web view's loading progress to the progress bar of the PrivacyPolicyView it was built
 * with, so the bar follows page loading.
 */
package account.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class PrivacyChromeClient extends WebChromeClient {
   public final PrivacyPolicyView owner;
   
   public PrivacyChromeClient(PrivacyPolicyView policyView) {
      super();
      owner = policyView;
   }
   
   public void onProgressChanged(WebView view, int progress) {
      PrivacyPolicyView.getProgressBar(owner).setProgress(progress);
   }

}
