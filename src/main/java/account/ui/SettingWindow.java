/*
 * Builds the settings screen and keeps its choices in SharedPreferences. createScrollContent
 * inflates the layout, fills each control from AppConfig, from server config and from the
 * "setting" and "game_settings" preference files, and wires buttons to listeners that call back
 * into this window's request and show methods. The four soldier line checkboxes write their keys
 * at once through PreferenceCheckListener and set needsSave. onHide then clears that flag and, if
 * the current scene has type 2, hands the four values to the MapView. Account controls are set up
 * only in debug mode, and accountText stays null otherwise, which onRefresh checks.
 */
package account.ui;

import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.layout.view.GradientTextView;
import com.belleria.war2victorylib.R;

import account.service.AccountManager;

import app.battle.line.MapView;
import app.command.AppConfig;
import app.command.GameProtocolUtil;
import app.command.ProtocolManager;
import app.ui.window.BaseWindow;
import app.ui.window.ScrollWindow;
import app.ui.window.WindowFrame;

import engine.Scene;
import lib.game.client.GameConfig;
import app.command.system.DefenseRatioConfig;
import app.command.player.PlayerInfo;

public class SettingWindow extends ScrollWindow {
   /**
    * Set by PreferenceCheckListener after a soldier line checkbox changes and cleared in onHide,
    * so the map receives the settings once per hide rather than once per tap.
    */
   public boolean needsSave;
   public TextView accountText;
   /**
    * The "setting" file opened in private mode (0); it holds the checkbox keys "16" to "19" and
    * "22" read below.
    */
   public SharedPreferences prefs;
   
   public SettingWindow(BaseWindow baseWindow) {
      super(GameActivity.GAME_ACT, baseWindow);
      needsSave = false;
      prefs = activity.getSharedPreferences("setting", 0);
      this.setTitleResource(R.string.S10025);
   }
   
   public View createInnerView() {
      return null;
   }
   
   public void onHide() {
      if(needsSave) {
         needsSave = false;
         Scene currScene = GameActivity.GAME_ACT.getCurrScene();
         // pass the changed line display settings to the map scene
         if(currScene.getType() == 2) {
            // Each stored flag becomes 1 or 0, and a key that was never written counts as 1, the
            // same default the checkboxes start from.
            byte fromSelf = (byte)(prefs.getBoolean("16", true) ? 1 : 0);
            byte fromAlly = (byte)(prefs.getBoolean("17", true) ? 1 : 0);
            byte toSelf = (byte)(prefs.getBoolean("18", true) ? 1 : 0);
            byte toAlly = (byte)(prefs.getBoolean("19", true) ? 1 : 0);
            ((MapView)currScene).setSettings(fromSelf, fromAlly, toSelf, toAlly);
         }

      }
   }

   public void onClose() {}
   
   public void onSwitchOut() {}
   
   public void onShow() {}
   
   public void onRefresh() {
      // accountText is null unless createScrollContent ran in debug mode; an empty account name
      // keeps whatever text is already shown.
      if(accountText != null && !android.text.TextUtils.isEmpty(AppConfig.accountName)) {
         accountText.setText(AppConfig.accountName);
      }
   }
   
