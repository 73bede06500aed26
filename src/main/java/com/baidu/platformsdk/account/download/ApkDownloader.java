/*
 * Downloads an APK from a URL into a fixed file under the app's private files directory, then
 * installs it on success or deletes it on failure. Each start method resolves a save path through
 * a static path helper, which relies on the static context set by the constructor. It then runs a
 * DownloadTask on the thread pool. The task copies the HTTP stream to disk while the shared
 * isDownload flag stays true and reports progress into the optional DownloadInfo. Its result goes
 * back on the UI thread to the IPayCallback.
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
import java.net.URL;

/**
 * 下载工具
 */
@SuppressLint("NewApi")
public class ApkDownloader {

    public static final String ROOTNAME = "com.baidu.plaformsdk";

    /* 微信apk文件存放的目录名称 */
    public static final String DIRNAME = "wxpay";

    /* 微信apk文件名称 */
    public static final String FILENAME = "bdpwxpayplugin.apk";

    /* wk apk文件存放的目录名称 */
    public static final String WKDIRNAME = "wk";

    /* wk apk文件名称 */
    public static final String WKFILENAME = "bdpwk.apk";
    
    /* 插件存放的目录名称 */
    public static final String PLUGNAME = "plug";

    /* 插件文件名称 */
    public static final String PLUGFILENAME = "bdpplug.apk";

    /**
     * Static and volatile, so one stopDownload call ends the copy loop of every running task, and
     * each new downloader resets it to true.
     */
    public static volatile boolean isDownload = true;
    /**
     * Static and overwritten by every constructor; the static path helpers dereference it, so at
     * least one instance must be built before they are called.
     */
    public static Context mContext;
    public DownloadInfo info;

    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    /**
     * Filled by detectProxy on a mobile network and never cleared here, so later tasks from the
     * same downloader keep using it.
     */
    public Proxy mProxy = null;

    /**
     * 构造器
     */
    public ApkDownloader(Context context) {
        mContext = context;
        isDownload = true;
    }

    public ApkDownloader(Context context, DownloadInfo info) {
        this(context);
        this.info = info;
        isDownload = true;
    }

    /**
     * Each path helper creates ROOTNAME and then its own subdirectory on demand and returns the
     * file path inside it; the file itself is not created here.
     */
    public static String getPlugSavePath() {
        File rootFile = new File(mContext.getFilesDir() + File.separator
                + ROOTNAME);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        File file = new File(rootFile.getAbsolutePath() + File.separator
                + PLUGNAME);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + File.separator + PLUGFILENAME;

    }
    /**
     * 获得本地缓存路径
     */
    public static String getSavePath() {
        File rootFile = new File(mContext.getFilesDir() + File.separator
                + ROOTNAME);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        File file = new File(rootFile.getAbsolutePath() + File.separator
                + DIRNAME);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + File.separator + FILENAME;
    }

    /**
     * Uses mkdir, which creates a single level, so the root directory has to exist before the wk
     * subdirectory; the order of the two steps provides that.
     */
    public static String getWkSavePath() {
        File rootFile = new File(mContext.getFilesDir() + File.separator
                + ROOTNAME);
        if (!rootFile.exists()) {
            rootFile.mkdir();
        }
        File file = new File(rootFile.getAbsolutePath() + File.separator
                + WKDIRNAME);
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath() + File.separator + WKFILENAME;
    }

