/*
 * Bridges worker threads and the main thread: every dispatch and notify method posts its hook to a
 * Handler on the main looper, so hooks run on the main thread in the order they were posted. Each
 * hook is wrapped in a try/catch that prints the exception, so a failing hook does not crash the
 * main thread. Subclasses implement onLoad, onError and onStart. onResume is an optional no-op.
 */
package com.baidu.platformsdk.passport;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程中分发登录和回调生命周期的base class
 */
public abstract class PassportCallbackBase implements PassportLifecycle {

    private Handler mainHandler;
    protected Context appContext;

    public PassportCallbackBase(Context context) {
        // Bound to the main looper, so the constructor works from any thread.
        mainHandler = new Handler(Looper.getMainLooper());
        // Keeping only the application context means later posts do not hold an Activity.
        appContext = context.getApplicationContext();
    }

    public abstract void onLoad(Context appContext);

    public abstract void onError(Context appContext, int resultCode, String resultDesc);

    /**
     * 在主线程中回调登陆失败接口
     */
    public final void notifyError(final int resultCode, final String resultDesc) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    onError(appContext, resultCode, resultDesc);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 在主线程中回调登陆成功接口
     */
    public final void dispatchLoad() {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    onLoad(appContext);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public abstract void onStart(Context appContext);

    /**
     * 在主线程中回调onStart接口
     */
    public final void dispatchStart() {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    onStart(appContext);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void onResume(Context appContext){

    }


    /**
     * resume时在主线程中回调接口
     */
    public final void dispatchResume() {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    onResume(appContext);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
