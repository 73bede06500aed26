/*
 * Builds and wires the account-and-password login form: it inflates a layout, looks up its views,
 * and attaches listeners that drive field highlighting, clear buttons, a saved-account history
 * list and the login, register, find-password and switch-login actions. The owning ViewController
 * supplies the context and activity, shows and hides the loading indicator, and receives the
 * results, so it must be set before the constructor inflates anything. After inflation the saved
 * passports are loaded asynchronously; the first one prefills the form, and the popup's selection
 * sets selectedAccount. On login, selectedAccount and the digest kept in the password field's tag
 * decide between token auto-login and plain password login.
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
import com.baidu.platformsdk.account.AccountLoginController;
import com.baidu.platformsdk.account.LoginContextHandler;
import com.baidu.platformsdk.account.LoginTabController;
import com.baidu.platformsdk.account.VisitorBindController2;
import com.baidu.platformsdk.account.coder.LoginContext;
import com.baidu.platformsdk.account.coder.LoginUser;
import com.baidu.platformsdk.account.widget.AccountListPopup;
import com.baidu.platformsdk.account.util.AccountDialogUtil;
import com.baidu.platformsdk.account.util.DialogCallback;
import com.baidu.platformsdk.analytics.EventReporter;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.crypto.hash.HashUtil;
import com.baidu.platformsdk.config.ConfigManager;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.utils.ActionLogger;
import com.baidu.platformsdk.utils.UrlUtil;
import com.baidu.platformsdk.utils.ToastUtil;

import java.util.Hashtable;
import java.util.List;

public class AccountLoginPanel {

    public final String loginType = "1";

    /**
     * Owner of this panel; every listener reads its context or activity, and login results are
     * handed to its view controller manager, or back to it when it is an AccountLoginController or
     * LoginTabController.
     */
    public ViewController viewController;

    public View rootView;
    public EditText accountEdit;
    public EditText passwordEdit;

    public ImageView logoImage;
    /**
     * Focus target for the history list: opening the list moves focus here, and losing focus here
     * collapses the list again.
     */
    public EditText focusEdit;

    public ImageView accountClearButton;
    public ImageView accountArrow;
    public TextView phoneLoginText;//手机号登录

    public ImageView passwordClearButton;
    public TextView  findPasswordText;

    public TextView  otherLoginText;//其他登录方式

    public Button    loginButton;
    public Button    registerButton;

    public LinearLayout historyLayout;
    public AccountListPopup accountPopup;
    public View accountLine;
    public View passwordLine;

    /**
     * Saved passport currently shown in the form, set by the async loader or by a popup selection;
     * the login click compares it with the typed account name to choose auto-login.
     */
    public BDPlatformPassport selectedAccount;

    public boolean flag;

    /**
     * The constructor inflates and binds everything at once, so viewController must already be
     * able to give a context here.
     */
    public AccountLoginPanel(ViewController viewController, boolean flag) {
        this.viewController = viewController;
        this.flag = flag;
        initViews();
    }

    /**
     * Rebuilds the views only if rootView has been cleared, because the constructor has already
     * inflated them.
     */
    public View getRootView() {
        if (rootView == null) {
            initViews();
        }

        return rootView;
    }

    /**
     * Each call inflates a fresh layout, replaces every view field and binds listeners again,
     * which also starts another saved-passport load.
     */
    private void initViews() {
        Context context = viewController.getContext();
        rootView = LayoutInflater.from(context).inflate(
                ResourceHelper.getLayoutId(context, "bdp_controller_account_login_dk_new"), null);

        focusEdit = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtFocus"));
        accountEdit = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtAccount"));
        accountClearButton = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgAccountDel"));
        accountArrow = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgArrow"));
        passwordEdit = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtPass"));
        passwordClearButton = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgPassDel"));
        findPasswordText = (TextView) rootView.findViewById(ResourceHelper.getId(context, "txtFindPass"));
        loginButton = (Button) rootView.findViewById(ResourceHelper.getId(context, "btnLogin"));
        registerButton = (Button) rootView.findViewById(ResourceHelper.getId(context, "btnRegister"));
        // The register button is shown only when the configured register flag is exactly "1"; any
        // other value, including null, hides it.
        if (TextUtils.equals(ConfigManager.getInstance().getRegisterFlag(),"1")){
            registerButton.setVisibility(View.VISIBLE);
        }else{
            registerButton.setVisibility(View.GONE);
        }

        logoImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgLogo"));
        historyLayout = (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "linHistory"));

        accountLine = rootView.findViewById(ResourceHelper.getId(context, "line_account"));
        passwordLine = rootView.findViewById(ResourceHelper.getId(context, "line_pass"));

        phoneLoginText = (TextView) rootView.findViewById(ResourceHelper.getId(context, "tv_phone_login"));
        otherLoginText = (TextView) rootView.findViewById(ResourceHelper.getId(context, "tv_other_login"));

        bindListeners();
    }

    private void bindListeners() {
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the clear icon's space in the layout, so the
                // field does not shift as text appears and disappears.
                if (accountEdit.isFocused() && s.length() > 0) {
                    accountClearButton.setVisibility(View.VISIBLE);
                } else {
                    accountClearButton.setVisibility(View.INVISIBLE);
                }

                // enableLoginButton always enables the button, so empty fields are rejected in the
                // login click handler instead of by disabling the button.
                enableLoginButton();
            }
        });

        // Focus changes recolor the underline and re-evaluate the clear icon, so the icon appears
        // only on the focused, non-empty field.
        accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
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

        // Clearing the account also clears the password, because a password left without its
        // account would no longer match it; the password's watcher then drops the stored digest
        // tag as well.
        accountClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountEdit.setText("");
                passwordEdit.setText("");
            }
        });

        // Moving focus away from the hidden focus field, for example by tapping an input, folds
        // the arrow icon and hides the history list.
        focusEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    accountArrow.setImageResource(ResourceHelper.getDrawableId(viewController.getContext(), "bdp_account_icon_unfold_selector"));
                    historyLayout.setVisibility(View.GONE);
                }
            }
        });

        // Toggles the history list; opening it requests focus on focusEdit so that a later focus
        // change elsewhere closes it through the listener above.
        accountArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyLayout.getVisibility() == View.VISIBLE) {
                    accountArrow.setImageResource(ResourceHelper.getDrawableId(viewController.getContext(), "bdp_account_icon_unfold_selector"));
                    historyLayout.setVisibility(View.GONE);
                } else {
                    accountArrow.setImageResource(ResourceHelper.getDrawableId(viewController.getContext(), "bdp_account_icon_fold_selector"));
                    historyLayout.setVisibility(View.VISIBLE);
                    focusEdit.requestFocus();
                }
            }
        });

        // Each action click below records its action name twice, once through EventReporter under
        // "sdkvdetail" and once through ActionLogger.
        phoneLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 手机登陆
                Hashtable<String, String> ht3 = new Hashtable<String, String>();
                ht3.put("actionname", "switch_duokuphone_click");
                EventReporter.report("sdkvdetail", ht3);
                ActionLogger.getInstance(viewController.getActivity()).log("switch_duokuphone_click");

                // The switch is forwarded only when the owner is an AccountLoginController,
                // through its static handler.
                if (viewController instanceof AccountLoginController) {
                    AccountLoginController.onDkPhoneLoginClick((AccountLoginController) viewController);
                }
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 注册
                Hashtable<String, String> ht3 = new Hashtable<String, String>();
                ht3.put("actionname", "login_register_click");
                EventReporter.report("sdkvdetail", ht3);
                ActionLogger.getInstance(viewController.getActivity()).log("login_register_click");

                if (viewController instanceof AccountLoginController) {
                    ((AccountLoginController) viewController).applyRegisterType();
                }
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same clear-icon rule as the account field: shown only while this field has focus
                // and holds text.
                if (passwordEdit.isFocused() && s.length() > 0) {
                    passwordClearButton.setVisibility(View.VISIBLE);
                } else {
                    passwordClearButton.setVisibility(View.INVISIBLE);
                }

                enableLoginButton();

                // Any edit clears the digest tag, so a typed password always takes the
                // password-login path; this is also why the loader and item click call setText
                // before setTag, or the tag would be erased right after being set.
                passwordEdit.setTag(null); // 移除上次登录置入的缓存密码，防止重新自动查找登录
            }
        });

        otherLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取用户点击切换登录事件
                Hashtable<String, String> ht3 = new Hashtable<String, String>();
                ht3.put("actionname", "switch_variety_click");
                EventReporter.report("sdkvdetail", ht3);
                ActionLogger.getInstance(viewController.getActivity()).log("switch_variety_click");

                // Reuses the controller's own change-login-type control by simulating a click on
                // it instead of switching here.
                if(viewController!=null && viewController instanceof AccountLoginController){
                    ((AccountLoginController) viewController).changeLoginTypeText.performClick();
                }

            }
        });

        // Mirrors the account field's focus handling for the password underline and clear icon.
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordLine.setBackgroundResource(ResourceHelper.getColorId(viewController.getContext(), "bdp_color_296cfe"));
                } else {
                    passwordLine.setBackgroundResource(ResourceHelper.getColorId(viewController.getContext(), "bdp_color_dfdfdf"));
                }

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

        findPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 找回密码
                Hashtable<String, String> ht3 = new Hashtable<String, String>();
                ht3.put("actionname", "login_password_click");
                EventReporter.report("sdkvdetail", ht3);

                // Only the ActionLogger call is guarded by the null check; the lines after it
                // still dereference viewController.
                if (viewController != null && viewController.getActivity() != null) {
                    ActionLogger.getInstance(viewController.getActivity()).log("login_password_click");
                }

                // The loading indicator stays up until the account-info query calls back, and it
                // is hidden first on every outcome.
                viewController.loadStatusShow(null);
                PassportFacade.queryAccountInfo(viewController.getContext(),1,new ResultCallback<String>() {
                    @Override
                    public void onCallback(int status, String info, String result) {
                        viewController.loadStatusHide();

                        // A non-empty result is treated as the address to open and is passed
                        // through UrlUtil.buildUrl before it is shown with the find-password
                        // title.
                        if (!TextUtils.isEmpty(result)) { // 成功

                            String title = viewController.getActivity().getString(ResourceHelper.getStringId(viewController.getActivity(), "bdp_account_login_find_pass"));
                            WebActivity.show(viewController.getActivity(), title,
                                    UrlUtil.buildUrl(viewController.getContext(), result));
                        } else if (TextUtils.isEmpty(info)) {
                            ToastUtil.show(viewController.getContext(),
                                    ResourceHelper.getStringId(viewController.getContext(), "bdp_error_fail_get_address"));
                        } else {
                            ToastUtil.show(viewController.getContext(), info);
                        }
                    }
                });
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = accountEdit.getEditableText().toString();
                String password = passwordEdit.getEditableText().toString();

                // Account is checked before password, so when both are empty only the
                // empty-username message appears and nothing is sent.
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.show(viewController.getActivity(),
                            ResourceHelper.getStringId(viewController.getActivity(), "bdp_error_empty_username"));

                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    ToastUtil.show(viewController.getActivity(),
                            ResourceHelper.getStringId(viewController.getActivity(), "bdp_error_empty_password"));

                    return;
                }

                // 账号密码登陆
                Hashtable<String, String> ht3 = new Hashtable<String, String>();
                ht3.put("actionname", "login_bridetra_click");
                EventReporter.report("sdkvdetail", ht3);
                ActionLogger.getInstance(viewController.getActivity()).log("login_bridetra_click");

                // The loading indicator is shown before branching, and each callback below hides
                // it before handling the status.
                viewController.loadStatusShow(ResourceHelper.getStringId(viewController.getContext(),
                        "bdp_dialog_loading_login"));

                // Auto-login is chosen only when a saved passport is selected, the typed account
                // equals its name, and the tag still holds the digest of that account name.
                // Example: picking saved account "alice" with a sign stores digest("alice") in the
                // tag; clicking login recomputes digest("alice"), finds a match and sends the
                // saved token. Typing in the password field clears the tag, and changing the
                // account text breaks the name match, so either one leads to password login.
                String newpassword = HashUtil.digest(account.getBytes());
                if (selectedAccount != null && account.equals(selectedAccount.getAccountName())
                        && newpassword.equals(passwordEdit.getTag())) {

                    PassportFacade.autoLogin(viewController.getContext(), account,
                                    selectedAccount.getAutoLoginToken(),new ResultCallback<Object>() {

                        @Override
                        public void onCallback(int status, String info, Object result) {

                            viewController.loadStatusHide();

                            // Status 0 carries a LoginUser, which starts the visitor-bind flow;
                            // the other handled codes are checked against the result type before
                            // casting.
                            if (status == 0) {

                                new VisitorBindController2(viewController.getViewControllerManager(),
                                        (LoginUser) result).start();
                            } else if (status == 36100 && result instanceof LoginContext) {

                                new LoginContextHandler(viewController.getViewControllerManager(),
                                        (LoginContext) result).showAgreementDialog();
                            } else if (status == 95) {

                                AccountDialogUtil.showMessageDialog(viewController.getActivity(), info,
                                        new DialogCallback() {
                                            @Override
                                            public void onDialogClosed() {
                                            }
                                        });
                            } else {

                                // For status 36005 the password, and through the watcher its tag,
                                // are cleared, and the saved token's sign is emptied, so selecting
                                // this passport again leaves the password blank and asks for it.
                                if (status == 36005) {
                                    passwordEdit.setText("");
                                    selectedAccount.getAutoLoginToken().setAutoLoginSign("");
                                }

                                ToastUtil.show(viewController.getContext(), info);
                                // Unhandled failures show the server message and then let a tab
                                // controller owner refresh its tabs.
                                notifyParentController();
                            }
                        }
                    });
                } else {
                    // Password-login path, sending the text exactly as it appears in the field,
                    // even when it came from the prefilled digest prefix.
                    PassportFacade.loginWithPassportCode(viewController.getContext(), account,
                                    password, new ResultCallback<Object>() {

                        @Override
                        public void onCallback(int status, String info, Object result) {

                            viewController.loadStatusHide();

                            // On success two events are recorded, the specific account-password
                            // success and a general login success, before the visitor-bind flow
                            // starts.
                            if (status == 0) {
                                // 账密登陆成功
                                Hashtable<String, String> ht3 = new Hashtable<String, String>();
                                ht3.put("actionname", "login_bridetra_success");
                                EventReporter.report("sdkvdetail", ht3);

                                Hashtable<String, String> ht1 = new Hashtable<String, String>();
                                ht1.put("actionname", "login_success");
                                EventReporter.report("sdkvdetail", ht1);

                                ActionLogger.getInstance(viewController.getActivity()).log("login_bridetra_success");
                                ActionLogger.getInstance(viewController.getActivity()).log("login_success");

                                new VisitorBindController2(viewController.getViewControllerManager(),
                                        (LoginUser) result).start();
                            } else if (status == 34100 && result instanceof LoginContext) {

                                new LoginContextHandler(viewController.getViewControllerManager(),
                                        (LoginContext) result).showAgreementDialog();
                            } else if (status == 34101 && result instanceof LoginContext) {

                                new LoginContextHandler(viewController.getViewControllerManager(),
                                        (LoginContext) result).showUpgradeView();
                            } else if (status == 95) {
                                AccountDialogUtil.showMessageDialog(viewController.getActivity(), info,
                                        new DialogCallback() {
                                            @Override
                                            public void onDialogClosed() {
                                            }
                                        });
                            } else {

                                ToastUtil.show(viewController.getContext(), info);
                                notifyParentController();
                            }
                        }
                    });
                }
            }
        });

        boolean showLogo = flag;
        // The logo is hidden whatever flag was passed in.
        logoImage.setVisibility(View.GONE); //游戏 logo 直接隐藏

        // Loads saved passports asynchronously; the callback can run after the user has started
        // typing, which the emptiness check below accounts for.
        PassportFacade.loadManualLoginPassports(viewController.getContext(),1,new ResultCallback<List<BDPlatformPassport>>() {

            @Override
            public void onCallback(int status, String info, List<BDPlatformPassport> accounts) {

                // A failed status, a null list or an empty list leaves the form untouched and the
                // history arrow in its layout state.
                if (status == 0 && accounts != null && accounts.size() > 0) {

                    // The form is prefilled from the first passport only when both fields are
                    // still empty, so input the user has already typed is never overwritten.
                    if (TextUtils.isEmpty(accountEdit.getText())
                            && TextUtils.isEmpty(passwordEdit.getText())) { // 账户和密码都没有数据情况下，取第一个数据

                        selectedAccount = accounts.get(0);

                        accountEdit.setText(selectedAccount.getAccountName());

                        if (selectedAccount.getAutoLoginToken() != null
                                && !TextUtils.isEmpty(selectedAccount.getAutoLoginToken().getAutoLoginSign())) {

                            // When the token has a non-empty sign, the field shows the first 12
                            // characters of the account-name digest and the tag keeps the full
                            // digest, which the login click recomputes and compares; setText runs
                            // first because the watcher clears the tag.
                            String newPsd = HashUtil.digest(selectedAccount.getAccountName().getBytes());
                            passwordEdit.setText(newPsd.substring(0,12));
                            passwordEdit.setTag(newPsd);
                        } else {
                            passwordEdit.setText("");
                        }
                    }

                    accountPopup = new AccountListPopup(viewController.getContext(), accounts);
                    // Dismissing the popup hides both the list and the arrow and empties both
                    // fields, removing access to the history for this view.
                    accountPopup.attach(historyLayout,
                            new AccountListPopup.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    historyLayout.setVisibility(View.GONE);
                                    accountArrow.setVisibility(View.GONE);
                                    accountEdit.setText("");
                                    passwordEdit.setText("");
                                }
                            });
                    accountPopup.setOnItemClickListener(new AccountListPopup.OnItemClickListener() {
                        @Override
                        public void onItemClick(BDPlatformPassport account) {
                            // Selecting an entry prefills it by the same digest-and-tag rule as
                            // the loader, then collapses the list and resets the arrow icon.
                            selectedAccount = account;

                            accountEdit.setText(account.getAccountName());

                            if (selectedAccount.getAutoLoginToken() != null
                                    && !TextUtils.isEmpty(selectedAccount.getAutoLoginToken().getAutoLoginSign())) {

                                String newPsd = HashUtil.digest(account.getAccountName().getBytes());
                                passwordEdit.setText(newPsd.substring(0,12));
                                passwordEdit.setTag(newPsd);
                            } else {
                                passwordEdit.setText("");
                            }

                            historyLayout.setVisibility(View.GONE);
                            accountArrow.setImageResource(ResourceHelper.getDrawableId(viewController.getContext(), "bdp_account_icon_unfold_selector"));
                        }
                    });
                    accountPopup.setOnItemDeleteListener(new AccountListPopup.OnItemDeleteListener() {

                        @Override
                        public void onItemDelete(BDPlatformPassport deletedAccount) {
                            // Deleting an entry empties the form only when the deleted name equals
                            // the account text currently shown; other deletions leave it alone.
                            String account = accountEdit.getText().toString();

                            if (deletedAccount.getAccountName().equals(account)) {
                                accountEdit.setText("");
                                passwordEdit.setText("");
                            }
                        }
                    });

                    // The arrow becomes visible only once at least one saved passport has loaded
                    // successfully.
                    accountArrow.setVisibility(View.VISIBLE);
                }
            }
        });

        // Runs synchronously at the end of binding, before the passport callback, so the button
        // starts enabled.
        enableLoginButton();
    }


    /**
     * Only a LoginTabController owner is refreshed; for any other owner a failed login leaves the
     * tabs as they are.
     */
    private void notifyParentController() {
        if (viewController instanceof LoginTabController) {
            LoginTabController loginTabController = (LoginTabController) viewController;
            loginTabController.refreshTabs();
        }
    }

    /**
     * Always enables the button; none of the callers passes or checks a condition.
     */
    private void enableLoginButton() {
        loginButton.setEnabled(true);
    }
}
