/*
 * Builds the guest-account upgrade form from a layout resource and wires its listeners, turning an
 * entered username and password into an upgrade request. The constructor calls initView, which
 * inflates the layout, looks up every field by resource name and then calls initContent to attach
 * listeners. Tapping register shows a loading state and runs a PassportSdkInitializer through
 * PassportFacade. Its execute step calls quickUserReg, which reads the fields and passes them to
 * doUpgrade. doUpgrade checks that neither field is empty, calls
 * AccountActions.upgradeByBridetraAccount and forwards the result to upgradeCallback, except for
 * code 95. A captcha area can load a fresh image from SapiAccountManager, but only when the
 * account service already holds a captcha key.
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
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.platformsdk.utils.StringUtils;
import com.baidu.platformsdk.utils.ActionLogger;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.GetCaptchaResult;
import com.baidu.sapi2.utils.StatEvent;

/**
 * 游客绑定（游客注册）页面，通过多酷账户升级
 */

public class UpgradeByuRegisterBridetraUsernameViewController implements View.OnTouchListener {
	
	/**
	 * Host controller that supplies the context, the activity, the loading indicator, soft-input
	 * control and activity finishing; every listener reaches the screen through it.
	 */
	private ViewController vc;
	private Context mContext;
	private boolean isBaiduChannel;
	
	/**
	 * Root of the inflated layout; getView inflates and wires it again if this is null.
	 */
	private View v;
	private TextView txtBack;
	private ImageView imgClose, imgAccountDel, imgPassDel, imgPasswordShow, imgVerifycodeDel, imgChangeVerifycode, imgVerifycode, imgVerifycodeLoading;
	private EditText edtAccount, edtPass, edtVerifycode;
	private Button btnRegister;
	private TextView txtAgreement;
	private LinearLayout linVerifycode;
	
	/**
	 * Tracks whether the password is shown as plain text; because it starts true, the first tap on
	 * the toggle masks the field.
	 */
	private boolean isPasswordShow = true;
	private boolean opStatRequired = true;
	
	/**
	 * Receives the upgrade result on success and for every failure code except 95; it may be null,
	 * and then results are not delivered anywhere.
	 */
	private UpgradeResultListener upgradeCallback;
	
	
	/**
	 * Fallback agreement page, used when the passport info query fails or returns empty data.
	 */
	private static final String URL_BAIDU_AGREEMENT = "http://wappass.baidu.com/passport/agreement";
	/**
	 * Null until the agreement link is first tapped; the query callback then caches either the
	 * returned address or the fallback, so later taps open it without querying again.
	 */
	private String agreementUrl;
	
	
	
	/**
	 * Builds the view at once, so vc must already be able to return a context; upgradeCallback may
	 * be null.
	 */
	public UpgradeByuRegisterBridetraUsernameViewController(ViewController vc, boolean isBaiduChannel, UpgradeResultListener upgradeCallback) {
		this.vc = vc;
		this.isBaiduChannel = isBaiduChannel;
		this.upgradeCallback = upgradeCallback;
		initView();
	}
	