   public View createScrollContent() {
      View mContentView = View.inflate(activity, R.layout.setting_window_layout, null);
      
      View btnAccountLayout = mContentView.findViewById(R.id.layout_account);
      Button btnBindAccount = (Button)mContentView.findViewById(R.id.btn_regist_account);
      Button btnChangeAcount = (Button)mContentView.findViewById(R.id.btn_change_account);
      Button btnModifyPwd = (Button)mContentView.findViewById(R.id.modify_pwd);
      // Outside debug mode the whole account block is hidden, and none of its listeners, nor
      // accountText, get set.
      if(!AppConfig.debugMode) {
         btnAccountLayout.setVisibility(View.GONE);
      } else {
         btnAccountLayout.setVisibility(View.VISIBLE);
         btnBindAccount.setOnClickListener(new ServerClickListener(this));
         btnChangeAcount.setOnClickListener(new ChangeServerClickListener(this));
         // The change password button appears only when the account name is non-empty, contains
         // "@", and the account type is not 4; otherwise it is hidden.
         if(!TextUtils.isEmpty(AppConfig.accountName) && AccountManager.getInstance().getAccountType() != 4 && AppConfig.accountName.indexOf("@") != -1) {
            btnModifyPwd.setVisibility(View.VISIBLE);
            btnModifyPwd.setOnClickListener(new ChangePasswordClickListener(this));
         } else {
            btnModifyPwd.setVisibility(View.GONE);
         }
         
         accountText = (TextView)mContentView.findViewById(R.id.txt_cur_account);
         // A known account name is shown and hides the bind button; an empty name leaves the bind
         // button visible.
         if(!TextUtils.isEmpty(AppConfig.accountName)) {
            accountText.setText(AppConfig.accountName);
            btnBindAccount.setVisibility(View.GONE);
         } else {
            btnBindAccount.setVisibility(View.VISIBLE);
         }
      }
      
      TextView currentServerText = (TextView)mContentView.findViewById(R.id.txt_cur_server);
      currentServerText.setText(AppConfig.serverName);
      Button switchServerButton = (Button)mContentView.findViewById(R.id.btn_switch_server);
      switchServerButton.setOnClickListener(new LogoutClickListener(this));
      LinearLayout helpLayout = (LinearLayout)mContentView.findViewById(R.id.helpshift_help_layout);
      ImageView helpUnderLine = (ImageView)mContentView.findViewById(R.id.helpshift_under_line);
      Button helpButton = (Button)mContentView.findViewById(R.id.helpshift_help);
      helpLayout.setVisibility(View.VISIBLE);
      helpUnderLine.setVisibility(View.VISIBLE);
      helpButton.setOnClickListener(new ClearCacheClickListener(this));
      Button feedbackButton = (Button)mContentView.findViewById(R.id.btn_feedback);
      feedbackButton.setOnClickListener(new AccountClickListener(this));
      // The same config object supplies feedbackEnabled and reportEnabled below; only the value 1
      // shows those controls, and any other value hides them.
      DefenseRatioConfig mConfig = (DefenseRatioConfig)GameProtocolUtil.getInstance().createProtocol(6);
      View feedbackLayout = mContentView.findViewById(R.id.feedback_layout);
      View feedbackLine = mContentView.findViewById(R.id.feedback_line);
      feedbackLayout.setVisibility(mConfig.feedbackEnabled == 1 ? View.VISIBLE : View.GONE);
      feedbackLine.setVisibility(mConfig.feedbackEnabled == 1 ? View.VISIBLE : View.GONE);
      Button blacklistButton = (Button)mContentView.findViewById(R.id.btn_blacklist);
      blacklistButton.setOnClickListener(new OpenRankWindowListener(this));
      mContentView.findViewById(R.id.blacklist_layout);
      mContentView.findViewById(R.id.blacklist_line);
      GradientTextView eulaText = (GradientTextView)mContentView.findViewById(R.id.btn_eula);
      eulaText.setColor(2);
      // setFlags replaces every existing paint flag rather than adding underline to them.
      eulaText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      eulaText.setOnClickListener(new ShowAgreementListener(this));
      GradientTextView privacyText = (GradientTextView)mContentView.findViewById(R.id.btn_privacy);
      privacyText.setColor(2);
      privacyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      privacyText.setOnClickListener(new FirstActionClickListener(this));
      GradientTextView versionUpdateText = (GradientTextView)mContentView.findViewById(R.id.btn_version_update);
      versionUpdateText.setColor(2);
      versionUpdateText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      versionUpdateText.setOnClickListener(new SecondActionClickListener(this));
      int updateVisibility;
      if(GameActivity.GAME_ACT.isCheckUpdate) {
         // The link keeps its space while isCheckUpdate is set.
         updateVisibility = View.INVISIBLE;
      } else {
         updateVisibility = View.VISIBLE;
      }

      versionUpdateText.setVisibility(updateVisibility);
      GradientTextView reportIssueText = (GradientTextView)mContentView.findViewById(R.id.helpshift_reportissue);
      reportIssueText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      reportIssueText.setColor(2);
      reportIssueText.setOnClickListener(new ResetDataClickListener(this));
      reportIssueText.setVisibility(mConfig.reportEnabled == 1 ? View.VISIBLE : View.GONE);
      CheckBox checkHardwareAcceleration = (CheckBox)mContentView.findViewById(R.id.cbox_hardware);
      // Starts checked when key "22" was never stored. Below API level 26 this checkbox and its
      // label are hidden, though it is still filled and wired first.
      checkHardwareAcceleration.setChecked(prefs.getBoolean("22", true));
      checkHardwareAcceleration.setOnCheckedChangeListener(new NotifyToggleListener(this));
      if(Build.VERSION.SDK_INT < 26) {
         checkHardwareAcceleration.setVisibility(View.GONE);
         mContentView.findViewById(R.id.text_hardware).setVisibility(View.GONE);
      }
      
      CheckBox soundVolumeBox = (CheckBox)mContentView.findViewById(R.id.cbox_sound_volume);
      // Both sound checkboxes read the separate "game_settings" file through the static helpers,
      // not prefs.
      soundVolumeBox.setChecked(isSoundVolumeEnabled());
      soundVolumeBox.setOnCheckedChangeListener(new SoundToggleListener(this));
      CheckBox soundEffectBox = (CheckBox)mContentView.findViewById(R.id.cbox_sound_effect);
      soundEffectBox.setChecked(isSoundEffectEnabled());
      soundEffectBox.setOnCheckedChangeListener(new VibrationToggleListener(this));
      TextView versionText = (TextView)mContentView.findViewById(R.id.txt_version_info);
      StringBuffer versionBuffer = new StringBuffer();
      // The format string takes versionName and then buildNumber; a non-empty versionSuffix is
      // appended after " s", so a suffix of 3 ends the text with " s3".
      versionBuffer.append(String.format(activity.getString(R.string.nv01s079), GameConfig.versionName, GameConfig.buildNumber));
      if(!TextUtils.isEmpty(GameConfig.versionSuffix)) {
         versionBuffer.append(" s" + GameConfig.versionSuffix);
      }
      
      versionText.setText(versionBuffer.toString());
      // The switch is checked when the player's anonymous field is 0, and any other value leaves
      // it unchecked.
      boolean anonymousOn = ((PlayerInfo)GameProtocolUtil.getInstance().createProtocol(1017)).anonymous == 0;
      CheckBox anonymousBox = (CheckBox)mContentView.findViewById(R.id.anonymous_switch);
      anonymousBox.setChecked(anonymousOn);
      anonymousBox.setOnCheckedChangeListener(new PushToggleListener(this));
      CheckBox fromSelfBox = (CheckBox)mContentView.findViewById(R.id.soldier_line_from_self_box);
      fromSelfBox.setChecked(prefs.getBoolean("16", true));
      // These keys must match the ones onHide reads, or the map would receive defaults instead of
      // the player's choices.
      fromSelfBox.setOnCheckedChangeListener(new SettingWindow.PreferenceCheckListener("16"));
      CheckBox fromAllyBox = (CheckBox)mContentView.findViewById(R.id.soldier_line_from_ally_box);
      fromAllyBox.setChecked(prefs.getBoolean("17", true));
      fromAllyBox.setOnCheckedChangeListener(new SettingWindow.PreferenceCheckListener("17"));
      CheckBox toSelfBox = (CheckBox)mContentView.findViewById(R.id.soldier_line_to_self_box);
      toSelfBox.setChecked(prefs.getBoolean("18", true));
      toSelfBox.setOnCheckedChangeListener(new SettingWindow.PreferenceCheckListener("18"));
      CheckBox toAllyBox = (CheckBox)mContentView.findViewById(R.id.soldier_line_to_ally_box);
      toAllyBox.setChecked(prefs.getBoolean("19", true));
      toAllyBox.setOnCheckedChangeListener(new SettingWindow.PreferenceCheckListener("19"));
      return mContentView;
   }

