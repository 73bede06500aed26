/*
 * Adapts the shared game activity to the Baidu game SDK. initGame builds one countdown splash
 * panel and a login manager bound to it, sets the old and new app credentials, initialises the SDK
 * in landscape release mode with that manager as its callback, and then runs the base setup.
 * initServerAgent and initSplashScreen hand out those same two objects, so they only give non-null
 * values after initGame has run. On Android 6 and later, checkPermission holds back SDK setup and
 * the version update until phone-state and storage access are granted, and
 * onRequestPermissionsResult resumes that path. Pause, resume and the exit dialog are passed on to
 * the SDK.
 */
package com.belleria.war2victory.baiduDK;

import android.Manifest;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.baidu.ui.GameExitListener;
import app.baidu.ui.UpdateDialogListener;
import app.model2.CardDataFactory;
import app.baidu.session.BaiduLoginManager;
import app.baidu.session.ShopCommandHandler;
import app.baidu.splash.CountdownPanel;
import app.service.DataProvider;

public class GameActivityDK extends GameActivity {
	
	public BaiduLoginManager serverAgentBelleria;
	
	public static final int APPID_DK = 5179311;
	public static final String APPKEY_DK = "YOUR_DK_APP_KEY";
	
	public static final String APPID_DK_OLD = "YOUR_DK_OLD_APP_ID";
	public static final String APPKEY_DK_OLD = "YOUR_DK_OLD_APP_KEY";
	
	public CountdownPanel baiduSplash;

	@Override
	public void checkPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// check timestamp
			SharedPreferences settings = GAME_ACT.getSharedPreferences("launch_permission_check", 0);
			Long launch_permission_check_time = System.currentTimeMillis();
			// With no stored time the default is the current time, so on the very first launch the
			// difference is 0 and the check runs.
			Long lastCheckTimestamp = settings.getLong("launch_permission_check_time", launch_permission_check_time);
			// 172800000 ms is 48 hours. A check stored 3 days ago gives 259200000, which is due;
			// one stored 1 day ago gives 86400000, which skips straight to SDK setup.
			Long differ = launch_permission_check_time - lastCheckTimestamp;
			// re-check at most every two days
			if (differ == 0 || differ >= 172800000L) {
				// The timestamp is saved before the result is known, so a denied request is not
				// asked again within 48 hours; commit writes synchronously.
				SharedPreferences.Editor editor = settings.edit();
				editor.putLong("launch_permission_check_time", launch_permission_check_time);
				editor.commit();

				int targetSdkVersion = getApplicationInfo().targetSdkVersion;
				// Apps targeting below Android 6 get their permissions at install time, so this
				// branch uses PermissionChecker, which also looks at app-op state.
				if (targetSdkVersion >= Build.VERSION_CODES.M) {
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED || 
							ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// check fail!
						ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, 102);
						// Returning here skips SDK setup. The request code 102 brings control back
						// through onRequestPermissionsResult.
						return;
					}
				} else {
					if (PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED || 
							PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// check fail!
						ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, 102);
						return;
					}
				}
			}
		}
		initThirdSDK();
		updateVersion();
	}
	
	@Override
	public void initGame() {
		DataProvider.getInstance().setDelegate(new CardDataFactory());
		
		baiduSplash = new CountdownPanel(this);
		serverAgentBelleria = new BaiduLoginManager(baiduSplash);
		
		// The old credentials are registered before the main settings object is built and passed
		// to init.
		BDGameSDK.oldDKSdkSetting(APPID_DK_OLD, APPKEY_DK_OLD);
		
		BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
		mBDGameSDKSetting.setAppID(APPID_DK);
		mBDGameSDKSetting.setAppKey(APPKEY_DK);
		mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
		
		mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
		// The login manager built above receives the SDK callbacks, and the same object later
		// becomes serverAgent.
		BDGameSDK.init(GAME_ACT, mBDGameSDKSetting, serverAgentBelleria);

		BDGameSDK.getAnnouncementInfo(GAME_ACT);
		// The base setup runs only after the SDK has been initialised and the announcement request
		// issued.
		super.initGame();
	}
	
	@Override
	public void initPayManager() {
		mPayManager = new ShopCommandHandler();
	}
	
	@Override
	public void initServerAgent() {
		serverAgent = serverAgentBelleria;
	}
	
	@Override
	public void initSplashScreen() {
		splashScreen = baiduSplash;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		BDGameSDK.onPause(this);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 102) {
			// Counts the granted results; setup continues only if every returned result is
			// granted.
			int flags = 0;
			for (int i=0; i<grantResults.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
					flags ++;
				}
			}
			if (flags == grantResults.length) {
				// ok initialize resources
				initThirdSDK();
				updateVersion();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
				builder.setTitle(R.string.alert);
				builder.setMessage("应用的必要权限已禁用，之后您可以前往权限管理手动开启");
				// Confirming the dialog is handled by UpdateDialogListener, so SDK setup is not
				// run on this path.
				builder.setPositiveButton(R.string.confirm, new UpdateDialogListener(this));
				builder.show();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		BDGameSDK.onResume(this);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void showExitDialog() {
		// The SDK shows its own exit flow, and GameExitListener receives its outcome.
		BDGameSDK.gameExit(this, new GameExitListener(this));
	}
}
