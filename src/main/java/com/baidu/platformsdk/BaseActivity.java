/*
 * Ends the whole game: every activity in this task is finished, then this process is killed.
 */
package com.baidu.platformsdk;

import android.app.Activity;
import android.os.Process;

/** Base of the SDK's own activities. */
public class BaseActivity extends Activity {

	/** Closes the game: this task's activities, then the process. */
	public void killProgress() {
		finishAffinity();
		Process.killProcess(Process.myPid());
	}
}
