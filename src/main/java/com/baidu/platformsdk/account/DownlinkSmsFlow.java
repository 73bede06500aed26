/*
 * Drives a phone-number SMS sign-in. smsLogin builds the registration screen and shows it only
 * once the passport SDK has loaded; that screen's listener sends code requests to getVerifycode
 * and submissions to doReg. If the SAPI service reports the number already exists, getVerifycode
 * moves to a second screen built by jumpToValidView, whose listener sends requests to
 * getValidVerifycode and doValid for a dynamic-password login. A successful registration or
 * dynamic-password login continues in doBaiduLogin, which exchanges the SAPI bduss session for a
 * platform login and reports success to the manager. The two screen controllers are kept in fields
 * that the asynchronous SAPI callbacks read later, and closing either screen goes to
 * jumpToLoginView.
 */
package com.baidu.platformsdk.account;

import com.baidu.platformsdk.utils.AutoLoginPrefs;
import com.baidu.platformsdk.passport.PassportSdkInitializer;
import com.baidu.platformsdk.passport.PassportFacade;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.account.util.DialogCallback;
import com.baidu.platformsdk.account.util.AccountDialogUtil;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.GetDynamicPwdCallback;
import com.baidu.sapi2.callback.GetRegCodeCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.dto.PhoneRegDTO;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.result.GetRegCodeResult;
import com.baidu.sapi2.result.PhoneRegResult;

public class DownlinkSmsFlow {

	private ViewControllerManager manager;
	/**
	 * Assigned only in jumpToValidView; the callbacks in getValidVerifycode and doValid read it,
	 * and those methods run only from this controller's own listener, so it is set by then.
	 */
	private DownlinkSmsValidViewController smsValidViewController;
	/**
	 * Assigned in smsLogin before anything else runs; doBaiduLogin also uses it for the loading
	 * status when reached from the valid screen.
	 */
	private DownlinkSmsViewController smsViewController;
	
	public DownlinkSmsFlow(ViewControllerManager manager) {
		this.manager = manager;
	}
	
	/**
	 * Reads the bduss value from the SAPI session just set up by registration or dynamic-password
	 * login, and passes it with the phone to the platform login. The loading status is shown
	 * before the call and hidden first in the callback, so it is cleared on every outcome. Status
	 * 0 finishes the flow, status 95 shows resultDesc in a message dialog whose close handler does
	 * nothing, and any other status shows resultDesc as a toast.
	 */
	private void doBaiduLogin(final String phone){
		smsViewController.loadStatusShow(ResourceHelper.getStringId(smsViewController.getContext(), "bdp_dialog_loading_account_created_login"));
		String bduss = SapiAccountManager.getInstance().getSession("bduss");
		PassportFacade.loginWithAccessTokenBduss(smsViewController.getContext(),
				phone,
				bduss,
				new ResultCallback<Object>() {
					@Override
					public void onCallback(int statusCode, String resultDesc,
							Object extraData) {
						smsViewController.loadStatusHide();
						if (statusCode == 0) {
							finishWithSuccess();
						} else if (statusCode == 95) {
							AccountDialogUtil.showMessageDialog(smsViewController.getContext(),resultDesc,new DialogCallback() {
								@Override
								public void onDialogClosed() {
								}
							});
						} else {
							ToastUtil.show(smsViewController.getContext(), resultDesc);
						}
					}
				});
	}
	
	
	/**
	 * Checks the phone, then the code, and returns after the first empty one, so at most one error
	 * toast appears. It builds a registration request with noPwd set. onStart and onFinish bracket
	 * the loading status. On success it records an analytics tag and continues to doBaiduLogin
	 * with the same phone. On failure it logs the SAPI result code and message and shows the
	 * message.
	 */
	private void doReg(final String phone,String regCode){
		if(TextUtils.isEmpty(phone)){
			ToastUtil.show(manager.getActivity(), ResourceHelper.getStringId(manager.getActivity(), "bdp_error_empty_phone_no"));
			return;
		}
		if(TextUtils.isEmpty(regCode)){
			ToastUtil.show(manager.getActivity(), ResourceHelper.getStringId(manager.getActivity(), "bdp_error_empty_verifycode"));
			return;
		}
		
		PhoneRegDTO phoneRegDTO = new PhoneRegDTO();
        phoneRegDTO.noPwd = true;
        phoneRegDTO.phoneNumber = phone;
        phoneRegDTO.regCode = regCode;
		SapiCallback<PhoneRegResult> phoneRegCallback = new SapiCallback<PhoneRegResult>() {
            @Override
            public void onSuccess(PhoneRegResult phoneRegResult) {
            	LogUtil.log("BaiduPlatformSDK", "pass login success");
        		TagRecorder.onTag(manager.getActivity(), EventCodes.getTag(78));
            	doBaiduLogin(phone);
            }
            @Override
            public void onFailure(PhoneRegResult phoneRegResult) {
            	LogUtil.error("BaiduPlatformSDK", "pass phone reg failed. result: " + phoneRegResult.getResultCode() + ", " + phoneRegResult.getResultMsg());
            	ToastUtil.show(smsViewController.getContext(), phoneRegResult.getResultMsg());
            }
            @Override
            public void onStart() {
            	smsViewController.loadStatusShow(ResourceHelper.getStringId(smsViewController.getContext(), "bdp_dialog_loading_account_create"));
            }
            @Override
            public void onFinish() {
            	smsViewController.loadStatusHide();
            }
        };
        SapiAccountManager.getInstance().getAccountService().phoneReg(phoneRegCallback, phoneRegDTO);
	}
	
