/*
 * Builds a phone-number login form that sends SMS verification codes and logs in with phone and
 * code through PassportFacade. initView inflates the layout and binds every widget to onClick. It
 * then creates the countdown timer and a listener whose onSendCode forwards to sendVerifyCode. A
 * send click reports an event and reaches sendVerifyCode through the listener, and that call's
 * callback starts the countdown. A login click reports events and calls login, whose callback
 * finishes with result code 0 on success. Two text links report a switch event and, when the
 * controller is an AccountLoginController, hand control to it to change the login type.
 */
package com.baidu.platformsdk.account.login;

import android.content.Context;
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
import android.widget.TextView;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.account.AccountLoginController;
import com.baidu.platformsdk.account.util.AccountDialogUtil;
import com.baidu.platformsdk.account.util.CountdownHandler;
import com.baidu.platformsdk.account.util.DialogCallback;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.EventReporter;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.utils.ActionLogger;
import com.baidu.platformsdk.utils.ToastUtil;

import java.util.Hashtable;

public class BridetraPhoneLoginView implements View.OnClickListener {
    public ViewController controller;
    public Context context;
    public View rootView;

    public EditText phoneEdit;
    public ImageView phoneClearIcon;
    public EditText verifyCodeEdit;
    public ImageView verifyCodeClearIcon;
    public Button regButton;
    public TextView otherLoginText;

    /**
     * Belongs to this instance. It holds the button from this instance's view, and this
     * instance's timer updates that button.
     */
    public Button verifyCodeButton;

    public TextView dukuLoginText;

    public LinearLayout captchaLayout;
    public EditText captchaEdit;
    public ImageView captchaClearIcon;
    public ImageView captchaImage;
    public ImageView captchaLoadingImage;
    public ImageView captchaChangeIcon;
    public boolean initFlag;

    /**
     * Created in initView. startCountdown and cancelCountdown read it, so they depend on initView
     * having run.
     */
    public VerifyCodeTimer timer;
    /**
     * Set in initView so that onSendCode routes to sendVerifyCode. Its onLogin and onDismiss do
     * nothing, because the login button calls login directly.
     */
    public PhoneLoginListener listener;

    public BridetraPhoneLoginView(ViewController controller, boolean bool) {
        this.controller = controller;
        this.initFlag = bool;
        initView();
    }

    /**
     * Shows the remaining count on this instance's send button: 60 with the button disabled at
     * start, 60 minus the count while running, and the re-get label with the button enabled at
     * stop.
     */
    private class VerifyCodeTimer extends CountdownHandler<ViewController> {
        public VerifyCodeTimer(ViewController controller) {
            super(controller);
        }

        @Override
        public void onStart(ViewController context) {
            verifyCodeButton.setText(context.getContext().getString(ResourceHelper.getStringId(context.getContext(), "bdp_account_phonereg_verifycode_getting"), 60));
            verifyCodeButton.setEnabled(false);
        }

        @Override
        public void onProcess(ViewController context, int count) {
            // Keeps counting while the count is below 60 and the activity is not finishing; a
            // count of 20 shows 40. A count of 60, or a finishing activity, calls stop, which then
            // runs onStop.
            if (count < 60 && !context.getActivity().isFinishing()) {
                verifyCodeButton.setText(context.getContext().getString(ResourceHelper.getStringId(context.getContext(), "bdp_account_phonereg_verifycode_getting"), 60 - count));
            } else {
                stop();
            }
        }

        @Override
        public void onStop(ViewController context) {
            // This is the resource-id overload of setText, so the re-get label is shown as stored,
            // without a number.
            verifyCodeButton.setText(ResourceHelper.getStringId(context.getContext(), "bdp_account_phonereg_verifycode_reget"));
            verifyCodeButton.setEnabled(true);
        }
    }

    public interface PhoneLoginListener {
        public void onDismiss();

        public void onSendCode(String phone, String captcha);

        public void onLogin(String phone, String verifyCode);
    }

