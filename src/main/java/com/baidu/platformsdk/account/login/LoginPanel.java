/*
 * Builds and drives an account-and-password login form. It inflates a layout, looks up its widgets
 * by resource name, and wires listeners that keep the clear icons, underline colours, history
 * dropdown and login button in step with the fields. At start it loads saved manual-login
 * passports, prefills the first one, and fills a dropdown so the user can pick another. Pressing
 * login either sends the typed password through PassportFacade.loginWithPassportCode or, when the
 * password field still holds the placeholder made for a saved account, uses that account's
 * auto-login token through PassportFacade.autoLogin. The passwordEdit tag is the shared state that
 * tells these two paths apart, and on success the LoginUser goes to VisitorBindController2.
 */
package com.baidu.platformsdk.account.login;

import com.baidu.platformsdk.account.BDPlatformPassport;
import android.app.Activity;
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
import com.baidu.platformsdk.account.widget.AccountListPopup;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.platformsdk.utils.UrlUtil;
import com.baidu.platformsdk.crypto.hash.HashUtil;
import com.baidu.platformsdk.analytics.EventCodes;

import java.util.List;

public class LoginPanel {
  public ImageView accountArrowIcon;
  public ImageView accountClearIcon;
  public AccountListPopup accountAdapter;
  public EditText accountEdit;
  public View accountLine;
  public Button loginButton;
  public LinearLayout historyLayout;
  public ImageView logoImage;
  public ViewController controller;
  public View rootView;
  public TextView findPasswordText;
  public ImageView passwordClearIcon;
  public EditText passwordEdit;
  public View passwordLine;
  /**
   * Hidden helper field that takes focus while the history list is open. Its losing focus is what
   * collapses the list (see its focus listener in bindListeners).
   */
  public EditText focusEdit;
  /**
   * Passport last chosen from history or prefilled at load. Together with the passwordEdit tag it
   * decides whether login uses the auto-login token. It stays null until the account list arrives.
   */
  public BDPlatformPassport selectedAccount;
  public boolean showHistory;

  /**
   * Widgets are built eagerly here, so getRootView normally returns the layout inflated during
   * construction.
   */
  public LoginPanel(ViewController controller, boolean showHistory) {
    this.controller = controller;
    this.showHistory = showHistory;
    initViews();
  }

  /**
   * Refreshes the tab pager only when the host is a LoginTabController, and leaves other
   * controllers untouched. It is called after each failed login.
   */
  private void notifyController() {
    if (controller instanceof LoginTabController) {
      ((LoginTabController) controller).refreshPagerAdapter();
    }
  }

  /**
   * Enables the login button once both fields hold text. When either field is empty it returns
   * without changing the button.
   */
  private void updateLoginButton() {
    String account = this.accountEdit.getEditableText().toString();
    String password = this.passwordEdit.getEditableText().toString();

    if (TextUtils.isEmpty(account)) {
      return;
    }
    if (TextUtils.isEmpty(password)) {
      return;
    }
    this.loginButton.setEnabled(true);
  }

  private void bindListeners() {
    this.accountEdit.addTextChangedListener(new TextWatcher() {
      public void afterTextChanged(Editable s) {
        // The clear icon shows only while the field is focused and non-empty. INVISIBLE keeps its
        // layout space, so the text field does not shift.
        LoginPanel.this.accountClearIcon
            .setVisibility(
                (LoginPanel.this.accountEdit.isFocused()) && (s.length() > 0) ? View.VISIBLE
                                                                               : View.INVISIBLE);

        LoginPanel.this.updateLoginButton();
      }

      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
      }
    });

