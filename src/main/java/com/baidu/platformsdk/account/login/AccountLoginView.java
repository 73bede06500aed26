/*
 * Builds the account-and-password login screen and wires its inputs, saved-account history and
 * third-party buttons to passport requests. The constructor calls initViews, which inflates the
 * layout, looks up the widgets and then calls bindListeners; that method attaches text, focus and
 * click listeners and starts an asynchronous load of saved passports into the history list. The
 * selectedAccount field and the password field's tag are shared between the history callbacks and
 * the login button. Together they decide whether a click sends the typed credentials or the saved
 * account's auto-login token. Successful logins, and result codes that need an agreement dialog or
 * upgrade view, are handed to controllers built on the same view-controller manager.
 */
package com.baidu.platformsdk.account.login;

import com.baidu.platformsdk.account.BDPlatformPassport;
import android.content.Context;
import android.content.Intent;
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

import com.baidu.platformsdk.LoginActivity;
import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.ThirdPartyLoginActivity;
import com.baidu.platformsdk.WebActivity;
import com.baidu.platformsdk.account.BindPhoneCheckMailViewController;
import com.baidu.platformsdk.account.LoginContextHandler;
import com.baidu.platformsdk.account.VisitorBindController2;
import com.baidu.platformsdk.account.coder.LoginContext;
import com.baidu.platformsdk.account.coder.LoginUser;
import com.baidu.platformsdk.account.coder.ThirdPartyConfig;
import com.baidu.platformsdk.account.widget.AccountListPopup;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.crypto.hash.HashUtil;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.utils.ActionLogger;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.platformsdk.utils.UrlUtil;

import java.util.List;

/**
 * Holds no state beyond widget references and the chosen saved account, so one instance serves one
 * inflated layout; getView returns that layout to the caller.
 */
public class AccountLoginView {

    /**
     * Source of context, activity, loading indicator and the view-controller manager that every
     * follow-up screen is built on.
     */
    private ViewController controller;
    private EditText accountInput;
    private EditText passwordInput;

    private ImageView accountClear;
    private ImageView accountArrow;
    private ImageView passwordClear;

    private TextView findPassword;

    /**
     * Set when a saved passport is put into the account field, either by the first load or by
     * picking from the history list; the login button reads it to choose between token and
     * credential login.
     */
    private BDPlatformPassport selectedAccount;
    /**
     * Created only after the saved-passport load succeeds with at least one entry, so it stays
     * null when there is no history.
     */
    private AccountListPopup accountAdapter;

    /**
     * Receives focus when the history list opens, so that losing focus elsewhere closes the list
     * again through its focus listener.
     */
    private EditText focusProxy;

    /**
     * Shared request code for launching the third-party login activity and for matching its result
     * in the one-shot listener.
     */
    public static final int REQUEST_CODE_LOGIN = 999;

    private Button loginButton;
    private LinearLayout historyLayout;
    private ImageView qqLogin;
    private ImageView renrenLogin;
    private ImageView sinaLogin;
    private ImageView txweiboLogin;

    private LinearLayout otherAccountLayout;
    private ImageView logo;

    private View accountLine;
    private View passwordLine;
    private View rootView;

    /**
     * Chosen at construction and read once in bindListeners to show or hide the third-party
     * buttons; changing it later has no effect on an already bound view.
     */
    private boolean thirdPartyEnabled;

    /**
     * Assigns the controller before initViews because inflation and every listener read the
     * context and activity through it.
     */
    public AccountLoginView(ViewController controller, boolean thirdPartyEnabled) {
        this.controller = controller;
        this.thirdPartyEnabled = thirdPartyEnabled;

        initViews();
    }

