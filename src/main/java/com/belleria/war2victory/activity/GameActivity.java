/*
 * Base game activity that builds a fullscreen landscape UI, runs startup and login, switches
 * engine scenes and mirrors lifecycle events into sound, polling and the surface view. onCreate
 * goes through activityOnCreate: debug server overrides, display metrics and version info, then
 * initGame creates the platform SDK, login agent, layout, splash scene, loading and window layers
 * and starts a background HandlerThread. The splash calls onSplashCallBack, which checks the
 * network and posts a StartupTask to that thread; checkPermission leads through updateVersion to
 * loginGame, and the login agent's finish callback starts loginServer. Scene methods share
 * gameSurfaceView, sceneManager and the MainUi singleton.
 */
package com.belleria.war2victory.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belleria.war2victory.game.ui.mainui.toolbar.AccountIcon;
import com.belleria.war2victory.game.ui.mainui.toolbar.AlertIcon;
import com.belleria.war2victory.game.ui.mainui.toolbar.AllianceIcon;
import com.belleria.war2victory.game.ui.mainui.toolbar.MailIcon;
import com.belleria.war2victory.game.ui.mainui.toolbar.RankingIcon;
import com.belleria.war2victory.game.ui.mainui.toolbar.ShopIcon;
import com.belleria.war2victory.game.ui.mainui.toolbar.StockpileIcon;
import com.belleria.war2victory.game.ui.mainui.toolbar.TaskIcon;
import com.belleria.war2victorylib.R;

import lib.game.client.GameConfig;
import lib.game.client.PlatformSdk;
import app.activity.listeners.CityMusicTask;
import app.activity.listeners.CommandFinishedListener;
import app.activity.listeners.ConsumeTouchListener;
import app.activity.listeners.ConsumeTouchListenerAlt;
import app.activity.listeners.ExitGameAfterCleanupClickListener;
import app.activity.listeners.ExitGameClickListener;
import app.activity.listeners.KillProcessTask;
import app.activity.listeners.NoOpClickListener;
import app.activity.listeners.NoOpClickListenerAlt;
import app.activity.listeners.OpenGameClickListener;
import app.activity.listeners.OpenServerWindowClickListener;
import app.activity.listeners.OpenServerWindowClickListenerAlt;
import lib.game.client.activity.PermissionConfirmListener;
import lib.game.client.activity.PermissionDenyListener;
import app.activity.listeners.ShowGameAndStartTipTask;
import app.activity.listeners.ShowGameTask;
import app.activity.listeners.StartupTask;
import splash.ScreenBase;
import splash.SplashScreen;
import app.error.NetworkException;
import app.ui2.ServerLogin;
import app.ui2.WaveManager;
import app.service.ListenerHost;
import app.service.LoginCallbacks;
import app.service.NullController;
import app.service.ServiceLocator;
import app.service.SplashCallbacks;
import app.game.message.MessageController;
import app.battle.event.EventTarget;
import game.guide.GuideRunner;
import app.city.controller.AutoCycleController;
import app.battle.line.ScreenManager;
import app.game.ui.ActionHandler;
import app.game.ui.WindowFactory;
import app.invite.ActivityCenterHandler;
import alert.AlertManager;
import account.login.ui.LoginTabPage;
import app.mainui.MainUi;
import app.share.coordinate.AlertView;
import app.factory.view.TrainingQueue;
import app.ui.window.WindowFrame;
import app.command.AppConfig;
import app.command.GameProtocolUtil;
import app.command.activity.ActivityStatusProtocol;
import dialog.confirm.ExitConfirmDialog;
import app.support2.HelpShiftHelper;
import app.ui.util.DialogHelper;
import app.ui.util.GameSettings;
import account.util.NetworkUtils;
import app.ui.util.ScreenMetrics;
import app.ui.util.SoundManager;
import engine.Scene;
import app.layout.LayoutConfig;
import app.ui.GameSurfaceView;
import account.service.AccountManager;
import lib.game.platform.error.PlatformException;
import account.sdk.callback.AccountEventListener;
import account.sdk.callback.LoginInterface;
import account.util.InputValidator;