    this.accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      public void onFocusChange(View v, boolean hasFocus) {
        // Underline takes the highlight colour while focused and grey otherwise. The clear icon is
        // recomputed here because a focus change does not fire the text watcher.
        if (hasFocus) {
          LoginPanel.this.accountLine.setBackgroundResource(
              ResourceHelper.getColorId(LoginPanel.this.controller.getContext(),
              "bdp_color_296cfe"));
        } else {
          LoginPanel.this.accountLine.setBackgroundResource(
              ResourceHelper.getColorId(LoginPanel.this.controller.getContext(),
              "bdp_color_dfdfdf"));
        }
        if ((hasFocus)
            && (LoginPanel.this.accountEdit.getText().length() > 0))
          LoginPanel.this.accountClearIcon.setVisibility(View.VISIBLE);
        else
          LoginPanel.this.accountClearIcon
              .setVisibility(View.INVISIBLE);
      }
    });
    this.accountClearIcon.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Clearing the account also empties the password, and the password watcher then drops the
        // tag, so a placeholder cannot be sent with a different account.
        LoginPanel.this.accountEdit.setText("");
        LoginPanel.this.passwordEdit.setText("");
      }
    });
    this.focusEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      public void onFocusChange(View v, boolean hasFocus) {
        // Only loss of focus matters: anything that takes focus from the hidden field collapses
        // the history list and resets the arrow to the unfold icon.
        if (!hasFocus) {
          LoginPanel.this.accountArrowIcon.setImageResource(
              ResourceHelper.getDrawableId(LoginPanel.this.controller.getContext(),
              "bdp_account_icon_unfold_selector"));

          LoginPanel.this.historyLayout.setVisibility(View.GONE);
        }
      }
    });
    this.accountArrowIcon.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Toggles the history list, with the arrow icon flipping between fold and unfold to match.
        if (LoginPanel.this.historyLayout.getVisibility() == View.VISIBLE) {
          LoginPanel.this.accountArrowIcon.setImageResource(
              ResourceHelper.getDrawableId(LoginPanel.this.controller.getContext(),
              "bdp_account_icon_unfold_selector"));

          LoginPanel.this.historyLayout.setVisibility(View.GONE);
        } else {
          LoginPanel.this.accountArrowIcon.setImageResource(
              ResourceHelper.getDrawableId(LoginPanel.this.controller.getContext(),
              "bdp_account_icon_fold_selector"));

          LoginPanel.this.historyLayout.setVisibility(View.VISIBLE);
          // Focus moves to the hidden field so that a later focus loss closes the list through the
          // listener above.
          LoginPanel.this.focusEdit.requestFocus();
        }
      }
    });
    this.passwordEdit.addTextChangedListener(new TextWatcher() {
      public void afterTextChanged(Editable s) {
        LoginPanel.this.passwordClearIcon
            .setVisibility(
                (LoginPanel.this.passwordEdit.isFocused()) && (s.length() > 0) ? View.VISIBLE
                                                                                : View.INVISIBLE);

        LoginPanel.this.updateLoginButton();
        // Any change to the password, including setText from the prefill code, clears the tag.
        // That is why the prefill code sets the tag only after setting the text, and why a user
        // edit switches login to the password path.
        LoginPanel.this.passwordEdit.setTag(null);
      }

      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
      }
    });

    this.passwordEdit
        .setOnFocusChangeListener(new View.OnFocusChangeListener() {
          public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
              LoginPanel.this.passwordLine.setBackgroundResource(
                  ResourceHelper.getColorId(LoginPanel.this.controller.getContext(),
                  "bdp_color_296cfe"));
            } else {
              LoginPanel.this.passwordLine.setBackgroundResource(
                  ResourceHelper.getColorId(LoginPanel.this.controller.getContext(),
                  "bdp_color_dfdfdf"));
            }
            if ((hasFocus)
                && (LoginPanel.this.passwordEdit.getText().length() > 0))
              LoginPanel.this.passwordClearIcon.setVisibility(View.VISIBLE);
            else
              LoginPanel.this.passwordClearIcon
                  .setVisibility(View.INVISIBLE);
          }
        });
    this.passwordClearIcon.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Emptying the field goes through the watcher above, which also clears the tag.
        LoginPanel.this.passwordEdit.setText("");
      }
    });
    this.findPasswordText.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Shows the loading state with no message before the asynchronous query; every branch of
        // the callback hides it again.
        LoginPanel.this.controller.loadStatusShow(null);

        PassportFacade.queryAccountInfo(
            LoginPanel.this.controller.getContext(),
            1,
            new ResultCallback() {
              public void onFindPassResult(int code, String message, String url) {
                LoginPanel.this.controller.loadStatusHide();

                // With a URL, the recovery page opens in WebActivity under the localized title,
                // with the URL passed through UrlUtil.buildUrl. Otherwise the server message is
                // toasted, or a generic resource string when the message is empty.
                if (!TextUtils.isEmpty(url)) {
                  String title = LoginPanel.this.controller
                      .getActivity()
                      .getString(
                          ResourceHelper.getStringId(
                          LoginPanel.this.controller.getActivity(),
                          "bdp_account_login_find_pass"));

                  WebActivity.show(LoginPanel.this.controller.getActivity(),
                      title, UrlUtil.buildUrl(
                      LoginPanel.this.controller.getContext(), url));
                } else if (TextUtils.isEmpty(message))
                  ToastUtil.show(LoginPanel.this.controller.getContext(),
                      ResourceHelper.getStringId(LoginPanel.this.controller.getContext(),
                      "bdp_error_fail_get_address"));
                else
                  ToastUtil.show(LoginPanel.this.controller.getContext(), message);
              }

              @Override
              public void onCallback(int code, String message, Object result) {
                // The raw callback result is cast to String before dispatching to
                // onFindPassResult.
                onFindPassResult(code, message, (String) result);
              }
            });
      }
    });
    this.loginButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // activity and resourceId are set only by the two validation branches and feed the toast
        // at the end; the login branch returns before reaching it.
        Activity activity = null;
        int resourceId = 0;

        String account = LoginPanel.this.accountEdit.getEditableText()
            .toString();

        String password = LoginPanel.this.passwordEdit.getEditableText()
            .toString();

        if (TextUtils.isEmpty(account)) {
          activity = LoginPanel.this.controller.getActivity();

          resourceId = ResourceHelper.getStringId(
              LoginPanel.this.controller.getActivity(),
              "bdp_error_empty_username");
        } else if (TextUtils.isEmpty(password)) {
          activity = LoginPanel.this.controller.getActivity();

          resourceId = ResourceHelper.getStringId(
              LoginPanel.this.controller.getActivity(),
              "bdp_error_empty_password");
        } else {
          // Records the login-attempt analytics event before any network call is made.
          TagRecorder
              .onTag(LoginPanel.this.controller.getActivity(),
                  EventCodes.getTag(10));

          LoginPanel.this.controller
              .loadStatusShow(ResourceHelper.getStringId(
                  LoginPanel.this.controller.getContext(),
                  "bdp_dialog_loading_login"));

          // The tag marks a password field prefilled from a saved account
          final String pwdHashCode = HashUtil.digest(account.getBytes());

          // Worked example: account "u1" is chosen from history with an auto-login sign, so the
          // field shows the first 12 characters of digest("u1") and the tag holds the full digest.
          // Pressing login with the account still "u1" matches both the name and the tag, so the
          // else branch auto-logs in with the stored token. Changing the account text or editing
          // the password breaks one of the three conditions, and the typed text is sent as a
          // password instead.
          if ((LoginPanel.this.selectedAccount == null)
              || (!account.equals(LoginPanel.this.selectedAccount.getAccountName()))
              || (!pwdHashCode
              .equals(LoginPanel.this.passwordEdit.getTag()))) {
            PassportFacade.loginWithPassportCode(
                LoginPanel.this.controller.getContext(),
                account,
                password,
                new ResultCallback<Object>() {
                  @Override
                  public void onCallback(int code, String message, Object result) {
                    // Each login path records the result event, with success meaning code 0, and
                    // hides the loading state before handling the outcome.
                    TagRecorder.onTag(
                        LoginPanel.this.controller.getContext(),
                        EventCodes.getTag(204).setSuccess(
                        code == 0));

                    LoginPanel.this.controller.loadStatusHide();

                    // Code 0 carries a LoginUser, which is handed to VisitorBindController2. Codes
                    // 34100 and 34101 with a LoginContext result go to LoginContextHandler for an
                    // agreement dialog or an upgrade view. Anything else toasts the message and
                    // refreshes the tab pager.
                    if (code == 0) {
                      new VisitorBindController2(
                          LoginPanel.this.controller
                              .getViewControllerManager(),
                          (LoginUser) result).start();
                    } else if ((code == 34100)
                        && ((result instanceof LoginContext)))
                      new LoginContextHandler(
                          LoginPanel.this.controller
                              .getViewControllerManager(),
                          (LoginContext) result)
                          .showAgreementDialog();
                    else if ((code == 34101)
                        && ((result instanceof LoginContext))) {
                      new LoginContextHandler(
                          LoginPanel.this.controller
                              .getViewControllerManager(),
                          (LoginContext) result)
                          .showUpgradeViewAlt();
                    } else {
                      ToastUtil.show(
                          LoginPanel.this.controller.getContext(), message);
                      LoginPanel.this.notifyController();
                    }
                  }
                });
          } else {
            PassportFacade.autoLogin(
                LoginPanel.this.controller.getContext(),
                account,
                LoginPanel.this.selectedAccount.getAutoLoginToken(),
                new ResultCallback<Object>() {
                  @Override
                  public void onCallback(int code, String message, Object result) {
                    TagRecorder.onTag(
                        LoginPanel.this.controller.getContext(),
                        EventCodes.getTag(204).setSuccess(
                        code == 0));

                    LoginPanel.this.controller.loadStatusHide();

                    // Same dispatch as the password path, except only 36100 leads to the agreement
                    // dialog and there is no upgrade branch.
                    if (code == 0) {
                      new VisitorBindController2(
                          LoginPanel.this.controller
                              .getViewControllerManager(),
                          (LoginUser) result).start();
                    } else if ((code == 36100)
                        && ((result instanceof LoginContext)))
                      new LoginContextHandler(
                          LoginPanel.this.controller
                              .getViewControllerManager(),
                          (LoginContext) result)
                          .showAgreementDialog();
                    else {
                      // For 36005 the password field is emptied, which drops the tag, and the
                      // saved token string is blanked. The next attempt therefore takes the
                      // password path until the account is picked from history again.
                      if (code == 36005) {
                        LoginPanel.this.passwordEdit.setText("");
                        LoginPanel.this.selectedAccount.getAutoLoginToken().setToken("");
                      }
                      ToastUtil.show(
                          LoginPanel.this.controller.getContext(), message);
                      LoginPanel.this.notifyController();
                    }
                  }
                });
          }
          // Returning here skips the validation toast below.
          return;
        }

        // Reached only when validation failed; shows the empty-username or empty-password message.
        ToastUtil.show(activity, resourceId);
      }
    });
    boolean showHistory = this.showHistory;

    // The logo is hidden unconditionally in this panel.
    this.logoImage.setVisibility(View.GONE);

    // Loads saved manual-login passports. On a non-zero code or an empty list nothing is
    // prefilled, no popup is built, and the arrow is not made visible.
    PassportFacade.loadManualLoginPassports(this.controller.getContext(),
        1, new ResultCallback() {
          public void onAccountsLoaded(int code, String message, List<BDPlatformPassport> result) {
            if (code != 0) return;
            if ((result == null) || (result.size() <= 0)) {
              return;
            }

            // Prefills only when both fields are still empty, so a late callback does not
            // overwrite what the user typed. The first passport in the list becomes the selection.
            if ((TextUtils.isEmpty(LoginPanel.this.accountEdit.getText()))
                && (TextUtils.isEmpty(LoginPanel.this.passwordEdit.getText()))) {
              LoginPanel.this.selectedAccount = ((BDPlatformPassport) result.get(0));

              LoginPanel.this.accountEdit
                  .setText(LoginPanel.this.selectedAccount
                  .getAccountName());

              if ((LoginPanel.this.selectedAccount.getAutoLoginToken() != null)
                  && (!TextUtils.isEmpty(LoginPanel.this.selectedAccount
                  .getAutoLoginToken().getAutoLoginSign()))) {
                // The placeholder comes from a digest of the account name, not from a stored
                // password. The field shows its first 12 characters while the tag keeps the full
                // digest, which the login click compares against. substring(0, 12) needs the
                // digest to be at least 12 characters long.
                String pwdHashCode = HashUtil.digest(LoginPanel.this.selectedAccount
                    .getAccountName().getBytes());

                LoginPanel.this.passwordEdit.setText(pwdHashCode
                    .substring(0, 12));

                // Set after setText because the password watcher nulls the tag on every text
                // change.
                LoginPanel.this.passwordEdit.setTag(pwdHashCode);
              } else {
                // Without an auto-login sign the field is emptied, so a real password must be
                // typed.
                LoginPanel.this.passwordEdit.setText("");
              }
            }

            // The popup is built over the full result list and rendered inside historyLayout.
            LoginPanel.this.accountAdapter = new AccountListPopup(
                LoginPanel.this.controller.getContext(), result);

            LoginPanel.this.accountAdapter.attachTo(LoginPanel.this.historyLayout,
                new AccountListPopup.OnDismissListener() {
                  // Dismissing the popup hides the list and the arrow and clears both fields;
                  // clearing the password also drops the tag.
                  public void onDismiss() {
                    LoginPanel.this.historyLayout.setVisibility(View.GONE);

                    LoginPanel.this.accountArrowIcon.setVisibility(View.GONE);

                    LoginPanel.this.accountEdit.setText("");

                    LoginPanel.this.passwordEdit.setText("");
                  }
                });
            LoginPanel.this.accountAdapter
                .setOnItemClickListener(new AccountListPopup.OnItemClickListener() {
                  public void onItemClick(BDPlatformPassport account) {
                    // Picking an entry repeats the prefill logic for that passport, including
                    // setting the tag after the text, then collapses the list and resets the arrow
                    // icon.
                    LoginPanel.this.selectedAccount = account;

                    LoginPanel.this.accountEdit.setText(account
                        .getAccountName());

                    if ((LoginPanel.this.selectedAccount
                        .getAutoLoginToken() != null) && (!TextUtils.isEmpty(LoginPanel.this.selectedAccount
                        .getAutoLoginToken().getAutoLoginSign())))
                    {
                      String pwdHashCode = HashUtil.digest(account
                          .getAccountName().getBytes());

                      LoginPanel.this.passwordEdit.setText(pwdHashCode
                          .substring(0, 12));

                      LoginPanel.this.passwordEdit.setTag(pwdHashCode);
                    } else {
                      LoginPanel.this.passwordEdit.setText("");
                    }

                    LoginPanel.this.historyLayout.setVisibility(View.GONE);

                    LoginPanel.this.accountArrowIcon.setImageResource(
                        ResourceHelper.getDrawableId(LoginPanel.this.controller
                        .getContext(),
                        "bdp_account_icon_unfold_selector"));
                  }
                });

            LoginPanel.this.accountAdapter
                .setOnItemDeleteListener(new AccountListPopup.OnItemDeleteListener() {
                  public void onItemDelete(BDPlatformPassport account) {
                    String currentAccount = LoginPanel.this.accountEdit
                        .getText().toString();

                    // Fields are cleared only when the deleted entry is the account currently
                    // shown. The cleared password drops the tag, so selectedAccount no longer
                    // leads to auto-login.
                    if (account.getAccountName().equals(currentAccount)) {
                      LoginPanel.this.accountEdit.setText("");
                      LoginPanel.this.passwordEdit.setText("");
                    }
                  }
                });
            // The arrow appears only once a non-empty list has been attached.
            LoginPanel.this.accountArrowIcon.setVisibility(View.VISIBLE);
          }

          @Override
          public void onCallback(int code, String message, Object result) {
            // The result is cast to a raw List and treated as a list of BDPlatformPassport.
            onAccountsLoaded(code, message, (List) result);
          }
        });
    // Sets the initial button state from whatever the fields hold when binding finishes.
    updateLoginButton();
  }

  private void initViews() {
    // Each widget is looked up by resource name through ResourceHelper, and bindListeners later
    // dereferences every one of these views.
    Context context = this.controller.getContext();

    int layoutId = ResourceHelper.getLayoutId(context, "bdp_controller_account_login_dk");

    // Inflated with a null parent, so the root's XML layout params are not applied until it is
    // added to a container.
    this.rootView = LayoutInflater.from(context).inflate(layoutId, null);

    this.focusEdit = ((EditText) this.rootView.findViewById(ResourceHelper.getId(
        context, "edtFocus")));

    this.accountEdit = ((EditText) this.rootView.findViewById(ResourceHelper
        .getId(context, "edtAccount")));

    this.accountClearIcon = ((ImageView) this.rootView
        .findViewById(ResourceHelper.getId(context, "imgAccountDel")));

    this.accountArrowIcon = ((ImageView) this.rootView
        .findViewById(ResourceHelper.getId(context, "imgArrow")));

    this.passwordEdit = ((EditText) this.rootView.findViewById(ResourceHelper
        .getId(context, "edtPass")));

    this.passwordClearIcon = ((ImageView) this.rootView
        .findViewById(ResourceHelper.getId(context, "imgPassDel")));

    this.findPasswordText = ((TextView) this.rootView
        .findViewById(ResourceHelper
        .getId(context, "txtFindPass")));

    this.loginButton = ((Button) this.rootView.findViewById(ResourceHelper
        .getId(context, "btnLogin")));

    this.logoImage = ((ImageView) this.rootView.findViewById(ResourceHelper
        .getId(context, "imgLogo")));

    this.historyLayout = ((LinearLayout) this.rootView
        .findViewById(ResourceHelper
        .getId(context, "linHistory")));

    this.accountLine = this.rootView.findViewById(ResourceHelper.getId(context,
        "line_account"));

    this.passwordLine = this.rootView.findViewById(ResourceHelper.getId(context,
        "line_pass"));

    // Listeners are bound last, after every view field is assigned, since bindListeners reads them
    // all.
    bindListeners();
  }

  public View getRootView() {
    // Builds the views only if none exist yet; the constructor already does this, so the layout is
    // not inflated a second time.
    if (this.rootView == null) {
      initViews();
    }

    return this.rootView;
  }
}
