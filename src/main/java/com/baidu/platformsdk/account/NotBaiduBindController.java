/*
 * Runs a form that binds an account using three inputs: account, password and verification code.
 * Tapping the get-code link passes the normalized account to the host's
 * ConvertListener.checkAccount. The host reports the outcome through onVerifyCodeResult, which
 * stores the confirmed email, shows a sent tip and starts a countdown on the link. The Complete
 * button is enabled only while the typed account equals that stored email and the password and
 * code are both non-empty; tapping it hands all three values to submitBind. onCreateView must run
 * before onInitView and before any result arrives, because it binds every view field used later.
 */
package com.baidu.platformsdk.account;

import com.baidu.platformsdk.utils.StringUtils;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.platformsdk.WebActivity;
import com.baidu.platformsdk.account.util.CountdownHandler;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.resource.ResourceHelper;

import com.baidu.platformsdk.utils.AccountNameCodec;
import com.baidu.platformsdk.utils.ToastUtil;

public class NotBaiduBindController extends ViewController {

    private EditText accountInput;
    private ImageView accountClearImage;

    private EditText passwordInput;
    private ImageView passwordClearImage;
    private ImageView passwordToggleImage;

    private EditText verifyCodeInput;
    private ImageView verifyCodeClearImage;
    private TextView getVerifyCodeText;

    private TextView sentTipText;
    private TextView loginMailText;

    private Button completeButton;
    private ImageView closeImage;
    /**
     * Starts false, so the first tap on the toggle switches the password to visible text; each tap
     * flips it and swaps the icon to match.
     */
    private boolean passwordShown = false;

    private ConvertListener convertListener;

    /**
     * Stays null until the first successful code request, and each success assigns a new task. The
     * account watcher stops a running task when the account text changes.
     */
    private BindCountdownTask countdown;

    /**
     * Account that the code was sent for, as reported by the host. It is null before the first
     * success, so isValidAccount rejects every account until a code has been sent.
     */
    private String email;

    /**
     * Host callbacks. A true result from checkAccount tells this form the code request is under
     * way. The return value of submitBind is not read here.
     */
    public interface ConvertListener {
        boolean checkAccount(String username);

        boolean submitBind(String username, String accountPwd, String verifyCode);
    }

    /**
     * Expects the views from onCreateView to exist. A resultCode of 0 means success; any other
     * value restores the get-code link to its normal label and shows msg as a toast, so the user
     * can retry.
     */
    public void onVerifyCodeResult(int resultCode, String msg, boolean isMobile, String email) {
        if (resultCode == 0) {
            // The email must be stored before refreshCompleteState runs, because that check
            // compares the typed account against it.
            this.email = email;
            refreshCompleteState();
            sentTipText.setVisibility(View.VISIBLE);
            countdown = new BindCountdownTask(this);
            countdown.start();
            // For a phone, the mail link is made INVISIBLE rather than GONE, so the layout around
            // it does not shift; for an email, the link opens the mailbox.
            if (isMobile) {
                loginMailText.setVisibility(View.INVISIBLE);
                sentTipText.setText(ResourceHelper.getStringId(getContext(),
                        "bdp_account_visitor_bind_sent_tip_sms"));
            } else {
                loginMailText.setVisibility(View.VISIBLE);
                sentTipText.setText(ResourceHelper.getStringId(getContext(),
                        "bdp_account_visitor_bind_sent_tip_mail"));
            }
        } else {
            getVerifyCodeText.setEnabled(true);
            getVerifyCodeText.setText(ResourceHelper.getStringId(getContext(),
                    "bdp_account_visitor_bind_verifycode_get"));

            ToastUtil.show(getContext(), msg);
        }
    }



    public NotBaiduBindController(ViewControllerManager viewControllerManager) {
        super(viewControllerManager);
    }

