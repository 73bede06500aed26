/*
 * Upgrades the current account by binding it to a Baidu passport login. The constructor inflates a
 * form and wires its fields. The login button first initializes the passport SDK, then opens a web
 * login page whose result comes back through onCallback. A successful login goes to doUpgrade,
 * which reads the passport session's bduss and username, asks AccountActions to upgrade the
 * account and forwards the outcome to the UpgradeResultListener given at construction. A second
 * path, passportLogin, submits the typed account, password and captcha itself and can reveal and
 * refresh a captcha image. The view is built in the constructor, so every listener and helper
 * relies on initView having filled the widget fields.
 */
package com.baidu.platformsdk.account;

import com.baidu.platformsdk.passport.PassportSdkInitializer;
import com.baidu.platformsdk.passport.PassportFacade;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.SapiLoginProxyActivity;
import com.baidu.platformsdk.SapiWebActivityNew;
import com.baidu.platformsdk.account.model.AccountHistoryListAdapter;
import com.baidu.platformsdk.account.util.DialogCallback;
import com.baidu.platformsdk.account.util.AccountDialogUtil;
import com.baidu.platformsdk.analytics.EventReporter;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.platformsdk.utils.StringUtils;
import com.baidu.platformsdk.utils.ActionLogger;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.LoginCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.dto.LoginDTO;
import com.baidu.sapi2.result.GetCaptchaResult;
import com.baidu.sapi2.result.LoginResult;

import java.util.Hashtable;

/**
 * 永久账号绑定界面
 */
public class UpgradeByBaiduAccountViewController implements View.OnTouchListener, SapiLoginResultListener {
    /**
     * A LinearLayout used as the login button; a click starts passport SDK setup and then the web
     * login.
     */
    private LinearLayout btnLogin;
    private boolean isBaiduChannel;
    private ImageView imgAccountDel;
    private EditText edtAccount;
    private TextView txtFindPass;
    /**
     * Focus sink: the history arrow moves focus here when it opens linHistory, and losing this
     * focus folds the list closed again.
     */
    private EditText edtFocus;
    private ImageView imgArrow;
    private EditText edtPass;
    private ImageView imgPassDel;
    private ImageView imgChangeVerifycode;
    private EditText edtVerifycode;
    private ImageView imgVerifycodeDel;
    private ImageView imgVerifycode;
    private LinearLayout linVerifycode;
    private LinearLayout linHistory;
    /**
     * Host controller that supplies the context, the activity, the loading overlay and soft-input
     * control; every UI callback goes through it.
     */
    private ViewController viewController;
    private AccountHistoryListAdapter historyListAdapter;
    private BDPlatformPassport passport;
    /**
     * Set from viewController in initView; the listeners use it for resource lookups and toasts,
     * so it is null until initView has run.
     */
    private Context mContext;
    private ImageView imgVerifycodeLoading;
    /**
     * Receives the result of AccountActions.upgradeAccount for success and for most failures; it
     * may be null, and each call site checks it first.
     */
    private UpgradeResultListener upgradeCallback;
    /**
     * Request code handed to SapiLoginProxyActivity when the passport asks for a proxy action; the
     * constructor sets it to 1.
     */
    private int passLoginProxyRequestCode;
    /**
     * Underlines below the account, password and captcha fields; the focus listeners switch each
     * one between two color resources.
     */
    private View mV_line_account;
    private View mV_line_pass;
    private View mV_line_Verifycode;
    /**
     * Root of the inflated form; getView inflates it again only when it is null.
     */
    private View rootView;

    /**
     * Stores the host and the listener, then builds the view at once, so getView normally returns
     * a root that already exists. The baiduChannel flag is only stored here.
     */
    public UpgradeByBaiduAccountViewController(ViewController vc, final boolean baiduChannel, UpgradeResultListener callback) {
        viewController = vc;
        isBaiduChannel = baiduChannel;
        upgradeCallback = callback;
        passLoginProxyRequestCode = 1;
        initView();
    }

