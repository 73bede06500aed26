/*
 * Downloads an APK from a URL into one of three fixed files under the app's internal storage, then
 * installs it or deletes it. Each constructor stores the context in a static field that the static
 * path getters and every task read, so a manager must be built before any getter is called. Each
 * start method builds its target path and runs a DownloadTask on a background thread. The task
 * streams the response to disk, updates the optional DownloadInfo, and reports through
 * IPayCallback on the main thread. A static flag shared by all tasks lets stopDownload end any
 * running transfer.
 */
package com.baidu.platformsdk.account.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.platformsdk.account.util.FileUtil;
import com.baidu.platformsdk.wxpay.IPayCallback;
import com.baidu.platformsdk.wxpay.impl.ApkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;

@SuppressLint("NewApi")
public class LoginDownloadManager {

    public static final String FILENAME = "bdpwxpayplugin.apk";
    public static final String PLUGFILENAME = "bdpplug.apk";
    public static final String WKFILENAME = "bdpwk.apk";
    private static final String DIRNAME = "wxpay";
    public static final String PLUGNAME = "plug";
    public static final String WKDIRNAME = "wk";
    private static final String ROOTNAME = "com.baidu.plaformsdk";
    /**
     * Shared by every manager and task: stopDownload clears it from any thread, and volatile makes
     * the background read loop see the change. Each constructor sets it back to true, so building
     * a new manager re-enables downloads after a stop.
     */
    public static volatile boolean isDownload = true;
    /**
     * Both timeouts are in milliseconds, so 10000 gives ten seconds to connect and ten seconds for
     * each read.
     */
    private int connectTimeout = 10000;
    private int readTimeout = 10000;
    /**
     * Set by detectProxy and never reset to null, so a proxy found once stays in use for later
     * tasks of this manager.
     */
    Proxy mProxy = null;
    /**
     * Static, so the most recently constructed manager's context is the one all path getters and
     * tasks use.
     */
    static Context mContext;

    /**
     * Optional progress sink; when null, the content length and byte count are simply not
     * recorded.
     */
    private DownloadInfo info;

    public LoginDownloadManager(Context context) {
        mContext = context;
        isDownload = true;
    }

    public LoginDownloadManager(Context context, DownloadInfo info) {
        this(context);

        this.info = info;
        this.isDownload = true;
    }

    /**
     * plugdownload
     */
    public static String getPlugSavePath() {
        // File.mkdir creates only one level, so the root folder must exist before its subfolder is
        // made on the next step.
        File parent = new File(mContext.getFilesDir() + File.separator + ROOTNAME);
        if (!parent.exists()) {
            parent.mkdir();
        }
        File file = new File(parent.getAbsolutePath() + File.separator + PLUGNAME);
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath() + File.separator + PLUGFILENAME;
    }

    public static String getSavePath() {
        File parent = new File(mContext.getFilesDir() + File.separator + ROOTNAME);
        if (!parent.exists()) {
            parent.mkdir();
        }
        File file = new File(parent.getAbsolutePath() + File.separator + DIRNAME);
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath() + File.separator + FILENAME;
    }

    public static String getWkSavePath() {
        File parent = new File(mContext.getFilesDir() + File.separator + ROOTNAME);
        if (!parent.exists()) {
            parent.mkdir();
        }
        File file = new File(parent.getAbsolutePath() + File.separator + WKDIRNAME);
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath() + File.separator + WKFILENAME;
    }