    @Override
    public View onCreateView(final Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(ResourceHelper.getLayoutId(getContext(), "bdp_view_controller_account_not_baidu_bind"), null);

        closeImage = (ImageView) contentView.findViewById(ResourceHelper.getId(getContext(), "imgClose"));
        accountInput = (EditText) contentView.findViewById(ResourceHelper.getId(getContext(), "edtAccount"));
        accountClearImage = (ImageView) contentView.findViewById(ResourceHelper.getId(getContext(), "imgAccountDel"));
        passwordInput = (EditText) contentView.findViewById(ResourceHelper.getId(getContext(), "edtPassword"));
        passwordClearImage = (ImageView) contentView.findViewById(ResourceHelper.getId(getContext(), "imgPasswordDel"));
        passwordToggleImage = (ImageView) contentView.findViewById(ResourceHelper.getId(getContext(), "imgPasswordShow"));
        verifyCodeInput = (EditText) contentView.findViewById(ResourceHelper.getId(getContext(), "edtVerifycode"));
        verifyCodeClearImage = (ImageView) contentView.findViewById(ResourceHelper.getId(getContext(), "imgVerifycodeDel"));
        getVerifyCodeText = (TextView) contentView.findViewById(ResourceHelper.getId(getContext(), "txtGetVerifycode"));
        sentTipText = (TextView) contentView.findViewById(ResourceHelper.getId(getContext(), "txtSentTip"));
        loginMailText = (TextView) contentView.findViewById(ResourceHelper.getId(getContext(), "txtLoginMail"));
        completeButton = (Button) contentView.findViewById(ResourceHelper.getId(getContext(), "btnComplete"));
        // Forces a white label in code, whatever colour the layout gives the button.
        completeButton.setTextColor(Color.parseColor("#ffffffff"));
        return contentView;
    }