    /**
     * Logs the click action and opens SapiWebActivityNew in mode 4 with this object as the result
     * listener, so the web login's outcome arrives in onCallback.
     */
    private void doLogin() {
        ActionLogger.getInstance((Context) viewController.getActivity()).log("guest_up_baidu_click");
        SapiWebActivityNew.show(viewController.getActivity(), 4, this);
    }

    /**
     * Enables the login button whatever the fields contain. Every text watcher and the captcha
     * helpers call it, so the button ends up enabled after any edit. Empty input is checked later,
     * in passportLogin.
     */
    private void checkInput() {
        btnLogin.setEnabled(true);
    }

    private void doUpgrade() {
        // Shows the loading overlay first; the upgrade callback hides it before it branches on any
        // result code.
        viewController.loadStatusShow(ResourceHelper.getString(viewController.getContext(), "bdp_dialog_loading_login"));
        // Reads the session left by the login that just finished; the next line dereferences it
        // without a null check, so a login must have completed first.
        SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
        String bduss = sapiAccount.bduss;
        String accountId = sapiAccount.username;
        // The username serves as the account id and the bduss as the credential for the upgrade
        // request.
        AccountActions.upgradeAccount(viewController.getContext(), accountId, bduss, new ResultCallback<Object>() {
            @Override
            public void onCallback(int resultCode, String resultDesc, Object extraData) {
                viewController.loadStatusHide();

                // Code 0 is success: it is sent to the event report and the action log before the
                // listener hears about it.
                if (resultCode == 0) {
                    // Bi上报(---快速游戏登录----快速游戏绑定百度账号成功)
                    Hashtable<String, String> hash = new Hashtable<String, String>();
                    hash.put("actionname", "guest_up_baidu_success");
                    EventReporter.report("sdkvdetail", hash);
                    ActionLogger.getInstance((Context) viewController.getActivity()).log("guest_up_baidu_success");
                    if (upgradeCallback != null) {
                        upgradeCallback.onCallback(resultCode, resultDesc, extraData);
                    }
                } else if (resultCode == 95) {
                    // 帐号被禁处理
                    AccountForbiddenProcessor.handle(viewController.getActivity(), resultDesc, new DialogCallback() {
                        @Override
                        public void onDialogClosed() {
                            // do nothing
                        }
                    });
                } else {
                    // Every other code is forwarded unchanged, so the listener must tell success
                    // from failure by resultCode alone.
                    if (upgradeCallback != null) {
                        upgradeCallback.onCallback(resultCode, resultDesc, extraData);
                    }
                }
            }
        });
    }

    /**
     * Records result code 0 and the localized login text as the finish-activity callback result,
     * using the manager's activity as the context.
     */
    private void finishWithSuccess() {
        Context context = viewController.getViewControllerManager().getActivity();
        viewController.getViewControllerManager().setFinishActivityCallbackResult(
                0,
                context.getString(ResourceHelper.getString(context, "bdp_passport_login")),
                null
        );
    }

