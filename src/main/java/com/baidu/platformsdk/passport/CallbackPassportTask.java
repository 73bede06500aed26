/*
 * Adapts one GenericRequest and its optional ResultCallback to the PassportCallbackBase lifecycle.
 * When the runner dispatches onLoad on the main thread, the request is sent asynchronously through
 * a fresh RequestDispatcher. Earlier failures reach the callback through onError. onStart does
 * nothing.
 */
package com.baidu.platformsdk.passport;

import android.content.Context;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.core.RequestDispatcher;

public class CallbackPassportTask<T> extends PassportCallbackBase {

    private GenericRequest<T> request;
    private ResultCallback<T> callback;
    private RequestDispatcher dispatcher;

    public CallbackPassportTask(Context context, GenericRequest<T> request, ResultCallback<T> callack) {
        super(context);
        this.request = request;
        this.callback = callack;
    }

    @Override
    public final void onStart(Context appContext) {
    }

    @Override
    public final void onLoad(Context appContext) {
        // A new dispatcher is kept for each load so that cancel can stop the request in flight.
        dispatcher = RequestDispatcher.newInstance();
        dispatcher.executeAsync(request, callback);
    }

    @Override
    public final void onError(final Context appContext,int resultCode,String resultDesc){
        // The callback may be null, as with logoutAccessToken, and then errors are dropped.
        if(callback!=null){
            callback.onCallback(resultCode, resultDesc, null);
        }
    }

    @Override
    public final void cancel() {
        // Cancelling before onLoad does nothing. Clearing the field makes a second cancel
        // harmless.
        if (dispatcher != null) {
            dispatcher.cancel();
            dispatcher = null;
        }
    }
}
