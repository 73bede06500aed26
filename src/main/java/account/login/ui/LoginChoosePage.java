/*
 * Full-screen window whose layout holds a quick-login button; its listener calls openQuickLogin,
 * which hides loading, resets login state and shows a LoginTabPage. While dismissOnBack is true, a
 * close attempt is blocked and an exit confirmation is shown instead. onHide clears the flag, so
 * once the window has been hidden the base class decides.
 */
package account.login.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import dialog.confirm.ExitConfirmDialog;
import app.ui2.ServerLogin;
import alert.AlertManager;
import app.ui.window.BaseWindow;
import account.service.AccountManager;

/**
 * Full screen start window with the quick login button.
 */
public class LoginChoosePage extends BaseWindow
{
  public ServerLogin host;
  /**
   * Set true in the constructor and cleared only by onHide.
   */
  public boolean dismissOnBack = false;

  public LoginChoosePage(final Context wrappingContext, final ServerLogin host)
  {
    super(GameActivity.GAME_ACT, null);
    dismissOnBack = true;

    this.host = host;
    setFullScreen(true);
  }

  @Override
  public View createInnerView()
  {
    // There is no inner view; all content comes from createContentView.
    return null;
  }

  @Override
  public void onHide()
  {
    dismissOnBack = false;
  }

  @Override
  public void onClose()
  {
  }

  @Override
  public void onSwitchOut()
  {
  }

  @Override
  public void onShow()
  {
  }

  @Override
  public void onRefresh()
  {
  }

  public void openQuickLogin() {
    GameActivity.GAME_ACT.hidenLoading();
    AccountManager.resetLogin();
    LoginTabPage window = new LoginTabPage(this, host);
    frame.showWindow(window);
  }

  @Override
  public boolean isCloseBlocked() {
    if (dismissOnBack) {
      ExitConfirmDialog alertPanel = new ExitConfirmDialog(false);
      AlertManager.show(GameActivity.GAME_ACT, alertPanel);
      // Returning true keeps the window open while the confirmation is shown.
      return true;
    }

    return super.isCloseBlocked();
  }

  @Override
  public View createContentView() {
    View loginChooseLayout = View.inflate(activity, R.layout.login_choose_layout, null);
    Button quickLoginButton = (Button)loginChooseLayout.findViewById(R.id.quick_login);
    quickLoginButton.setOnClickListener(new QuickLoginClickListener(this));
    return loginChooseLayout;
  }
}
