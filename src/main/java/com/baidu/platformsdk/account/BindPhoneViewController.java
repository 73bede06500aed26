/*
 * Two steps share this screen. Get code checks the phone number and asks PassportFacade to send an
 * SMS code, and Submit sends the phone number and the entered code to bind them. emailCode chooses
 * the route for both steps: without a mail code they use sendVerificationCode and
 * bindPhoneAccount, and with one they use updateUserPhone and submitVerification. Each click shows
 * the loading state, which the callback hides again. Only a successful submit closes the activity.
 */
package com.baidu.platformsdk.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.AccountNameCodec;
import com.baidu.platformsdk.utils.ToastUtil;

/**
 * Binds a phone number to the logged-in account: sends an SMS code to the number, then submits
 * it. Shown after a mail check (bundle_key_binding_type 1), the mail code from the bundle goes
 * with both requests as the security code.
 */
public class BindPhoneViewController extends ViewController {

	private EditText phoneInput;
	private EditText codeInput;
	private Button getCodeButton;
	private Button submitButton;

	public BindPhoneViewController(ViewControllerManager manager) {
		super(manager);
	}

	@Override
	protected View onCreateView(Activity activity) {
		View view = LayoutInflater.from(activity).inflate(
				ResourceHelper.getLayoutId(activity, "bdp_view_controller_account_bind_phone"), null);
		phoneInput = (EditText) view.findViewById(ResourceHelper.getId(activity, "edtPhone"));
		codeInput = (EditText) view.findViewById(ResourceHelper.getId(activity, "edtVerifycode"));
		getCodeButton = (Button) view.findViewById(ResourceHelper.getId(activity, "btnGetVerifycode"));
		submitButton = (Button) view.findViewById(ResourceHelper.getId(activity, "btnSubmit"));
		return view;
	}

	/**
	 * Returns null unless the bundle says binding type 1. For example, type 0 with a mail code
	 * still gives null, so the plain phone route is taken.
	 */
	private String emailCode() {
		Bundle bundle = getBundle();
		return bundle != null && bundle.getInt("bundle_key_binding_type") == 1
				? bundle.getString("bundle_key_email_code") : null;
	}

	@Override
	protected void onInitView(Activity activity, View view) {
		getCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = phoneInput.getText().toString();
				// The number's format is checked only here; Submit sends whatever is in the phone
				// field.
				if (!AccountNameCodec.isPhoneNumber(phone)) {
					ToastUtil.show(getContext(), ResourceHelper.getStringId(getContext(), "bdp_error_phone_format"));
					return;
				}
				ResultCallback<Void> callback = new ResultCallback<Void>() {
					@Override
					public void onCallback(int resultCode, String resultDesc, Void data) {
						loadStatusHide();
						// A sent code shows no toast; only failures are shown, with the server's
						// message.
						if (resultCode != 0) {
							ToastUtil.show(getContext(), resultDesc);
						}
					}
				};
				loadStatusShow(null);
				boolean sent = TextUtils.isEmpty(emailCode())
						? PassportFacade.sendVerificationCode(getContext(), phone, callback)
						: PassportFacade.updateUserPhone(getContext(), phone, emailCode(), callback);
				// When the facade call returns false, the loader is hidden here instead of in the
				// callback.
				if (!sent) {
					loadStatusHide();
				}
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = phoneInput.getText().toString();
				String code = codeInput.getText().toString();
				// Only the code is checked before submitting; an empty phone field is sent as it
				// is.
				if (TextUtils.isEmpty(code)) {
					ToastUtil.show(getContext(), ResourceHelper.getStringId(getContext(), "bdp_error_empty_verifycode"));
					return;
				}
				ResultCallback<Void> callback = new ResultCallback<Void>() {
					@Override
					public void onCallback(int resultCode, String resultDesc, Void data) {
						loadStatusHide();
						// Success shows a toast and closes the whole activity; failure keeps the
						// screen open for another try.
						if (resultCode == 0) {
							ToastUtil.show(getContext(), ResourceHelper.getStringId(getContext(), "bdp_account_bind_phone_success"));
							finishActivityFromController();
						} else {
							ToastUtil.show(getContext(), resultDesc);
						}
					}
				};
				loadStatusShow(null);
				boolean sent = TextUtils.isEmpty(emailCode())
						? PassportFacade.bindPhoneAccount(getContext(), phone, code, callback)
						: PassportFacade.submitVerification(getContext(), phone, code, emailCode(), callback);
				// As with Get code, a false return hides the loader at once.
				if (!sent) {
					loadStatusHide();
				}
			}
		});
	}
}
