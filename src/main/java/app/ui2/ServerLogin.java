/*
 * Drives the client's login sequence: account sign-in, version check, server address lookup,
 * socket connection, role lookup or creation, then staged batches of game data requests before the
 * game is shown. Each step sends command ids through GameProtocolUtil or ProtocolManager with this
 * object as listener, and onCmmandFinished routes finished commands by id to the next step, so the
 * chain only advances as responses arrive. Account callbacks and socket callbacks feed into the
 * same chain. State kept here and in AppConfig carries results between steps, and updateAction
 * lets server, account and city switches reuse the chain with their own completion handling.
 */
package app.ui2;

import static com.belleria.war2victory.activity.GameActivity.GAME_ACT;

import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import account.sdk.callback.LoginListener;
import mobile.game.account.model.data.AccountInfo;
import account.service.AccountManager;
import dialog.confirm.PrivacyPolicyDialog;
import dialog.confirm.ServerFullDialog;
import account.ui.ChangeServerWindow;
import app.error.AuthException;
import app.error.DataException;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtData;
import app.command.GameProtocolUtil;
import app.command.ProtocolManager;
import app.command.SocketStateListener;
import app.command.chat.ChatProtocol;
import app.command.city.SwitchCityProtocol;
import app.command.player.LoginInfoResult;
import app.command.player.CreateRoleResult;
import app.command.player.PlayerInfoResult;
import app.command.union.RankConfig;
import app.command.protocol.AddChoiceProtocol5;
import app.command.protocol.ServerListData;
import app.command.protocol.ServerUrlResult;
import app.support2.HelpShiftHelper;
import app.service.LoginCallbacks;
import app.tabs.TabRepository;
import game.guide.GuideRunner;
import alert.AlertManager;
import account.ui.QueueWaitDialog;
import account.login.ui.InviteCodeAlert;
import account.login.ui.LoginChoosePage;
import app.mainui.MainUi;
import ui.mainui.toolbar.ToolBarMenuController;
import game.client.core.ui.window.mission.TaskTipBar;
import app.ui.update.UpdateDialog;
import app.ui.window.BaseWindow;
import app.ui.util.AppUtil;
import app.ui.util.DialogHelper;
import app.ui.util.GameSettings;
import app.ui.util.Logger;

public class ServerLogin implements CommandListener, LoginCallbacks, LoginListener, SocketStateListener {

    public static final String NEED_SEND_20034 = "2";
    /**
     * Starting value of initChatCount and the argument of the first chat request; from 4 the chat
     * command is sent four times before responseGameProtocol runs.
     */
    public static final int NEED_SEND_6016 = 4;
    public static final String TAG = "ServerLogin";
    /**
     * Name held by switchAccount until showLoginGameOkTip copies it into AppConfig.accountName.
     */
    public String accountName;
    public BaseWindow serverListParent;
    /**
     * Countdown for the chat request rounds; requestGameProtocol resets it and every finished 1017
     * or 6016 command decrements it.
     */
    public int initChatCount = 4;
    /**
     * Counted login failures since the last success; returnType -2 is not counted, and a count
     * above three shows the exit dialog.
     */
    public int loginTimes = 0;
    /**
     * Set when role login succeeds; onSocketInterruption reconnects only while it is true and
     * clears it first, so one drop leads to one reconnect.
     */
    public boolean isConnected = false;
    public PrivacyPolicyDialog privacyPolicyDialog;
    /**
     * Account from the last successful sign-in; continueLogin, responseSelectServerUrl and
     * requestLoginInfo read it, so onLoginSuccessCallBack or setValidationResult must have run
     * before them.
     */
    public AccountInfo validationResult;
    /**
     * Which switch the running chain serves; responseGameProtocol and showLoginGameOkTip read it,
     * and showLoginGameOkTip sets it back to Ignore.
     */
    public UpdateAction updateAction = UpdateAction.Ignore;
    public final GameProtocolUtil gameProtocolUtil = GameProtocolUtil.getInstance();
    public final ProtocolManager protocolManager = ProtocolManager.getInstance();

