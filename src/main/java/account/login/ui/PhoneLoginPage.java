/*
 * A page for logging in with a phone number and an SMS code. The constructor subscribes the page
 * to SecondClock's SMS_COUNTDOWN ticks and starts a HandlerThread; onHide unsubscribes and quits
 * that thread. The login handler arrives through showLoginInterface or forceShowLoginInterface,
 * which log in with the typed fields and this page as listener. A success then records the result
 * in the ServerLogin, sets the account name and id and asks the server agent to switch account.
 * The clock ticks drive update, which counts down on the send-code button.
 */
package account.login.ui;

import android.os.HandlerThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.Observable;
import java.util.Observer;

import app.command.AppConfig;
import app.error.AuthException;
import app.error.DataException;
import app.ui2.ServerLogin;
import app.event.EventCodes;
import app.event.SecondClock;
import alert.AlertManager;
import app.ui.window.BaseWindow;
import app.share.coordinate.InfoAlertDialog;
import app.mainui.MainUi;
import app.ui.util.GameSettings;
import account.sdk.callback.LoginInterface;
import account.sdk.callback.LoginListener;
import account.sdk.callback.AccountEventListener;
import account.service.LoginManager;
import mobile.game.account.model.data.AccountInfo;

/**
 * 手机号码登录页面
 */
public class PhoneLoginPage extends BaseWindow implements AccountEventListener, LoginListener, Observer {

    /** 输入内容 */
    public EditText accountField, passwordField;
    /** 获取短信验证码按钮 */
    public Button smsCodeButton;
    /** 倒计时 */
    public int countdown = -1;
    /** 认证模型 */
    public ServerLogin validator;
    /**
     * Set by showLoginInterface or forceShowLoginInterface; loginWithPassword logs in through it
     * when present and otherwise falls back to a new LoginManager.
     */
    public LoginInterface loginHandler;
    /**
     * Started in the constructor and quit in onHide.
     */
    public HandlerThread codeThread;

    public PhoneLoginPage(GameActivity gameAct, ServerLogin v, BaseWindow parent) {
        super(gameAct, parent);
        validator = v;
        // Registers this page under SMS_COUNTDOWN so update runs on each clock tick; onHide
        // removes it by the same key.
        SecondClock.getInstance().putObserver(EventCodes.SMS_COUNTDOWN, this);
        setExitListener(new SmsBackClickListener(this, parent));
        setShowTitle(false);
        setTitle("手机号登录");
        codeThread = new HandlerThread("mobileCodeThread");
        codeThread.start();
    }

    @Override
    public View createContentView() {
        View view = View.inflate(activity, R.layout.phone_login, null);
        accountField = (EditText)view.findViewById(R.id.email);
        accountField.clearFocus();
        passwordField = (EditText)view.findViewById(R.id.pwd);
        passwordField.clearFocus();
        smsCodeButton = (Button)view.findViewById(R.id.get_sms_verification_code);
        // The send-code listener receives this page, so it can reach the page's public fields such
        // as countdown and smsCodeButton.
        smsCodeButton.setOnClickListener(new SendCodeClickListener(this));
        return view;
    }

    @Override
    public View createInnerView() {
        View innerView = View.inflate(activity, R.layout.binding_account_login_bottom, null);
        ((Button)innerView.findViewById(R.id.statement1)).setOnClickListener(
                new OpenWindowClickListener(this));
        ((Button)innerView.findViewById(R.id.binding_and_login)).setOnClickListener(new AutoLoginClickListener(this));
        return innerView;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
        // Unregistering here stops update from touching the button after the page is hidden.
        SecondClock.getInstance().removeObserver(EventCodes.SMS_COUNTDOWN);
        if (codeThread != null) {
            codeThread.quit();
        }
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onSwitchOut() {
    }

    /**
     * Saves pwd encrypted through GameSettings; a DataException and an AuthException are handled
     * the same way, printing the trace and showing the auto-login-failed toast, and the caller
     * gets no failure signal.
     */
    public final void setAutoLogin(String account, String pwd) {
        try {
            GameSettings.saveEncrypted(GameActivity.GAME_ACT, pwd);
        } catch (DataException e) {
            e.printStackTrace();
            MainUi.getInstance().animToast.show(R.string.set_auto_login_failed);
        } catch (AuthException e) {
            e.printStackTrace();
            MainUi.getInstance().animToast.show(R.string.set_auto_login_failed);
        }
    }

    /**
     * Same steps as showLoginInterface: it keeps the handler, logs in with type 4 using the
     * trimmed account and code text, and then empties the code field.
     */
    @Override
    public void forceShowLoginInterface(LoginInterface handler) {
        this.loginHandler = handler;
        // Both texts are read here, before the code field is cleared on the next line.
        this.loginHandler.login(4, accountField.getText().toString().trim(), passwordField.getText().toString().trim(), this);
        this.passwordField.setText("");
    }

    @Override
    public void onLoginFailedCallBack(int errCode, String errorMessage) {
        // Hides the loading indicator first so the error alert carrying the server's message is
        // not covered by it.
        GameActivity.GAME_ACT.hidenLoading();
        AlertManager.show(activity, new InfoAlertDialog(activity, errorMessage));
    }

    @Override
    public void onLoginSuccessCallBack(AccountInfo info) {
        // The loading hidden here is shown again by switchAccount while the account switch runs.
        GameActivity.GAME_ACT.hidenLoading();
        this.validator.setValidationResult(info);
        AppConfig.accountName = info.getEmail();
        switchAccount(info.getBelleriaId(), info.getEmail());
    }

    @Override
    public void showLoginInterface(LoginInterface handler) {
        this.loginHandler = handler;
        this.loginHandler.login(4, accountField.getText().toString().trim(), passwordField.getText().toString().trim(), this);
        this.passwordField.setText("");
    }

    /**
     * Sets AppConfig.accountId, asks serverAgent to switch to the given email and then closes the
     * frame's current window; the loading shown here is not hidden in this method.
     */
    public final void switchAccount(String belleriaId, String email){
        GameActivity.GAME_ACT.showLoading();
        AppConfig.accountId = belleriaId;
        GameActivity.GAME_ACT.serverAgent.switchAccount(email);
        frame.closeCurrentWindow();
    }

    /**
     * With a handler, stores the password on the activity and logs in with type 4. Without one,
     * starts a LoginManager with empty credentials, using type 4 before the player has entered the
     * game and 0 afterwards.
     */
    public final void loginWithPassword(String email, String password){
        if (loginHandler != null) {
            GameActivity.GAME_ACT.password = password;
            loginHandler.login(4, email, password, this);
        } else {
            LoginManager loginMnger = new LoginManager(this);
            if (!GameActivity.hasEnterGame) {
                loginMnger.startLogin(this, 4, "", "");
            } else {
                loginMnger.startLogin(this, 0, "", "");
            }
        }
    }

    /**
     * countdown -1 means idle, and ticks then change nothing. Example starting from 3: ticks show
     * 2, 1 and 0; the next tick finds 0, resets countdown to -1, restores the label and re-enables
     * the button. A start value of n therefore takes n+1 ticks.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (countdown > 0) {
            countdown--;
            smsCodeButton.setText(String.valueOf(countdown));
        } else if (countdown != -1) {
            countdown = -1;
            smsCodeButton.setText("获取验证码");
            smsCodeButton.setEnabled(true);
        }
    }
}