	/**
	 * Uses the same empty-input checks as doReg, then runs a dynamic-password login. On success it
	 * goes to the same platform login as registration. On failure the message is shown on the
	 * valid screen. onStart passes null to loadStatusShow, where doReg passes a string id.
	 */
	private void doValid(String phoneNumber,String code){
		if (TextUtils.isEmpty(phoneNumber)) {
			ToastUtil.show(manager.getActivity(), ResourceHelper.getStringId(manager.getActivity(), "bdp_error_empty_phone_no"));
			return;
		}
		if (TextUtils.isEmpty(code)) {
			ToastUtil.show(manager.getActivity(), ResourceHelper.getStringId(manager.getActivity(), "bdp_error_empty_verifycode"));
			return;
		}
		DynamicPwdLoginCallback dynamicPwdLoginCallback = new DynamicPwdLoginCallback() {
			
			@Override
			public void onSuccess(DynamicPwdLoginResult dynamicPwdLoginResult) {
				doBaiduLogin(phoneNumber);
			}
			
			@Override
			public void onStart() {
				smsValidViewController.loadStatusShow(null);
			}
			
			@Override
			public void onFinish() {
				smsValidViewController.loadStatusHide();
			}
			
			@Override
			public void onFailure(DynamicPwdLoginResult dynamicPwdLoginResult) {
				LogUtil.error("BaiduPlatformSDK", "pass sms login failed. result: " + dynamicPwdLoginResult.getResultCode() + ", " + dynamicPwdLoginResult.getResultMsg());
				ToastUtil.show(smsValidViewController.getContext(), dynamicPwdLoginResult.getResultMsg());
			}
		};
		SapiAccountManager.getInstance().getAccountService().dynamicPwdLogin(dynamicPwdLoginCallback, phoneNumber, code);
	}
	
	/**
	 * Resolves the localized text for bdp_passport_login through the activity and hands status 0
	 * with that text to the manager as the finish result.
	 */
	private void finishWithSuccess(){
		Context activity = manager.getActivity();
		String ret = activity.getString(ResourceHelper.getStringId(activity, "bdp_passport_login"));
		manager.setFinishActivityCallbackResult(0,
												ret, null);
	}
	
	/**
	 * Only the phone is checked for emptiness; code goes to getDynamicPwd as given. The countdown
	 * starts in onStart before any reply. Success toasts and hides the captcha. Failure and
	 * captcha-required both stop the countdown so the user can ask again.
	 */
	private void getValidVerifycode(String phone,String code){
		if(TextUtils.isEmpty(phone)){
			ToastUtil.show(manager.getActivity(), ResourceHelper.getStringId(manager.getActivity(), "bdp_error_empty_phone_no"));
			return;
		}
		GetDynamicPwdCallback callback = new GetDynamicPwdCallback() {
			@Override
			public void onSuccess(GetDynamicPwdResult getDynamicPwdResult) {
				ToastUtil.show(manager.getActivity(), ResourceHelper.getStringId(manager.getActivity(), "bdp_account_phonereg_sent_verifycode"));
				smsValidViewController.hideCaptcha();
			}
			
			@Override
			public void onStart() {
				smsValidViewController.startCountdown();
			}
			
			@Override
			public void onFinish() {
			}
			
			@Override
			public void onFailure(GetDynamicPwdResult getDynamicPwdResult) {
				// A null result skips the log and toast, but the countdown is still stopped below.
				if(getDynamicPwdResult != null){
					// Result code 6 is handled like onCaptchaRequired: the captcha is shown before
					// the message.
					if(getDynamicPwdResult.getResultCode()==6){
						smsValidViewController.requireCaptcha();
					}
					LogUtil.error("BaiduPlatformSDK", "pass send valid verifycode failed. result: " + getDynamicPwdResult.getResultCode() + ", " + getDynamicPwdResult.getResultMsg());
					ToastUtil.show(smsValidViewController.getContext(), getDynamicPwdResult.getResultMsg());
				}
				smsValidViewController.stopCountdown();
			}
			
			@Override
			public void onCaptchaRequired(GetDynamicPwdResult getDynamicPwdResult) {
				smsValidViewController.requireCaptcha();
				smsValidViewController.stopCountdown();
			}
		};
		SapiAccountManager.getInstance().getAccountService().getDynamicPwd(callback, phone, code);
	}
	
