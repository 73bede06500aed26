/*
 * Runs a provider's web login inside a WebView and turns its redirect into a platform login.
 * showForResult passes a ThirdPartyConfig, and onCreate loads that config's login address. When
 * the page navigates to the callback address, the redirect's raw query goes to login. login calls
 * PassportFacade once and finishes the activity with the outcome as its result.
 */
package com.baidu.platformsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.platformsdk.account.coder.ThirdPartyConfig;
import com.baidu.platformsdk.passport.PassportFacade;

/**
 * Logs in with a third-party account: shows the provider's login page and, when it redirects to
 * the callback address, logs in to the platform with the parameters it carries. The result code
 * and the LoginUser or LoginContext go back in set_result_intent_key_result_code / _data.
 */
public class ThirdPartyLoginActivity extends Activity {

	public static final String EXTRA_CONFIG = "bdp_third_party_config";
	public static final String KEY_RESULT_CODE = "set_result_intent_key_result_code";
	public static final String KEY_RESULT_DATA = "set_result_intent_key_result_data";

	private ThirdPartyConfig config;

	/**
	 * Set on the first callback redirect so that later redirects start no second login. It is
	 * never reset, because the activity finishes once the answer comes.
	 */
	private boolean loggingIn;

	public static void showForResult(Activity activity, int requestCode, ThirdPartyConfig config) {
		Intent intent = new Intent(activity, ThirdPartyLoginActivity.class);
		intent.putExtra(EXTRA_CONFIG, config);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		config = getIntent().getParcelableExtra(EXTRA_CONFIG);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// This is a prefix match, so the callback address with any path or query after it
				// is caught. Without a callback address, every page loads normally.
				if (config.getCallbackUrl() != null && url.startsWith(config.getCallbackUrl())) {
					// The query is passed still encoded; for example, a redirect ending in
					// ?code=a%20b gives the string code=a%20b.
					login(Uri.parse(url).getEncodedQuery());
					// Returning true keeps the WebView from loading the callback address itself.
					return true;
				}
				return false;
			}
		});
		setContentView(webView);
		webView.loadUrl(config.getLoginUrl());
	}

	private void login(String oAuthParams) {
		if (loggingIn) {
			return;
		}
		loggingIn = true;
		PassportFacade.loginWithThirdParty(this, config.getPlatformType(), oAuthParams, new ResultCallback<Object>() {
			@Override
			public void onCallback(int resultCode, String resultDesc, Object data) {
				Intent result = new Intent();
				result.putExtra(KEY_RESULT_CODE, resultCode);
				// Data that is null or not Parcelable is left out, and only the code goes back.
				if (data instanceof Parcelable) {
					result.putExtra(KEY_RESULT_DATA, (Parcelable) data);
				}
				// RESULT_OK is sent whatever the login's outcome, so the caller reads
				// KEY_RESULT_CODE to tell success from failure.
				setResult(RESULT_OK, result);
				finish();
			}
		});
	}
}