    public void startDownload(String urlStr, IPayCallback payCallback) {
        String path = getSavePath();
        DownloadTask task = new DownloadTask(mContext, urlStr, path, payCallback);
        // From API 11 a plain execute() runs tasks one at a time, so the thread-pool executor lets
        // several downloads run at once.
        if (Build.VERSION.SDK_INT >= 11) {// API11以上
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    public void startPlugDownload(String urlStr, IPayCallback payCallback) {
        String path = getPlugSavePath();
        DownloadTask task = new DownloadTask(mContext, urlStr, path, payCallback);
        if (Build.VERSION.SDK_INT >= 11) {// API11以上
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /**
     * wk插件下载
     */
    public void startWkDownload(String urlStr,IPayCallback payCallback){
        String path = getWkSavePath();
        DownloadTask task = new DownloadTask(mContext, urlStr, path, payCallback);
        if (Build.VERSION.SDK_INT >= 11) {// API11以上
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    public void stopDownload() {
        isDownload = false;
    }

    private class DownloadTask extends AsyncTask<Void, Void, ResultBean> {

        private Context context;
        private String urlStr;
        private String path;
        private IPayCallback callback;

        public DownloadTask(Context context, String urlStr, String path, IPayCallback callback) {
            this.context = context;
            this.urlStr = urlStr;
            this.path = path;
            this.callback = callback;
        }

        /**
         * Only mobile connections use the system default proxy host and port; Wi-Fi or no network
         * leaves mProxy unchanged.
         */
        private void detectProxy() {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                int type = networkInfo.getType();
                if (type == ConnectivityManager.TYPE_MOBILE) {
                    String proxyHost = android.net.Proxy.getDefaultHost();
                    int port = android.net.Proxy.getDefaultPort();
                    if (proxyHost != null) {
                        SocketAddress addr = new InetSocketAddress(proxyHost, port);
                        mProxy = new Proxy(Proxy.Type.HTTP, addr);
                    }
                }
            }
        }

        @Override
        protected ResultBean doInBackground(Void... params) {
            // With no callback the task skips the download and returns null, which onPostExecute
            // also tolerates by checking the callback first.
            ResultBean bean = null;
            if (callback != null) {
                bean = new ResultBean();
                bean.success = false;
                detectProxy();
                try {
                    URL url = new URL(urlStr);
                    HttpURLConnection conn = null;
                    if (mProxy != null) {
                        conn = (HttpURLConnection) url.openConnection(mProxy);
                    } else {
                        conn = (HttpURLConnection) url.openConnection();
                    }
                    conn.setConnectTimeout(connectTimeout);
                    conn.setReadTimeout(readTimeout);
                    conn.setDoInput(true);
                    // Reading a header makes the connection open implicitly; a header that is not
                    // a number throws NumberFormatException, which the generic catch turns into a
                    // failure.
                    String lenstr = conn.getHeaderField("content-length");
                    if (info != null && !TextUtils.isEmpty(lenstr)) {
                        info.setContentLen(Long.parseLong(lenstr));
                    }
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    int length = 0;
                    byte[] buffer = new byte[1024];
                    File file = new File(path);
                    // Removing an earlier file means a leftover partial download is never appended
                    // to.
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    // The loop ends at end of stream (read returns -1) or once isDownload is
                    // cleared. For example, a stop after 3 of 10 chunks leaves a 3 KB file and
                    // ends the loop.
                    while ((length = is.read(buffer)) > 0 && isDownload) {
                        fos.write(buffer, 0, length);
                        if (info != null) {
                            info.setCompletedLen(info.getCompletedLen() + length);
                        }
                    }

                    fos.close();
                    is.close();
                    conn.disconnect();
                    // The flag's value after the loop tells a full read from a stopped one, so the
                    // stopped case above reports failure.
                    if (isDownload) {
                        bean.success = true;
                    } else {
                        bean.success = false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    bean.resultDes = e.getMessage();
                } catch (Exception e) {
                    bean.resultDes = e.getMessage();
                }
            }
            return bean;
        }

        @Override
        protected void onPostExecute(ResultBean result) {
            super.onPostExecute(result);
            if (callback != null) {
                // The code is 0 for success and 1 for failure; resultDes is null unless an
                // exception occurred, including after a stop.
                callback.onCallback(result.success ? 0 : 1,
                        result.resultDes);
                if (result.success) {
                    ApkUtil.install(context, path);
                } else {
                    // Failure or stop deletes whatever partial file was written, so no broken APK
                    // remains at the path.
                    FileUtil.deleteFile(path);
                }

            }
        }
    }

    private static class ResultBean {
        boolean success;
        String resultDes;
    }
}
