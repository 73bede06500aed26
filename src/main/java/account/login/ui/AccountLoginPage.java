/*
 * Builds the e-mail login window: createContentView inflates the username, password and auto-login
 * fields, and createInnerView wires the login and recovery buttons to listener objects that reach
 * back into the page through the static accessors at the bottom. A login goes through
 * loginWithPassword, or through showLoginInterface and forceShowLoginInterface, which hand the
 * trimmed field text to the stored LoginInterface with this page as listener. On success the
 * result goes to the ServerLogin host, AppConfig is updated and switchAccount closes the window;
 * on failure loading is hidden and the error text is shown in an alert. Command results are
 * forwarded unchanged to the host.
 */
package account.login.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.error.AuthException;
import app.error.DataException;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.ui2.ServerLogin;
import alert.AlertManager;
import app.share.coordinate.InfoAlertDialog;
import app.mainui.MainUi;
import app.ui.window.BaseWindow;
import app.ui.window.WindowFrame;
import app.ui.util.GameSettings;
import account.service.AccountManager;
import account.service.LoginManager;
import account.sdk.callback.AccountEventListener;
import account.sdk.callback.LoginInterface;
import account.sdk.callback.LoginListener;
import mobile.game.account.model.data.AccountInfo;

/**
 * Window for logging in with an e-mail address and password.
 */
public class AccountLoginPage extends BaseWindow implements CommandListener, LoginListener, AccountEventListener
{
  /**
   * These fields are filled by createContentView, and the login methods and listeners that read
   * them expect the view to have been built.
   */
  public EditText usernameEdit;
  public EditText passwordEdit;
  public CheckBox autoLoginCheckBox;
  /**
   * Used only for the failure alert; views are inflated with the inherited activity instead.
   */
  public final Context appContext;
  public ServerLogin loginHost;
  /**
   * Set by showLoginInterface or forceShowLoginInterface; while it is null, loginWithPassword
   * starts a new LoginManager instead of logging in directly.
   */
  public LoginInterface loginCallback;

  public AccountLoginPage(final Context wrappingContext, final ServerLogin host, final BaseWindow parent)
  {
    super(GameActivity.GAME_ACT, parent);
    appContext = wrappingContext;
    loginHost = host;
    // Back goes to parent, or to a new start window when parent is null, as
    // DialogBackClickListener decides.
    setExitListener(new DialogBackClickListener(this, parent));
    setShowTitle(false);
    setTitle("邮箱登录");
  }

  @Override
  public View createContentView() {
    View loginView = View.inflate(activity, R.layout.dialog_login_layout, null);
    usernameEdit = (EditText)loginView.findViewById(R.id.edtxt_username);
    usernameEdit.clearFocus();
    passwordEdit = (EditText)loginView.findViewById(R.id.edtxt_userpwd);
    passwordEdit.clearFocus();
    autoLoginCheckBox = ((CheckBox)loginView.findViewById(R.id.checkbox_autologin));

    // The static wrong-password flag is cleared each time the view is built.
    if (GameActivity.isLoginPwdWrong) {
      GameActivity.isLoginPwdWrong = false;
    }
    // Each build starts with an editable username field and auto-login unchecked, whatever the
    // earlier state was.
    usernameEdit.setEnabled(true);
    autoLoginCheckBox.setChecked(false);
    return loginView;
  }

  @Override
  public View createInnerView() {
    View bindingView = View.inflate(activity, R.layout.binding_account_button, null);

    ((Button)bindingView.findViewById(R.id.login_button)).setOnClickListener(new LoginClickListener(this));

    ((Button)bindingView.findViewById(R.id.pwd_back_back)).setOnClickListener(new PwdBackClickListener(this));

    return bindingView;
  }

  @Override
  public void onHide()
  {
  }

  @Override
  public void onClose()
  {
  }

  @Override
  public void onSwitchOut() {
  }

  @Override
  public void onShow() {
  }

  @Override
  public void onRefresh() {
  }

