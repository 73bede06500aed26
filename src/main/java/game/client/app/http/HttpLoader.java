/*
 * Runs app POST requests off the calling thread and delivers the results back through an Android
 * Handler. load wraps the callback in a ResponseHandler and the request in a RequestTask, then
 * queues the task on a lazily created cached thread pool. The task calls HttpUtils.post and sends
 * message 1 with the HttpResult, or message 0 when post returned null. The handler then calls back
 * on its own thread. A failed request never reaches the callback.
 */
package game.client.app.http;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.http.callback.ResultCallback;
import app.http.request.DataCollection;
import app.http.response.HttpResult;
import app.http.response.HttpUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpLoader
{
    /**
     * 协议执行的线程池
     */
    public static ExecutorService executor;

    /**
     * 响应
     */
    static class ResponseHandler extends Handler
    {
        /**
         * 回调
         */
        public ResultCallback callback;

        /**
         * 创建一个新的实例 ResponseHandler.
         * @param callback 回调
         */
        public ResponseHandler(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 0 means post returned null, and it is dropped, so the callback hears only of
            // requests that got a response.
            switch (msg.what) {
                case 0:
                    break;

                // A non-200 response still arrives here, with its status code and a null body.
                case 1: {
                    if (this.callback == null) {
                        return;
                    }

                    HttpResult result = (HttpResult) msg.obj;
                    this.callback.onResult(result.getStatusCode(), result.getBody());
                }
            }
        }
    }

    /**
     * App协议执行的任务
     */
    static class RequestTask implements Runnable
    {
        /**
         * 请求
         */
        public DataCollection collection;

        /**
         * 处理响应
         */
        public ResponseHandler handler;

        /**
         * 创建一个新的实例 RequestTask.
         * @param collection 请求
         * @param handler 处理响应
         */
        public RequestTask(DataCollection collection, ResponseHandler handler) {
            // Both checks throw at once in the thread calling load, before anything is queued. The
            // empty-URL check also makes sure post cannot return null for that reason.
            if (collection == null) {
                throw new NullPointerException("DataCollection CAN NOT be null!");
            }

            if (TextUtils.isEmpty(collection.getUrl())) {
                throw new NullPointerException("DataCollection's url CAN NOT be empty!");
            }

            this.collection = collection;
            this.handler = handler;
        }

        @Override
        public void run() {
            Message msg;
            // Runs on a pool thread and blocks it until the request finishes or times out.
            HttpResult response = HttpUtils.post(this.collection.getUrl(),
                this.collection.getParams());

            if (this.handler != null) {
                if (response != null) {
                    // obtainMessage uses the handler as the target, so sendMessage delivers the
                    // message on that handler's Looper thread.
                    msg = this.handler.obtainMessage(1, response);
                }
                else {
                    msg = this.handler.obtainMessage(0);
                }

                this.handler.sendMessage(msg);
            }
        }
    }

    /**
     * 执行App协议
     * @param collection 请求
     * @param callback 请求回调
     */
    public static void load(DataCollection collection, ResultCallback callback) {
        // The no-argument Handler constructor binds to the calling thread's Looper. load must
        // therefore be called on a thread that has one, and the callback runs on that same thread.
        ResponseHandler handler = new ResponseHandler(callback);
        Runnable task = new RequestTask(collection, handler);
        execute(task);
    }

    /**
     * 执行一个Runnable
     * @param task
     */
    public static void execute(Runnable task) {
        if (task == null) {
            return;
        }

        // The cached pool is created on first use. It reuses idle threads and starts new ones when
        // all are busy.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }

        executor.execute(task);
    }
}
