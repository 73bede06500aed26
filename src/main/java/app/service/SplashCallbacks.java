/*
 * Single callback contract, onSplashCallBack, taking no arguments and returning nothing.
 */
package app.service;

/**
 * 启动页回调接口
 */
public interface SplashCallbacks {
	void onSplashCallBack();
}
