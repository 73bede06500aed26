/*
 * Prepares the session in the background before handing control to a PassportCallbackBase on the
 * main thread. When offline, it posts resume and then load immediately with no requests. When
 * online, a worker on the shared executor runs auth with retries, then the guest-config request,
 * then posts start and load. Both requests run synchronously on the worker. Cancellation is
 * checked after each one, and any failure goes to the callback's notifyError and ends the run.
 */
package com.baidu.platformsdk.passport;

import android.content.Context;

import com.baidu.platformsdk.account.coder.GuestConfigCoder;
import com.baidu.platformsdk.core.AuthRequest;
import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.core.RequestDispatcher;

public class LoginTaskRunner implements PassportLifecycle {

    /**
     * Four auth attempts at most: the first plus three retries, since retryCount must climb past 3
     * before giving up.
     */
    public static final int MAX_RETRY_COUNT = 3;

    private Context context;

    private boolean cancelled = false;

    private PassportCallbackBase callback;

    private RequestDispatcher dispatcher;

    public LoginTaskRunner(Context context, PassportCallbackBase callback) {
        this.context = context;
        this.callback = callback;
    }

    public void start() {
        if (!PlatformConfig.getInstance().isNetworkAvailable()) {
            // The offline path posts resume, not start, so a subclass must handle setup in
            // onResume as well.
            dispatchResume();
            dispatchLoad();
            return;
        }

        RequestDispatcher.getExecutor().submit(new Runnable() {

            @Override
            public void run() {
                if (checkCancelled()) {
                    return;
                }

                // Network is checked again on the worker. If it dropped, both requests and start
                // are skipped and only load is posted.
                if (PlatformConfig.getInstance().isNetworkAvailable()) {
                    if (!loginWithRetry()) {
                        return;
                    }

                    if (!loginWithStoredUser()) {
                        return;
                    }

                    // Posted before dispatchLoad on the same main-thread handler, so onStart runs
                    // before onLoad.
                    dispatchStart();
                }

                dispatchLoad();
            }
        });
    }

    private synchronized boolean checkCancelled() {
        return cancelled;
    }

    /**
     * Synchronized with cancel, so cancel always sees the dispatcher of the request in progress.
     */
    private synchronized RequestDispatcher obtainExecutor() {
        dispatcher = RequestDispatcher.newInstance();
        return dispatcher;
    }

    private boolean loginWithRetry() {
        boolean forceRefresh = false;
        int retryCount = 0;

        boolean retryTest = true;
        while (retryTest && (retryCount <= MAX_RETRY_COUNT)) {
            // 调用登录接口
            RequestDispatcher exc = obtainExecutor();
            AuthRequest authRequest = AuthRequest.create(context, forceRefresh);
            exc.executeSync(authRequest, null);

            // 如果登录操作被取消，则退出
            if (checkCancelled()) {
                return false;
            }

            // The previous response decides whether the next attempt forces a refresh.
            forceRefresh = authRequest.needForceRefresh();

            int resultCode = authRequest.getResultCode();
            if (resultCode == 0) {
                return true;
            }

            retryTest = authRequest.canRetry();
            // Example: the first failure with canRetry sets retryCount to 1 and loops. The fourth
            // failure raises it to 4, which is above 3, so the error is reported.
            if (!retryTest || (++retryCount > MAX_RETRY_COUNT)) {
                notifyError(resultCode, authRequest.getResultDesc());
                return false;
            }
        }

        return true;
    }

    private void notifyError(int resultCode, String resultDesc) {
        callback.notifyError(resultCode, resultDesc);
    }

    /**
     * Runs the request built by GuestConfigCoder.create synchronously. A non-zero result is
     * reported as an error and stops the run.
     */
    private boolean loginWithStoredUser() {
        // 调用登录接口
        RequestDispatcher exc = obtainExecutor();
        GenericRequest<?> configCoder = GuestConfigCoder.create(context);
        exc.executeSync(configCoder, null);

        // 如果登录操作被取消，则退出
        if (checkCancelled()) {
            return false;
        }

        int resultCode = configCoder.getResultCode();
        if (resultCode == 0) {
            return true;
        }

        notifyError(resultCode, configCoder.getResultDesc());
        return false;
    }

    @Override
    public synchronized void cancel() {
        cancelled = true;

        if (dispatcher != null) {
            dispatcher.cancel();
        }

        if (callback != null) {
            callback.cancel();
        }
    }

    private void dispatchStart() {
        callback.dispatchStart();
    }

    private void dispatchResume() {
        callback.dispatchResume();
    }

    private void dispatchLoad() {
        callback.dispatchLoad();
    }
}