  /**
   * Stores the password through GameSettings.saveEncrypted; a DataException or AuthException is
   * reported by a toast and not thrown, so the caller goes on with the login either way.
   */
  public final void savePassword(String username, String password) {
    try {
      GameSettings.saveEncrypted(GameActivity.GAME_ACT, password);
    }
    catch (DataException e) {
      e.printStackTrace();
      MainUi.getInstance().animToast.show(R.string.set_auto_login_failed);
    }
    catch (AuthException e)
    {
      e.printStackTrace();
      MainUi.getInstance().animToast.show(R.string.set_auto_login_failed);
    }
  }

  /**
   * Login state is reset only when auto-login is off. The first argument goes to
   * AppConfig.accountId. The current window closes last.
   */
  public final void switchAccount(String language, String email) {
    GameActivity.GAME_ACT.showLoading();
    if (!GameActivity.GAME_ACT.autoLoginState) {
      AccountManager.resetLogin();
    }

    AppConfig.accountId = language;
    // AppConfig.accountId is assigned just before the server agent switches to this e-mail, so it
    // already holds the new id when the switch starts.
    GameActivity.GAME_ACT.serverAgent.switchAccount(email);
    frame.closeCurrentWindow();
  }

  // Without a login callback yet, a new LoginManager starts the login instead.
  public final void loginWithPassword(String email, String password)
  {
    if (loginCallback != null) {
      // The typed password is kept on the activity before the direct login with mode 1.
      GameActivity.GAME_ACT.password = password;
      loginCallback.login(1, email, password, this);
    } else {
      LoginManager logHandler = new LoginManager(this);
      // On this path the typed values are not passed on: startLogin gets empty credentials, with
      // mode 1 before the game has been entered and 0 after.
      if (!GameActivity.hasEnterGame) {
        logHandler.startLogin(this, 1, "", "");
      } else {
        logHandler.startLogin(this, 0, "", "");
      }
    }
  }

  @Override
  public void forceShowLoginInterface(LoginInterface loginCallback)
  {
    // Storing the callback first means later loginWithPassword calls take the direct path.
    this.loginCallback = loginCallback;
    loginCallback.login(1, this.usernameEdit.getText().toString().trim(), this.passwordEdit.getText().toString().trim(), this);
    // The password field is cleared as soon as the login call returns.
    passwordEdit.setText("");
  }

  @Override
  public void onCmmandFinished(BaseCommand command)
  {
    // Command results are not handled here; the host deals with them.
    loginHost.onCmmandFinished(command);
  }

  @Override
  public void onLoginFailedCallBack(int errorCode, String errText) {
    // Only errText is shown; errorCode does not reach the player.
    GameActivity.GAME_ACT.hidenLoading();
    AlertManager.show(appContext, new InfoAlertDialog(appContext, errText));
  }

  @Override
  public void onLoginSuccessCallBack(AccountInfo info)
  {
    // Order: hide loading, pass info to the host, record the e-mail as account name, then
    // switchAccount with the account id and e-mail, which closes this window.
    GameActivity.GAME_ACT.hidenLoading();
    loginHost.setValidationResult(info);
    AppConfig.accountName = info.getEmail();
    switchAccount(info.getBelleriaId(), info.getEmail());
  }

  @Override
  public void showLoginInterface(LoginInterface loginCallback)
  {
    // Same steps as forceShowLoginInterface.
    this.loginCallback = loginCallback;
    loginCallback.login(1, this.usernameEdit.getText().toString().trim(), this.passwordEdit.getText().toString().trim(), this);
    passwordEdit.setText("");
  }

  /**
   * These static accessors give the listener classes access to the page's frame, host, fields and
   * helpers.
   */
  public static WindowFrame getWindowManager(AccountLoginPage self) {
    return self.frame;
  }

  public static void savePasswordFor(AccountLoginPage self, String username, String password) {
    self.savePassword(username, password);
  }

  public static ServerLogin getHost(AccountLoginPage self) {
    return self.loginHost;
  }

  public static void switchAccountFor(AccountLoginPage self, String email, String password) {
    self.loginWithPassword(email, password);
  }

  public static EditText getUsernameField(AccountLoginPage self)
  {
    return self.usernameEdit;
  }

  public static EditText getPasswordField(AccountLoginPage self) {
    return self.passwordEdit;
  }

  public static CheckBox getAutoLoginCheckBox(AccountLoginPage self) {
    return self.autoLoginCheckBox;
  }
}