    /**
     * Registers a result listener on the hosting LoginActivity and then launches the third-party
     * activity, so the result cannot arrive before the listener exists; the controller's activity
     * must be a LoginActivity or the casts throw.
     */
    private void startThirdPartyLogin(ThirdPartyConfig thirdPartyConfig) {
        ((LoginActivity) controller.getActivity()).setOnActivityResultListener(new LoginActivity.OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                ((LoginActivity) controller.getActivity()).setOnActivityResultListener(null);
                // Ignores results for other request codes and results with no data; a missing
                // result-code extra is also ignored, while a present one defaults to -1 only if
                // unreadable.
                if (REQUEST_CODE_LOGIN == requestCode && data != null) {
                    if (data.hasExtra("set_result_intent_key_result_code")) {
                        int resultCode1 = data.getIntExtra("set_result_intent_key_result_code", -1);
                        // Code 0 means the result data holds a LoginUser, which starts the same
                        // visitor-binding flow as a successful password login.
                        if (resultCode1 == 0) {
                            LoginUser loginUser = data.getParcelableExtra("set_result_intent_key_result_data");
                            new VisitorBindController2(controller.getViewControllerManager(), loginUser).start();
                        }
                        else if (resultCode1 == 37103) {
                            // Opens the mail-check binding screen on top of the current controller
                            // without reading any result data.
                            controller.showNextFromController(new BindPhoneCheckMailViewController(controller.getViewControllerManager()), null);
                        }
                        else if (resultCode1 == 37100) {
                            // For this code and the next, the result data is a LoginContext rather
                            // than a LoginUser; this one leads to the agreement dialog, the next
                            // to the upgrade view.
                            LoginContext loginContext = data.getParcelableExtra("set_result_intent_key_result_data");
                            new LoginContextHandler(controller.getViewControllerManager(), loginContext).showAgreementDialog();
                        }
                        else if (resultCode1 == 37101) {
                            LoginContext loginContext = data.getParcelableExtra("set_result_intent_key_result_data");
                            new LoginContextHandler(controller.getViewControllerManager(), loginContext).showUpgradeView();
                        }
                    }
                }
            }
        });
        // Launched only after the listener above is set; the activity receives the config that
        // requestThirdPartyLogin fetched.
        ThirdPartyLoginActivity.showForResult(controller.getActivity(), REQUEST_CODE_LOGIN, thirdPartyConfig);
    }

    /**
     * Fetches the provider's config first and only then opens the third-party activity, with the
     * loading indicator covering the network wait.
     */
    private void requestThirdPartyLogin(String providerClientId) {
        controller.loadStatusShow(null);
        PassportFacade.fetchThirdPartyConfig(controller.getContext(), providerClientId,
                new ResultCallback<ThirdPartyConfig>() {
                    @Override
                    public void onCallback(int resultCode, String errorMsg, ThirdPartyConfig result) {
                        // Hides the indicator before branching, so both success and failure leave
                        // the screen usable.
                        controller.loadStatusHide();
                        // A non-zero code shows the server message as a toast and no activity is
                        // launched.
                        if (resultCode == 0) {
                            startThirdPartyLogin(result);
                        } else {
                            ToastUtil.show(controller.getContext(), errorMsg);
                        }
                    }
                });
    }

    /**
     * 使登录按钮可用
     */
    private void enableLoginButton() {
        // Called after every text change in either field and once at the end of bindListeners; it
        // does not check whether the fields are empty, which is left to the click handler.
        loginButton.setEnabled(true);
    }

    // 登录失败时调用，目前没有额外处理
    private void clearState() {
    }

    /**
     * May run more than once through getView, and each run inflates a fresh layout and rebinds all
     * listeners.
     */
    private void initViews() {
        Context context = controller.getContext();
        // Inflated without a parent, so the caller that receives getView decides the layout
        // parameters.
        rootView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "bdp_controller_account_login_91"), null);

        // Resource ids are looked up by name at run time, so a renamed layout id yields null here
        // and a crash on first use.
        focusProxy = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtFocus"));
        accountInput = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtAccount"));
        accountClear = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgAccountDel"));
        accountArrow = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgArrow"));
        passwordInput = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtPass"));
        passwordClear = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgPassDel"));
        findPassword = (TextView) rootView.findViewById(ResourceHelper.getId(context, "txtFindPass"));
        loginButton = (Button) rootView.findViewById(ResourceHelper.getId(context, "btnLogin"));
        otherAccountLayout = (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "linOtherAccount"));
        qqLogin = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgQqLogin"));
        renrenLogin = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgRenrenLogin"));
        sinaLogin = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgSinaLogin"));
        txweiboLogin = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgTxweiboLogin"));
        logo = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgLogo"));
        historyLayout = (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "linHistory"));
        accountLine = rootView.findViewById(ResourceHelper.getId(context, "line_account"));
        passwordLine = rootView.findViewById(ResourceHelper.getId(context, "line_pass"));

        // Must follow the lookups above, because every listener refers to these fields.
        bindListeners();
    }

    private void bindListeners() {
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field is both focused and non-empty; the
                // focus listener below applies the same rule when focus moves.
                if (accountInput.isFocused() && s.length() > 0) {
                    accountClear.setVisibility(View.VISIBLE);
                } else {
                    accountClear.setVisibility(View.INVISIBLE);
                }

                enableLoginButton();
            }
        });

        // Highlights the underline while focused and greys it otherwise, then re-evaluates the
        // clear icon because text watchers do not fire on focus change.
        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    accountLine.setBackgroundResource(ResourceHelper.getColorId(controller.getContext(), "bdp_color_296cfe"));
                } else {
                    accountLine.setBackgroundResource(ResourceHelper.getColorId(controller.getContext(), "bdp_color_c1c1c1"));
                }
                if (hasFocus && accountInput.getText().length() > 0) {
                    accountClear.setVisibility(View.VISIBLE);
                } else {
                    accountClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        accountClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the password here also clears its tag through the password watcher, so
                // a later login cannot use the saved token for a retyped account.
                accountInput.setText("");
                passwordInput.setText("");
            }
        });
        focusProxy.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Closing on focus loss resets the arrow icon to the unfolded image, matching the
                // closed branch of the arrow click.
                if (!hasFocus) {
                    accountArrow.setImageResource(ResourceHelper.getDrawableId(controller.getContext(), "bdp_account_icon_unfold_selector"));
                    historyLayout.setVisibility(View.GONE);
                }
            }
        });

        accountArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the history list and swaps the arrow image so the icon always reflects
                // whether the list is open.
                if (historyLayout.getVisibility() == View.VISIBLE) {
                    accountArrow.setImageResource(ResourceHelper.getDrawableId(controller.getContext(), "bdp_account_icon_unfold_selector"));
                    historyLayout.setVisibility(View.GONE);
                } else {
                    accountArrow.setImageResource(ResourceHelper.getDrawableId(controller.getContext(), "bdp_account_icon_fold_selector"));
                    historyLayout.setVisibility(View.VISIBLE);
                    // Moving focus to the proxy makes any later focus change close the list
                    // through the proxy's focus listener.
                    focusProxy.requestFocus();
                }
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (passwordInput.isFocused() && s.length() > 0) {
                    passwordClear.setVisibility(View.VISIBLE);
                } else {
                    passwordClear.setVisibility(View.INVISIBLE);
                }

                enableLoginButton();
                // Any edit to the password drops the stored digest, so a typed password always
                // forces credential login. Because setText also fires this watcher, code that
                // fills a saved entry must call setTag after setText.
                passwordInput.setTag(null);
            }
        });
        // Mirrors the account field's focus handling for the password underline and clear icon.
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordLine.setBackgroundResource(ResourceHelper.getColorId(controller.getContext(), "bdp_color_296cfe"));
                } else {
                    passwordLine.setBackgroundResource(ResourceHelper.getColorId(controller.getContext(), "bdp_color_c1c1c1"));
                }
                if (hasFocus && passwordInput.getText().length() > 0) {
                    passwordClear.setVisibility(View.VISIBLE);
                } else {
                    passwordClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        passwordClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordInput.setText("");
            }
        });
        // Asks for an account-info address with argument 2 and opens it in a web page; the
        // indicator is hidden before any outcome.
        findPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controller.loadStatusShow(null);
                PassportFacade.queryAccountInfo(controller.getContext(), 2, new ResultCallback<String>() {
                    @Override
                    public void onCallback(int resultCode, String errorMsg, String result) {
                        controller.loadStatusHide();
                        // The result string is the page address: a non-empty one opens the
                        // find-password page with a localized title, otherwise a server message or
                        // a generic failure text is shown.
                        if (!TextUtils.isEmpty(result)) {
                            String title = controller.getActivity().getString(ResourceHelper.getStringId(controller.getActivity(), "bdp_account_login_find_pass"));

                            WebActivity.show(controller.getActivity(), title,
                                    UrlUtil.buildUrl(controller.getContext(), result));
                        } else if (TextUtils.isEmpty(errorMsg)) {
                            // Used when both the address and the server message are empty, so the
                            // user still sees why nothing opened.
                            ToastUtil.show(controller.getContext(), ResourceHelper.getStringId(controller.getContext(), "bdp_error_fail_get_address"));
                        } else {
                            ToastUtil.show(controller.getContext(), errorMsg);
                        }
                    }
                });
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty-field checks happen here rather than by disabling the button, because
                // enableLoginButton always enables it.
                String account = accountInput.getEditableText().toString();
                String pass = passwordInput.getEditableText().toString();
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.show(controller.getActivity(), ResourceHelper.getStringId(controller.getActivity(), "bdp_error_empty_username"));
                } else if (TextUtils.isEmpty(pass)) {
                    ToastUtil.show(controller.getActivity(), ResourceHelper.getStringId(controller.getActivity(), "bdp_error_empty_password"));
                } else {
                    // Logged only after both fields pass the checks, so the click counter excludes
                    // rejected attempts.
                    ActionLogger.getInstance((Context) controller.getActivity()).log("login_91_click");
                    controller.loadStatusShow(ResourceHelper.getStringId(controller.getContext(), "bdp_dialog_loading_login"));
                    // The digest is taken from the typed account name, and it matches what the
                    // history code stores as the password tag for a saved entry.
                    String lastPass = HashUtil.digest(account.getBytes());
                    // The token path runs only when a saved account is selected, the typed name
                    // equals its name, and the tag still holds the digest. For example, choosing
                    // saved account abc sets tag=digest(abc), so clicking gives lastPass==tag and
                    // uses the token; typing one password character clears the tag and sends
                    // credentials instead.
                    if (selectedAccount == null || !(account.equals(selectedAccount.getAccountName()) && lastPass.equals(passwordInput.getTag()))) {
                        // Credential login: code 0 carries a LoginUser, 32100 and 32101 carry a
                        // LoginContext for the agreement dialog and upgrade view, and anything
                        // else shows the message.
                        PassportFacade.loginWithCredentials(controller.getContext(), account, pass,
                                new ResultCallback<Object>() {
                                    @Override
                                    public void onCallback(int resultCode, String errorMsg, Object result) {
                                        controller.loadStatusHide();
                                        if (resultCode == 0) {
                                            ActionLogger.getInstance((Context) controller.getActivity()).log("login_91_success");
                                            ActionLogger.getInstance((Context) controller.getActivity()).log("login_success");
                                            new VisitorBindController2(controller.getViewControllerManager(), (LoginUser) result).start();
                                        } else {
                                            // The instanceof checks keep a mismatched result type
                                            // from being cast; in that case the code falls through
                                            // to the error toast.
                                            if (resultCode == 32100 && result instanceof LoginContext) {
                                                new LoginContextHandler(controller.getViewControllerManager(), (LoginContext)result).showAgreementDialog();
                                            } else if (resultCode == 32101 && result instanceof LoginContext) {
                                                new LoginContextHandler(controller.getViewControllerManager(), (LoginContext)result).showUpgradeView();
                                            } else {
                                                ToastUtil.show(controller.getContext(), errorMsg);
                                                clearState();
                                            }
                                        }
                                    }
                                });
                    } else {
                        // Sends the stored auto-login token instead of the password text;
                        // selectedAccount is non-null here because the condition above required
                        // it.
                        PassportFacade.autoLoginWithToken(controller.getContext(), account, selectedAccount.getAutoLoginToken(),
                                new ResultCallback<Object>() {
                                    @Override
                                    public void onCallback(int resultCode, String errorMsg, Object result) {
                                        controller.loadStatusHide();
                                        if (resultCode == 0) {
                                            new VisitorBindController2(controller.getViewControllerManager(),
                                                    (LoginUser) result).start();
                                        } else {
                                            if (resultCode == 36005) {
                                                // Clearing the text also clears the tag through the
                                                // watcher, so the next click cannot reuse the
                                                // rejected token.
                                                passwordInput.setText("");
                                                // Emptying the sign makes later history selections
                                                // of this account show an empty password instead of
                                                // the digest placeholder.
                                                selectedAccount.getAutoLoginToken().setAutoLoginSign("");
                                            }

                                            // The error toast is also shown after code 36005,
                                            // because that code is handled above but not excluded
                                            // from this branch.
                                            if (resultCode == 36100 &&
                                                    result instanceof LoginContext) {
                                                new LoginContextHandler(controller.getViewControllerManager(), (LoginContext)result).showAgreementDialog();
                                            } else {
                                                ToastUtil.show(controller.getContext(), errorMsg);
                                                clearState();
                                            }
                                        }
                                    }
                                });
                    }
                }
            }
        });
        // The logo is hidden in both branches; only the third-party row depends on the flag.
        if (thirdPartyEnabled) {
            otherAccountLayout.setVisibility(View.VISIBLE);
            logo.setVisibility(View.GONE);

            // Each button passes a fixed provider client id to requestThirdPartyLogin, which
            // fetches that provider's config.
            qqLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestThirdPartyLogin("5");
                }
            });
            renrenLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestThirdPartyLogin("4");
                }
            });
            sinaLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestThirdPartyLogin("1");
                }
            });
            txweiboLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestThirdPartyLogin("3");
                }
            });
        } else {
            // Without the flag, no click listeners are set on the provider icons.
            otherAccountLayout.setVisibility(View.GONE);
            logo.setVisibility(View.GONE);
        }

        // Loads saved passports with argument 2 asynchronously, so the user may already have typed
        // when the callback runs; an error or an empty list leaves the arrow in its layout state
        // and no popup is made.
        PassportFacade.loadManualLoginPassports(controller.getContext(), 2,
                new ResultCallback<List<BDPlatformPassport>>() {
                    @Override
                    public void onCallback(int resultCode, String errorMsg, List<BDPlatformPassport> result) {
                        if (resultCode == 0 && result != null &&
                                result.size() > 0) {
                            // 账号密码都为空时才默认选中第一个
                            if (TextUtils.isEmpty(accountInput.getText()) &&
                                    TextUtils.isEmpty(passwordInput.getText())) {
                                // Only the first saved passport is auto-filled, and only when both
                                // fields are still empty, so typed input is kept.
                                selectedAccount = result.get(0);
                                accountInput.setText(selectedAccount.getAccountName());
                                // A missing token or empty sign means no token login is possible,
                                // so the password stays empty.
                                if (selectedAccount.getAutoLoginToken() == null || TextUtils.isEmpty(selectedAccount.getAutoLoginToken().getAutoLoginSign())) {
                                    passwordInput.setText("");
                                } else {
                                    String lastPass = HashUtil.digest(selectedAccount.getAccountName().getBytes());
                                    // Shows the first 12 characters of the account-name digest as
                                    // a placeholder; the setText fires the watcher, which clears
                                    // the tag, so setTag must come after it.
                                    passwordInput.setText(lastPass.substring(0, 12));
                                    // The full digest in the tag lets the login button detect that
                                    // the placeholder is still unedited.
                                    passwordInput.setTag(lastPass);
                                }
                            }

                            // The popup renders the saved list inside historyLayout; its listeners
                            // below keep the fields and selectedAccount in step with it.
                            accountAdapter = new AccountListPopup(controller.getContext(), result);
                            accountAdapter.attach(historyLayout, new AccountListPopup.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // On dismiss the list and the arrow are hidden and both fields
                                    // cleared, which also drops the password tag through its
                                    // watcher.
                                    historyLayout.setVisibility(View.GONE);
                                    accountArrow.setVisibility(View.GONE);
                                    accountInput.setText("");
                                    passwordInput.setText("");
                                }
                            });
                            accountAdapter.setOnItemClickListener(new AccountListPopup.OnItemClickListener() {
                                @Override
                                public void onItemClick(BDPlatformPassport account) {
                                    // Picking an entry replaces selectedAccount and fills the
                                    // fields with the same rule as the initial auto-fill, then
                                    // closes the list and resets the arrow.
                                    selectedAccount = account;
                                    accountInput.setText(account.getAccountName());
                                    if (selectedAccount.getAutoLoginToken() == null || TextUtils.isEmpty(selectedAccount.getAutoLoginToken().getAutoLoginSign())) {
                                        passwordInput.setText("");
                                    } else {
                                        // The digest comes from the picked account's name, so the
                                        // click handler's recomputed digest from the account field
                                        // matches while the name is unchanged.
                                        String lastPass = HashUtil.digest(account.getAccountName().getBytes());
                                        passwordInput.setText(lastPass.substring(0, 12));
                                        passwordInput.setTag(lastPass);
                                    }
                                    historyLayout.setVisibility(View.GONE);
                                    accountArrow.setImageResource(ResourceHelper.getDrawableId(controller.getContext(), "bdp_account_icon_unfold_selector"));
                                }
                            });
                            accountAdapter.setOnItemDeleteListener(new AccountListPopup.OnItemDeleteListener() {
                                @Override
                                public void onItemDelete(BDPlatformPassport account) {
                                    String account1 = accountInput.getText().toString();
                                    // Fields are cleared only when the deleted entry is the one
                                    // currently shown; selectedAccount itself is left unchanged.
                                    if (account.getAccountName().equals(account1)) {
                                        accountInput.setText("");
                                        passwordInput.setText("");
                                    }
                                }
                            });
                            // The arrow appears only once a non-empty history has been bound, so
                            // users cannot open an empty list.
                            accountArrow.setVisibility(View.VISIBLE);
                        }
                    }
                });

        // Runs right after binding; the passport load above may still be pending.
        enableLoginButton();
    }

    public View getView() {
        // The constructor already inflates the layout, so this branch builds it only if rootView
        // is still null; it then returns the same instance on each call.
        if (rootView == null) {
            initViews();
        }

        return rootView;
    }
}
