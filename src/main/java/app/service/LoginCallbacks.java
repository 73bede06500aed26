/*
 * Holds LoginFinishListener, a single no-argument onLoginFinish callback.
 */
package app.service;

/**
 * 登录回调接口集合
 */
public interface LoginCallbacks {
	interface LoginFinishListener {
		void onLoginFinish();
	}
}
