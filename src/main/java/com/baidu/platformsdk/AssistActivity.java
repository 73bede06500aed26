/*
 * A caller stores an invoker with setInvoker and then starts this activity; onCreate takes the
 * invoker, empties the static slot and starts the target for result, and onActivityResult passes
 * the result on and finishes. setInvoker is needed before every start, since each onCreate
 * consumes it.
 */
package com.baidu.platformsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the SDK screen its invoker names, with the extras it was started with, from any context,
 * and tells the invoker's callback the screen's result code when it closes.
 */
public class AssistActivity extends Activity {

	private static final int REQUEST_CODE = 1;

	/**
	 * One pending slot: a second setInvoker before onCreate replaces the first.
	 */
	private static AssistInvoker pendingInvoker;

	private AssistInvoker invoker;

	public static void setInvoker(AssistInvoker invoker) {
		pendingInvoker = invoker;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		invoker = pendingInvoker;
		pendingInvoker = null;
		if (invoker == null || invoker.getTargetClass() == null) {
			finish();
			return;
		}
		Intent intent = new Intent(this, invoker.getTargetClass());
		if (getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());
		}
		startActivityForResult(intent, REQUEST_CODE);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE) {
			ResultCallback callback = invoker.getCallback();
			if (callback != null) {
				// The description is always null; the target's result Intent goes in data.
				callback.onCallback(resultCode, null, data);
			}
			finish();
		}
	}
}
