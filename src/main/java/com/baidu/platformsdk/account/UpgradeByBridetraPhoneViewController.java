/*
 * Builds and runs the screen where a guest account is upgraded by binding a phone number: a phone
 * field, a verification-code field with a resend countdown button, and an optional captcha row.
 * The constructor inflates the layout through initView, which looks up the widgets, attaches
 * watchers and click handling in initContent, and creates the countdown handler. A click on the
 * get-code button goes through actionListener to getValidVerifycode, which requests an SMS code
 * and starts the countdown on success. A click on the submit button goes to doUpgrade, which sends
 * phone and code and passes most results to the UpgradeResultListener given at construction.
 * Callers can show or hide the captcha row with requireCaptcha and hideCaptcha.
 */
package com.baidu.platformsdk.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.account.util.DialogCallback;
import com.baidu.platformsdk.account.util.AccountDialogUtil;
import com.baidu.platformsdk.account.util.CountdownHandler;
import com.baidu.platformsdk.analytics.EventReporter;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.utils.ActionLogger;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.GetCaptchaResult;

import java.util.Hashtable;

public class UpgradeByBridetraPhoneViewController implements View.OnClickListener,
        View.OnTouchListener {
    /**
     * Label and enabled state are driven by the countdown handler: disabled while counting,
     * re-enabled with the resend text when it stops.
     */
    private Button btnGetVerifycode;
    private Button btnReg;
    private EditText edtPhone;
    private EditText edtVerifycode;
    private ImageView imgPhoneDel;
    private ImageView imgVerifycodeDel;

    private EditText edtCaptcha;
    private ImageView imgCaptchaDel;
    private ImageView imgCaptcha;
    private ImageView imgCaptchaLoading;
    private ImageView imgChangeCaptcha;

    private LinearLayout linCaptcha;

    private View rootView;
    private Context mContext;
    private ViewController vc;
    /**
     * Created in initView after the widgets exist, so it must not be used before the constructor
     * has finished.
     */
    private ResetVerifyCodeGettingHandler handler;
    /**
     * Receives the result of an upgrade attempt for every outcome except code 95, which is handled
     * here with a dialog; null is tolerated.
     */
    private UpgradeResultListener upgradeCallback;
    /**
     * Indirection between the get-code button and getValidVerifycode; only actionVerifycode does
     * work, and the other two methods are empty.
     */
    private ActionListener actionListener;

    private boolean isBaiduChannel = false;

    public UpgradeByBridetraPhoneViewController(ViewController vc, boolean isBaiduChannel,
            UpgradeResultListener upgradeCallback) {
        this.vc = vc;
        this.isBaiduChannel = isBaiduChannel;
        this.upgradeCallback = upgradeCallback;
        this.initView();
    }

    public interface ActionListener {
        void actionValid(String username, String password);

        void actionClose();

        void actionVerifycode(String phoneNo, String captcha);
    }

    /**
     * Countdown tied to the view controller that drives the get-code button; start, process and
     * stop callbacks rewrite the button label.
     */
    private class ResetVerifyCodeGettingHandler extends CountdownHandler<ViewController> {
        public ResetVerifyCodeGettingHandler(ViewController nproxy) {
            super(nproxy);
        }

        @Override
        protected void onStart(ViewController vc) {
            // Shows the full 60-second wait as soon as counting begins, before the first tick
            // arrives.
            btnGetVerifycode.setText(vc
                    .getContext()
                    .getString(
                            ResourceHelper.getStringId(vc.getContext(),
                                    "bdp_account_phonereg_verifycode_getting"), 60));
            btnGetVerifycode.setEnabled(false);
        }

        @Override
        protected void onProcess(ViewController vc, int counts) {
            // Shows the remaining seconds as 60 minus the ticks so far, so at counts 15 the button
            // reads 45; at 60 ticks, or once the activity is finishing, the countdown stops
            // instead.
            if (counts < 60 && !vc.getActivity().isFinishing()) {
                btnGetVerifycode.setText(vc
                        .getContext()
                        .getString(
                                ResourceHelper.getStringId(vc.getContext(),
                                        "bdp_account_phonereg_verifycode_getting"), 60 - counts));
            } else {
                stop();
            }
        }

        @Override
        protected void onStop(ViewController vc) {
            // setText with an int loads that string resource, here the resend label.
            btnGetVerifycode.setText(ResourceHelper.getStringId(vc.getContext(),
                    "bdp_account_phonereg_verifycode_reget"));
            btnGetVerifycode.setEnabled(true);
        }
    }

    /**
     * Checks phone first, then code, so an empty phone is the only error reported when both are
     * empty; only when both are non-empty is the request sent under a loading indicator.
     */
    private void doUpgrade(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(mContext, ResourceHelper.getStringId(mContext, "bdp_error_empty_phone_no"));
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.show(mContext, ResourceHelper.getStringId(mContext, "bdp_error_empty_verifycode"));
        } else {
            vc.loadStatusShow(ResourceHelper.getStringId(vc.getContext(), "bdp_dialog_loading_login"));

            AccountActions.upgradeByBridetraPhone(vc.getContext(), phone, code, new ResultCallback<Object>() {

                @Override
                public void onCallback(int code, String msg, Object data) {
                    // Hides the loading indicator before branching, so it is cleared on every
                    // outcome.
                    vc.loadStatusHide();
                    // Success is recorded both as an analytics event and in the action log before
                    // the listener is told.
                    if (code == 0) {
                        Hashtable<String, String> ht = new Hashtable<String, String>();
                        ht.put("actionname", "guest_up_duokuphone_success");
                        EventReporter.report("sdkvdetail", ht);

                        ActionLogger.getInstance((Context) vc.getActivity()).log(
                                "guest_up_duokuphone_success");

                        if (upgradeCallback != null) {
                            upgradeCallback.onCallback(code, msg, data);
                        }
                    } else if (code == 95) {
                        AccountDialogUtil.showMessageDialog(vc.getActivity(), msg,
                                new DialogCallback() {
                                    @Override
                                    public void onDialogClosed() {
                                    }
                                });
                    } else {
                        // Every other failure goes to the listener unchanged, leaving display of
                        // the error to it.
                        if (upgradeCallback != null) {
                            upgradeCallback.onCallback(code, msg, data);
                        }
                    }
                }
            });
        }
    }

    /**
     * The captcha argument is accepted but not sent with the code request; an empty phone stops
     * the request with a toast.
     */
    private void getValidVerifycode(String phoneNo, String captcha) {
        if (TextUtils.isEmpty(phoneNo)) {
            ToastUtil.show(mContext,
                    ResourceHelper.getStringId(mContext, "bdp_error_empty_phone_no"));
        } else {
            vc.loadStatusShow(ResourceHelper.getStringId(mContext, "bdp_amazing_loading"));

            Hashtable<String, String> ht = new Hashtable<String, String>();
            ht.put("actionname", "guest_up_duokuphone_send");
            EventReporter.report("sdkvdetail", ht);

            ActionLogger.getInstance((Context) vc.getActivity()).log("guest_up_duokuphone_send");

            // "4" is passed through unchanged as the request type argument of getPhoneVerifyCode.
            AccountActions.getPhoneVerifyCode(vc.getActivity(), phoneNo, "4", new ResultCallback<Void>() {
                @Override
                public void onCallback(int code, String msg, Void data) {
                    vc.loadStatusHide();
                    if (code == 0) {
                        // Success starts the resend countdown so the button stays disabled while
                        // the SMS is in transit.
                        startCountdown();
                    } else if (code == 113) {
                        startCountdown();
                        ToastUtil.show(vc.getContext(), msg);
                    } else {
                        ToastUtil.show(vc.getContext(), msg);
                    }
                }
            });
        }
    }

    /**
     * Reports result 0 with the login string and no data as the activity's finish result through
     * the view controller manager.
     */
    private void finishWithSuccess() {
        Context context = vc.getViewControllerManager().getActivity();
        vc.getViewControllerManager().setFinishActivityCallbackResult(
                0,
                context.getString(ResourceHelper.getStringId(context, "bdp_passport_login")), null);
    }

    /**
     * Stops a running countdown first so a new request restarts the wait from 60 rather than
     * overlapping two timers.
     */
    public void startCountdown() {
        if (handler.isRunning()) {
            handler.stop();
        }
        handler.start();
    }

    public void stopCountdown() {
        if (handler.isRunning()) {
            handler.stop();
        }
    }

    /**
     * Enables the submit button whatever the field contents are; empty fields are caught later in
     * doUpgrade.
     */
    private void checkInput() {
        btnReg.setEnabled(true);
    }

    private void initContent() {
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon shows only while the field is focused and non-empty, so text set
                // while unfocused keeps it hidden.
                if (edtPhone.isFocused() && s.length() > 0) {
                    // The tag is recorded only when the icon goes from hidden to shown, not on
                    // every keystroke.
                    if (imgPhoneDel.getVisibility() == View.INVISIBLE) {
                        TagRecorder.onTag(mContext, EventCodes.getTag(77));
                    }
                    imgPhoneDel.setVisibility(View.VISIBLE);
                } else {
                    imgPhoneDel.setVisibility(View.INVISIBLE);
                }
                checkInput();
            }
        });
        edtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && edtPhone.getText().length() > 0) {
                    imgPhoneDel.setVisibility(View.VISIBLE);
                } else {
                    imgPhoneDel.setVisibility(View.INVISIBLE);
                }
            }
        });
        edtVerifycode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hidden state here is GONE, unlike the phone icon's INVISIBLE, so the icon stops
                // taking layout space.
                if (edtVerifycode.isFocused() && s.length() > 0) {
                    imgVerifycodeDel.setVisibility(View.VISIBLE);
                } else {
                    imgVerifycodeDel.setVisibility(View.GONE);
                }
                checkInput();
            }
        });
        edtVerifycode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Keeps the icon in step with focus, since the text watcher only reacts to edits.
                if (hasFocus && edtVerifycode.getText().length() > 0) {
                    imgVerifycodeDel.setVisibility(View.VISIBLE);
                } else {
                    imgVerifycodeDel.setVisibility(View.GONE);
                }
            }
        });
        imgPhoneDel.setOnClickListener(this);
        imgVerifycodeDel.setOnClickListener(this);
        btnGetVerifycode.setOnClickListener(this);
        btnReg.setOnClickListener(this);
        imgVerifycodeDel.setOnClickListener(this);
        btnGetVerifycode.setOnClickListener(this);

        imgCaptchaDel.setOnClickListener(this);
        imgChangeCaptcha.setOnClickListener(this);

        // Sets the submit button's initial state before any text has been typed.
        checkInput();
    }

    /**
     * Swaps the captcha image for an animated spinner; the spinner's background must be an
     * AnimationDrawable or the cast throws.
     */
    private void setVerifyCodeLoading(boolean loading) {
        if (loading) {
            imgCaptcha.setVisibility(View.INVISIBLE);
            imgCaptchaLoading.setVisibility(View.VISIBLE);
            ((AnimationDrawable) imgCaptchaLoading.getBackground()).start();
        } else {
            imgCaptcha.setVisibility(View.VISIBLE);
            imgCaptchaLoading.setVisibility(View.INVISIBLE);
            ((AnimationDrawable) imgCaptchaLoading.getBackground()).stop();
        }
    }

    /**
     * 加载验证码
     */
    private void loadCaptchaImage() {
        // Does nothing when the account service has no captcha key, so the current image and entry
        // stay as they are.
        if (!TextUtils.isEmpty(
                SapiAccountManager.getInstance().getAccountService().getCaptchaKey())) {
            SapiAccountManager
                    .getInstance()
                    .getAccountService()
                    .getCaptcha(new SapiCallback<GetCaptchaResult>() {
                        @Override
                        public void onSuccess(GetCaptchaResult result) {
                            LogUtil.log("BaiduPlatformSDK", "pass getCaptcha success");
                            // Decodes the returned image bytes into a bitmap for the captcha view.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(result.captchaImage, 0,
                                    result.captchaImage.length);
                            imgCaptcha.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onFailure(GetCaptchaResult result) {
                            // Failure is only logged, leaving whatever image was shown before.
                            LogUtil.log("BaiduPlatformSDK", "pass getCaptcha fail");
                        }

                        @Override
                        public void onStart() {
                            // Clears the old entry before a new image arrives, because an answer
                            // typed for the previous image would not match.
                            edtCaptcha.setText("");
                            setVerifyCodeLoading(true);
                        }

                        @Override
                        public void onFinish() {
                            // Runs after success or failure, so the spinner is always replaced by
                            // the image view.
                            setVerifyCodeLoading(false);
                        }
                    });
        }
    }

    /**
     * Rebuilds the view only if none exists; the constructor already builds it, so normally the
     * existing root is returned.
     */
    public View getView() {
        if (rootView == null) {
            initView();
        }
        return rootView;
    }

    /**
     * Context must be set first because inflation and every resource id lookup use it.
     */
    protected void initView() {
        mContext = vc.getContext();

        // Inflated without a parent; the caller attaches the returned root.
        rootView = LayoutInflater
                .from(mContext)
                .inflate(
                        ResourceHelper
                                .getLayoutId(mContext,
                                        "bdp_view_controller_account_visitor_bind_dk_phonelogin"),
                        null);

        edtPhone = (EditText) rootView.findViewById(ResourceHelper.getId(mContext,
                "edtPhone"));
        imgPhoneDel = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext,
                "imgPhoneDel"));
        edtVerifycode = (EditText) rootView.findViewById(ResourceHelper.getId(mContext,
                "edtVerifycode"));
        imgVerifycodeDel = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext,
                "imgVerifycodeDel"));
        btnGetVerifycode = (Button) rootView.findViewById(ResourceHelper.getId(mContext,
                "btnGetVerifycode"));
        btnReg = (Button) rootView.findViewById(ResourceHelper.getId(mContext, "btnReg"));

        linCaptcha = (LinearLayout) rootView.findViewById(ResourceHelper.getId(mContext, "linCaptcha"));
        edtCaptcha = (EditText) rootView.findViewById(ResourceHelper.getId(mContext, "edtCaptcha"));
        imgCaptchaDel = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext, "imgCaptchaDel"));
        imgCaptcha = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext, "imgCaptcha"));
        imgCaptchaLoading = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext, "imgCaptchaLoading"));
        imgChangeCaptcha = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext, "imgChangeCaptcha"));

        // Listeners are attached only after every widget has been looked up, since initContent
        // touches all of them.
        initContent();
        // Handler is created after initContent, so nothing in setup may start the countdown.
        handler = new ResetVerifyCodeGettingHandler(vc);

        actionListener = new ActionListener() {
            @Override
            public void actionValid(String username, String password) {

            }

            @Override
            public void actionClose() {

            }

            @Override
            public void actionVerifycode(String phoneNo, String captcha) {
                getValidVerifycode(phoneNo, captcha);
            }
        };
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Dispatch compares view identity against the stored widgets, and the first matching
        // branch wins.
        if (view == imgPhoneDel) {
            edtPhone.setText("");
        } else if (view == imgVerifycodeDel) {
            edtVerifycode.setText("");
        } else if (view == btnGetVerifycode) {
            // Reads the phone and captcha entries at click time and hands them to the action
            // listener.
            actionListener.actionVerifycode(edtPhone.getEditableText().toString(), edtCaptcha.getEditableText().toString());
        } else if (view == btnReg) {
            Hashtable<String, String> ht = new Hashtable<String, String>();
            ht.put("actionname", "guest_up_duokuphone_click");
            EventReporter.report("sdkvdetail", ht);

            // The click is recorded in analytics and the action log before input is checked, so
            // empty submissions are counted too.
            ActionLogger.getInstance((Context) vc.getActivity()).log("guest_up_duokuphone_click");
            doUpgrade(edtPhone.getEditableText().toString(), edtVerifycode.getEditableText()
                    .toString());
        } else if (view == imgVerifycodeDel) {
            edtVerifycode.setText("");
        } else if (view == btnGetVerifycode) {
            if (linCaptcha.getVisibility() == View.VISIBLE && TextUtils.isEmpty(edtCaptcha.getEditableText())) {
                ToastUtil.show(mContext,
                        ResourceHelper.getStringId(mContext, "bdp_account_phonereg_valid_empty_captcha"));
            }
        } else if (view == imgCaptchaDel) {
            // Clearing the captcha entry leaves the current image in place.
            edtCaptcha.setText("");
        } else if (view == imgChangeCaptcha) {
            // Fetches a fresh captcha image on request, which also clears the typed answer.
            loadCaptchaImage();
        }
    }

    /**
     * Shows the captcha row, moves focus to its entry and fetches an image straight away.
     */
    public void requireCaptcha() {
        linCaptcha.setVisibility(View.VISIBLE);
        edtCaptcha.requestFocus();
        loadCaptchaImage();
    }

    public void hideCaptcha() {
        linCaptcha.setVisibility(View.GONE);
        // Clears the entry along with hiding the row so a stale captcha answer is not left behind.
        edtCaptcha.setText("");
    }
}