	//注册按钮始终可用
	private void checkInput() {
		// Called after every text change and once at the end of setup, but it ignores field
		// contents, so empty input is only caught later in doUpgrade with a toast.
		btnRegister.setEnabled(true);
	}
	
	
	private void initContent() {
		//关闭
		imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Records the analytics tag first, then finishActivityFromController ends the
				// hosting activity.
				TagRecorder.onTag(vc.getActivity(), EventCodes.getTag(82));
				vc.finishActivityFromController();
			}
		});
		
		edtAccount.setOnTouchListener(this);
		edtAccount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				// The clear icon shows only while the field is focused and non-empty; for example,
				// tapping clear calls setText(""), the length becomes 0 and the icon hides.
				if (edtAccount.isFocused() && editable.length() > 0) {
					imgAccountDel.setVisibility(View.VISIBLE);
				} else {
					imgAccountDel.setVisibility(View.GONE);
				}
				checkInput();
			}
		});
		
		// A change of focus does not fire afterTextChanged, so this listener keeps the clear icon
		// in step when the user moves between fields.
		edtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus && edtAccount.getText().length() > 0) {
					imgAccountDel.setVisibility(View.VISIBLE);
				} else {
					imgAccountDel.setVisibility(View.GONE);
				}
			}
		});
		
		imgAccountDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				edtAccount.setText("");
			}
		});
		
		edtPass.setOnTouchListener(this);
		edtPass.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				if (edtPass.isFocused() && editable.length() > 0) {
					imgPassDel.setVisibility(View.VISIBLE);
				} else {
					imgPassDel.setVisibility(View.GONE);
				}
				checkInput();
			}
		});
		
		edtPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus && edtPass.getText().length() > 0) {
					imgPassDel.setVisibility(View.VISIBLE);
				} else {
					imgPassDel.setVisibility(View.GONE);
				}
			}
		});
		
		/**
		 * key enter done
		 * */
		edtPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				// Every editor action, not only "done", just hides the keyboard; returning true
				// consumes it, so the IME's default handling such as moving focus does not run.
				vc.getViewControllerManager().hideSoftInput();
				return true;
			}
		});
		
		imgPassDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				edtPass.setText("");
			}
		});
		
		
		//密码显隐切换
		imgPasswordShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TagRecorder.onTag(vc.getActivity(), EventCodes.getTag(101));
				// Toggle: if the password is shown, switch to masked input and the hidden icon;
				// otherwise switch to visible-password input and the shown icon, flipping
				// isPasswordShow each time.
				if (isPasswordShow) {
					edtPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					isPasswordShow = false;
					
					imgPasswordShow.setImageResource(ResourceHelper.getDrawableId(vc.getContext(), "bdp_account_icon_pwd_hidden"));
				} else {
					edtPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					isPasswordShow = true;
					
					imgPasswordShow.setImageResource(ResourceHelper.getDrawableId(vc.getContext(), "bdp_account_icon_pwd_shown"));
				}
				// Setting a password input type can change the field's typeface, so it is reset to
				// sans-serif after either switch to keep the font the same in both states.
				edtPass.setTypeface(Typeface.SANS_SERIF);
			}
		});
		
		edtVerifycode.setOnTouchListener(this);
		edtVerifycode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				if (edtVerifycode.isFocused() && editable.length() > 0) {
					imgVerifycodeDel.setVisibility(View.VISIBLE);
				} else {
					imgVerifycodeDel.setVisibility(View.GONE);
				}
				checkInput();
			}
		});
		
		edtVerifycode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus && edtVerifycode.getText().length() > 0) {
					imgVerifycodeDel.setVisibility(View.VISIBLE);
				} else {
					imgVerifycodeDel.setVisibility(View.GONE);
				}
			}
		});
		
		imgVerifycodeDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				edtVerifycode.setText("");
			}
		});
		
		imgChangeVerifycode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// loadCaptchaImage does nothing unless the account service already has a captcha
				// key.
				TagRecorder.onTag(vc.getContext(), EventCodes.getTag(97));
				loadCaptchaImage();
			}
		});
		
		btnRegister.setOnTouchListener(this);
		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TagRecorder.onTag(vc.getContext(), EventCodes.getTag(87));
				// Registration runs only once the passport SDK step succeeds: execute proceeds to
				// quickUserReg, while onPreActionFail shows the error message as a toast.
				PassportSdkInitializer ca = new PassportSdkInitializer(vc.getContext()) {
					
					@Override
					protected void execute(Context context) {
						// Hides the loading state shown when the button was tapped; doUpgrade
						// shows its own loading text, but only after the fields pass validation.
						vc.loadStatusHide();
						quickUserReg();
					}
					
					@Override
					protected void onPreActionFail(Context context, int code, String errMsg) {
						ToastUtil.show(context, errMsg);
						vc.loadStatusHide();
					}
				};
				// Shown before the task starts; both execute and onPreActionFail hide it again.
				vc.loadStatusShow(null);
				PassportFacade.runTask(vc.getContext(), ca);
			}
		});
		
		//用户协议
		txtAgreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TagRecorder.onTag(vc.getContext(), EventCodes.getTag(68));
				if (!TextUtils.isEmpty(agreementUrl)) {
					WebActivity.show(vc.getContext(), null, agreementUrl);
				} else {
					PassportFacade.queryPassportInfo(vc.getContext(), new ResultCallback<String>() {
						@Override
						public void onCallback(int code, String msg, String data) {
							// Any nonzero code or empty data falls back to the constant page;
							// either result is cached in agreementUrl before the page opens.
							if (code == 0 && !TextUtils.isEmpty(data)) {
								agreementUrl = data;
							} else {
								agreementUrl = URL_BAIDU_AGREEMENT;
							}
							
							WebActivity.show(vc.getContext(), null, agreementUrl);
						}
					});
				}
			}
		});
		
		checkInput();
	}
	
	private void initView() {
		mContext = vc.getContext();
		// Layout and view ids are resolved by name at runtime through ResourceHelper, so these
		// names must match the layout resource.
		v = LayoutInflater.from(mContext).inflate(ResourceHelper.getLayoutId(mContext, "bdp_view_controller_account_visitor_bind_dk_regname"), null);
		
		txtBack = (TextView) v.findViewById(ResourceHelper.getId(mContext, "txtBack"));
		imgClose = (ImageView) v.findViewById(ResourceHelper.getId(mContext, "imgClose"));
		edtAccount = (EditText) v.findViewById(ResourceHelper.getId(mContext, "edtAccount"));
		imgAccountDel = (ImageView) v.findViewById(ResourceHelper.getId(mContext, "imgAccountDel"));
		edtPass = (EditText) v.findViewById(ResourceHelper.getId(mContext, "edtPass"));
		imgPassDel = (ImageView) v.findViewById(ResourceHelper.getId(mContext, "imgPassDel"));
		imgPasswordShow = (ImageView) v.findViewById(ResourceHelper.getId(mContext, "imgPasswordShow"));//密码显隐

		linVerifycode = (LinearLayout) v.findViewById(ResourceHelper.getId(mContext, "linVerifycode"));
		edtVerifycode = (EditText) v.findViewById(ResourceHelper.getId(mContext, "edtVerifycode"));
		imgVerifycodeDel = (ImageView) v.findViewById(ResourceHelper.getId(mContext, "imgVerifycodeDel"));
		imgVerifycode = (ImageView) v.findViewById(ResourceHelper.getId(mContext, "imgVerifycode"));
		imgVerifycodeLoading = (ImageView) v.findViewById(ResourceHelper.getId(mContext, "imgVerifycodeLoading"));
		imgChangeVerifycode = (ImageView) v.findViewById(ResourceHelper.getId(mContext, "imgChangeVerifycode"));
		
		btnRegister = (Button) v.findViewById(ResourceHelper.getId(mContext, "btnRegister"));

		txtAgreement = (TextView) v.findViewById(ResourceHelper.getId(mContext, "txtAgreement"));
		
		//init
		initContent();
	}
	
	/**
	 * 输入验证码区域显隐
	 * */
	private void setVerifyCodeVisibility(boolean verifycodeVisibility) {
		// GONE removes the whole captcha row from the layout, not just its contents.
		if (verifycodeVisibility) {
			linVerifycode.setVisibility(View.VISIBLE);
		} else {
			linVerifycode.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 加载验证码图
	 * */
	private void loadCaptchaImage() {
		// With a null or empty captcha key nothing is requested and the loading animation never
		// starts.
		if(!TextUtils.isEmpty(SapiAccountManager.getInstance().getAccountService().getCaptchaKey())){
			SapiAccountManager.getInstance().getAccountService().getCaptcha(new SapiCallback<GetCaptchaResult>() {
				
				@Override
				public void onFinish() {
					// Swaps the captcha image back in and stops the loading animation.
					setVerifyCodeLoading(false);
				}
				
				@Override
				public void onStart() {
					// Shows the loading animation and clears any typed code, since an old entry
					// cannot match the new image.
					setVerifyCodeLoading(true);
					edtVerifycode.setText("");
				}
				
				@Override
				public void onSuccess(GetCaptchaResult result) {
					LogUtil.log("BaiduPlatformSDK", "pass getCaptcha success");
					// Decodes the returned image bytes into a bitmap; on failure only a log line
					// is written and the previous image stays in place.
					Bitmap bitmap = BitmapFactory.decodeByteArray(result.captchaImage, 0, result.captchaImage.length);
					imgVerifycode.setImageBitmap(bitmap);
				}
				
				@Override
				public void onFailure(GetCaptchaResult result) {
					LogUtil.log("BaiduPlatformSDK", "pass getCaptcha fail");
				}
			});
		}
	}
	
	/**
	 * 注册游客账户
	 * 多酷
	 * */
	private void quickUserReg() {
		ActionLogger.getInstance(vc.getActivity())
				.log("guest_up_bridetra_click");
		// The account passes through StringUtils.normalize, while the password is taken exactly as
		// typed.
		String account = StringUtils.normalize(edtAccount.getEditableText().toString());
		String pass = edtPass.getEditableText().toString();
		edtVerifycode.getEditableText().toString();
		doUpgrade(account, pass);
	}
	
	/**
	 * 切换验证码图与加载动画的显示
	 */
	private void setVerifyCodeLoading(boolean isLoading) {
		// INVISIBLE rather than GONE keeps each view's space, so the layout does not shift; the
		// cast requires the loading view's background to be an AnimationDrawable.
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
	
	public void doUpgrade(String username, String password) {
		// Username is checked first, so when both fields are empty only the username toast
		// appears; neither early return shows the loading state.
		if (TextUtils.isEmpty(username)) {
			ToastUtil.show(mContext, ResourceHelper.getString(mContext, "bdp_error_empty_username"));
			return;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtil.show(mContext, ResourceHelper.getString(mContext, "bdp_error_empty_password"));
			return;
		}
		vc.loadStatusShow(ResourceHelper.getString(vc.getContext(), "bdp_dialog_loading_login"));
		// The callback hides the loading text before acting on the result code.
		AccountActions.upgradeByBridetraAccount(vc.getContext(), username, password, new ResultCallback<Object>() {
			@Override
			public void onCallback(int code, String msg, Object obj) {
				vc.loadStatusHide();
				// Code 0 logs success and notifies upgradeCallback; code 95 shows the server
				// message in a dialog without notifying the callback; any other code is forwarded
				// to the callback unchanged.
				if (code == 0) {
					ActionLogger.getInstance(vc.getActivity())
							.log("guest_up_bridetra_success");
					if (upgradeCallback != null) {
						upgradeCallback.onCallback(code, msg, obj);
					}
				} else if (code == 95){
					//黑名单处理
					AccountDialogUtil.showMessageDialog(vc.getActivity(),
							msg, new DialogCallback() {
								@Override
								public void onDialogClosed() {
								}
							});
				}else {
					if (upgradeCallback != null) {
						upgradeCallback.onCallback(code, msg, obj);
					}
				}
			}
		});
	}

	protected void opStat(StatEvent event) {
		if (opStatRequired) {
			opStatRequired = false;
		}
		
	}
	
	
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		return false;
	}
	
	
	
	public View getView() {
		// The constructor has already built v, so this normally returns it as is; if it is null,
		// initView inflates a new layout and attaches listeners again.
		if (v == null) {
			initView();
		}
		return v;
	}
}