/**
 * Declared abstract, so only a subclass can be launched; implementing the listener and callback
 * interfaces lets the server agent, splash screen, update host and account services call straight
 * back into this instance.
 */
public abstract class GameActivity extends Activity implements EventTarget, ListenerHost.HostListener, LoginCallbacks.LoginFinishListener, SplashCallbacks, AccountEventListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Static handle to the live instance, set in initBaseContent and cleared in onDestroy;
     * onResume and onPause test it before touching polling and music, and the toolbar icons and
     * network alert are built with it.
     */
    public static GameActivity GAME_ACT;
    public static final String TAG = "GameActivity";
    public static final String PRIVACY_POLICY_SETTINGKEY = "privacy_policy";
    public static final int PERMISSION_REQUEST_CODE_102 = 102;
    public static int privacyDialogCD = 20;
    public static boolean isCloseGame;
    /**
     * Gates polling-mode changes: while false, neither onResume nor onPause calls
     * changePollingType.
     */
    public static boolean hasEnterGame;
    public static boolean isLoginPwdWrong = false;
    public NullController mPayManager;
    public MessageController chatEntity;
    /**
     * Scene saved by enterBattlefieldScene so outBettlefieldScene can switch back to it.
     */
    public Scene lastScene;
    public GameSurfaceView gameSurfaceView;
    public AudioManager audioManager;
    public String password;
    public ScreenBase splashScreen;
    public ServiceLocator agentManager;
    public AutoCycleController mPollingEvent;
    public AnimationDrawable mLoadingAnim;
    public WindowFactory uiGetter;
    public WindowFrame mGameWindowManager;
    /**
     * Update-check host given through setUpdate; when it is null, updateVersion goes straight on
     * to login.
     */
    public ListenerHost update;
    public ScreenManager sceneManager;
    /**
     * True between showLoading and hidenLoading; onBackPressed ignores the back key while it is
     * set.
     */
    public boolean isLoad;
    public LoginInterface loginHandler;
    public boolean autoLoginState;
    public boolean isActivityOnStop = false;
    public ServerLogin serverAgent;

    public boolean isCheckUpdate = false;
    /**
     * Becomes true the first time enterMilitary runs.
     */
    public boolean isFullyInitialed = false;
    /**
     * Set when platform SDK init throws; loginGame reads it and shows a failure message instead of
     * logging in.
     */
    public boolean isInitPlatformFailed = false;
    public boolean isPause = false;

    public View mLoadingView;

    public View mInterceptView;

    /**
     * Background thread whose looper runs the StartupTask posted by onSplashCallBack; initGame
     * starts it.
     */
    public HandlerThread ppThread;


    /**
     * Does nothing until initGameView has created the surface view.
     */
    public void changScene(Scene scene) {
        if (this.gameSurfaceView != null) {
            this.gameSurfaceView.switchScene(scene);
        }
    }

    public void changePollingType(byte type) {
        // onResume passes 1 and onPause passes 2, each only once hasEnterGame is set;
        // mPollingEvent must already exist, which activityOnCreate ensures before returning.
        mPollingEvent.setMode(type);
    }

    public void setAgents(ServiceLocator agentManager) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityOnCreate();
    }

    /**
     * Order matters: debug overrides reach AppConfig before initGame uses it, and initBaseContent
     * calls requestWindowFeature before initGame sets the content view, which Android requires or
     * it throws.
     */
    public void activityOnCreate() {
        initDeveloperSetting();
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        initBaseContent();
        initGame();
        // Created only if nothing during initGame already assigned a controller.
        if (this.mPollingEvent == null) {
            this.mPollingEvent = new AutoCycleController();
        }
    }

    /**
     * Installs the third-party help SDK, then starts the update check, which leads to loginGame.
     */
    public void checkPermission() {
        initThirdSDK();
        updateVersion();
    }

    public void initDeveloperSetting() {
        // Overrides apply only when AppConfig.debugMode is set and the launch intent carries a
        // non-empty host in extra "0"; the port comes from extra "1" and falls back to 0 if
        // absent, so a host without a port still replaces both values.
        if (!AppConfig.debugMode) {
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String serverHost = intent.getStringExtra("0");
        if (TextUtils.isEmpty(serverHost)) {
            return;
        }
        int serverPort = intent.getIntExtra("1", 0);
        AppConfig.serverHost = serverHost;
        AppConfig.serverPort = serverPort;
        Toast.makeText(GameActivity.this, "Test Mode", Toast.LENGTH_LONG).show();
    }

    public boolean getAutoLoginState() {
        // Saved auto-login flag; both login-interface callbacks branch on it.
        return GameSettings.getFlag(this);
    }

    private void initAgentManager() {
        this.agentManager = ServiceLocator.getInstance();
        this.setAgents(this.agentManager);
    }

    private void initBaseContent() {
        // Published first so the later init steps and any objects built with GAME_ACT see this
        // instance.
        GAME_ACT = this;
        this.initLandscape();
        this.getDisplayMetrics();
        try {
            PackageManager pkgMgr = this.getPackageManager();
            // Reads GameConfig.packageName, which GameApp.onCreate sets before any activity is
            // created; on NameNotFoundException the version fields keep whatever values they had.
            GameConfig.versionName = pkgMgr.getPackageInfo(GameConfig.packageName, 0).versionName;
            GameConfig.versionCode = pkgMgr.getPackageInfo(GameConfig.packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initDefaultGame() {
        // Inflated with a null parent and set as the whole content view; every id looked up later
        // (game_layout, loading, window_container, window_mask, intercept, the alert views) must
        // exist in this layout.
        View rootView = LayoutInflater.from(this).inflate(R.layout.layout_game_main, null);
        this.setRootLayout(rootView);
        // The splash screen must exist before initGameView, which initializes it and makes it the
        // first scene.
        initSplashScreen();
        initGameView();
    }

    private void initDialog() {
        // The window frame owns the window container and its mask, and AlertManager gets the modal
        // mask and layout; back handling, login pages and alerts all go through these two.
        this.mGameWindowManager = new WindowFrame(this, (FrameLayout) findViewById(R.id.window_container), findViewById(R.id.window_mask));
        AlertManager.init(findViewById(R.id.model_alert_mask), (ViewGroup) findViewById(R.id.layout_model_alert));
    }

    /**
     * 设置屏幕宽、高数值
     */
    private final void getDisplayMetrics() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ScreenMetrics.width = dm.widthPixels;
        ScreenMetrics.height = dm.heightPixels;
        // Called after both sizes are stored so any values it derives use the new width and
        // height.
        ScreenMetrics.refresh();
    }

    private final boolean checkUserNetState() {
        // 检测系统网络状态
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Offline alert with two actions: the primary button runs OpenGameClickListener, the
            // danger button ExitGameAfterCleanupClickListener.
            AlertView alert = new AlertView(GAME_ACT, R.string.no_net_info);
            alert.setPrimaryButtonState(R.string.S10470);
            alert.setDangerButtonState(R.string.S10471);
            alert.primaryButton.alertButton.setOnClickListener(new OpenGameClickListener(this));
            alert.dangerButton.alertButton.setOnClickListener(new ExitGameAfterCleanupClickListener(this));
            AlertManager.show(GAME_ACT, alert);

            // False makes onSplashCallBack skip posting the StartupTask.
            return false;
        }
        return true;
    }

    /**
     * 判断小米设备是否开启了全面屏手势
     */
    public static boolean isFullScreen(Context context) {
        // True only if the manufacturer string matches the literal exactly, case-sensitive, and
        // the global setting force_fsg_nav_bar is non-zero; a missing setting reads as 0 and gives
        // false.
        return Build.MANUFACTURER.equals("Xiaomi")
                && Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0;
    }

    public void enterBattlefieldScene() {
        MainUi.getInstance().showMainView();
        // Saved before switching so outBettlefieldScene can return to the scene that was showing
        // when the battlefield opened.
        lastScene = gameSurfaceView.getCurrScene();
        // The window layer is hidden for the battlefield and shown again in outBettlefieldScene.
        this.mGameWindowManager.setVisible(false);
        gameSurfaceView.switchScene(this.sceneManager.getInfoView());
    }

    /**
     * Reads the sceneManager field directly, so getSceneManager must already have created it; the
     * same holds for the other enter methods except enterMilitary.
     */
    public void enterLegionCapital() {
        MainUi.getInstance().showCityScene();
        this.mGameWindowManager.closeCurrentWindow();
        gameSurfaceView.switchScene(this.sceneManager.getEffectsView());
        // Queued toasts are cleared before each entry message, so only the new scene's message
        // shows.
        MainUi.getInstance().animToast.clear();
        MainUi.getInstance().animToast.show(R.string.S09473);
    }

    public void enterLegionDialog() {
        ActionHandler.toUnionui(1);
    }

    /**
     * immediately is passed on to hideAllViews; unlike the other entry methods this one hides all
     * main UI rather than showing a layout.
     */
    public void enterLegionSuburbs(boolean immediately) {
        this.mGameWindowManager.closeCurrentWindow();
        this.gameSurfaceView.switchScene(this.sceneManager.getCacheView());
        MainUi.getInstance().hideAllViews(immediately);
        MainUi.getInstance().animToast.clear();
        MainUi.getInstance().animToast.show(R.string.S09474);

    }

    /**
     * The map view switched to here is the one showCityOnMap and showFocusTileOnMap set a target
     * on before calling this; the world music starts as well.
     */
    public void enterMapScene() {
        MainUi.getInstance().showMapScene();
        this.gameSurfaceView.switchScene(this.sceneManager.getMenuView());
        SoundManager.getInstance().playMusic(R.raw.bg_world);
        MainUi.getInstance().animToast.clear();
        MainUi.getInstance().animToast.show(R.string.S10016);
    }

    /**
     * Uses getSceneManager, so it works even before any manager exists; city music starts through
     * CityMusicTask 1500 ms later on the calling thread's looper. outLegionSuburbs also ends here.
     */
    public void enterMilitary() {
        this.gameSurfaceView.switchScene(getSceneManager().getScene());
        MainUi.getInstance().restoreScene();
        this.isFullyInitialed = true;
        new Handler().postDelayed(new CityMusicTask(this), 1500);
        MainUi.getInstance().animToast.clear();
        MainUi.getInstance().animToast.show(R.string.S09997);
    }

    public void enterReszoneScene() {
        // Alpha is set to 1.0 before the view is shown, so it draws opaque whatever alpha it was
        // left at.
        this.getSceneManager().getCityView().alpha = 1.0F;
        gameSurfaceView.switchScene(this.sceneManager.getCityView());
        MainUi.getInstance().showAltScene();
        MainUi.getInstance().animToast.clear();
        MainUi.getInstance().animToast.show(R.string.S10015);

    }

    public void exitGame() {
        // The static flag is raised first, then request 1002 goes out through the polling
        // controller, and only after that is the kill task scheduled 1000 ms later.
        isCloseGame = true;
        GameProtocolUtil.getInstance().sendRequest(true, this.mPollingEvent, new int[]{1002});
        // 在主线程创建Handler, 延迟一定时间后执行
        new Handler().postDelayed(new KillProcessTask(this), 1000);

    }

    @Override
    public void onResume() {
        // Landscape is requested again only when a different orientation is set, before
        // super.onResume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
        isPause = false;
        isActivityOnStop = false;
        if (this.gameSurfaceView != null) {
            this.gameSurfaceView.resume();
        }


        // Skipped once GAME_ACT is null; otherwise the current window is refreshed, polling
        // returns to mode 1 once hasEnterGame is set, and music resumes.
        if (GAME_ACT != null) {
            this.mGameWindowManager.refreshCurrentWindow();
            if (hasEnterGame) {
                // 如果登陆成功，且接收进游戏请求成功，则恢复轮询请求
                GAME_ACT.changePollingType((byte) 1);
            }

            // 恢复游戏音乐
            SoundManager.getInstance().resumeMusic();
        }

    }

    /**
     * 按下音量按钮时改变游戏音量
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys change STREAM_MUSIC with the system volume UI and a feedback sound,
        // then SoundManager re-reads the level; returning true keeps super.onKeyDown from seeing
        // the key. Other keys, or a null audioManager, fall through to super.
        if (audioManager != null) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                SoundManager.getInstance().updateVolume();
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                SoundManager.getInstance().updateVolume();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        // Counterpart of onResume: the surface view pauses and, once in game, polling switches to
        // mode 2 before music pauses.
        if (this.gameSurfaceView != null) {
            this.gameSurfaceView.pause();
        }

        if (null != GAME_ACT) {
            if (hasEnterGame) {
                GAME_ACT.changePollingType((byte) 2);
            }
            // 暂停游戏音乐
            SoundManager.getInstance().pauseMusic();
        }

    }

    @Override
    public void onBackPressed() {
        // Back is ignored while loading or during the guide. Otherwise the topmost layer takes it:
        // a visible alert is dismissed only if cancelable, an open window goes back only if
        // enabled, and in both cases the key stops there; with neither present, the exit dialog
        // opens.
        if (!isLoad && !GuideRunner.isGuiding()) {
            if (AlertManager.isShowing()) {
                if (AlertManager.getCurrent().cancelable) {
                    AlertManager.dismiss();
                }
                return;
            }
            if (this.mGameWindowManager.isShown()) {
                if (this.mGameWindowManager.isEnabled()) {
                    this.mGameWindowManager.goBack();
                }
                return;
            }
            showExitDialog();
        }
    }

    public void showExitDialog() {
        ExitConfirmDialog dlg;
        // The dialog flag is true only in debug mode when the current account differs from the
        // device id; in debug mode with the account equal to the device id, or in any non-debug
        // run, it is false.
        if (AppConfig.debugMode) {
            String account = AccountManager.getInstance().getCurrentAccount();
            String udid = InputValidator.getDeviceId(this);
            if (account.equals(udid)) {
                dlg = new ExitConfirmDialog(false);
            } else {
                dlg = new ExitConfirmDialog(true);
            }
        } else {
            dlg = new ExitConfirmDialog(false);
        }
        AlertManager.show(GAME_ACT, dlg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static reference to this destroyed activity.
        GAME_ACT = null;
        if (null != GAME_ACT) {
            SoundManager.getInstance().stopMusic();
        }

    }

    /**
     * Order matters: platform init sets isInitPlatformFailed before loginGame reads it, the server
     * agent exists before any login callback, and initDefaultGame sets the content view that the
     * loading, dialog and intercept lookups rely on.
     */
    public void initGame() {
        this.initPlatform();
        this.initAgentManager();
        this.initServerAgent();
        this.initDefaultGame();
        this.initPayManager();
        this.uiGetter = this.initUiGetter();
        SoundManager.getInstance().setContext(this);
        WaveManager.getInstance().init();
        TrainingQueue.getInstance().reload();
        
        // Started here so onSplashCallBack can take its looper; getLooper on an unstarted thread
        // returns null, and a Handler cannot be built on a null looper.
        ppThread = new HandlerThread("privacy_policy_thread");
        ppThread.start();
        
    }

    public void initSplashScreen() {
        this.splashScreen = new SplashScreen(this);
    }

    public void initServerAgent() {
        this.serverAgent = new ServerLogin();

    }

    public void initPayManager() {
        this.mPayManager = new NullController();
    }

    private final void initGameView() {
        // An existing surface view is kept; either way the splash is initialized before it becomes
        // the current scene.
        if (gameSurfaceView == null) {
            this.gameSurfaceView = new GameSurfaceView(this);
        }
        this.splashScreen.initialize();
        this.gameSurfaceView.setScene(this.splashScreen);
        RelativeLayout gameLayout = (RelativeLayout) this.findViewById(R.id.game_layout);
        // The surface view fills game_layout, which must be in the inflated root layout.
        gameLayout.addView(this.gameSurfaceView, LayoutConfig.fillParams);
        MainUi.getInstance().initUiContainer();
        // Both look up views in the content already set, so they must run after setRootLayout.
        this.initLoading();
        this.initDialog();
    }


    public GameSurfaceView getGameView() {
        return this.gameSurfaceView;
    }

    public ScreenManager getSceneManager() {
        // Created lazily on the first call; methods that read the sceneManager field directly
        // depend on this having run earlier.
        if (this.sceneManager == null) {
            this.sceneManager = new ScreenManager();
        }
        return sceneManager;
    }

    public void hideGameUI() {
        MainUi.getInstance().hideMenuView();
        MainUi.getInstance().hideCityView();
        MainUi.getInstance().hideServerTimeView();
        MainUi.getInstance().hideChatView();
        MainUi.getInstance().clearTaskTip();
        MainUi.getInstance().hideMainView();
    }

    /*
     * loading界面处理
     */

    public void hidenLoading() {
        // Both views are null-checked, and isLoad is cleared in every case so onBackPressed reacts
        // again.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (mLoadingAnim != null) {
            mLoadingAnim.stop();
        }
        isLoad = false;
    }

    private void initLoading() {
        if (mLoadingView == null) {
            // Looked up and given listeners only once, on the first call.
            mLoadingView = this.findViewById(R.id.loading);
            mLoadingView.setOnClickListener(new NoOpClickListener(this));
            mLoadingView.setOnTouchListener(new ConsumeTouchListener(this));
        }
        if (mLoadingAnim == null) {
            ImageView iv = (ImageView) mLoadingView.findViewById(R.id.loading_image_view);
            // The cast requires the loading image's drawable to be an AnimationDrawable; any other
            // drawable type throws ClassCastException here.
            mLoadingAnim = (AnimationDrawable) iv.getDrawable();
        }
    }

    private final void initLandscape() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fullscreen hides the status bar; landscape is requested here and again in onStart and
        // onResume.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 屏幕方向为水平
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void initGameUI() {
        MainUi.getInstance().initViews();
    }

    /**
     * Not an exact mirror of hideGameUI: server time and task tip are hidden here too rather than
     * shown.
     */
    public void showGameUI() {
        MainUi.getInstance().setMenuVisible();
        MainUi.getInstance().showCityView();
        MainUi.getInstance().hideServerTime();
        MainUi.getInstance().setChatVisible();
        MainUi.getInstance().hideTaskTip();
        MainUi.getInstance().showMainLayer();
    }

    public void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            // bringToFront lifts the overlay above its siblings, and isLoad blocks the back key
            // until hidenLoading.
            mLoadingView.bringToFront();
        }
        if (mLoadingAnim != null) {
            mLoadingAnim.start();
        }
        isLoad = true;
    }

    public boolean loadingVisible() {
        return isLoad;
    }

    /**
     * Reverses enterBattlefieldScene: the window layer is shown again and the saved scene is
     * restored.
     */
    public void outBettlefieldScene() {
        MainUi.getInstance().hideBattlefield();
        this.mGameWindowManager.setVisible(true);
        this.gameSurfaceView.switchScene(lastScene);
    }

    public void outLegionSuburbs() {
        enterMilitary();
    }

    public void setRootLayout(View rootView) {
        this.setContentView(rootView);
    }

    public void setUpdate(ListenerHost host) {
        this.update = host;
    }

    public void showCityOnMap(int targetX, int targetY) {
        // The target is set on the map view before enterMapScene switches to it; sceneManager must
        // already exist.
        this.sceneManager.getMenuView().setHeroPosition(targetX, targetY);
        this.enterMapScene();
    }

    public void showFocusTileOnMap(int tileX, int tileY) {
        this.sceneManager.getMenuView().setPendingCell(tileX, tileY);
        this.enterMapScene();

    }

    public Scene getCurrScene() {
        return this.gameSurfaceView.getCurrScene();
    }


    // 显示启动提示
    public void showStartTip() {
        // While the guide or an alert is up, the tip is held back and command 22001 is sent with
        // CommandFinishedListener; otherwise the state of protocol 22006 decides, and only states
        // 1 and 2 run ActivityCenterHandler.
        if (GuideRunner.isGuiding() || AlertManager.isShowing()) {
            GameProtocolUtil.getInstance().sendRequest(new CommandFinishedListener(this), new int[]{22001});
        } else {
            byte state = ((ActivityStatusProtocol) GameProtocolUtil.getInstance().createProtocol(22006)).state;
            if (state == 1 || state == 2) {
                new ActivityCenterHandler(null).execute();
            }
        }
    }

    /**
     * End of the update step; startup continues with loginGame.
     */
    public void onCheckUpdateFinish() {
        loginGame();
    }

    public void showGameAndStartTip() {
        // Posted with runOnUiThread, so callers on any thread can use this and showGame.
        runOnUiThread(new ShowGameAndStartTipTask(this));
    }

    public void showGame() {
        runOnUiThread(new ShowGameTask(this));
    }

    public void initPlatform() {
        initBelleriaPlatform();
    }

    /**
     * 初始化Helpshift
     */
    public void initHelpshift() {
        // The help SDK is installed with the Application object, not the activity.
        HelpShiftHelper.install(getApplication());
    }

    public void initThirdSDK() {
        this.initHelpshift();
    }

    public void initToolBarIcon() {
        // Icons are added in this order and built with GAME_ACT, so GAME_ACT must already be set.
        MainUi.getInstance().addToolBarIcon(new TaskIcon(GAME_ACT));
        MainUi.getInstance().addToolBarIcon(new AlertIcon(GAME_ACT));
        MainUi.getInstance().addToolBarIcon(new MailIcon(GAME_ACT));
        MainUi.getInstance().addToolBarIcon(new AllianceIcon(GAME_ACT));
        MainUi.getInstance().addToolBarIcon(new RankingIcon(GAME_ACT));
        MainUi.getInstance().addToolBarIcon(new AccountIcon(GAME_ACT));
        MainUi.getInstance().addToolBarIcon(new ShopIcon(GAME_ACT));
        MainUi.getInstance().addToolBarIcon(new StockpileIcon(GAME_ACT));
    }

    public WindowFactory initUiGetter() {
        return new WindowFactory();
    }

    public void initBelleriaPlatform() {
        try {
            // A PlatformException is recorded instead of thrown, so startup continues and
            // loginGame shows the failure later.
            PlatformSdk.init(this, "China", "ww2_add", "zh_CN", "YOUR_APP_ID", "YOUR_APP_SECRET", false);
        } catch (PlatformException e) {
            isInitPlatformFailed = true;
        }
    }

    public void interceptTouch() {
        // The view is looked up and given listeners once; later calls only show it again on top.
        if (this.mInterceptView == null) {
            this.mInterceptView = this.findViewById(R.id.intercept);
            this.mInterceptView.setOnClickListener(new NoOpClickListenerAlt(this));
            this.mInterceptView.setOnTouchListener(new ConsumeTouchListenerAlt(this));
        }
        this.mInterceptView.setVisibility(View.VISIBLE);
        this.mInterceptView.bringToFront();

    }

    public void resumeTouch() {
        // Only hides the overlay; its listeners stay attached for the next interceptTouch.
        if (this.mInterceptView != null) {
            this.mInterceptView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Clears any loading overlay left visible when the activity was stopped.
        hidenLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Landscape is requested on every start, in addition to the conditional request in
        // onResume.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onStop() {
        super.onStop();
        isActivityOnStop = true;
    }


    public boolean isPause() {
        return isPause;
    }

    public interface ResultCallback {
        void onResult(String result);
    }

    /**
     * With a host set, isCheckUpdate is raised and this activity is registered as its listener,
     * and loginGame is not called here; without a host, onCheckUpdateFinish runs at once.
     */
    public void updateVersion() {
        if (this.update != null) {
            this.isCheckUpdate = true;
            this.update.setListener(this);
        } else {
            onCheckUpdateFinish();
        }
    }

    /**
     * 登录游戏
     */
    public void loginGame() {
        // A failed platform init stops login with a message whose button runs
        // ExitGameClickListener; otherwise the server agent logs in with this activity as its
        // finish listener.
        if (this.isInitPlatformFailed) {
            DialogHelper.showMessageRes(R.string.init_userinfo_failed, new ExitGameClickListener(this));
        } else {
            this.serverAgent.login(this);
        }
    }

    @Override
    public void onLoginFinish() {
        // Second login step: after the agent's first login reports back, the game-server login
        // starts.
        this.serverAgent.loginServer();
    }

    @Override
    public void onSplashCallBack() {
        // Created once; later splash callbacks reuse the same chat controller.
        if (chatEntity == null) {
            chatEntity = new MessageController();
        }
        if (checkUserNetState()) {
            SharedPreferences sharedPreferences = getSharedPreferences(PRIVACY_POLICY_SETTINGKEY, Context.MODE_PRIVATE);
            // StartupTask gets the privacy_policy preferences and runs on ppThread, off the main
            // thread.
            new Handler(ppThread.getLooper()).post(new StartupTask(this, sharedPreferences));
        }
    }

    @Override
    public void forceShowLoginInterface(LoginInterface loginHandler) {
        // Stored before branching, so the handler is kept even when auto-login fails.
        this.loginHandler = loginHandler;
        if (this.getAutoLoginState()) {
            try {
                // With auto-login on, the stored encrypted password is loaded and sent with the
                // saved account name and id; a NetworkException shows the auto-login failure
                // message instead.
                this.password = GameSettings.loadEncrypted(this);
                loginHandler.login(AccountManager.getInstance().getAccountName(), AccountManager.getInstance().getAccountId(), this.password, this);
            } catch (NetworkException e) {
                e.printStackTrace();
                DialogHelper.showMessageRes(R.string.auto_login_failed, new OpenServerWindowClickListenerAlt(this));
            }
        } else {
            // 先隐藏过渡界面
            hidenLoading();
            // Manual path: the login tab page, built with the server agent, opens in the window
            // layer.
            LoginTabPage loginTabPage = new LoginTabPage(null, this.serverAgent);
            this.mGameWindowManager.showWindow(loginTabPage);
        }
    }

    @Override
    public void showLoginInterface(LoginInterface loginHandler) {
        this.loginHandler = loginHandler;
        if (this.getAutoLoginState()) {
            try {
                this.password = GameSettings.loadEncrypted(this);
                loginHandler.login(AccountManager.getInstance().getAccountName(), AccountManager.getInstance().getAccountId(), this.password, this);
            } catch (NetworkException e) {
                e.printStackTrace();
                // Here the auto-login failure message uses OpenServerWindowClickListener.
                DialogHelper.showMessageRes(R.string.auto_login_failed, new OpenServerWindowClickListener(this));
            }
        } else {
            // 先隐藏过渡界面
            hidenLoading();
            LoginTabPage loginTabPage = new LoginTabPage(null, this.serverAgent);
            this.mGameWindowManager.showWindow(loginTabPage);
        }
    }

    public void setLoginHandler(LoginInterface loginHandler) {
        this.loginHandler = loginHandler;
    }


    /**
     * 授权获取失败时弹出提示框
     */
    public void showPermissionWarnDialog(int info_id, boolean isPermissionFailed_QuickLogin2) {
        // True uses a system AlertDialog in the light Material theme with a single confirm button;
        // false shows the message through the in-game AlertManager with PermissionDenyListener.
        if (isPermissionFailed_QuickLogin2) {
            new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert).setTitle(R.string.Alert_Info).setMessage(info_id).setPositiveButton(R.string.S10085, new PermissionConfirmListener(this)).show();
            return;
        }
        String msg = this.getString(info_id);
        AlertManager.show(this, DialogHelper.createAltDialogSingle(msg, new PermissionDenyListener(this)));
    }


}