   /**
    * In debug mode the new view is passed to AccountManager.bindAccount as both arguments;
    * otherwise it is shown as a window in this window's frame.
    */
   public void onLoginRequested() {
      BindAccountView mWindow = new BindAccountView(this);
      if(AppConfig.debugMode) {
         AccountManager.bindAccount(mWindow, mWindow);
      } else {
         this.frame.showWindow(mWindow);
      }

   }

   /**
    * Each request method shows the loading indicator first, then sends one protocol id with a
    * handler built on this window, which receives the reply.
    */
   public void requestAccountInfo() {
      GameActivity.GAME_ACT.showLoading();
      ServerResultHandler handler = new ServerResultHandler(this);
      ProtocolManager.getInstance().sendRequest(handler, new int[]{2});
   }

   public void requestBindAccount() {
      GameActivity.GAME_ACT.showLoading();
      ErrorResultHandler errorHandler = new ErrorResultHandler(this);
      GameProtocolUtil.getInstance().sendRequest(errorHandler, new int[]{9006});
   }
   
   public void showAccountDialog() {
      // Opens the privacy policy view as a window in this window's frame.
      PrivacyPolicyView policyView = new PrivacyPolicyView(this);
      this.frame.showWindow(policyView);
   }
   
   public void requestUnbind() {
      GameActivity.GAME_ACT.showLoading();
      LoginResultHandler loginHandler = new LoginResultHandler(this);
      ProtocolManager.getInstance().sendRequest(loginHandler, new int[]{5});
   }
   
