/*
 * Opens one web page with an optional title. show packs the title and address into the intent, and
 * onCreate sets the title and loads the address into a plain WebView.
 */
package com.baidu.platformsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a platform web page (agreement, find password, mail login) with its title.
 */
public class WebActivity extends Activity {

	public static final String EXTRA_TITLE = "bdp_web_title";
	public static final String EXTRA_URL = "bdp_web_url";

	public static void show(Context context, String title, String url) {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_URL, url);
		// Started from a context that is not an activity, the activity needs its own task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra(EXTRA_TITLE);
		// A missing or empty title keeps the activity's default title.
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
		WebView webView = new WebView(this);
		// A plain WebViewClient keeps links loading inside this WebView instead of handing them to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		String url = getIntent().getStringExtra(EXTRA_URL);
		// Without an address the page stays blank.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}
}
