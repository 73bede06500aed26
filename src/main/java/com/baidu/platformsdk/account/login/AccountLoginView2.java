/*
 * Builds and runs an account login form inside a ViewController. It inflates a layout and wires
 * two edit fields, their clear buttons, a collapsible history list, a forgot-password link and a
 * login button. It then asks PassportFacade for stored passports so the form can be filled in
 * ahead of time. On submit the form either auto-logs in with a stored token or logs in with the
 * typed password, and each callback routes the result to a binding controller, an agreement or
 * upgrade screen, a dialog or a toast. The remembered-password state is split between
 * selectedAccount and the password field's tag, and every password edit clears that tag.
 */
package com.baidu.platformsdk.account.login;

import com.baidu.platformsdk.account.BDPlatformPassport;
import android.content.Context;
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
import com.baidu.platformsdk.WebActivity;
import com.baidu.platformsdk.account.LoginContextHandler;
import com.baidu.platformsdk.account.LoginTabController;
import com.baidu.platformsdk.account.VisitorBindController2;
import com.baidu.platformsdk.account.coder.LoginContext;
import com.baidu.platformsdk.account.coder.LoginUser;
import com.baidu.platformsdk.account.util.AccountDialogUtil;
import com.baidu.platformsdk.account.util.DialogCallback;
import com.baidu.platformsdk.account.widget.AccountListPopup;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.crypto.hash.HashUtil;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ActionLogger;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.platformsdk.utils.UrlUtil;

import java.util.List;

/**
 * Takes a controller that supplies the context, activity, loading indicator and view-controller
 * manager; all setup runs in the constructor, and getView hands out the inflated root.
 */
public class AccountLoginView2 {
    private boolean dialogMode;

    private ViewController viewController;

    private View rootView;

    /**
     * The field that takes focus when the history list is expanded; when it loses focus, its
     * listener collapses the list again.
     */
    private EditText focusEdit;

    private EditText accountEdit;

    private ImageView accountClearButton;

    private ImageView arrowButton;

    private EditText passwordEdit;

    private ImageView passwordClearButton;
    // 忘记密码
    private TextView findPassText;

    private Button loginButton;

    // Logo
    private ImageView logoImage;

    //历史账号展示层
    private LinearLayout historyLayout;

    private View accountLine;

    private View passwordLine;

    /**
     * Renders the stored passports into historyLayout; it is created only when the passport load
     * returns a non-empty list.
     */
    private AccountListPopup historyAdapter;

    /**
     * The passport picked from history, or the first stored entry. It is used at login only while
     * the typed user name equals its user name, and typing a different name does not clear it, so
     * the login check compares names.
     */
    private BDPlatformPassport selectedAccount;

    public AccountLoginView2(ViewController viewController, boolean dialogMode) {
        this.viewController = viewController;
        this.dialogMode = dialogMode;

        // Inflating and binding here means the view is complete before getView is first called.
        initViews();
    }

    private void initViews() {
        Context context = viewController.getContext();

        // Inflated with no parent, so the caller attaches rootView to its own container.
        rootView = LayoutInflater.from(context).inflate(
                ResourceHelper.getLayoutId(context, "bdp_controller_account_login_dk"), null);
        focusEdit = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtFocus"));
        accountEdit = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtAccount"));
        accountClearButton = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgAccountDel"));

        arrowButton = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgArrow"));

        passwordEdit = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtPass"));
        passwordClearButton = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgPassDel"));
        findPassText = (TextView) rootView.findViewById(ResourceHelper.getId(context, "txtFindPass"));

        loginButton = (Button) rootView.findViewById(ResourceHelper.getId(context, "btnLogin"));

        logoImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgLogo"));

        historyLayout = (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "linHistory"));

        accountLine = rootView.findViewById(ResourceHelper.getId(context, "line_account"));
        passwordLine = rootView.findViewById(ResourceHelper.getId(context, "line_pass"));

