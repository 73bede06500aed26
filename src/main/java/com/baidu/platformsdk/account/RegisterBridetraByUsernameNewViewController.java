/*
 * Builds and drives a username-and-password registration screen inside the given ViewController.
 * The constructor inflates the layout, binds every widget and attaches listeners. Each input field
 * shows its clear icon while focused and non-empty, and every text change re-runs checkInput,
 * which enables or disables the register button. Tapping register checks the fields, runs a
 * PassportSdkInitializer through PassportFacade.runTask, and on load calls quickUserReg, which
 * submits the account and maps the result code to finish, dialog or toast. The agreement link is
 * fetched once and cached in agreementUrl, and the captcha image reloads through
 * SapiAccountManager with a loading animation.
 */
package com.baidu.platformsdk.account;

import com.baidu.platformsdk.passport.PassportSdkInitializer;
import com.baidu.platformsdk.passport.PassportFacade;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.WebActivity;
import com.baidu.platformsdk.account.util.DialogCallback;
import com.baidu.platformsdk.account.util.AccountDialogUtil;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.utils.ActionLogger;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.platformsdk.utils.StringUtils;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.GetCaptchaResult;
import com.baidu.sapi2.utils.StatEvent;

public class RegisterBridetraByUsernameNewViewController implements View.OnTouchListener {
	private ViewController vc;
	private boolean isBaiduChannel;	// 分区包渠道 为baidu true，其他情况 false

	private View v;

	private TextView txtBack;
	private ImageView imgClose;
	private EditText edtAccount;
	private ImageView imgAccountDel;
	private EditText edtPass;
	private ImageView imgPassDel;
	private ImageView imgPasswordShow;
	private LinearLayout linVerifycode;
	private EditText edtVerifycode;
	private ImageView imgVerifycodeDel;
	private ImageView imgVerifycode, imgVerifycodeLoading;
	private ImageView imgChangeVerifycode;
	private Button btnRegister;
	private TextView txtAgreement;

	//辅助标记变量
	private boolean isPasswordShow = true;
	private boolean opStatRequired = true;
	private String agreementUrl;
	/**
	 * Fallback agreement address, used when the passport info query fails or returns empty data.
	 */
	private static final String URL_BAIDU_AGREEMENT = "http://passport.example/agreement";

	public RegisterBridetraByUsernameNewViewController(ViewController vc, boolean isBaiduChannel) {
		this.vc = vc;
		this.isBaiduChannel = isBaiduChannel;

		// Building the view here means getView normally returns an already bound view.
		initView();
	}

	private void initView() {
		Context context = vc.getContext();
		v = LayoutInflater.from(context).inflate(
				ResourceHelper.getLayoutId(context, "bdp_view_controller_account_register_bridetra_username_new"), null);
		// Widgets are looked up by resource name through ResourceHelper, so these names must match
		// the ids in the inflated layout.
		txtBack = (TextView) v.findViewById(ResourceHelper.getId(context, "txtBack"));
		imgClose = (ImageView) v.findViewById(ResourceHelper.getId(context, "imgClose"));
		edtAccount = (EditText) v.findViewById(ResourceHelper.getId(context, "edtAccount"));
		imgAccountDel = (ImageView) v.findViewById(ResourceHelper.getId(context, "imgAccountDel"));
		edtPass = (EditText) v.findViewById(ResourceHelper.getId(context, "edtPass"));
		imgPassDel = (ImageView) v.findViewById(ResourceHelper.getId(context, "imgPassDel"));
		imgPasswordShow = (ImageView) v.findViewById(ResourceHelper.getId(context, "imgPasswordShow"));
		linVerifycode = (LinearLayout) v.findViewById(ResourceHelper.getId(context, "linVerifycode"));
		edtVerifycode = (EditText) v.findViewById(ResourceHelper.getId(context, "edtVerifycode"));
		imgVerifycodeDel = (ImageView) v.findViewById(ResourceHelper.getId(context, "imgVerifycodeDel"));
		imgVerifycode = (ImageView) v.findViewById(ResourceHelper.getId(context, "imgVerifycode"));
		imgVerifycodeLoading = (ImageView) v.findViewById(ResourceHelper.getId(context, "imgVerifycodeLoading"));
		imgChangeVerifycode = (ImageView) v.findViewById(ResourceHelper.getId(context, "imgChangeVerifycode"));
		btnRegister = (Button) v.findViewById(ResourceHelper.getId(context, "btnRegister"));
		txtAgreement = (TextView) v.findViewById(ResourceHelper.getId(context, "txtAgreement"));

		// Runs after all lookups because the listeners and checkInput read these fields.
		initContent();
	}