    public ServerLogin() {
        initAgent();
    }

    private void autoLoginNextTime(String userName, String password) {
        try {
            // Only the password is passed to saveEncrypted; encryption failures are printed and
            // swallowed, so the login flow carries on.
            GameSettings.saveEncrypted(GAME_ACT, password);
        } catch (DataException ex) {
            ex.printStackTrace();
        } catch (AuthException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 链接服务器
     */
    final void connectGameDataServer() {
        // The listener is set before connect so the connection outcome is reported to this object.
        gameProtocolUtil.setListener(this);
        gameProtocolUtil.connect();
    }

    /**
     * 初始化服务端id
     */
    private void initServerID() {
        // Reads the last saved server id from the private setting preferences under key 1,
        // defaulting to 0; saveServerID writes the same key.
        SharedPreferences settings = GAME_ACT.getSharedPreferences("setting", GAME_ACT.MODE_PRIVATE);
        AppConfig.serverId = settings.getInt("1", 0);
    }

    private void pesponsePlayerInfo(PlayerInfoResult command) {
        // Result codes: 1 continues with role login, 2 creates a role, 3 waits in a queue, -1 and
        // -5 show a server-full dialog, and -2 and 4 act only in debug mode.
        if (command.resultCode == 1) {
            responseLoginInfo();
        } else if (command.resultCode == 2) {
            createRole();
        } else if (command.resultCode == 3) {
            // The queue position fills the message; LoginInfoTask is posted 30 seconds later on
            // the looper of the calling thread, which the no-argument Handler binds to.
            String message = String.format(GAME_ACT.getText(R.string.S09983).toString(), command.queuePosition);
            AlertManager.show(GAME_ACT, new QueueWaitDialog(message));
            new Handler().postDelayed(new LoginInfoTask(this), 30000L);
        } else if (command.resultCode == -1) {
            GAME_ACT.hidenLoading();
            AlertManager.show(GAME_ACT, new ServerFullDialog(command.resultMessage));
        } else if (command.resultCode == -2) {
            // Outside debug mode codes -2 and 4 stop here with no dialog and no further request.
            if (!AppConfig.debugMode) {
                return;
            }
            DialogHelper.showMessage(command.resultMessage, new LoginClickListener(this));
        } else if (command.resultCode == 4) {
            if (!AppConfig.debugMode) {
                return;
            }
            userLogin();
        } else if (command.resultCode == -5) {
            AlertManager.show(GAME_ACT, new ServerFullDialog(command.notice));
        }
    }

    /**
     * 请求基本信息
     */
    private void requestBasePrototype() {
        Logger.debug(TAG, "requestBasePrototype");
        // Batch sent after the server config step; the finish of 3007 routes to
        // responseBasePrototype.
        gameProtocolUtil.sendRequest(true, this,
                new int[]{17011, 6001, 8020, 4006, 3007});
    }

    private void requestChatProtocol() {
        // The chat argument depends on the countdown: 4 sends 4, 3 sends 2, 2 sends 1 and 1 sends
        // 0; any other count leaves the command's request as it was.
        ChatProtocol command = (ChatProtocol) gameProtocolUtil.createProtocol(6016);
        switch (initChatCount) {
            case 4:
                command.setRequest(NEED_SEND_6016, -1L, (byte) 0);
                break;
            case 3:
                command.setRequest(2, -1L, (byte) 0);
                break;
            case 2:
                command.setRequest(1, -1L, (byte) 0);
                break;
            case 1:
                command.setRequest(0, -1L, (byte) 0);
                break;
            default:
                break;
        }
        gameProtocolUtil.sendRequest(true, this, new int[]{6016});
    }

    /**
     * 请求游戏协议
     */
    private void requestGameProtocol() {
        // The countdown is reset before sending, so the finish of 1017 starts the chat rounds that
        // end in responseGameProtocol.
        initChatCount = NEED_SEND_6016;
        gameProtocolUtil.sendRequest(true, this,
                new int[]{
                        10006, 4001, 2001, 2026, 2018, 17001, 17002, 3005, 22006, 13002, 1005, 5001, 1024, 1020, 6020,
                        5062, 1030, 3010, 3008, 1017, 1015});
    }

    private void requestServerConfig() {
        Logger.debug(TAG, "requestServerConfig");
        // Sent right after role login; the finish of 8016 goes through checkCitizenCert and
        // responseServerConfig to requestBasePrototype.
        gameProtocolUtil.sendRequest(true, this, new int[]{6, 1, 20, 8016});
    }

    private void responseBasePrototype() {
        Logger.debug(TAG, "responseBasePrototype   successed back");
        requestGameProtocol();
    }

    private void responseGameProtocol() {
        HelpShiftHelper.showContact();
        GAME_ACT.changePollingType((byte) 1);
        // hasEnterGame is still false on the first pass, so showGame runs only on later passes
        // through this method.
        if (GameActivity.hasEnterGame) {
            GAME_ACT.showGame();
        }
        GameActivity.hasEnterGame = true;
        // Saves the server id so initServerID restores it on the next start.
        saveServerID();
        if (GameActivity.hasEnterGame && GAME_ACT.isFullyInitialed) {
            GAME_ACT.getSceneManager().refreshViews();
        }
        // This check must run before showLoginGameOkTip, which resets updateAction to Ignore.
        if (updateAction == UpdateAction.SwithServer && GAME_ACT.isFullyInitialed) {
            GAME_ACT.getSceneManager().releaseViews();
        }
        showLoginGameOkTip();
    }

    /**
     * 角色登入返回
     */
    private void responseLoginInfo() {
        // Marks the session connected so a later socket drop triggers a reconnect in
        // onSocketInterruption.
        isConnected = true;
        protocolManager.sendRequest(true, this, new int[]{3});
        // Registers this object on the 1003 command so its later arrival reaches onCmmandFinished,
        // which stops polling and shows the exit message.
        LoginInfoResult login = (LoginInfoResult) gameProtocolUtil.createProtocol(1003);
        login.setListener(this);
        new TabRepository().load();
        requestServerConfig();
    }

    private void responseSelectServerUrl(BaseCommand command) {
        // Only result codes 1 and 2 carry a usable address; any other code shows the server
        // message with an exit listener.
        if (command.resultCode != 1 && command.resultCode != 2) {
            DialogHelper.showMessage(command.resultMessage, new ExitLogoutClickListener(this));
            return;
        }
        ServerUrlResult info = (ServerUrlResult) command;
        if (TextUtils.isEmpty(info.serverUrl)) {
            showServDownDialog();
            return;
        }
        AppConfig.lastUpdateTime = info.updateTime;
        // In debug mode the signed-in email becomes the account name, loggedIn needs both a
        // non-empty email and a temp id, and the password is stored when auto-login is on.
        if (AppConfig.debugMode) {
            final String userName = validationResult.getEmail();
            AppConfig.accountName = userName;
            AppConfig.loggedIn = !TextUtils.isEmpty(userName) && validationResult.isTempId();
            boolean autoLoginState = GAME_ACT.autoLoginState;
            saveAutoLoginState(autoLoginState);
            if (autoLoginState) {
                autoLoginNextTime(userName, GAME_ACT.password);
            }
        }
        AppConfig.serverId = info.serverId;
        AppConfig.serverName = info.serverName;
        // serverAddress must split into exactly two parts on the colon: "gamehost:9000" gives host
        // gamehost and port 9000, while anything else shows the server-down dialog.
        String[] key = info.serverAddress.split(":");
        if (key == null || key.length != 2) {
            showServDownDialog();
            return;
        }
        GameProtData.serverHost = key[0];
        GameProtData.serverPort = Integer.parseInt(key[1]);
        //*************数据服务器请求模式切换*************
        if (command.resultCode == 2) {
            // Code 2 first sends command 6 through ProtocolManager and connects once it finishes;
            // code 1 connects straight away.
            ProtocolManager.getInstance().sendRequest(true, this, new int[]{6});
        } else {
            connectGameDataServer();
        }
    }

    /**
     * 检测是否有版本更新
     */
    private void responseUpdateVersionInfo(AddChoiceProtocol5 command) {
        // Requires a non-empty accountId, which onLoginSuccessCallBack sets from the
        // account.
        if (TextUtils.isEmpty(AppConfig.accountId)) {
            throw new NullPointerException("UserName is NULL!!!!");
        }
        // updateType 2 always shows the dialog as a forced update; otherwise a skipped update or
        // updateType 0 goes to server selection, so updateType 1 with no skip shows an optional
        // update dialog.
        if (command.updateType != 2 && (AppUtil.isUpdateSkipped(GAME_ACT) || command.updateType == 0)) {
            requestSelectServerUrl();
            return;
        }
        UpdateDialog update = new UpdateDialog(command.updateType == 2, command.versionName, command.updateMessage, command.downloadUrl,
                new ServerSelectCallback(this));
        GAME_ACT.mGameWindowManager.showWindow(update);
    }

    /**
     * 保存该次的勾选状态
     */
    private void saveAutoLoginState(boolean state) {
        GameSettings.saveBoolean(GAME_ACT, state);
    }

    private void saveServerID() {
        SharedPreferences settings = GAME_ACT.getSharedPreferences("setting", GAME_ACT.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // commit writes synchronously, so the id is stored before the method returns.
        editor.putInt("1", AppConfig.serverId);
        editor.commit();
    }

    private void showServDownDialog() {
        DialogHelper.showMessageRes(R.string.nv01s141, new ExitBackClickListener(this));
    }

    /**
     * 检测用户登陆信息
     */
    final void userLogin() {
        // Copies the saved auto-login flag onto the activity and creates the login handler with
        // this object as listener before starting login, so the outcome returns to
        // onLoginSuccessCallBack or onLoginFailedCallBack.
        final boolean autoLoginState = GameSettings.getFlag(GAME_ACT);
        GAME_ACT.autoLoginState = autoLoginState;
        GAME_ACT.loginHandler = AccountManager.getInstance().createLoginHandler(this);
        AccountManager.startLogin(this, GAME_ACT);
    }

    /**
     * 绑定登录码
     */
    public void bindLoginCode() {
        // Reached when role creation returns code 2.
        GAME_ACT.hidenLoading();
        InviteCodeAlert.show(GAME_ACT, this);
    }

    public void checkCitizenCert() {
        // Moves on straight to responseServerConfig; no check is made here.
        responseServerConfig();
    }

    /**
     * 继续登陆
     */
    public void continueLogin() {
        // A non-empty email marks the account as logged in; otherwise the current
        // AppConfig.loggedIn decides between the login window and the version check.
        if (!TextUtils.isEmpty(validationResult.getEmail())) {
            AppConfig.loggedIn = true;
        }
        if (!AppConfig.loggedIn) {
            showLoginWindow();
        } else {
            requestUpdateVersion();
        }
    }

    /**
     * 创建角色
     */
    public void createRole() {
        // The 1004 result is handled by responseCreateRole.
        gameProtocolUtil.sendRequest(true, this, new int[]{1004});
    }

    public AccountInfo getValidationResult() {
        return validationResult;
    }

    public void initAgent() {
    }

    public void login(LoginCallbacks.LoginFinishListener listener) {
        // Reports completion at once without any other work.
        listener.onLoginFinish();
    }

    public final void loginServer() {
        // Restores the saved server id before either path; debug mode signs in with the account
        // first, otherwise the version check runs directly.
        initServerID();
        if (AppConfig.debugMode) {
            userLogin();
        } else {
            requestUpdateVersion();
        }
    }

    public void logout() {
        // Outside debug mode logout does nothing.
        if (AppConfig.debugMode) {
            AccountManager.logout(new ExitGameCallback(this));
        }
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Routes each finished command to the next login step by id; ids not listed are ignored.
        switch (command.commandId) {
            case 1003:
                // 1003 ends the session: polling returns to type 0, pending requests are dropped,
                // sending is disabled and the message's listener exits.
                GAME_ACT.changePollingType((byte) 0);
                gameProtocolUtil.clearPending();
                gameProtocolUtil.setEnabled(false);
                GAME_ACT.hidenLoading();
                DialogHelper.showMessage(((LoginInfoResult) command).resultMessage, new ExitQuitClickListener(this));
                break;
            case 6:
                // Commands 6 and 1 act only once their finished flag is set.
                if (command.finished) {
                    connectGameDataServer();
                }
                break;
            case 2:
                tipUserSelectOtherServer(command);
                break;
            case 1017:
            case 6016:
                // Trace after requestGameProtocol: counts 4, 3, 2 and 1 each send another chat
                // request, then count 0 calls responseGameProtocol; the decrement comes after the
                // branch, so the branch sees the count before this round.
                if (initChatCount <= 0) {
                    responseGameProtocol();
                } else {
                    requestChatProtocol();
                }
                initChatCount--;
                break;
            case 1001:
                pesponsePlayerInfo((PlayerInfoResult) command);
                break;
            case 3007:
                responseBasePrototype();
                break;
            case 8016:
                checkCitizenCert();
                break;
            case 5:
                responseUpdateVersionInfo((AddChoiceProtocol5) command);
                break;
            case 2002:
                // A finished city switch reruns the game data batch, which ends in
                // showLoginGameOkTip clearing SwithCity.
                requestGameProtocol();
                break;
            case 1:
                if (command.finished) {
                    responseSelectServerUrl(command);
                }
                break;
            case 1004:
                responseCreateRole((CreateRoleResult) command);
                break;
        }
    }

    @Override
    public void onLoginFailedCallBack(int returnType, String errorMsg) {
        GAME_ACT.hidenLoading();
        // The saved auto-login choice is cleared on every failure.
        saveAutoLoginState(false);
        if (returnType != -2) {
            // Example: three counted failures still show the per-code dialog; the fourth shows the
            // exit dialog.
            loginTimes++;
        }
        if (loginTimes > 3) {
            DialogHelper.showMessageRes(R.string.exit_login, new ExitGameClickListener(this));
        } else {
            View.OnClickListener listener;
            switch (returnType) {
                case 20005:
                    listener = new ExitMenuClickListener(this);
                    break;
                case 10005:
                    listener = new OpenWindowClickListener(this);
                    break;
                case 10001:
                case 10004:
                    listener = new ExitConfirmClickListener(this);
                    break;
                case -1:
                    listener = new ExitDialogClickListener(this);
                    break;
                default:
                    // 20001 also sets isLoginPwdWrong before using the default listener.
                    if (returnType == 20001) {
                        GameActivity.isLoginPwdWrong = true;
                    }
                    listener = new OpenPanelClickListener(this);
                    break;
            }
            DialogHelper.showMessage(errorMsg, listener);
        }
    }

    /**
     * 登陆成功回调
     */
    @Override
    public void onLoginSuccessCallBack(AccountInfo account) {
        // Resets the failure count and sets accountId, which responseUpdateVersionInfo requires,
        // before continuing.
        validationResult = account;
        loginTimes = 0;
        AppConfig.accountId = account.getBelleriaId();
        continueLogin();
    }

    @Override
    public void onSocketConnected() {
        // A new socket connection goes straight to the role lookup.
        requestLoginInfo();
    }

    @Override
    public void onSocketConnectionFailed() {
        Logger.error(TAG, "onSocketConnectionFailed");
        AlertManager.show(GAME_ACT, new ServerFullDialog(R.string.S3002));
    }

    @Override
    public void onSocketInterruption() {
        // Pending requests are dropped even when no reconnect follows.
        gameProtocolUtil.clearPending();
        if (!isConnected) {
            return;
        }
        // Cleared before reconnecting, so another interruption before role login succeeds again
        // does not start a second reconnect.
        isConnected = false;

        Logger.error(TAG, "onSocketInterruption");
        GAME_ACT.changePollingType((byte) 0);
        connectGameDataServer();
    }

    public void readyTipUserSelectOtherServer() {
        readyTipUserSelectOtherServer(null);
    }

    public void readyTipUserSelectOtherServer(BaseWindow parent) {
        // Kept for tipUserSelectOtherServer, which opens the server list over this parent; null is
        // allowed.
        serverListParent = parent;
        GAME_ACT.showLoading();
        protocolManager.sendRequest(true, this, new int[]{2});
    }

    /**
     * 请求角色信息协议
     */
    public void requestLoginInfo() {
        ((PlayerInfoResult) gameProtocolUtil.createProtocol(1001)).setAccount(validationResult);
        // The account is placed on the 1001 command before sending; the result reaches
        // pesponsePlayerInfo.
        gameProtocolUtil.sendRequest(true, this, new int[]{1001});
    }

    /**
     * 选择服务器
     */
    public void requestSelectServerUrl() {
        // The finished command 1 is handled by responseSelectServerUrl.
        protocolManager.sendRequest(true, this, new int[]{1});
    }

    /**
     * 检测版本更新
     */
    public void requestUpdateVersion() {
        // When the activity's isCheckUpdate is set, the version request is skipped and server
        // selection starts.
        if (GAME_ACT.isCheckUpdate) {
            requestSelectServerUrl();
        } else {
            protocolManager.sendRequest(true, this, new int[]{5});
        }
    }

    public void responseCreateRole(CreateRoleResult result) {
        // Code 1 continues as a normal role login, code 2 asks for an invite code, and any other
        // code shows the server message.
        if (result.resultCode == 1) {
            responseLoginInfo();
        } else if (result.resultCode == 2) {
            bindLoginCode();
        } else {
            AlertManager.show(GAME_ACT, new ServerFullDialog(result.resultMessage));
        }
    }

    public void responseServerConfig() {
        Logger.debug(TAG, "responseServerConfig  successed back");
        requestBasePrototype();
    }

    public void setValidationResult(AccountInfo validationResult) {
        this.validationResult = validationResult;
    }

    public void showLoginGameOkTip() {
        // Every login closes the current window, checks guides and hides loading before the
        // switch-specific work below.
        GAME_ACT.mGameWindowManager.closeCurrentWindow();
        GuideRunner.getInstance().checkGuide();
        GAME_ACT.hidenLoading();
        if (MainUi.getInstance().chatTipView != null) {
            MainUi.getInstance().chatTipView.request();
        }
        if (updateAction == UpdateAction.SwithServer) {
            // serverName holds the server name taken from the server-url response.
            DialogHelper
                    .showMessage(
                            String.format(GAME_ACT.getText(R.string.S11590).toString(), AppConfig.serverName),
                            new StartTipClickListener(this));
            // Reset to Ignore so a later plain login does not show the switch message again.
            updateAction = UpdateAction.Ignore;
            if (MainUi.getInstance().chatView != null) {
                MainUi.getInstance().chatView.clear();
                GAME_ACT.chatEntity.clearAll();
            }
            if (MainUi.getInstance().unionWarButton != null) {
                // Refreshes the union war entrance from the 5001 command, which the game data
                // batch requested.
                RankConfig rankConfig = (RankConfig) GameProtocolUtil.getInstance().createProtocol(5001);
                MainUi.getInstance().updateUnionWarEntrance(rankConfig);
            }
        } else if (updateAction == UpdateAction.SwithAccount) {
            // The name saved by switchAccount becomes the active account.
            AppConfig.accountName = accountName;
            AppConfig.loggedIn = true;
            updateAction = UpdateAction.Ignore;
            if (MainUi.getInstance().chatView != null) {
                MainUi.getInstance().chatView.clear();
                GAME_ACT.chatEntity.clearAll();
            }
            if (MainUi.getInstance().animToast != null) {
                MainUi.getInstance().animToast.show(R.string.B0031);
            }
        } else if (updateAction == UpdateAction.SwithCity) {
            updateAction = UpdateAction.Ignore;
        }
    }

    public void showLoginWindow() {
        GAME_ACT.hidenLoading();
        LoginChoosePage loginWin = new LoginChoosePage(GAME_ACT, this);
        GAME_ACT.mGameWindowManager.showWindow(loginWin);
    }

    public void showPrivacyPollicyDialog() {
        // The dialog is built once and reused on later calls.
        if (privacyPolicyDialog == null) {
            privacyPolicyDialog = new PrivacyPolicyDialog(GAME_ACT);
        }
        AlertManager.show(GAME_ACT, privacyPolicyDialog);
    }

    public void switchAccount(String name) {
        accountName = name;
        // Records the switch and stops polling; with a live connection 1002 is sent first with
        // SelectServerAfterCommandListener, otherwise server selection starts directly.
        updateAction = UpdateAction.SwithAccount;
        GAME_ACT.changePollingType((byte) 0);
        if (GameProtocolUtil.getInstance().isConnected()) {
            GameProtocolUtil.getInstance().sendRequest(true, new SelectServerAfterCommandListener(this),
                    new int[]{1002});
        } else {
            requestSelectServerUrl();
        }
    }

    public void switchCity(long id) {
        // updateAction is set before 2002 is sent so the completion path knows this is a city
        // switch.
        updateAction = UpdateAction.SwithCity;
        GAME_ACT.showLoading();
        ((SwitchCityProtocol) gameProtocolUtil.createProtocol(2002)).setCityId(id);
        gameProtocolUtil.sendRequest(this, new int[]{2002});
    }

    public void switchServer(String servLogedName, boolean newAccount) {
        GAME_ACT.showLoading();
        if (servLogedName == null) {
            throw new NullPointerException("param 'servLogedName' is null");
        }
        // Records the switch and clears menu flashes and the task tip; responseGameProtocol and
        // showLoginGameOkTip act on SwithServer later.
        updateAction = UpdateAction.SwithServer;
        GAME_ACT.changePollingType((byte) 0);
        ToolBarMenuController menu = MainUi.getInstance().mainMenu;
        if (menu != null) {
            menu.clearFlash();
        }
        TaskTipBar tipView = MainUi.getInstance().chatTipView;
        if (tipView != null) {
            tipView.hide();
        }
        // A live connection is first sent 1002 with ConnectAfterCommandListener; otherwise the
        // socket connects directly.
        if (GameProtocolUtil.getInstance().isConnected()) {
            GameProtocolUtil.getInstance().sendRequest(true, new ConnectAfterCommandListener(this), new int[]{1002});
        } else {
            connectGameDataServer();
        }
    }

    public void tipUserSelectOtherServer(BaseCommand command) {
        ServerListData serverListCommand = (ServerListData) command;
        // -1 shows the server message; an empty list only logs and hides loading, with no window.
        if (serverListCommand.resultCode == -1) {
            DialogHelper.showMessage(serverListCommand.resultMessage, new ExitCancelClickListener(this));
            return;
        }
        if (serverListCommand.serverCount <= 0) {
            Logger.error(TAG, "Prot2 server count <= 0");
            GAME_ACT.hidenLoading();
            return;
        }
        GAME_ACT.hidenLoading();
        ChangeServerWindow serverListDialog = new ChangeServerWindow(serverListParent);
        GAME_ACT.mGameWindowManager.showWindow(serverListDialog);
    }

    /**
     * The first three values mark which switch the running chain serves; Ignore means a plain
     * login.
     */
    public enum UpdateAction {
        SwithAccount,
        SwithCity,
        SwithServer,
        Ignore
    }
}