    /**
     * The phone and verify code fields each get a text watcher and a focus listener that keep one
     * rule: the field's clear icon shows only while the field is focused and non-empty.
     */
    private void bindListeners() {
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Tag 77 is recorded only when the phone clear icon changes from hidden to shown,
                // so it fires once each time the icon appears rather than on every keystroke.
                if (phoneEdit.isFocused() && s.length() > 0) {
                    if (phoneClearIcon.getVisibility() == View.INVISIBLE) {
                        TagRecorder.onTag(BridetraPhoneLoginView.this.context, EventCodes.getTag(77));
                    }
                    phoneClearIcon.setVisibility(View.VISIBLE);
                } else {
                    phoneClearIcon.setVisibility(View.INVISIBLE);
                }

                enableRegButton();
            }

        });

        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasfocus) {
                if (hasfocus && phoneEdit.getText().length() > 0) {
                    phoneClearIcon.setVisibility(View.VISIBLE);
                } else {
                    phoneClearIcon.setVisibility(View.INVISIBLE);
                }
            }
        });

        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (verifyCodeEdit.isFocused() && s.length() > 0) {
                    verifyCodeClearIcon.setVisibility(View.VISIBLE);
                } else {
                    // The verify code icon uses GONE, so it also gives up its layout space, while
                    // the phone icon keeps its space by using INVISIBLE.
                    verifyCodeClearIcon.setVisibility(View.GONE);
                }

                enableRegButton();
            }
        });

        verifyCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasfocus) {
                if (hasfocus && verifyCodeEdit.getText().length() > 0) {
                    verifyCodeClearIcon.setVisibility(View.VISIBLE);
                } else {
                    verifyCodeClearIcon.setVisibility(View.GONE);
                }
            }
        });

        // Each widget routes its clicks to this object's onClick, which tells them apart by
        // comparing view identity.
        phoneClearIcon.setOnClickListener(this);
        verifyCodeClearIcon.setOnClickListener(this);

        verifyCodeButton.setOnClickListener(this);
        regButton.setOnClickListener(this);

        otherLoginText.setOnClickListener(this);
        verifyCodeClearIcon.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
        captchaClearIcon.setOnClickListener(this);
        captchaChangeIcon.setOnClickListener(this);
        // 拖库帐号点击事件
        dukuLoginText.setOnClickListener(this);
        enableRegButton();

    }

    /**
     * Enables the login button unconditionally. Empty fields are caught by login's own checks, not
     * by disabling the button.
     */
    private void enableRegButton() {
        regButton.setEnabled(true);
    }

    /**
     * An empty phone number is rejected with a toast before any logging or network call. Otherwise
     * a loading status is shown and PassportFacade.sendFeedback is asked to send the code with
     * type "2".
     */
    private void sendVerifyCode(String phoneNo, String captcha) {
        if (TextUtils.isEmpty(phoneNo)) {
            ToastUtil.show(context, ResourceHelper.getStringId(context,
                    "bdp_error_empty_phone_no"));
            return;
        }

        // onClick has already logged this action, so a send click with a non-empty phone records
        // it twice with ActionLogger.
        ActionLogger.getInstance(controller.getActivity()).log("login_duokuphone_send");

        controller.loadStatusShow(ResourceHelper.getStringId(context,
                "bdp_amazing_loading"));
        PassportFacade.sendFeedback(controller.getActivity(), phoneNo, "2", new ResultCallback<Void>() {

            @Override
            public void onCallback(int resultCode, String resultDesc, Void data) {
                // The loading status is hidden first on every result. Code 0 starts the countdown
                // silently. Code 113 starts it and also shows the description. Any other code only
                // shows the description, so the button stays enabled for another try.
                BridetraPhoneLoginView.this.controller.loadStatusHide();
                if (resultCode == 0) {
                    startCountdown();
                } else {
                    if (resultCode == 113) {
                        startCountdown();
                    }
                    ToastUtil.show(controller.getContext(), resultDesc);
                }
            }

        });
    }

    /**
     * A running timer is stopped first, so a second successful send restarts the label from 60.
     */
    public void startCountdown() {
        if (timer.isRunning()) {
            timer.stop();
        }
        timer.start();
    }

    public void cancelCountdown() {
        if (timer.isRunning()) {
            timer.stop();
        }
    }

    /**
     * Clearing the text means a hidden captcha row keeps no old value.
     */
    public void hideCaptcha() {
        captchaLayout.setVisibility(View.GONE);
        captchaEdit.setText("");
    }

    /**
     * Shows and focuses the captcha row, then calls refreshCaptcha, the same method the captcha
     * change icon calls.
     */
    public void showCaptcha() {
        captchaLayout.setVisibility(View.VISIBLE);
        captchaEdit.requestFocus();
        refreshCaptcha();
    }

    private void refreshCaptcha() {
    }

    /**
     * The loading view's background must be an AnimationDrawable, or the cast throws
     * ClassCastException when the animation is started or stopped.
     */
    private void setCaptchaLoading(boolean loading) {
        if (loading) {
            captchaImage.setVisibility(View.INVISIBLE);
            captchaLoadingImage.setVisibility(View.VISIBLE);
            ((AnimationDrawable) captchaLoadingImage.getBackground()).start();
        } else {
            captchaImage.setVisibility(View.VISIBLE);
            captchaLoadingImage.setVisibility(View.INVISIBLE);
            ((AnimationDrawable) captchaLoadingImage.getBackground()).stop();
        }
    }

    /**
     * The phone number is checked before the code, so with both fields empty only the phone toast
     * appears. Neither failed check sends a request.
     */
    private void login(String phoneNo, String verifyCode) {
        if (TextUtils.isEmpty(phoneNo)) {
            ToastUtil.show(context, ResourceHelper.getStringId(context,
                    "bdp_error_empty_phone_no"));
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(context, ResourceHelper.getStringId(context,
                    "bdp_error_empty_verifycode"));
            return;
        }
        controller.loadStatusShow(ResourceHelper.getStringId(controller.getContext(),
                "bdp_dialog_loading_login"));
        PassportFacade.loginWithMobileDirect(controller.getContext(), phoneNo, verifyCode, new ResultCallback<Object>() {

            @Override
            public void onCallback(int resultCode, String resultDesc, Object data) {
                // On code 0, reports the phone-login success and the generic login success to both
                // EventReporter and ActionLogger, then sets finish result 0 with the localized
                // login string. Code 95 shows the description in a message dialog whose close does
                // nothing; any other code shows it as a toast.
                BridetraPhoneLoginView.this.controller.loadStatusHide();
                if (resultCode == 0) {
                    Hashtable<String, String> hashtable = new Hashtable<String, String>();
                    hashtable.put("actionname", "login_duokuphone_success");
                    EventReporter.report("sdkvdetail", hashtable);

                    Hashtable<String, String> hashMap_login_suc = new Hashtable<String, String>();
                    hashMap_login_suc.put("actionname", "login_success");
                    EventReporter.report("sdkvdetail", hashMap_login_suc);

                    ActionLogger.getInstance(controller.getActivity()).log("login_duokuphone_success");
                    ActionLogger.getInstance(controller.getActivity()).log("login_success");
                    controller.setFinishActivityCallbackResult(0,
                            BridetraPhoneLoginView.this.controller.getContext().getString(
                                    ResourceHelper.getStringId(BridetraPhoneLoginView.this.controller
                                                    .getContext(),
                                            "bdp_passport_login")),
                            null);
                } else if (resultCode == 95) {
                    AccountDialogUtil.showMessageDialog(BridetraPhoneLoginView.this.controller.getActivity(), resultDesc, new DialogCallback() {

                        @Override
                        public void onDialogClosed() {
                        }
                    });
                } else {
                    ToastUtil.show(controller.getContext(), resultDesc);
                }
            }
        });
    }

    /**
     * Looks up every widget by name. bindListeners runs before the timer and listener are created;
     * those two are only read from click handlers and the callbacks the clicks start.
     */
    public void initView() {
        context = controller.getContext();
        rootView = LayoutInflater.from(context).inflate(
                ResourceHelper.getLayoutId(context,
                        "bdp_view_controller_account_phonelogin_dk_new"),
                null);
        phoneEdit = (EditText) rootView.findViewById(ResourceHelper.getId(
                context, "edtPhone"));
        phoneClearIcon = (ImageView) rootView.findViewById(ResourceHelper.getId(
                context, "imgPhoneDel"));

        verifyCodeEdit = (EditText) rootView.findViewById(ResourceHelper.getId(
                context, "edtVerifycode"));
        verifyCodeClearIcon = (ImageView) rootView.findViewById(ResourceHelper
                .getId(context, "imgVerifycodeDel"));
        verifyCodeButton = (Button) rootView.findViewById(ResourceHelper.getId(
                context, "btnGetVerifycode"));

        regButton = (Button) rootView.findViewById(ResourceHelper.getId(context,
                "btnReg"));
        dukuLoginText = (TextView) rootView.findViewById(ResourceHelper.getId(context, "tv_duku_login"));

        captchaLayout = (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "linCaptcha"));
        captchaEdit = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtCaptcha"));
        captchaClearIcon = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgCaptchaDel"));
        captchaImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgCaptcha"));
        captchaLoadingImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgCaptchaLoading"));
        captchaChangeIcon = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgChangeCaptcha"));

        otherLoginText = (TextView) rootView.findViewById(ResourceHelper.getId(context, "tv_other_login"));

        bindListeners();

        // Created after the widgets, so a rebuild through getView also gives this instance a new
        // timer and a new listener.
        timer = new VerifyCodeTimer(controller);
        listener = new PhoneLoginListener() {

            @Override
            public void onSendCode(String phone, String captcha) {
                sendVerifyCode(phone, captcha);
            }

            @Override
            public void onLogin(String phone, String verifyCode) {
            }

            @Override
            public void onDismiss() {

            }
        };
    }

    /**
     * Rebuilds the whole form, including the timer and listener, only when rootView is null.
     */
    public View getView() {
        if (rootView == null) {
            initView();
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The clear icons only choose which field to empty; the clearing itself happens once,
        // after the branch chain.
        EditText et = null;
        if (v == phoneClearIcon) {
            et = phoneEdit;
        } else if (v == verifyCodeClearIcon) {
            et = verifyCodeEdit;
        } else if (v == verifyCodeButton) {
            // Reports the send click to EventReporter and, when the controller and its activity
            // exist, to ActionLogger. The listener then passes the phone and captcha text on to
            // sendVerifyCode.
            Hashtable<String, String> hashMap = new Hashtable<String, String>();
            hashMap.put("actionname", "login_duokuphone_send");
            EventReporter.report("sdkvdetail", hashMap);

            if (controller != null && controller.getActivity() != null)
                ActionLogger.getInstance(controller.getActivity()).log(
                        "login_duokuphone_send");
            listener.onSendCode(phoneEdit.getEditableText().toString(), captchaEdit.getEditableText().toString());
        } else if (v == regButton) {
            // Reports the login click to both EventReporter and ActionLogger, then login validates
            // the two texts and makes the request.
            Hashtable<String, String> table = new Hashtable<String, String>();
            table.put("actionname", "login_duokuphone_click");
            EventReporter.report("sdkvdetail", table);
            ActionLogger.getInstance(controller.getActivity()).log("login_duokuphone_click");
            login(phoneEdit.getEditableText().toString(), verifyCodeEdit.getEditableText().toString());
        } else if (v == verifyCodeButton) {
            if (captchaLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(captchaEdit.getEditableText())) {
                ToastUtil.show(context, ResourceHelper.getStringId(context, "bdp_account_phonereg_valid_empty_captcha"));
            }
        } else if (v == captchaClearIcon) {
            et = captchaEdit;
        } else if (v == captchaChangeIcon) {
            refreshCaptcha();
        } else if (v == dukuLoginText){

            Hashtable<String, String> hashMap = new Hashtable<String, String>();
            hashMap.put("actionname", "switch_bridetra_click");
            EventReporter.report("sdkvdetail", hashMap);

            ActionLogger.getInstance(controller.getActivity())
                    .log("switch_bridetra_click");
            // Switching happens only when the controller is a AccountLoginController. The
            // click is still reported either way.
            if ((controller instanceof AccountLoginController))
                AccountLoginController.onDkLoginClick((AccountLoginController) controller);
        }  else if (v == otherLoginText) {
            // Reports the switch first. For an AccountLoginController it then simulates a tap on
            // the controller's change-login-type view, so the controller's own click handling
            // runs; for any other controller only the event is reported.
            Hashtable<String, String> hashMap = new Hashtable<String, String>();
            hashMap.put("actionname", "switch_variety_click");
            EventReporter.report("sdkvdetail", hashMap);
            ActionLogger.getInstance(controller.getActivity()).log(
                    "switch_variety_click");
            if (controller != null
                    && (controller instanceof AccountLoginController)) {
                ((AccountLoginController) controller).changeLoginTypeText.performClick();
            }
        }

        if (null != et) {
            et.setText("");
        }
    }

    /**
     * Finishes through the view controller manager with result code 0, using the localized login
     * string as the description.
     */
    private void backToLogin() {
        Context activity = this.controller.getViewControllerManager()
                .getActivity();
        controller.getViewControllerManager().setFinishActivityCallbackResult(
                0,
                activity.getString(ResourceHelper.getStringId(activity,
                        "bdp_passport_login")), null);
    }
}