	private void initContent() {
		imgClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Records the analytics tag before the activity is closed.
				TagRecorder.onTag(vc.getActivity(), EventCodes.getTag(82));
				vc.finishActivityFromController();
			}
		});
		
		// 用户名动画
		edtAccount.setOnTouchListener(this);
		edtAccount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon shows only while the field is focused and non-empty, so text set
				// while unfocused keeps it hidden; every change then re-evaluates the register
				// button.
				if (edtAccount.isFocused()) {
					if (s.length() > 0) {
						imgAccountDel.setVisibility(View.VISIBLE);
					} else {
						imgAccountDel.setVisibility(View.GONE);
					}
				} else {
					imgAccountDel.setVisibility(View.GONE);
				}
				checkInput();
			}
		});
		edtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Applies the same rule on focus, so text that is already there shows the icon
				// once the field gains focus.
				if (hasFocus) {
					if (edtAccount.getText().length() > 0) {
						imgAccountDel.setVisibility(View.VISIBLE);
					} else {
						imgAccountDel.setVisibility(View.GONE);
					}
				} else {
					imgAccountDel.setVisibility(View.GONE);
				}
			}
		});
		imgAccountDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged, which hides the icon and, through
				// checkInput, disables the register button.
				edtAccount.setText("");
			}
		});

		// 密码动画
		edtPass.setOnTouchListener(this);
		edtPass.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (edtPass.isFocused()) {
					if (s.length() > 0) {
						imgPassDel.setVisibility(View.VISIBLE);
					} else {
						imgPassDel.setVisibility(View.GONE);
					}
				} else {
					imgPassDel.setVisibility(View.GONE);
				}
				checkInput();
			}
		});
		edtPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (edtPass.getText().length() > 0) {
						imgPassDel.setVisibility(View.VISIBLE);
					} else {
						imgPassDel.setVisibility(View.GONE);
					}
				} else {
					imgPassDel.setVisibility(View.GONE);
				}
			}
		});

		// 密码输入框隐藏软键盘
		edtPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action only hides the keyboard; returning true consumes it, so the
				// default action such as moving focus does not run.
				vc.getViewControllerManager().hideSoftInput();
				return true;
			}
		});
		imgPassDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edtPass.setText("");
			}
		});
		imgPasswordShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TagRecorder.onTag(vc.getActivity(), EventCodes.getTag(101));
				// The flag starts true, so the first tap masks the password and shows the hidden
				// icon, and the next tap reveals it again.
				if (isPasswordShow) {
					edtPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					isPasswordShow = false;
					imgPasswordShow.setImageResource(ResourceHelper.getDrawableId(vc.getContext(), "bdp_account_icon_pwd_hidden"));
				} else {
					edtPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					isPasswordShow = true;
					imgPasswordShow.setImageResource(ResourceHelper.getDrawableId(vc.getContext(), "bdp_account_icon_pwd_shown"));
				}
				// Setting a password input type can switch the TextView to a monospace font, so
				// sans-serif is set again to keep both states looking the same.
				edtPass.setTypeface(Typeface.SANS_SERIF);
			}
		});

		// 验证码动画
		edtVerifycode.setOnTouchListener(this);
		edtVerifycode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (edtVerifycode.isFocused()) {
					if (s.length() > 0) {
						imgVerifycodeDel.setVisibility(View.VISIBLE);
					} else {
						imgVerifycodeDel.setVisibility(View.GONE);
					}
				} else {
					imgVerifycodeDel.setVisibility(View.GONE);
				}
				checkInput();
			}
		});
		edtVerifycode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (edtVerifycode.getText().length() > 0) {
						imgVerifycodeDel.setVisibility(View.VISIBLE);
					} else {
						imgVerifycodeDel.setVisibility(View.GONE);
					}
				} else {
					imgVerifycodeDel.setVisibility(View.GONE);
				}
			}
		});
		imgVerifycodeDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edtVerifycode.setText("");
			}
		});

		imgChangeVerifycode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TagRecorder.onTag(vc.getContext(), EventCodes.getTag(97));
				// Does nothing when the account service has no captcha key.
				loadCaptchaImage();
			}
		});
		btnRegister.setOnTouchListener(this);
		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = edtAccount.getEditableText().toString();
				String pass = edtPass.getEditableText().toString();
				// The account is checked before the password, so with both empty only the username
				// toast is shown.
				if (TextUtils.isEmpty(account)) {
					ToastUtil.show(vc.getContext(), ResourceHelper.getStringId(vc.getContext(), "bdp_error_empty_username"));
				} else if (TextUtils.isEmpty(pass)) {
					ToastUtil.show(vc.getContext(), ResourceHelper.getStringId(vc.getContext(), "bdp_error_empty_password"));
				} else {
					ActionLogger.getInstance(vc.getActivity()).log("register_bridetra_click");
					// onLoad hides the loading state before quickUserReg shows its own loading
					// text; onError shows the error text as a toast and hides the loading state.
					PassportSdkInitializer o = new PassportSdkInitializer(vc.getContext()) {
						@Override
						public void onLoad(Context ctx) {
							vc.loadStatusHide();
							quickUserReg();
						}
						
						@Override
						public void onError(Context ctx, int action, String errorContent) {
							ToastUtil.show(ctx, errorContent);
							vc.loadStatusHide();
						}
					};
					// Loading is shown before the task starts and hidden in either callback.
					vc.loadStatusShow(null);
					PassportFacade.runTask(vc.getContext(), o);
				}
			}
		});
		txtAgreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TagRecorder.onTag(vc.getContext(), EventCodes.getTag(68));
				//已有协议链接时直接打开一个webActivity进行展示
				if (!TextUtils.isEmpty(agreementUrl)){
					WebActivity.show(vc.getContext(),null,agreementUrl);
				}else {
					//首次获取的情况下，先请求协议链接
					PassportFacade.queryPassportInfo(vc.getContext(), new ResultCallback<String>() {
						@Override
						public void onCallback(int resultCode, String resultContent, String data) {
							//如果获取不到，那么直接使用默认的常量url
							if (resultCode != 0 || TextUtils.isEmpty(data)){
								agreementUrl = URL_BAIDU_AGREEMENT;
							}else {
								agreementUrl = data;
							}
							//然后再打开
							WebActivity.show(vc.getContext(),null,agreementUrl);
						}
					});
				}
			}
		});

		checkInput();
	}

	private void checkInput() {
		String account = edtAccount.getEditableText().toString();
		String password = edtPass.getEditableText().toString();
		String code = edtVerifycode.getEditableText().toString();
		// The button is enabled only with a non-empty account and a password of at least 6
		// characters; otherwise, for example with a 5-character password, it is disabled.
		if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password) && password.length() >= 6) {
			// With the captcha row visible, an empty code leaves the button's current state
			// untouched instead of enabling it.
			if (linVerifycode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(code)) {

			} else {
				btnRegister.setEnabled(true);
			}
		} else {
			btnRegister.setEnabled(false);
		}
	}
	
	private void loadCaptchaImage() {
		// Without a captcha key no request is made and the current image stays.
		if (TextUtils.isEmpty(SapiAccountManager.getInstance().getAccountService().getCaptchaKey())) {
			return;
		}
		SapiAccountManager.getInstance().getAccountService().getCaptcha(new SapiCallback<GetCaptchaResult>() {

			@Override
			public void onStart() {
				// Clearing the code field also runs checkInput through the text watcher.
				setVerifyCodeLoading(true);
				edtVerifycode.setText("");
			}

			@Override
			public void onFailure(GetCaptchaResult result) {
				// On failure only a log line is written; the old image and the cleared field stay
				// as they are.
				LogUtil.log("BaiduPlatformSDK", "pass getCaptcha fail");
			}

			@Override
			public void onFinish() {
				// onFinish hides the spinner whether the request succeeded or failed.
				setVerifyCodeLoading(false);
			}

			@Override
			public void onSuccess(GetCaptchaResult result) {
				LogUtil.log("BaiduPlatformSDK", "pass getCaptcha success");
				// byte[] -> Bitmap
				Bitmap bm = BitmapFactory.decodeByteArray(result.captchaImage, 0, result.captchaImage.length);
				imgVerifycode.setImageBitmap(bm);
			}

		});
	}
	
	private void quickUserReg() {
		// Only the account is passed through StringUtils.normalize; the password and code are sent
		// as typed.
		String account = StringUtils.normalize(edtAccount.getEditableText().toString());
		String password = edtPass.getEditableText().toString();
		String verifyCode = edtVerifycode.getEditableText().toString();
		vc.loadStatusShow(ResourceHelper.getStringId(vc.getContext(), "bdp_dialog_loading_login"));
		PassportFacade.registerAccount(vc.getContext(), account, password, verifyCode, new ResultCallback<Object>() {
			@Override
			public void onCallback(int resultCode, String resultContent, Object data) {
				vc.loadStatusHide();
				// Code 0 logs both success events and sets the finish callback result to 0 with
				// the localized login text; code 95 shows resultContent in a dialog that does
				// nothing on close; any other code shows it as a toast.
				if (resultCode == 0) {
					// 快速注册
					ActionLogger.getInstance(vc.getActivity()).log("register_bridetra_success");
					//注册成功统计
					ActionLogger.getInstance(vc.getActivity()).log("register_success");
					vc.setFinishActivityCallbackResult(0, vc.getContext().getString(ResourceHelper.getStringId(vc.getContext(), "bdp_passport_login")), null);
				} else if (resultCode == 95) {
					AccountDialogUtil.showMessageDialog(vc.getActivity(), resultContent, new DialogCallback() {
						@Override
						public void onDialogClosed() {
						}
					});
				} else {
					ToastUtil.show(vc.getContext(), resultContent);
				}
			}
		});
	}

	/**
	 * GONE collapses the captcha row; checkInput reads this visibility to decide whether a code is
	 * required, and since it is not called here, the button updates on the next text change.
	 */
	private void setVerifyCodeVisibility(boolean visibility) {
		if (visibility) {
			linVerifycode.setVisibility(View.VISIBLE);
		} else {
			linVerifycode.setVisibility(View.GONE);
		}
	}
	
	/**
	 * INVISIBLE keeps the image's space, so swapping image and spinner does not shift the row; the
	 * cast requires the loading view's background to be an AnimationDrawable, or a
	 * ClassCastException is thrown.
	 */
	private void setVerifyCodeLoading(boolean isLoading) {
		if (isLoading) {
			imgVerifycode.setVisibility(View.INVISIBLE);
			imgVerifycodeLoading.setVisibility(View.VISIBLE);
			((AnimationDrawable) imgVerifycodeLoading.getBackground()).start();
		} else {
			imgVerifycode.setVisibility(View.VISIBLE);
			imgVerifycodeLoading.setVisibility(View.INVISIBLE);
			((AnimationDrawable) imgVerifycodeLoading.getBackground()).stop();
		}
	}

	public View getView() {
		// The constructor already sets v, so this branch runs only if v is null, and initView then
		// inflates again and rebinds every field and listener.
		if (v == null) {
			initView();
		}
		return v;
	}
	
	/**
	 * Only the first call changes the flag, from true to false; later calls leave it false.
	 */
	protected void opStat(StatEvent event) {
		if (opStatRequired) {
			opStatRequired = false;
		}
	}

	/**
	 * Returning false lets each touch continue to the view's normal handling, such as focus and
	 * click.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