   /**
    * Called from ShowAgreementListener. The agreement is built with this window as parent, so its
    * showPolicy stays false and hiding it opens no policy dialog.
    */
   public void showAgreement() {
      AgreementWindow agreementWindow = new AgreementWindow(this);
      this.frame.showWindow(agreementWindow);
   }
   
   /**
    * Both sound flags default to true when unset; the key "sound_effct" must be spelled the same
    * here and in setSoundEffect.
    */
   public static boolean isSoundEffectEnabled() {
      SharedPreferences preferences = GameActivity.GAME_ACT.getSharedPreferences("game_settings", 0);
      return preferences.getBoolean("sound_effct", true);
   }
   
   /**
    * commit writes synchronously before returning, so a read right after it sees the new value.
    */
   public void setSoundEffect(boolean enabled) {
      SharedPreferences.Editor editor = GameActivity.GAME_ACT.getSharedPreferences("game_settings", 0).edit();
      editor.putBoolean("sound_effct", enabled);
      editor.commit();
   }
   
   public static boolean isSoundVolumeEnabled() {
      SharedPreferences preferences = GameActivity.GAME_ACT.getSharedPreferences("game_settings", 0);
      return preferences.getBoolean("sound_volume", true);
   }
   
   public void setSoundVolume(boolean enabled) {
      SharedPreferences.Editor editor = GameActivity.GAME_ACT.getSharedPreferences("game_settings", 0).edit();
      editor.putBoolean("sound_volume", enabled);
      editor.commit();
   }
   
   /**
    * Writes one boolean key to prefs on every toggle and marks the window as needing save; its
    * editor is obtained once, at construction, and reused for each commit.
    */
   class PreferenceCheckListener implements CompoundButton.OnCheckedChangeListener {
      public SharedPreferences.Editor editor;
      public String key;

      public PreferenceCheckListener(String key) {
         this.key = key;
         editor = SettingWindow.getPrefs(SettingWindow.this).edit();
      }

      public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
         editor.putBoolean(this.key, checked);
         editor.commit();
         SettingWindow.setNeedsSave(SettingWindow.this, true);
      }
   }

   /**
    * PreferenceCheckListener reaches this window through setNeedsSave and getPrefs; setNeedsSave
    * returns the value it stored.
    */
   public static boolean setNeedsSave(SettingWindow settingWindow, boolean needSave) {
      settingWindow.needsSave = needSave;
      return needSave;
   }

   public static WindowFrame getFrame(SettingWindow settingWindow) {
      return settingWindow.frame;
   }

   public static GameActivity getActivity(SettingWindow settingWindow) {
      return settingWindow.activity;
   }

   public static SharedPreferences getPrefs(SettingWindow settingWindow) {
      return settingWindow.prefs;
   }

}
