/*
 * Builds its WebView only in initWithData, so getView returns null before that call and the other
 * methods check for null. The page reaches the native side through JSBridge, named bridetra in
 * JavaScript, whose calls send broadcasts. The container hands upload results back through
 * handleUploadResult, which calls the page's onUploadResult function. The lifecycle methods pass
 * resume, pause and destroy on to the WebView.
 */
package com.bridetra.platform.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridetra.platform.control.ViewType;
import com.bridetra.platform.ui.DKContainerFloatActivity;
import com.baidu.platformsdk.utils.BDNoProguard;
import com.bridetra.platform.view.DKBaseView;

import org.json.JSONObject;

/**
 * The float window's web page: it opens the url it is given. The page may ask for an image to
 * upload (the container picks it and uploads it) and hears the upload's result, and may close the
 * container. Back goes back in the page's history, then closes the container.
 */
public class FloatView extends DKBaseView {

	public WebView webView;

	public FloatView(Context context) {
		super(context);
	}

	@Override
	public void initWithData(Object data) {
		webView = new WebView(context);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.addJavascriptInterface(new JSBridge(), "bridetra");
		// Data that is not a String loads no page.
		if (data instanceof String) {
			webView.loadUrl((String) data);
		}
	}

	@Override
	public View getView() {
		return webView;
	}

	@Override
	public ViewType getViewType() {
		return ViewType.VT_FloatView;
	}

	public void goBack() {
		// Back walks the page history first. With none left, or no WebView yet, it finishes the
		// container when the context is an activity.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	/** Hands the upload's result to the page. */
	public void handleUploadResult(String result) {
		if (webView != null) {
			// JSONObject.quote turns the result into one quoted literal with quotes and
			// backslashes escaped, so any text reaches the page as a single argument.
			webView.loadUrl("javascript:onUploadResult(" + JSONObject.quote(result) + ")");
		}
	}

	@Override
	public void onResume() {
		if (webView != null) {
			webView.onResume();
		}
	}

	@Override
	public void onPause() {
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	public void onDestroy() {
		if (webView != null) {
			webView.destroy();
		}
	}

	/** What the page may ask of the container. */
	public class JSBridge implements BDNoProguard {

		/** Picks an image and uploads it to url with the json's fields. */
		@JavascriptInterface
		public void uploadImage(String url, String json) {
			// JavaScript interface calls run off the main thread, so this method only broadcasts
			// and leaves picking and uploading to the container.
			Intent intent = new Intent(DKContainerFloatActivity.uploadAction);
			intent.putExtra("upload_url", url);
			intent.putExtra("json", json);
			context.sendBroadcast(intent);
		}

		@JavascriptInterface
		public void close() {
			// Closing is left to whatever receives the container's action broadcast.
			context.sendBroadcast(new Intent(DKContainerFloatActivity.action));
		}
	}
}
