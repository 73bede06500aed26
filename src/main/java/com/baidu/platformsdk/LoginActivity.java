/*
 * Hosts the SDK's account and payment flows in one activity whose content is a bare FrameLayout.
 * Callers go through start or startPay, which park the callback and the order in static fields for
 * the next onCreate to take over. onCreate picks the first screen from the intent's screen extra,
 * builds the matching controller on a ViewControllerManager and routes the manager's finish result
 * to the parked callback. Back presses, orientation changes, activity results and destruction are
 * passed on to the manager or its current controller.
 */
package com.baidu.platformsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.baidu.platformsdk.account.AccountLoginController;
import com.baidu.platformsdk.account.AccountUpgradeController;
import com.baidu.platformsdk.account.LoginTabController;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.pay.cashier.CashierController;
import com.baidu.platformsdk.pay.model.PayOrder;

/**
 * The SDK's account activity: it shows the login screens, the guest upgrade screen or the
 * cashier through a ViewControllerManager and reports the flow's result to the callback it was
 * started with.
 */
public class LoginActivity extends Activity {

	public interface OnActivityResultListener {
		void onActivityResult(int requestCode, int resultCode, Intent data);
	}

	public static final String EXTRA_SCREEN = "bdp_login_screen";
	public static final String EXTRA_UPGRADE_TYPE = "bdp_upgrade_type";

	public static final int SCREEN_LOGIN = 0;
	public static final int SCREEN_UPGRADE = 1;
	public static final int SCREEN_PAY = 2;

	/**
	 * Handed from start to the next onCreate and cleared there. A second start before that
	 * onCreate replaces the first callback, and an activity created after the field was cleared
	 * reports to no one.
	 */
	private static ResultCallback<Object> pendingCallback;

	/**
	 * Read only by the pay screen, which converts it to a PayOrder in onCreate and clears it.
	 */
	private static PayOrderInfo pendingOrder;

	private ViewControllerManager viewControllerManager;

	private OnActivityResultListener onActivityResultListener;

	/** Opens the given screen; callback hears the flow's result once. */
	public static void start(Context context, int screen, int upgradeType, ResultCallback<Object> callback) {
		pendingCallback = callback;
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra(EXTRA_SCREEN, screen);
		intent.putExtra(EXTRA_UPGRADE_TYPE, upgradeType);
		// A context that is not an activity has no task to start into, so the activity needs a new
		// task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** Opens the cashier for the order; callback hears how the payment ended, once. */
	public static void startPay(Context context, PayOrderInfo order, ResultCallback<Object> callback) {
		// The order is stored before start, because start launches the activity whose onCreate
		// reads it.
		pendingOrder = order;
		start(context, SCREEN_PAY, 0, callback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		setContentView(container);

		// The callback is copied into a local and the static is cleared, so it can't reach a later
		// LoginActivity; the finish listener closes over the local.
		final ResultCallback<Object> callback = pendingCallback;
		pendingCallback = null;
		viewControllerManager = new ViewControllerManager(this, container);
		viewControllerManager.setOnFinishListener(new ViewControllerManager.OnFinishListener() {
			@Override
			public void onFinish(int resultCode, String resultDesc, Object data) {
				if (callback != null) {
					callback.onCallback(resultCode, resultDesc, data);
				}
			}
		});

		// Any other screen value, including a missing extra, falls through to the upgrade check
		// and then to a login screen.
		if (getIntent().getIntExtra(EXTRA_SCREEN, SCREEN_LOGIN) == SCREEN_PAY) {
			CashierController cashier = new CashierController(viewControllerManager);
			// A missing order reaches the cashier as a null order.
			cashier.setOrder(pendingOrder == null ? null : PayOrder.fromOrderInfo(pendingOrder));
			pendingOrder = null;
			cashier.start();
			return;
		}
		ViewController first;
		if (getIntent().getIntExtra(EXTRA_SCREEN, SCREEN_LOGIN) == SCREEN_UPGRADE) {
			first = new AccountUpgradeController(viewControllerManager,
					getIntent().getIntExtra(EXTRA_UPGRADE_TYPE, 0));
		} else if (PassportFacade.getPlatformTypeValue(this) == PassportFacade.PLATFORM_TYPE_ONE) {
			first = new LoginTabController(viewControllerManager);
		} else {
			first = new AccountLoginController(viewControllerManager);
		}
		viewControllerManager.showNext(first, null);
	}

	public ViewControllerManager getViewControllerManager() {
		return viewControllerManager;
	}

	/**
	 * Lets a screen receive the results of activities started from here. There is one listener at
	 * a time, and setting a new one replaces the old.
	 */
	public void setOnActivityResultListener(OnActivityResultListener listener) {
		this.onActivityResultListener = listener;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (onActivityResultListener != null) {
			onActivityResultListener.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called here, so whether back closes the activity is up to
		// the manager.
		viewControllerManager.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only the screen on top is told of the change; the screens behind it are not.
		ViewController current = viewControllerManager.getCurrentController();
		if (current != null) {
			current.onScreenOrientationChanged();
		}
	}

	@Override
	protected void onDestroy() {
		// The manager is told before super.onDestroy, while the activity is still intact.
		viewControllerManager.onActivityDestroy();
		super.onDestroy();
	}
}
