/*
 * Presents the account-binding page. createContentView builds the email input and two password
 * inputs, and createInnerView adds a statement button and a bind button, each wired to a listener
 * that keeps a reference back to this page. The page is pushed onto its frame only when
 * bindCallback supplies the callback that BindAccountClickListener later calls. Bind results come
 * back through onBindSuccess and onBindFailed, and both hide the loading indicator that the click
 * listener showed. Success records the account in AppConfig and closes the page.
 */
package account.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import account.sdk.callback.BindAccountCallback;
import account.sdk.callback.BindAccountListener;
import account.sdk.callback.BindApiConsumer;
import app.command.AppConfig;
import app.mainui.MainUi;
import app.ui.window.BaseWindow;
import app.ui.window.WindowFrame;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

/**
 * bind account page
 */
public class BindAccountView extends BaseWindow implements BindAccountListener, BindApiConsumer {
  public EditText repwdEdit;
  /**
   * Filled by BindAccountClickListener with the trimmed input on each click, and null until the
   * first click.
   */
  public String email;
  public String password;
  public String repassword;
  public BindAccountCallback callback;
  public EditText emailEdit;
  public EditText pwdEdit;

  public BindAccountView(BaseWindow parent) {
    super(GameActivity.GAME_ACT, parent);
    this.setTitleResource(R.string.B0012);
  }

  /**
   * Exposes the frame so that StatementClickListener can push the agreement window onto the same
   * stack as this page.
   */
  public static WindowFrame getPageStack(BindAccountView view) {
    return view.frame;
  }

  public static GameActivity getActivity(BindAccountView view) {
    return view.activity;
  }

  @Override
  public void onClose() {
  }

  @Override
  public void onSwitchOut() {
  }

  @Override
  public void onShow() {
  }

  @Override
  public void onHide() {
  }

  @Override
  public View createInnerView() {
    ViewGroup bottomView = (ViewGroup) View.inflate(this.activity, R.layout.binding_account_login_bottom, null);
    Button statementBtn = (Button) bottomView.findViewById(R.id.statement1);
    statementBtn.setOnClickListener(new StatementClickListener(this));
    Button loginBtn = (Button) bottomView.findViewById(R.id.binding_and_login);
    loginBtn.setOnClickListener(new BindAccountClickListener(this));
    return bottomView;
  }

  @Override
  public void onRefresh() {
  }

  @Override
  public void onBindFailed(int errorCode, String errorMessage) {
    activity.hidenLoading();
    this.showMessage(errorMessage);
  }

  @Override
  public void bindCallback(BindAccountCallback callback) {
    this.callback = callback;
    this.frame.showWindow(this);
  }

  @Override
  public void onBindSuccess(String accountName) {
    activity.hidenLoading();
    this.markBound(accountName);
  }

  public void showMessage(String message) {
    MainUi.getInstance().animToast.show(message);
  }

  /**
   * Reached from onBindSuccess after the loading indicator is hidden; it updates the global
   * AppConfig login flag and name before closing the current window.
   */
  public void markBound(String accountName) {
    AppConfig.loggedIn = true;
    AppConfig.accountName = accountName;
    this.frame.closeCurrentWindow();
    MainUi.getInstance().animToast.show(R.string.B0030);
  }

  @Override
  public View createContentView() {
    ViewGroup pageView = (ViewGroup) View.inflate(this.activity, R.layout.binding_account_binding_and_registered, null);
    this.emailEdit = (EditText) pageView.findViewById(R.id.email);
    this.pwdEdit = (EditText) pageView.findViewById(R.id.pwd);
    this.repwdEdit = (EditText) pageView.findViewById(R.id.repwd);
    // IME_ACTION_DONE gives each field's soft keyboard a Done action instead of a move to the next
    // field.
    this.emailEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
    this.pwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
    this.repwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
    this.emailEdit.clearFocus();
    this.pwdEdit.clearFocus();
    this.repwdEdit.clearFocus();
    return pageView;
  }
}