        // Runs only after every view has been looked up, since bindListeners dereferences all of
        // them.
        bindListeners();
    }

    public View getView() {
        // The constructor already called initViews, so this branch runs only if rootView is still
        // null.
        if (rootView == null) {
            initViews();
        }
        return rootView;
    }

    /**
     * After a failed login only a LoginTabController gets its pager refreshed; any other
     * controller is left unchanged.
     */
    private void notifyControllerOnLogin() {
        if (viewController instanceof LoginTabController) {
            ((LoginTabController) viewController).refreshPagerAdapter();
        }
    }

    private void bindListeners() {
        accountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field is focused and non-empty, so text
                // filled in while the field is unfocused leaves it hidden.
                if (accountEdit.isFocused() && s.length() > 0) {
                    accountClearButton.setVisibility(View.VISIBLE);
                } else {
                    accountClearButton.setVisibility(View.INVISIBLE);
                }
                enableLoginButton();
            }
        });

        accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The underline turns to the focus colour while the account field has focus and
                // back to the neutral colour when it loses it.
                if (hasFocus) {
                    accountLine.setBackgroundResource(ResourceHelper.getColorId(viewController.getContext(), "bdp_color_296cfe"));
                } else {
                    accountLine.setBackgroundResource(ResourceHelper.getColorId(viewController.getContext(), "bdp_color_dfdfdf"));
                }

                if (hasFocus && accountEdit.getText().length() > 0) {
                    accountClearButton.setVisibility(View.VISIBLE);
                } else {
                    accountClearButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        accountClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the account also empties the password, and through the password watcher
                // that drops any remembered-password tag.
                accountEdit.setText("");
                passwordEdit.setText("");
            }
        });

        //账号失去焦点历史层消失
        focusEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus collapses the history and restores the unfold arrow; gaining focus
                // does nothing here.
                if (!hasFocus) {
                    arrowButton.setImageResource(ResourceHelper.getDrawableId(viewController.getContext(), "bdp_account_icon_unfold_selector"));
                    historyLayout.setVisibility(View.GONE);
                }
            }
        });

        arrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow toggles the list, and its icon always reflects the state the list is
                // left in.
                if (historyLayout.getVisibility() == View.VISIBLE) {
                    arrowButton.setImageResource(ResourceHelper.getDrawableId(viewController.getContext(), "bdp_account_icon_unfold_selector"));
                    historyLayout.setVisibility(View.GONE);
                } else {
                    arrowButton.setImageResource(ResourceHelper.getDrawableId(viewController.getContext(), "bdp_account_icon_fold_selector"));
                    historyLayout.setVisibility(View.VISIBLE);
                    // Moving focus to focusEdit on expand means any later focus change away from
                    // it collapses the list through the listener above.
                    focusEdit.requestFocus();
                }
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (passwordEdit.isFocused() && s.length() > 0) {
                    passwordClearButton.setVisibility(View.VISIBLE);
                } else {
                    passwordClearButton.setVisibility(View.INVISIBLE);
                }
                enableLoginButton();
                // Any change to the password text clears the tag, including a programmatic
                // setText. A remembered login is therefore recognised only if setTag runs after
                // the last setText on this field.
                passwordEdit.setTag(null);
            }
        });

        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordLine.setBackgroundResource(ResourceHelper.getColorId(viewController.getContext(), "bdp_color_296cfe"));
                } else {
                    passwordLine.setBackgroundResource(ResourceHelper.getColorId(viewController.getContext(), "bdp_color_dfdfdf"));
                }

                // The password clear button follows the same rule as the account one: it shows
                // only when the field is focused and holds text.
                if (hasFocus && passwordEdit.getText().length() > 0) {
                    passwordClearButton.setVisibility(View.VISIBLE);
                } else {
                    passwordClearButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        passwordClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordEdit.setText("");
            }
        });

        // 忘记密码
        findPassText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading indicator is shown with no message before the query, and the
                // callback hides it first whatever the outcome.
                viewController.loadStatusShow(null);
                PassportFacade.queryAccountInfo(viewController.getContext(), 1, new ResultCallback<String>() {
                    @Override
                    public void onCallback(int resultCode, String resultMessage, String result) {
                        viewController.loadStatusHide();
                        // A non-empty result is turned into a full address by UrlUtil and opened
                        // in WebActivity. Otherwise the server message is toasted, or a fixed
                        // failure string when that message is empty.
                        if (!TextUtils.isEmpty(result)) {
                            String activityTitle = viewController.getActivity().getString(ResourceHelper.getStringId(viewController.getActivity(), "bdp_account_login_find_pass"));
                            WebActivity.show(viewController.getActivity(), activityTitle, UrlUtil.buildUrl(viewController.getContext(), result));
                        } else {
                            if (TextUtils.isEmpty(resultMessage)) {
                                ToastUtil.show(viewController.getContext(), ResourceHelper.getStringId(viewController.getContext(), "bdp_error_fail_get_address"));
                            } else {
                                ToastUtil.show(viewController.getContext(), resultMessage);
                            }
                        }
                    }
                });
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = accountEdit.getEditableText().toString();
                String password = passwordEdit.getEditableText().toString();

                // The user name is checked before the password, so at most one toast appears and
                // no request is sent.
                if (TextUtils.isEmpty(username)) {
                    ToastUtil.show(viewController.getActivity(), ResourceHelper.getStringId(viewController.getActivity(), "bdp_error_empty_username"));
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.show(viewController.getActivity(), ResourceHelper.getStringId(viewController.getActivity(), "bdp_error_empty_password"));
                } else {
                    ActionLogger.getInstance((Context) viewController.getActivity()).log("login_bridetra_click");
                    viewController.loadStatusShow(ResourceHelper.getStringId(viewController.getContext(), "bdp_dialog_loading_login"));
                    // The placeholder shown for a remembered password is the hash of the user name
                    String passwordHash = HashUtil.digest(username.getBytes());
                    // Example: the user "alice" is filled in from history with an auto-login sign.
                    // The field then shows the first 12 characters of digest("alice") and the tag
                    // holds the full digest. Pressing login with "alice" gives a fresh digest
                    // equal to the tag, so the token path runs and the field text is ignored. Any
                    // edit to the password nulls the tag, and changing the name to "bob" fails the
                    // name check; either way the typed text is sent as a password.
                    if (selectedAccount != null && username.equals(selectedAccount.getUserName()) && passwordHash.equals(passwordEdit.getTag())) {
                        // Only the user name and the stored token are sent; the password field's
                        // text is not.
                        PassportFacade.autoLogin(viewController.getContext(), username, selectedAccount.getAutoLoginToken(), new ResultCallback<Object>() {
                            @Override
                            public void onCallback(int resultCode, String resultMessage, Object result) {
                                viewController.loadStatusHide();
                                if (resultCode == 0) {
                                    // On code 0 the result is cast to LoginUser and handed to the
                                    // binding controller.
                                    new VisitorBindController2(viewController.getViewControllerManager(), (LoginUser) result).start();
                                } else if (resultCode == 36100 && result instanceof LoginContext) {
                                    new LoginContextHandler(viewController.getViewControllerManager(), (LoginContext) result).showAgreementDialog();
                                } else {
                                    // For code 36005 the password field and the stored token are
                                    // emptied, so the next attempt for this account cannot take
                                    // the token path. The setText("") also clears the tag through
                                    // the watcher.
                                    if (resultCode == 36005) {
                                        passwordEdit.setText("");
                                        selectedAccount.getAutoLoginToken().setToken("");
                                    }
                                    ToastUtil.show(viewController.getContext(), resultMessage);
                                    notifyControllerOnLogin();
                                }
                            }
                        });
                    } else {
                        // This path sends the typed password; it is also the path for a selected
                        // account whose tag no longer matches.
                        PassportFacade.loginWithPassportCode(viewController.getContext(), username, password, new ResultCallback<Object>() {
                            @Override
                            public void onCallback(int resultCode, String resultMessage, Object result) {
                                viewController.loadStatusHide();
                                if (resultCode == 0) {
                                    // A successful password login logs two events before binding
                                    // starts.
                                    ActionLogger.getInstance((Context) viewController.getActivity()).log("login_bridetra_success");
                                    ActionLogger.getInstance((Context) viewController.getActivity()).log("login_success");
                                    new VisitorBindController2(viewController.getViewControllerManager(), (LoginUser) result).start();
                                } else if (resultCode == 34100 && result instanceof LoginContext) {
                                    new LoginContextHandler(viewController.getViewControllerManager(), (LoginContext) result).showAgreementDialog();
                                } else if (resultCode == 34101 && result instanceof LoginContext) {
                                    new LoginContextHandler(viewController.getViewControllerManager(), (LoginContext) result).showUpgradeViewAlt();
                                } else if (resultCode == 95) {
                                    // Code 95 shows the message in a dialog whose close callback
                                    // does nothing, so unlike the final branch there is no pager
                                    // refresh.
                                    AccountDialogUtil.showMessageDialog(viewController.getActivity(), resultMessage, new DialogCallback() {
                                        @Override
                                        public void onDialogClosed() {

                                        }
                                    });
                                } else {
                                    ToastUtil.show(viewController.getContext(), resultMessage);
                                    notifyControllerOnLogin();
                                }
                            }
                        });
                    }
                }
            }
        });
        boolean isDialogMode = dialogMode;
        // The logo is hidden in every case; the dialog-mode flag does not change this.
        logoImage.setVisibility(View.GONE);

        // 加载登录账号
        PassportFacade.loadManualLoginPassports(viewController.getContext(), 1, new ResultCallback<List<BDPlatformPassport>>() {
            @Override
            public void onCallback(int resultCode, String resultMessage, List<BDPlatformPassport> result) {
                // A nonzero code or a null or empty list leaves the form, the history and the
                // arrow as they are.
                if (resultCode == 0) {
                    if (result != null && result.size() > 0) {
                        // The form is filled in only when both fields are empty, so text already
                        // in either field is not overwritten; the first list entry becomes the
                        // selection.
                        if (TextUtils.isEmpty(accountEdit.getText()) && TextUtils.isEmpty(passwordEdit.getText())) {
                            selectedAccount = result.get(0);
                            accountEdit.setText(selectedAccount.getUserName());

                            if (selectedAccount.getAutoLoginToken() != null && !TextUtils.isEmpty(selectedAccount.getAutoLoginToken().getAutoLoginSign())) {
                                String passwordHash = HashUtil.digest(selectedAccount.getUserName().getBytes());
                                // setText runs before setTag because the password watcher nulls
                                // the tag on every text change; in the opposite order the
                                // remembered login would be lost at once.
                                passwordEdit.setText(passwordHash.substring(0, 12));
                                passwordEdit.setTag(passwordHash);
                            } else {
                                // Without an auto-login sign the password is emptied, which
                                // through the watcher also clears any earlier tag.
                                passwordEdit.setText("");
                            }
                        }

                        // The adapter is built from the whole list, including the entry that may
                        // have been filled in above.
                        historyAdapter = new AccountListPopup(viewController.getContext(), result);
                        historyAdapter.bindTo(historyLayout, new AccountListPopup.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // On dismiss the list and the arrow are both hidden and the two
                                // fields are emptied, which clears the password tag too.
                                historyLayout.setVisibility(View.GONE);
                                arrowButton.setVisibility(View.GONE);
                                accountEdit.setText("");
                                passwordEdit.setText("");
                            }
                        });
                        historyAdapter.setOnItemClickListener(new AccountListPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BDPlatformPassport account) {
                                // A click replaces the selection and fills the fields exactly as
                                // the first-entry prefill does, then collapses the list.
                                selectedAccount = account;

                                accountEdit.setText(account.getUserName());

                                if (selectedAccount.getAutoLoginToken() != null && !TextUtils.isEmpty(selectedAccount.getAutoLoginToken().getAutoLoginSign())) {
                                    String passwordHash = HashUtil.digest(account.getUserName().getBytes());
                                    // As above, setText comes before setTag so the watcher does
                                    // not wipe the new tag.
                                    passwordEdit.setText(passwordHash.substring(0, 12));
                                    passwordEdit.setTag(passwordHash);
                                } else {
                                    passwordEdit.setText("");
                                }
                                historyLayout.setVisibility(View.GONE);
                                arrowButton.setImageResource(ResourceHelper.getDrawableId(viewController.getContext(), "bdp_account_icon_unfold_selector"));
                            }
                        });
                        historyAdapter.setOnItemDeleteListener(new AccountListPopup.OnItemDeleteListener() {
                            @Override
                            public void onItemDelete(BDPlatformPassport account) {
                                String currentAccount = accountEdit.getText().toString();
                                // The fields are cleared only when the deleted entry's name equals
                                // the current account text; selectedAccount itself is left
                                // unchanged.
                                if (account.getUserName().equals(currentAccount)) {
                                    accountEdit.setText("");
                                    passwordEdit.setText("");
                                }
                            }
                        });
                        // The arrow becomes visible only once the adapter has been bound to
                        // historyLayout.
                        arrowButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Called once at the end of binding, so the button starts out enabled.
        enableLoginButton();
    }

    /**
     * 设置登录按钮状态
     */
    private void enableLoginButton() {
        // Always enables the button whatever the fields hold; empty input is caught by the checks
        // in the login click handler instead.
        loginButton.setEnabled(true);
    }
}
