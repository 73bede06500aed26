/*
 * Inflates a login-choice view with an account button and a guest button. The account button
 * forwards taps to the listener given through setOnLoginSelectListener, while the guest button's
 * click handler does nothing. loginWithPassport runs a PassportFacade auto-login with a passport's
 * account name and token, and its callback only hides the loading status.
 */
package com.baidu.platformsdk.account.controller;

import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.account.BDPlatformPassport;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.resource.ResourceHelper;

public class LoginSelectController implements View.OnTouchListener {

	private ViewController		controller;
	private View				rootView;
	private LinearLayout		userLoginButton;
	private LinearLayout		guestLoginButton;

	private boolean				guestEnabled;

	private OnLoginSelectListener loginSelectListener;

	public interface OnLoginSelectListener {
		void onAccountLoginClicked();
		void onGuestLoginClicked();
	}

	/**
	 * The view is inflated in the constructor, so getView normally returns it directly.
	 */
	public LoginSelectController(ViewController controller, boolean guestEnabled) {
		this.controller = controller;
		this.guestEnabled = guestEnabled;

		initViews();
	}


	/**
	 * Records tag 7 and shows a loading status before the auto-login. The callback ignores the
	 * status code and message and only hides the loading status.
	 */
	private void loginWithPassport(BDPlatformPassport passport) {
		TagRecorder.onTag(controller.getActivity(), EventCodes.getTag(7));

		controller.loadStatusShow(ResourceHelper.getStringId(controller.getContext(),
				"bdp_dialog_loading_login"));

		PassportFacade.autoLogin(controller.getContext(), passport.getAccurateAccountName(), passport.getAutoLoginToken(),
				new ResultCallback<Object>() {
					@Override
					public void onCallback(int statusCode, String message, Object data) {
						controller.loadStatusHide();
					}
				});
	}

	private void initViews() {
		Context context = controller.getContext();
		rootView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "bdp_controller_account_login_select"), null);

		userLoginButton = (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "btnUserLogin"));
		guestLoginButton = (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "btnGuestLogin"));

		bindListeners();
	}

	private void bindListeners() {
		userLoginButton.setOnTouchListener(this);
		userLoginButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// setOnLoginSelectListener has to be called before the user can tap this button,
				// because the listener field is dereferenced without a check.
				loginSelectListener.onAccountLoginClicked();
			}
		});
		
		guestLoginButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}

	public View getView() {
		if (rootView == null) initViews();
		return rootView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	public void setOnLoginSelectListener(OnLoginSelectListener listener) {
		loginSelectListener = listener;
	}

}
