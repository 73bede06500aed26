/*
 * One shared instance ties the platform to the game's activities. init registers an
 * ActivityManager for the application's activity lifecycle, and that manager remembers the last
 * resumed activity until it is destroyed. The app id, key and context are read from the platform
 * config on each call, not stored here.
 */
package com.bridetra.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.platformsdk.net.PlatformConfig;

/**
 * The DK side's view of the platform: the game's app id and key and the context from the platform
 * config, and the activity the game shows in front.
 */
public class DKPlatformInternal {

	/**
	 * Created with the class, so getInstance never returns null.
	 */
	private static final DKPlatformInternal INSTANCE = new DKPlatformInternal();

	private final ActivityManager activityManager = new ActivityManager();

	public static DKPlatformInternal getInstance() {
		return INSTANCE;
	}

	/** Starts following the application's activities. */
	public void init(Context context) {
		((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(activityManager);
	}

	public String getAppId() {
		return PlatformConfig.getInstance().getAppId();
	}

	public String getAppKey() {
		return PlatformConfig.getInstance().getAppKey();
	}

	public Context getContext() {
		return PlatformConfig.getInstance().getContext();
	}

	public ActivityManager getActivityManager() {
		return activityManager;
	}

	/** The activity in front, and the start of the DK container screens. */
	public static class ActivityManager implements Application.ActivityLifecycleCallbacks {

		/**
		 * Set on resume; null before any resume and after the remembered activity is destroyed. A
		 * paused or stopped activity stays current.
		 */
		private Activity current;

		public Activity getCurrentActivity() {
			return current;
		}

		public void startContainerActivity(Context context, Intent intent, Bundle options) {
			// Starting an activity from a context that is not an activity needs
			// FLAG_ACTIVITY_NEW_TASK, or the platform throws.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent, options);
		}

		@Override
		public void onActivityResumed(Activity activity) {
			current = activity;
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			// The check keeps an older activity's destruction from clearing a newer one that has
			// already resumed.
			if (current == activity) {
				current = null;
			}
		}

		/**
		 * The remaining callbacks do nothing; the front activity is followed through resume and
		 * destroy alone.
		 */
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}
	}
}