    /**
     * 开始下载
     */
    public void startDownload(String urlStr, IPayCallback callback) {
        String urlPath = getSavePath();
        AsyncTask<Void, Void, DownloadResult> task = new
                DownloadTask(mContext, urlStr, urlPath, callback);
        // From HONEYCOMB on, a plain execute() runs tasks one after another, so the pool executor
        // lets several downloads run in parallel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /**
     * 开始下载
     */
    public void startPlugDownload(String urlStr, IPayCallback callback) {
        String urlPath = getPlugSavePath();
        AsyncTask<Void, Void, DownloadResult> task = new
                DownloadTask(mContext, urlStr, urlPath, callback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    public void startWkDownload(String urlStr, IPayCallback callback) {
        String urlPath = getWkSavePath();
        AsyncTask<Void, Void, DownloadResult> task = new
                DownloadTask(mContext, urlStr, urlPath, callback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /**
     * 内部下载任务
     */
    private class DownloadTask extends AsyncTask<Void, Void, DownloadResult> {

        public Context context;
        public String urlStr;
        public String path;
        public IPayCallback callback;

        public DownloadTask(Context ctx, String url, String path,
                IPayCallback callback) {
            this.context = ctx;
            this.urlStr = url;
            this.path = path;
            this.callback = callback;
        }

        /**
         * 用APN代理
         */
        private void detectProxy() {
            // Only a mobile connection with a system default proxy host sets mProxy; otherwise the
            // previous value, possibly null, is kept.
            ConnectivityManager cm = (ConnectivityManager)
            mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = cm.getActiveNetworkInfo();
            if (net != null && net.isAvailable()) {
                if (net.getType() == ConnectivityManager.TYPE_MOBILE) {
                    String proxyHost = android.net.Proxy.getDefaultHost();
                    int port = android.net.Proxy.getDefaultPort();
                    if (proxyHost != null) {
                        InetSocketAddress sa = new InetSocketAddress(proxyHost,
                                port);
                        mProxy = new Proxy(Proxy.Type.HTTP, sa);
                    }
                }
            }
        }

        @Override
        public DownloadResult doInBackground(Void... params) {
            // With no callback the task returns a null result; onPostExecute checks the callback
            // first, so that null is never read.
            if (callback == null)
                return null;
            DownloadResult result = new DownloadResult();
            result.success = false;
            InputStream is = null;
            FileOutputStream fos = null;
            URL url = null;
            HttpURLConnection conn = null;
            byte[] bytes = new byte[1024];

            detectProxy();
            try {
                url = new URL(urlStr);
                if (mProxy != null) {
                    conn = (HttpURLConnection) url.openConnection(mProxy);
                } else {
                    conn = (HttpURLConnection) url.openConnection();
                }
                // Timeouts are set before getHeaderField, because reading a header already opens
                // the connection; the later connect() then has no further effect.
                conn.setConnectTimeout(connectTimeout);
                conn.setReadTimeout(readTimeout);
                conn.setDoInput(true);

                String contentLenStr = conn.getHeaderField("content-length");
                // Total length is recorded only when a DownloadInfo exists and the header is
                // present; a non-numeric value throws NumberFormatException, which lands in the
                // generic catch as a failure.
                if (null != info && !TextUtils.isEmpty(contentLenStr)) {
                    info.setContentLen(Long.parseLong(contentLenStr));
                }

                conn.connect();
                is = conn.getInputStream();

                File f = new File(path);
                // Any earlier file at the path is replaced, so a partial file from a previous
                // attempt never gets appended to.
                if (f.exists()) {
                    f.delete();
                }
                f.createNewFile();
                fos = new FileOutputStream(f);
                int length = 0;
                // read returns -1 at end of stream, which ends the loop; a stop request is noticed
                // only after the next chunk has been read, and that chunk is not written. Progress
                // accumulates per chunk, for example reads of 1024, 1024 and 500 give a completed
                // length of 2548.
                while ((length = is.read(bytes)) > 0 && isDownload) {
                    fos.write(bytes, 0, length);
                    if (null != info) {
                        info.setCompletedLen(info.getCompletedLen() + length);
                    }
                }
                fos.close();
                is.close();
                conn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
                result.resultDes = e.getMessage();
                return result;
            } catch (Exception e) {
                result.resultDes = e.getMessage();
                return result;
            }
            // A copy interrupted by stopDownload ends normally but is reported as a failure with a
            // null description, so the partial file gets deleted.
            if (isDownload) {
                result.success = true;
            } else {
                result.success = false;
            }
            return result;
        }

        @Override
        public void onPostExecute(DownloadResult result) {
            super.onPostExecute(result);
            if (callback == null) {
                return;
            }
            // Success maps to code 0 and every failure to 1; the file is installed or deleted only
            // after the callback has been notified.
            int resCode = result.success ? 0 : 1;

            callback.onCallback(resCode, result.resultDes);
            if (result.success) {
                ApkUtil.install(context, path);
            } else {
                FileUtil.deleteFile(path);
            }
        }
    }
    
    /**
     * success starts false and resultDes stays null unless an exception message is stored.
     */
    private static class DownloadResult {
        /* 是否成功 */
        public boolean success;

        /* 结果描述 */
        public String resultDes;
    }

    public void stopDownload () {
        isDownload = false;
    }
}
