/*
 * Shows the change-password page: a read-only email line, old, new and confirm password inputs,
 * and a confirm button wired to ChangePasswordSubmitListener. The page enters its frame only when
 * bindCallback stores the callback that the submit listener calls. Results arrive by two routes: a
 * finished command with id 20008 through onCmmandFinished, and the onChangePasswordSucceeded or
 * onChangePasswordFailed callbacks. Each route hides the loading indicator that the submit
 * listener showed. Success closes the page and shows toast B0034.
 */
package account.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import account.sdk.callback.AccountBindingListener;
import account.sdk.callback.ChangePasswordCallback;
import account.sdk.callback.ChangePasswordResultListener;
import account.service.AccountManager;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.mainui.MainUi;
import app.ui.window.BaseWindow;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class ChangePasswordView extends BaseWindow implements CommandListener, AccountBindingListener, ChangePasswordResultListener {
  public TextView emailText;
  public EditText oldPwdEdit;
  public EditText newPwdEdit;
  public EditText surePwdEdit;
  public ChangePasswordCallback callback;

  public ChangePasswordView(BaseWindow parent) {
    super(GameActivity.GAME_ACT, parent);
    this.setTitleResource(R.string.B0017);
  }

  /**
   * These static accessors give ChangePasswordSubmitListener the input widgets, activity and
   * callback of a given view.
   */
  public static TextView getEmailText(ChangePasswordView view) {
    return view.emailText;
  }

  public static EditText getOldPwdEdit(ChangePasswordView view) {
    return view.oldPwdEdit;
  }

  public static EditText getNewPwdEdit(ChangePasswordView view) {
    return view.newPwdEdit;
  }

  public static EditText getSurePwdEdit(ChangePasswordView view) {
    return view.surePwdEdit;
  }

  public static GameActivity getActivity(ChangePasswordView view) {
    return view.activity;
  }

  public static ChangePasswordCallback getCallback(ChangePasswordView view) {
    return view.callback;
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
    ViewGroup bottomView = (ViewGroup) View.inflate(this.activity, R.layout.binding_account_make_sure_change, null);
    Button confirm = (Button) bottomView.findViewById(R.id.make_sure_change);
    confirm.setOnClickListener(new ChangePasswordSubmitListener(this));
    return bottomView;
  }

  @Override
  public void onRefresh() {
  }

  @Override
  public void onCmmandFinished(BaseCommand baseCommand) {
    // Commands with any other id are ignored and leave the loading indicator as it is. resultCode
    // 1 counts as success; any other value shows the command's own message.
    if (baseCommand.commandId == 20008) {
      activity.hidenLoading();
      if (baseCommand.resultCode == 1) {
        this.frame.closeCurrentWindow();
        MainUi.getInstance().animToast.show(R.string.B0034);
      } else {
        MainUi.getInstance().animToast.show(baseCommand.resultMessage);
      }

    }
  }

  @Override
  public View createContentView() {
    ViewGroup pageView = (ViewGroup) View.inflate(this.activity, R.layout.binding_account_change_password, null);
    this.emailText = (TextView) pageView.findViewById(R.id.email);

    // Only debug mode prefills the current account's email; otherwise the line is set to the empty
    // string.
    if (AppConfig.debugMode) {
      this.emailText.setText(AccountManager.getAccount().getEmail());
    } else {
      this.emailText.setText("");
    }

    this.oldPwdEdit = (EditText) pageView.findViewById(R.id.old_pwd);
    this.newPwdEdit = (EditText) pageView.findViewById(R.id.new_pwd);
    this.surePwdEdit = (EditText) pageView.findViewById(R.id.sure_pwd1);
    this.oldPwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
    this.newPwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
    this.surePwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
    this.oldPwdEdit.clearFocus();
    this.newPwdEdit.clearFocus();
    this.surePwdEdit.clearFocus();
    return pageView;
  }

  @Override
  public void bindCallback(ChangePasswordCallback callback) {
    this.callback = callback;
    this.frame.showWindow(this);
  }

  @Override
  public void onChangePasswordFailed(int errorCode, String errorMessage) {
    // Shows the error text as given and leaves the page open, unlike the success path.
    activity.hidenLoading();
    MainUi.getInstance().animToast.show(errorMessage);
  }

  @Override
  public void onChangePasswordSucceeded() {
    activity.hidenLoading();
    // The page is closed and the toast shown before AccountManager is notified, so the
    // notification runs after the UI has been updated.
    this.frame.closeCurrentWindow();
    MainUi.getInstance().animToast.show(R.string.B0034);
    AccountManager.onPasswordChanged();
  }
}
