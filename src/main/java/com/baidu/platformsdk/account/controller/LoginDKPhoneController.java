/*
 * Builds a phone-number login screen and drives its two server calls. initView inflates the
 * layout, looks up every view and binds listeners, and then creates the countdown handler and the
 * action listener. The verify-code button goes through the action listener to sendVerifyCode,
 * which calls PassportFacade.sendFeedback and, on codes 0 or 113, starts a 60-second countdown
 * that keeps the button disabled. The login button calls loginWithPhone, which uses
 * PassportFacade.loginWithMobileDirect and on success sets the activity's finish result. An
 * optional captcha row is shown by showCaptcha, which fetches its image through
 * SapiAccountManager.
 */
package com.baidu.platformsdk.account.controller;

import com.baidu.platformsdk.passport.PassportFacade;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.account.util.DialogCallback;
import com.baidu.platformsdk.account.util.AccountDialogUtil;
import com.baidu.platformsdk.account.util.CountdownHandler;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ActionLogger;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.GetCaptchaResult;

/**
 * The class is the click listener for its own buttons, so onClick tells clicks apart by comparing
 * the clicked view with the view fields.
 */
public class LoginDKPhoneController implements View.OnClickListener {
    /**
     * In the instance that initView installs, only actionVerifycode does any work; actionValid and
     * actionClose have empty bodies.
     */
    public interface ActionListener {
        public void actionValid(String phoneStr, String verifycodeStr);
        public void actionVerifycode(String phoneStr, String captchaStr);
        public void actionClose();
    }

    private boolean enableFlag = true;
    private ViewController viewController;
    private Context context;
    private View rootView;

    private EditText phoneEditText;
    private ImageView phoneClearButton;
    private EditText verifyCodeEditText;
    private ImageView verifyCodeClearButton;
    private Button verifyCodeButton;
    private Button registerButton;
    private LinearLayout captchaLayout;
    private EditText captchaEditText;
    private ImageView captchaClearButton;
    private ImageView captchaImage;
    private ImageView captchaLoadingImage;
    private ImageView captchaRefreshButton;

    private ActionListener actionListener;
    /**
     * Created in initView after bindListeners, so startCountdown and stopCountdown need initView
     * to have run first.
     */
    private ResetVerifyCodeGettingHandler verifyCodeHandler;