    @Override
    public void onInitView(final Activity activity, View rootView) {
        TagRecorder.onTag(activity, EventCodes.getTag(16));
        closeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivityFromController();
            }
        });

        accountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon appears only while the field is focused and non-empty; the focus
                // listener below applies the same rule when focus moves.
                if (accountInput.isFocused() && s.length() > 0) {
                    accountClearImage.setVisibility(View.VISIBLE);
                } else {
                    accountClearImage.setVisibility(View.INVISIBLE);
                }
                refreshCompleteState();

                // Editing the account ends the countdown. The countdown's onStop re-enables the
                // link and hides the sent tip, so the user must request a new code for the changed
                // account. The stored email is kept, but it no longer matches, so Complete stays
                // disabled.
                if (countdown != null && countdown.isRunning()) {
                    countdown.stop();
                }
            }
        });

        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && accountInput.getText().length() > 0) {
                    accountClearImage.setVisibility(View.VISIBLE);
                } else {
                    accountClearImage.setVisibility(View.INVISIBLE);
                }
            }
        });

        accountClearImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                accountInput.setText("");
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (passwordInput.isFocused() && s.length() > 0) {
                    passwordClearImage.setVisibility(View.VISIBLE);
                } else {
                    // The password clear icon uses GONE while the other two fields use INVISIBLE,
                    // so this row's layout collapses when the icon hides.
                    passwordClearImage.setVisibility(View.GONE);
                }
                refreshCompleteState();
            }
        });

        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && passwordInput.getText().length() > 0) {
                    passwordClearImage.setVisibility(View.VISIBLE);
                } else {
                    passwordClearImage.setVisibility(View.GONE);
                }
            }
        });

        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes every editor action, so the keyboard's default action
                // (such as moving focus) does not run; the keyboard is only hidden.
                getViewControllerManager().hideSoftInput();
                return true;
            }
        });

        passwordClearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordInput.setText("");
            }
        });

        passwordToggleImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (passwordShown) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordShown = false;
                    passwordToggleImage.setImageResource(ResourceHelper.getDrawableId(
                            getContext(), "bdp_account_icon_pwd_hidden"));
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordShown = true;
                    passwordToggleImage.setImageResource(ResourceHelper.getDrawableId(
                            getContext(), "bdp_account_icon_pwd_shown"));
                }
                // The typeface is reset after each input type change because switching the
                // password variation can change the font; this keeps both states in sans serif.
                passwordInput.setTypeface(Typeface.SANS_SERIF);
            }
        });

        verifyCodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (verifyCodeInput.isFocused() && s.length() > 0) {
                    verifyCodeClearImage.setVisibility(View.VISIBLE);
                } else {
                    verifyCodeClearImage.setVisibility(View.INVISIBLE);
                }
                refreshCompleteState();
            }
        });

        verifyCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && verifyCodeInput.getText().length() > 0) {
                    verifyCodeClearImage.setVisibility(View.VISIBLE);
                } else {
                    verifyCodeClearImage.setVisibility(View.INVISIBLE);
                }
            }
        });

        verifyCodeClearImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                verifyCodeInput.setText("");
            }
        });

        getVerifyCodeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TagRecorder.onTag(activity, EventCodes.getTag(89));
                // Uses the same normalization as refreshCompleteState and the submit handler, so
                // the value checked, compared and submitted is identical.
                String username = StringUtils.normalize(accountInput.getText()
                        .toString());
                // The link is disabled only when a listener exists and accepts the account. If the
                // listener is null or returns false, nothing changes and the link stays tappable;
                // onVerifyCodeResult re-enables it later.
                if (convertListener != null && convertListener.checkAccount(username)) {
                    getVerifyCodeText.setEnabled(false);
                    getVerifyCodeText.setText(ResourceHelper.getStringId(getContext(),
                            "bdp_account_visitor_bind_verifycode_getting"));
                }
            }
        });

        loginMailText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TagRecorder.onTag(activity, EventCodes.getTag(90));
                String emailUrl = StringUtils.getMailLoginUrl(email);
                // If no mail login URL can be derived from the stored email, a fixed default page
                // opens instead.
                if (TextUtils.isEmpty(emailUrl)) {
                    emailUrl = "http://www.baidu.com/";
                }
                WebActivity.show(getContext(), getContext().getString(ResourceHelper.getStringId(getContext(),
                        "bdp_account_visitor_bind_login_mail")),
                        emailUrl);
            }
        });

        completeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TagRecorder.onTag(activity, EventCodes.getTag(91));
                // The account is normalized but the password and code are passed as typed. A click
                // can only happen while refreshCompleteState has enabled the button.
                String username = StringUtils.normalize(accountInput.getEditableText()
                        .toString());
                String accountPwd = passwordInput.getEditableText()
                        .toString();
                String verifyCode = verifyCodeInput.getEditableText()
                        .toString();

                if (convertListener != null) {
                    convertListener.submitBind(username, accountPwd, verifyCode);
                }
            }
        });

        // On first display the stored email is still null, so this call disables Complete until a
        // code has been sent.
        refreshCompleteState();
        super.onInitView(activity, rootView);
    }

    private boolean isValidAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return false;
        } else if (!account.equals(email)) {
            return false;
        }
        return AccountNameCodec.isValid(account) || AccountNameCodec.isEmail(account);
    }

    /**
     * Runs after every edit to any of the three fields and after a successful code result. The
     * first failing condition disables the button, so a valid account with an empty code still
     * leaves it disabled.
     */
    private void refreshCompleteState() {
        String accountName = StringUtils.normalize(accountInput.getEditableText()
                .toString());
        String accountPwd = passwordInput.getEditableText().toString();
        String verifyCode = verifyCodeInput.getEditableText()
                .toString();
        if (!isValidAccount(accountName)) {
            completeButton.setEnabled(false);

        } else if (TextUtils.isEmpty(accountPwd)) {
            completeButton.setEnabled(false);

        } else if (TextUtils.isEmpty(verifyCode)) {
            completeButton.setEnabled(false);

        } else {
            completeButton.setEnabled(true);

        }
    }

    /**
     * Must be set before the user taps get-code or Complete; otherwise both taps do nothing beyond
     * their analytics tag.
     */
    public void setOnConvert2BaiduActionListener(ConvertListener convertListener) {
        this.convertListener = convertListener;
    }

    /**
     * Declared static, so it reaches the form only through the controller passed to each callback.
     * onStart does nothing because the click handler has already disabled the link.
     */
    private static class BindCountdownTask extends CountdownHandler<NotBaiduBindController> {

        public BindCountdownTask(NotBaiduBindController controller) {
            super(controller);
        }

        @Override
        public void onStart(NotBaiduBindController controller) {

        }

        @Override
        public void onProcess(NotBaiduBindController controller, int tick) {
            // The label counts down as 60 - tick, so tick 15 shows 45. The task stops itself at
            // tick 60, or earlier if the activity is finishing, which triggers onStop.
            if (tick < 60 && !controller.getActivity().isFinishing()) {
                controller.getVerifyCodeText.setText(
                        controller.getContext().getString(ResourceHelper.getStringId(controller.getContext(),
                                "bdp_account_visitor_bind_verifycode_reget"), 60 - tick));
            } else {
                this.stop();
            }
        }

        @Override
        public void onStop(NotBaiduBindController controller) {
            // Restores the link to its normal state and hides the sent tip with GONE, removing the
            // space that onVerifyCodeResult made VISIBLE.
            controller.getVerifyCodeText.setText(ResourceHelper.getStringId(controller.getContext(),
                    "bdp_account_visitor_bind_verifycode_get"));
            controller.getVerifyCodeText.setEnabled(true);
            controller.sentTipText.setVisibility(View.GONE);
        }
    }
}