	/**
	 * Requests a registration code. The countdown starts in onStart and is stopped only on
	 * failure, so after a success it keeps running. When the number already exists, a toast is
	 * shown and the flow switches to the valid screen with the same number, so an existing account
	 * continues as a dynamic-password login.
	 */
	private void getVerifycode(final String phoneNumber){
		if(TextUtils.isEmpty(phoneNumber)){
			ToastUtil.show(manager.getActivity(), ResourceHelper.getStringId(manager.getActivity(), "bdp_error_empty_phone_no"));
			return;
		}
		GetRegCodeCallback getRegCodeCallback = new GetRegCodeCallback() {
            @Override
            public void onSuccess(GetRegCodeResult getRegCodeResult) {
            	ToastUtil.show(manager.getActivity(), ResourceHelper.getStringId(manager.getActivity(), "bdp_account_phonereg_sent_verifycode"));
            }
            @Override
            public void onStart() {
            	smsViewController.startCountdown();
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void onPhoneNumberExist(GetRegCodeResult getRegCodeResult) {
            	ToastUtil.show(manager.getActivity(), ResourceHelper.getStringId(manager.getActivity(), "bdp_account_phonereg_phone_exist_toast"));
            	jumpToValidView(phoneNumber);
            }
            @Override
            public void onFailure(GetRegCodeResult getRegCodeResult) {
            	LogUtil.error("BaiduPlatformSDK", "pass send verifycode failed. result: " + getRegCodeResult.getResultCode() + ", " + getRegCodeResult.getResultMsg());
            	ToastUtil.show(manager.getActivity(), getRegCodeResult.getResultMsg());
            	smsViewController.stopCountdown();
            }
        };
        SapiAccountManager.getInstance().getAccountService().getRegCode(getRegCodeCallback, phoneNumber);
	}
	
	/**
	 * Picks the next screen from the stored last login type. Values 0 and 2 open
	 * AccountLoginController, 1 opens LoginTabController, and any other value does nothing, so the
	 * current screen stays shown.
	 */
	private void jumpToLoginView(){
		int lastLoginType = AutoLoginPrefs.getLoginType(manager.getActivity());
		switch (lastLoginType) {
		case 0:
			AccountLoginController baiduLogin = new AccountLoginController(manager);
			manager.showNextWithoutStack(baiduLogin, null);
			break;
		case 1:
			LoginTabController loginDKViewController = new LoginTabController(manager);
			manager.showNextWithoutStack(loginDKViewController, null);
			break;
		case 2:
			AccountLoginController login91ViewController = new AccountLoginController(manager);
			manager.showNextWithoutStack(login91ViewController, null);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds a new valid screen on every call and overwrites the field, so later callbacks act on
	 * the newest screen. Close goes to the same login-screen choice as the registration screen.
	 */
	private void jumpToValidView(String phoneNumber){
		smsValidViewController = new DownlinkSmsValidViewController(manager, phoneNumber, new DownlinkSmsValidViewController.ActionListener() {
			@Override
			public void actionVerifycode(String phone,String code) {
				getValidVerifycode(phone,code);
			}
			@Override
			public void actionValid(String phone,String regCode) {
				doValid(phone,regCode);
			}
			@Override
			public void actionClose() {
				jumpToLoginView();
			}
		});
		manager.showNextWithoutStack(smsValidViewController, null);
	}
	
	
	/**
	 * The only public entry point. The registration controller is created before the passport task
	 * runs, because its context is passed to the initializer and the task. onError toasts the
	 * message and hides the loading status. onLoad is the only place that shows the screen, so on
	 * error it is never shown.
	 */
	public void smsLogin(){
		smsViewController = new DownlinkSmsViewController(manager,new DownlinkSmsViewController.ActionListener() {
			
			@Override
			public void actionVerifycode(String phone) {
				getVerifycode(phone);
			}
			
			@Override
			public void actionReg(String phone, String regCode) {
				doReg(phone,regCode);
			}
			
			@Override
			public void actionClose() {
				jumpToLoginView();
			}
		});
		PassportSdkInitializer action = new PassportSdkInitializer(smsViewController.getContext()) {
			@Override
			public void onError(Context context, int statusCode,
					String message) {
				ToastUtil.show(context, message);
				smsViewController.loadStatusHide();
			}
			@Override
			public void onLoad(Context context) {
				manager.showNextWithoutStack(smsViewController, null);
			}
		};

		PassportFacade.runTask(smsViewController.getContext(), action);
	}
}