    /**
     * An empty phone number only shows a toast and sends nothing. The loading status is shown
     * before the request and hidden at the top of the callback for every result code, so it never
     * stays on screen.
     */
    private void sendVerifyCode(String phoneStr, String captcha) {
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtil.show(context, ResourceHelper.getStringId(context, "bdp_error_empty_phone_no"));
        } else {
            //统计登录-多酷手机验证码-点击
            ActionLogger.getInstance(viewController.getActivity()).log("login_duokuphone_send");

            viewController.loadStatusShow(ResourceHelper.getStringId(
                    context, "bdp_amazing_loading"));
            PassportFacade.sendFeedback(viewController.getActivity(), phoneStr, "2", new ResultCallback<Void>() {
                @Override
                public void onCallback(int resultCode, String resultDesc, Void extraData) {
                    viewController.loadStatusHide();
                    // Codes 0 and 113 both start the countdown, and 113 also shows resultDesc. Any
                    // other code only shows resultDesc and leaves the button enabled, so the user
                    // can retry at once.
                    if (resultCode == 0) {
                        startCountdown();
                    } else if (resultCode == 113) {
                        startCountdown();
                        ToastUtil.show(viewController.getContext(), resultDesc);
                    } else {
                        ToastUtil.show(viewController.getContext(), resultDesc);
                    }
                }
            });
        }
    }

    /**
     * Swaps the captcha image for the spinner. INVISIBLE rather than GONE keeps both views' space,
     * so the row does not shift. The cast needs the loading view's background to be an
     * AnimationDrawable.
     */
    private void setCaptchaLoading(boolean loading) {
        if (loading) {
            captchaImage.setVisibility(View.INVISIBLE);
            captchaLoadingImage.setVisibility(View.VISIBLE);
            AnimationDrawable background = (AnimationDrawable) captchaLoadingImage.getBackground();
            background.start();
        } else {
            captchaImage.setVisibility(View.VISIBLE);
            captchaLoadingImage.setVisibility(View.INVISIBLE);
            AnimationDrawable background = (AnimationDrawable) captchaLoadingImage.getBackground();
            background.stop();
        }
    }

    /**
     * Input is checked phone first and then code, so only the first missing field is reported. No
     * request is sent until both fields are non-empty.
     */
    private void loginWithPhone(String phoneStr, String verifycodeStr) {
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtil.show(context, ResourceHelper.getStringId(context,
                    "bdp_error_empty_phone_no"));
        } else if (TextUtils.isEmpty(verifycodeStr)) {
            ToastUtil.show(context, ResourceHelper.getStringId(context, "bdp_error_empty_verifycode"));
        } else {
            viewController.loadStatusShow(ResourceHelper.getStringId(
                    viewController.getContext(), "bdp_dialog_loading_login"));
            PassportFacade.loginWithMobileDirect(viewController.getContext(), phoneStr, verifycodeStr, new ResultCallback<Object>() {
                @Override
                public void onCallback(int resultCode, String resultDesc, Object extraData) {
                    viewController.loadStatusHide();
                    // On success two log events are written and the finish result is set to 0 with
                    // the localized login string. Code 95 opens a message dialog whose close
                    // callback does nothing, and every other code shows a toast.
                    if (resultCode == 0) {
                        //统计登录-多酷手机-登录成功
                        ActionLogger.getInstance(viewController.getActivity()).log("login_duokuphone_success");
                        ActionLogger.getInstance(viewController.getActivity()).log("login_success");
                        viewController.setFinishActivityCallbackResult(0,
                                viewController.getContext().getString(
                                        ResourceHelper.getStringId(viewController.getContext(), "bdp_passport_login")), null);
                    } else if (resultCode == 95) {
                        AccountDialogUtil.showMessageDialog(viewController.getActivity(), resultDesc, new DialogCallback() {
                            @Override
                            public void onDialogClosed() {
                            }
                        });
                    } else {
                        ToastUtil.show(viewController.getContext(), resultDesc);
                    }
                }
            });
        }
    }

    /**
     * The watchers and focus listeners keep each clear icon visible only while its field is
     * focused and non-empty. The phone icon is hidden with INVISIBLE and the verify-code icon with
     * GONE.
     */
    private void bindListeners() {
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (phoneEditText.isFocused() && s.length() > 0) {
                    // The tag is recorded only when the icon changes from invisible to visible.
                    // For example, typing "138" into an empty focused field records it once, on
                    // the first character, and not on each keystroke.
                    if(phoneClearButton.getVisibility() == View.INVISIBLE) {
                        TagRecorder.onTag(context, EventCodes.getTag(77));
                    }
                    phoneClearButton.setVisibility(View.VISIBLE);
                } else {
                    phoneClearButton.setVisibility(View.INVISIBLE);
                }
                updateRegisterButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        // afterTextChanged fires only on edits, so focus changes need their own listener to hide
        // the icon when the user leaves the field and to show it on return.
        phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus && phoneEditText.getText().length() > 0) {
                    phoneClearButton.setVisibility(View.VISIBLE);
                } else {
                    phoneClearButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        verifyCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (verifyCodeEditText.isFocused() && s.length() > 0) {
                    verifyCodeClearButton.setVisibility(View.VISIBLE);
                } else {
                    verifyCodeClearButton.setVisibility(View.GONE);
                }
                updateRegisterButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        verifyCodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus && verifyCodeEditText.getText().length() > 0) {
                    verifyCodeClearButton.setVisibility(View.VISIBLE);
                } else {
                    verifyCodeClearButton.setVisibility(View.GONE);
                }
            }
        });

        // All clicks go to onClick in this class.
        phoneClearButton.setOnClickListener(this);
        verifyCodeClearButton.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        verifyCodeClearButton.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
        captchaClearButton.setOnClickListener(this);
        captchaRefreshButton.setOnClickListener(this);

        // Called once here so the button state is set before the user types anything.
        updateRegisterButton();
    }

    /**
     * Enables the button whatever the fields hold, so the empty checks in loginWithPhone are what
     * reject missing input.
     */
    private void updateRegisterButton() {
        registerButton.setEnabled(true);
    }

    /**
     * Requests an image only when the account service has a non-empty captcha key. Otherwise
     * nothing happens, and the image and entered text stay as they were.
     */
    private void loadCaptcha() {
        if (!TextUtils.isEmpty(SapiAccountManager.getInstance().getAccountService().getCaptchaKey())) {
            SapiAccountManager.getInstance().getAccountService().getCaptcha(new SapiCallback<GetCaptchaResult>() {
                @Override
                public void onFailure(GetCaptchaResult getCaptchaResult) {
                    LogUtil.log("BaiduPlatformSDK", "pass getCaptcha fail");
                }

                @Override
                public void onFinish() {
                    setCaptchaLoading(false);
                }

                @Override
                public void onStart() {
                    captchaEditText.setText("");
                    setCaptchaLoading(true);
                }

                @Override
                public void onSuccess(GetCaptchaResult getCaptchaResult) {
                    LogUtil.log("BaiduPlatformSDK", "pass getCaptcha success");

                    // decodeByteArray returns null for bytes it cannot decode, and setting a null
                    // bitmap leaves the image view empty.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(getCaptchaResult.captchaImage, 0, getCaptchaResult.captchaImage.length);
                    captchaImage.setImageBitmap(bitmap);
                }
            });
        }
    }

    /**
     * Each CountdownHandler callback casts its Object argument to ViewController and updates the
     * verify-code button on the outer instance.
     */
    private class ResetVerifyCodeGettingHandler extends CountdownHandler {
        public ResetVerifyCodeGettingHandler(ViewController viewController) {
            super(viewController);
        }

        @Override
        protected void onProcess(Object object, int second) {
            updateCountdown((ViewController) object, second);
        }

        @Override
        protected void onStart(Object object) {
            showCountdownStart((ViewController) object);
        }

        @Override
        protected void onStop(Object object) {
            showRegetState((ViewController) object);
        }



        /**
         * Shows the full 60 seconds in the formatted text and disables the button, so no second
         * request can be sent while the countdown runs.
         */
        protected void showCountdownStart(ViewController vc) {
            verifyCodeButton.setText(vc.getContext().getString(
                    ResourceHelper.getStringId(vc.getContext(), "bdp_account_phonereg_verifycode_getting"),
                    60));
            verifyCodeButton.setEnabled(false);

        }

        protected void updateCountdown(ViewController vc, int second) {
            // second is the elapsed count, so the label shows 60 minus second. For example, second
            // 15 shows 45, and second 60 stops the countdown. It also stops early if the activity
            // is finishing, so the view is no longer updated once it is going away.
            if (second >= 60 || vc.getActivity().isFinishing()) {
                stop();
            } else {
                verifyCodeButton.setText(vc.getContext().getString(
                        ResourceHelper.getStringId(vc.getContext(), "bdp_account_phonereg_verifycode_getting"),
                        60 - second));
            }
        }

        protected void showRegetState(ViewController vc) {
            // Shows the re-get text and re-enables the button so another code can be requested.
            verifyCodeButton.setText(ResourceHelper.getStringId(vc.getContext(), "bdp_account_phonereg_verifycode_reget"));
            verifyCodeButton.setEnabled(true);
        }
    }

    /**
     * Sets the same success result as loginWithPhone, but goes through the view controller manager
     * and its activity instead of the view controller itself.
     */
    private void finishWithResult() {
        Context ctx = viewController.getViewControllerManager().getActivity();
        viewController.getViewControllerManager().setFinishActivityCallbackResult(0, ctx.getString(
                ResourceHelper.getStringId(ctx, "bdp_passport_login")), null);
    }

    /**
     * Builds the view immediately, so getView normally returns the already inflated root without
     * calling initView again.
     */
    public LoginDKPhoneController(ViewController viewController, boolean needBackFlag) {
        this.viewController = viewController;
        this.enableFlag = needBackFlag;
        initView();
    }

    /**
     * Views are looked up by resource name through ResourceHelper. bindListeners must run after
     * every lookup because it uses all of these fields.
     */
    protected void initView() {
        // Each lookup must come before bindListeners, and bindListeners before the handler and
        // listener are created, because later steps use the fields set by earlier ones.
        context = viewController.getContext();
        rootView = LayoutInflater.from(context).inflate(
                ResourceHelper.getLayoutId(context, "bdp_view_controller_account_phonelogin_dk"), null);

        //group - phone
        phoneEditText = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtPhone"));
        phoneClearButton = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgPhoneDel"));

        //group - verify code
        verifyCodeEditText = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtVerifycode"));
        verifyCodeClearButton = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgVerifycodeDel"));
        verifyCodeButton = (Button) rootView.findViewById(ResourceHelper.getId(context, "btnGetVerifycode"));
        registerButton = (Button) rootView.findViewById(ResourceHelper.getId(context, "btnReg"));

        //group - captcha
        captchaLayout = (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "linCaptcha"));
        captchaEditText = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtCaptcha"));
        captchaClearButton = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgCaptchaDel"));
        captchaImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgCaptcha"));
        captchaLoadingImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgCaptchaLoading"));
        captchaRefreshButton = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgChangeCaptcha"));

        bindListeners();

        //handler
        verifyCodeHandler = new ResetVerifyCodeGettingHandler(viewController);

        //actions
        actionListener = new ActionListener() {
            @Override
            public void actionValid(String phoneStr, String verifyCodeStr) {
            }

            @Override
            public void actionVerifycode(String phoneStr, String captchaStr) {
                sendVerifyCode(phoneStr, captchaStr);
            }

            @Override
            public void actionClose() {
            }
        };
    }

    /**
     * A running countdown is stopped and then started again, so it restarts from 60 instead of
     * continuing the old count. This happens, for example, when code 113 arrives while a countdown
     * is still running.
     */
    public void startCountdown() {
        if (verifyCodeHandler.isRunning()) {
            verifyCodeHandler.stop();
            verifyCodeHandler.start();
        } else {
            verifyCodeHandler.start();
        }
    }

    /**
     * Stops the countdown only if it is running, so calling this while idle has no effect.
     */
    public void stopCountdown() {
        if (verifyCodeHandler.isRunning()) {
            verifyCodeHandler.stop();
        }
    }

    /**
     * The captcha text is cleared along with hiding the row, because onClick still reads the
     * captcha field when a code is requested and would otherwise send a stale value.
     */
    public void hideCaptcha() {
        captchaLayout.setVisibility(View.GONE);
        captchaEditText.setText("");
    }

    /**
     * Focus moves to the captcha field before the image loads. loadCaptcha may fetch nothing if
     * the account service has no captcha key.
     */
    public void showCaptcha() {
        captchaLayout.setVisibility(View.VISIBLE);
        captchaEditText.requestFocus();
        loadCaptcha();
    }

    /**
     * Rebuilds the view only if rootView is null. The constructor already ran initView, so this
     * normally returns the existing root.
     */
    public View getView(){
        if (rootView == null){
            initView();
        }
        return rootView;
    }
    @Override
    public void onClick(View v) {
        // Branches are tested in order and the first match wins, so each view is handled by its
        // earliest matching branch.
        if (v == phoneClearButton) {
            phoneEditText.setText("");
        } else if (v == verifyCodeClearButton) {
            verifyCodeEditText.setText("");
        } else if (v == verifyCodeButton) {
            // Sends the phone and captcha text exactly as entered, without trimming. An empty
            // phone is rejected later in sendVerifyCode.
            actionListener.actionVerifycode(phoneEditText.getEditableText().toString(), captchaEditText.getEditableText().toString());
        } else if (v == registerButton) {
            //统计登录-多酷手机-点击
            ActionLogger.getInstance(viewController.getActivity()).log("login_duokuphone_click");
            // The click is logged before validation, so it is counted even when loginWithPhone
            // rejects empty input.
            loginWithPhone(phoneEditText.getEditableText().toString(), verifyCodeEditText.getEditableText().toString());
        } else if (v == verifyCodeClearButton) {
            verifyCodeEditText.setText("");
        } else if (v == verifyCodeButton) {
            if (captchaLayout.getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(captchaEditText.getEditableText())) {
                ToastUtil.show(context, ResourceHelper.getStringId(context, "bdp_account_phonereg_valid_empty_captcha"));
            }
        } else if (v == captchaClearButton) {
            captchaEditText.setText("");
        } else if (v == captchaRefreshButton) {
            // Refreshing also clears the typed captcha, through onStart in loadCaptcha, but only
            // when a captcha key exists.
            loadCaptcha();
        }
    }

}