    /**
     * Attaches listeners to the widgets that initView found; each listener body dereferences those
     * fields. The account, password and captcha fields share one pattern: the delete icon shows
     * only while the field is focused and not empty, and the underline takes the focus color.
     */
    private void initContent() {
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
                // Both focus and length are tested because setText from code, such as a delete
                // icon, also fires this watcher; for example, clearing an unfocused field hides
                // its icon.
                if (edtAccount.isFocused() && s.length() > 0) {
                    imgAccountDel.setVisibility(View.VISIBLE);
                } else {
                    imgAccountDel.setVisibility(View.INVISIBLE);
                }
                checkInput();
            }
        });

        // A focus change does not fire the text watcher, so the delete icon's visibility is worked
        // out here as well; gaining focus on a field that holds text shows it.
        edtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 修改分割线开始
                if (hasFocus) {
                    mV_line_account.setBackgroundResource(
                            ResourceHelper.getColorId(mContext, "bdp_color_296cfe"));
                } else {
                    mV_line_account.setBackgroundResource(
                            ResourceHelper.getColorId(mContext, "bdp_color_c1c1c1"));
                }
                // 修改分割线结束
                if (hasFocus && edtAccount.getText().length() > 0) {
                    imgAccountDel.setVisibility(View.VISIBLE);
                } else {
                    imgAccountDel.setVisibility(View.INVISIBLE);
                }
            }
        });

        imgAccountDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both fields; each setText runs that field's watcher, which hides its
                // delete icon when the field is left empty.
                edtAccount.setText("");
                edtPass.setText("");
            }
        });

        // edtFocus takes focus when the history list opens; once the user focuses anything else,
        // the list folds and the arrow goes back to the unfold icon.
        edtFocus.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    imgArrow.setImageResource(ResourceHelper.getDrawableId(mContext,
                            "bdp_account_icon_unfold_selector"));
                    linHistory.setVisibility(View.GONE);
                }
            }
        });

        imgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles linHistory: a visible list folds with the unfold icon, otherwise the
                // list shows with the fold icon.
                if (linHistory.getVisibility() == View.VISIBLE) {
                    imgArrow.setImageResource(ResourceHelper.getDrawableId(mContext,
                            "bdp_account_icon_unfold_selector"));
                    linHistory.setVisibility(View.GONE);
                } else {
                    imgArrow.setImageResource(ResourceHelper.getDrawableId(mContext,
                            "bdp_account_icon_fold_selector"));
                    // Right after the list opens, focus moves to edtFocus, which arms the listener
                    // above so the next focus change elsewhere closes the list.
                    linHistory.setVisibility(View.VISIBLE);

                    // 将Focus放到edtFocus
                    edtFocus.requestFocus();
                }
            }
        });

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
                if (edtPass.isFocused() && s.length() > 0) {
                    imgPassDel.setVisibility(View.VISIBLE);
                } else {
                    imgPassDel.setVisibility(View.INVISIBLE);
                }
                checkInput();
                // Drops any tag stored on the password field each time its text changes.
                edtPass.setTag(null);
            }
        });

        edtPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 修改分割线开始
                if (hasFocus) {
                    mV_line_pass.setBackgroundResource(
                            ResourceHelper.getColorId(mContext, "bdp_color_296cfe"));
                } else {
                    mV_line_pass.setBackgroundResource(
                            ResourceHelper.getColorId(mContext, "bdp_color_c1c1c1"));
                }
                // 修改分割线结束
                if (hasFocus && edtPass.getText().length() > 0) {
                    imgPassDel.setVisibility(View.VISIBLE);
                } else {
                    imgPassDel.setVisibility(View.INVISIBLE);
                }

            }
        });

        edtPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any IME action on the password field only hides the soft keyboard and consumes
                // the event by returning true; it does not submit the login.
                viewController.getViewControllerManager().hideSoftInput();
                return true;
            }
        });

        imgPassDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtPass.setText("");
            }
        });

        txtFindPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records analytics tag 9, then opens SapiWebActivityNew in mode 3 without a
                // result listener.
                TagRecorder.onTag(viewController.getActivity(),
                        EventCodes.getTag(9));
                SapiWebActivityNew.show(viewController.getActivity(), 3);
            }
        });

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
                if (edtVerifycode.isFocused() && s.length() > 0) {
                    imgVerifycodeDel.setVisibility(View.VISIBLE);
                } else {
                    imgVerifycodeDel.setVisibility(View.INVISIBLE);
                }
                checkInput();
            }
        });

        edtVerifycode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 修改分割线开始
                if (hasFocus) {
                    mV_line_Verifycode.setBackgroundResource(
                            ResourceHelper.getColorId(mContext, "bdp_color_296cfe"));
                } else {
                    mV_line_Verifycode.setBackgroundResource(
                            ResourceHelper.getColorId(mContext, "bdp_color_c1c1c1"));

                }
                // 修改分割线结束
                if (hasFocus && edtVerifycode.getText().length() > 0) {
                    imgVerifycodeDel.setVisibility(View.VISIBLE);
                } else {
                    imgVerifycodeDel.setVisibility(View.INVISIBLE);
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
                // Records tag 92 and asks for a fresh captcha image; loadCaptchaImage skips the
                // request when there is no captcha key.
                TagRecorder.onTag(viewController.getActivity(),
                        EventCodes.getTag(92));
                loadCaptchaImage();
            }
        });

        // The shared onTouch returns false, so this touch listener consumes nothing and click
        // handling goes on as usual.
        btnLogin.setOnTouchListener(this);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Hashtable<String, String> hash = new Hashtable<String, String>();
                hash.put("actionname", "guest_up_baidu_click");
                EventReporter.report("sdkvdetail", hash);

                ActionLogger.getInstance((Context) viewController.getActivity()).log("guest_up_baidu_click");
                // onLoad continues to the web login and onError shows the message; both hide the
                // overlay that is shown below.
                PassportSdkInitializer onLoginAction = new PassportSdkInitializer(mContext) {

                    @Override
                    public void onLoad(Context context) {
                        doLogin();
                        viewController.loadStatusHide();
                    }

                    @Override
                    public void onError(Context context, int resultCode, String resultDesc) {
                        ToastUtil.show(context, resultDesc);
                        viewController.loadStatusHide();
                    }
                };

                // The overlay is shown before the task starts, so both initializer callbacks above
                // must hide it.
                viewController.loadStatusShow(null);
                PassportFacade.runTask(mContext, onLoginAction);
            }
        });

        // Sets the button's first enabled state once all listeners are attached.
        checkInput();
    }

    /**
     * Fetches a new captcha image only when the account service holds a non-empty captcha key;
     * otherwise nothing happens, no spinner appears and the old image stays. onStart clears the
     * typed code and shows the spinner, and onFinish restores the image view whatever the outcome.
     */
    private void loadCaptchaImage() {
        if (!TextUtils.isEmpty(SapiAccountManager.getInstance().getAccountService().getCaptchaKey())) {
            SapiAccountManager.getInstance().getAccountService().getCaptcha(new SapiCallback<GetCaptchaResult>() {
                @Override
                public void onStart() {
                    edtVerifycode.setText("");

                    // captcha loading
                    setVerifyCodeLoading(true);
                }

                @Override
                public void onSuccess(GetCaptchaResult result) {
                    LogUtil.log("BaiduPlatformSDK", "pass getCaptcha success");
                    // Decodes the returned bytes into a bitmap; when decoding fails,
                    // decodeByteArray returns null and the ImageView is cleared.
                    Bitmap bmp = BitmapFactory.decodeByteArray(result.captchaImage, 0, result.captchaImage.length);
                    imgVerifycode.setImageBitmap(bmp);
                }

                @Override
                public void onFailure(GetCaptchaResult result) {
                    // On failure only a log line is written and the previous image stays in place.
                    LogUtil.log("BaiduPlatformSDK", "pass getCaptcha fail");
                }

                @Override
                public void onFinish() {
                    // captcha normal
                    setVerifyCodeLoading(false);
                }
            });
        }
    }

    /**
     * Signs in directly through the passport account service with the typed credentials and passes
     * the given loginType on in the LoginDTO. Account and password must be non-empty, checked in
     * that order; each failure shows its own toast and sends no request. The captcha is sent even
     * when it is empty.
     */
    private void passportLogin(final LoginDTO.LoginType loginType) {
        String account = edtAccount.getEditableText().toString();
        // The empty check below runs on the normalized value, not on the raw text.
        account = StringUtils.normalize(account);
        final String password = edtPass.getEditableText().toString();
        String verifycode = edtVerifycode.getEditableText().toString();

        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(mContext, ResourceHelper.getString(mContext, "bdp_error_empty_username"));
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.show(mContext, ResourceHelper.getString(mContext, "bdp_error_empty_password"));
        } else {
            LoginDTO loginDTO = new LoginDTO();
            loginDTO.account = account;
            loginDTO.password = password;
            loginDTO.captcha = verifycode;
            loginDTO.loginType = loginType;

            SapiAccountManager.getInstance().getAccountService().login(new LoginCallback() {
                @Override
                public void onStart() {
                    viewController.loadStatusShow(ResourceHelper.getString(viewController.getContext(), "bdp_dialog_loading_login"));
                }

                @Override
                public void onSuccess(LoginResult result) {
                    LogUtil.log("BaiduPlatformSDK", "pass login success");
                    // A successful login goes straight to doUpgrade, which reads the session that
                    // this login created.
                    doUpgrade();
                }

                @Override
                public void onFailure(LoginResult result) {
                    LogUtil.log("BaiduPlatformSDK", "pass login fail");
                    String resultDesc;
                    // A null result falls back to the generic login failure string.
                    if (result != null) {
                        resultDesc = result.getResultMsg();
                    } else {
                        resultDesc = viewController.getActivity().getString(ResourceHelper.getString(viewController.getActivity(), "bdp_error_fail_login"));
                    }
                    ToastUtil.show(viewController.getContext(), resultDesc);
                    // Records tag 43, then tag 204 with its flag set to false.
                    TagRecorder.onTag(viewController.getContext(), EventCodes.getTag(43));
                    TagRecorder.onTag(viewController.getContext(),
                            EventCodes.getTag(204).withFlag(false));
                }

                @Override
                public void onFinish() {
                    // Hides the overlay that onStart showed.
                    viewController.loadStatusHide();
                }

                @Override
                public void onLoginTypeConflict(LoginResult result) {
                    LogUtil.log("BaiduPlatformSDK", "pass login login type conflict");
                }

                @Override
                public void onProxyActionRequired(LoginResult result) {
                    LogUtil.log("BaiduPlatformSDK", "pass login proxy action required");
                    // Opens the proxy page with the action's title and URL under
                    // passLoginProxyRequestCode.
                    SapiLoginProxyActivity.show(
                            viewController.getActivity(),
                            result.action.actionTitle,
                            result.action.actionUrl,
                            passLoginProxyRequestCode
                    );
                }

                @Override
                public void onCaptchaRequired(LoginResult result) {
                    LogUtil.log("BaiduPlatformSDK", "pass login captcha required");
                    // Reveals the captcha row, focuses its field and loads an image, so the user
                    // can retry the login with a captcha.
                    setVerifyCodeVisibility(true);
                    edtVerifycode.requestFocus();
                    checkInput();
                    loadCaptchaImage();
                }
            }, loginDTO);
        }
    }

    /**
     * Swaps the captcha image for the loading indicator and starts or stops its frame animation.
     * The indicator's background must be an AnimationDrawable, or the cast throws
     * ClassCastException.
     */
    private void setVerifyCodeLoading(boolean isLoading) {
        if (isLoading) {
            imgVerifycode.setVisibility(View.INVISIBLE);
            imgVerifycodeLoading.setVisibility(View.VISIBLE);
            AnimationDrawable animation = (AnimationDrawable) imgVerifycodeLoading.getBackground();
            animation.start();
        } else {
            imgVerifycode.setVisibility(View.VISIBLE);
            imgVerifycodeLoading.setVisibility(View.INVISIBLE);
            AnimationDrawable animation = (AnimationDrawable) imgVerifycodeLoading.getBackground();
            animation.stop();
        }
    }

    /**
     * GONE, unlike INVISIBLE, takes the captcha row out of the layout, so a hidden row uses no
     * space.
     */
    private void setVerifyCodeVisibility(boolean isVisibility) {
        if (isVisibility) {
            linVerifycode.setVisibility(View.VISIBLE);
        } else {
            linVerifycode.setVisibility(View.GONE);
        }
        checkInput();
    }

    /**
     * Returns the inflated form and inflates it first if it is still null; the constructor already
     * calls initView, so this normally returns the existing root.
     */
    public View getView() {
        if (rootView == null) {
            initView();
        }

        return rootView;
    }

    /**
     * Takes the context from the host, inflates the form layout with no parent and finds each
     * widget by an id that ResourceHelper resolves by name. Calling it again replaces rootView and
     * every widget field with fresh views and attaches new listeners to them.
     */
    protected void initView() {
        mContext = viewController.getContext();
        rootView = LayoutInflater.from(mContext).inflate(
                ResourceHelper.getLayoutId(mContext, "bdp_view_controller_account_visitor_bind_bd_account"),
                null
        );

        edtFocus = (EditText) rootView.findViewById(
                ResourceHelper.getId(mContext, "edtFocus")
        );
        edtAccount = (EditText) rootView.findViewById(
                ResourceHelper.getId(mContext, "edtAccount")
        );
        imgAccountDel = (ImageView) rootView.findViewById(
                ResourceHelper.getId(mContext, "imgAccountDel")
        );
        imgArrow = (ImageView) rootView.findViewById(
                ResourceHelper.getId(mContext, "imgArrow")
        );
        edtPass = (EditText) rootView.findViewById(
                ResourceHelper.getId(mContext, "edtPass")
        );
        imgPassDel = (ImageView) rootView.findViewById(
                ResourceHelper.getId(mContext, "imgPassDel")
        );
        txtFindPass = (TextView) rootView.findViewById(
                ResourceHelper.getId(mContext, "txtFindPass")
        );
        linVerifycode = (LinearLayout) rootView.findViewById(
                ResourceHelper.getId(mContext, "linVerifycode")
        );
        edtVerifycode = (EditText) rootView.findViewById(
                ResourceHelper.getId(mContext, "edtVerifycode")
        );
        imgVerifycodeDel = (ImageView) rootView.findViewById(
                ResourceHelper.getId(mContext, "imgVerifycodeDel")
        );
        imgVerifycode = (ImageView) rootView.findViewById(
                ResourceHelper.getId(mContext, "imgVerifycode")
        );
        imgVerifycodeLoading = (ImageView) rootView.findViewById(
                ResourceHelper.getId(mContext, "imgVerifycodeLoading")
        );
        imgChangeVerifycode = (ImageView) rootView.findViewById(
                ResourceHelper.getId(mContext, "imgChangeVerifycode")
        );
        btnLogin = (LinearLayout) rootView.findViewById(
                ResourceHelper.getId(mContext, "btnLogin")
        );
        linHistory = (LinearLayout) rootView.findViewById(
                ResourceHelper.getId(mContext, "linHistory")
        );
        mV_line_account = rootView.findViewById(
                ResourceHelper.getId(mContext, "line_account")
        );
        mV_line_pass = rootView.findViewById(
                ResourceHelper.getId(mContext, "line_pass")
        );
        mV_line_Verifycode = rootView.findViewById(
                ResourceHelper.getId(mContext, "line_Verifycode")
        );

        // Listeners are attached only after every lookup above, because they reference all of
        // these fields.
        initContent();
    }

    /**
     * Receives the outcome of the web login opened by doLogin. Code 0 continues to doUpgrade. Any
     * other code shows resultDesc, or the generic login failure text when resultDesc is null, and
     * no upgrade is attempted.
     */
    @Override
    public void onCallback(int resultCode, String resultDesc, Object extraData) {
        if (resultCode == 0) {
            doUpgrade();
        } else {
            // 登陆失败
            LogUtil.log("BaiduPlatformSDK", "pass login fail");
            String errorMsg;
            if (resultDesc == null) {
                errorMsg = viewController.getActivity().getString(ResourceHelper.getString(viewController.getActivity(), "bdp_error_fail_login"));
            } else {
                errorMsg = resultDesc;
            }
            ToastUtil.show(viewController.getContext(), errorMsg);
        }
    }

    /**
     * Shared by the three fields and the login button; returning false leaves the event
     * unconsumed, so focus, text editing and clicks work normally.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Declares a close action and two actions that each take an account string and a password
     * string.
     */
    public interface ActionListener {
        void actionClose();

        void actionVerifycode(String account, String pass);

        void actionValid(String account, String pass);
    }
}
