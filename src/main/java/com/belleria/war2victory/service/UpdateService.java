/*
 * Downloads an APK over HTTP into the app's internal files directory on a background thread and
 * shows progress in a status-bar notification. onStartCommand reads the URL extra, prepares the
 * directory and an empty war2victory.apk, builds the notification manager, pending intent and a 0%
 * notification, then starts UpdateTask. UpdateTask calls downloadFile, which streams the response
 * into apkFile and reposts the notification after each chunk. The outcome goes to handler as a
 * Message whose what is 0 for success or 1 for failure, so every shared field must be set before
 * the worker thread starts.
 */
package com.belleria.war2victory.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.belleria.war2victorylib.R;

import app.ui.util.Logger;
import app.update.UpdateHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs as a started service only; fields are written on the main thread in onStartCommand and then
 * read by the UpdateTask thread.
 */
public class UpdateService extends Service {
	/**
	 * 下载URL
	 */
	public String downloadUrl;
	/**
	 * APP名称
	 */
	public String appName;
	/**
	 * 程序包所在目录
	 */
	public File downloadDir = null;
	/**
	 * APK文件
	 */
	public File apkFile = null;
	/**
	 * 通知栏管理器
	 */
	public NotificationManager notificationManager = null;
	/**
	 * 通知
	 */
	public Notification notification = null; 
	/**
	 * 接收APK下载结果的Handler
	 */
	public Handler handler = new UpdateHandler(this);
	/**
	 * 通知点击时使用的PendingIntent
	 */
	public PendingIntent contentIntent;
	/**
	 * 外部存储是否已挂载（APK不放在外部存储）
	 */
	public boolean usingExternalStorage = false;
	
	/**
	 * 执行下载任务的线程
	 */
	class UpdateTask implements Runnable {

		/**
		 * 下载结果消息
		 */
		public Message message = handler.obtainMessage();
		
		/**
		 * The message is obtained once when the task is built and is sent at most once, carrying
		 * what 0 for success or 1 for any exception.
		 */
		@Override
		public void run() {
			// 默认成功
			this.message.what = 0;
			
			try {
				// 确保目录和文件存在
				if (!downloadDir.exists()) {
					downloadDir.mkdirs();
				}
				if (!apkFile.exists()) {
					apkFile.createNewFile();
				}

				// The returned value is the byte count actually written; a success message is sent
				// only when it is positive.
				long downloadSize = downloadFile(downloadUrl, apkFile);
				Logger.debug("UpdateService", "downloadSize == " + downloadSize);
				if (downloadSize > 0) {
					handler.sendMessage(this.message);
				}
			} catch (Exception e) {
				// Reached for any exception, including the exception downloadFile throws for a
				// non-200 response, as well as IO and timeout errors.
				this.message.what = 1;
				handler.sendMessage(this.message);
			}
		}
	}

	/**
	 * HTTP方式下载APK文件，并在通知栏显示下载进度
	 * @param urlPath 下载URL路径，http协议
	 * @param reachFolderAndFilePath 文件到达目录完整路径
	 * @return 下载文件大小
	 * @throws Exception 下载失败时
	 */
	public long downloadFile(final String urlPath,final File reachFolderAndFilePath) throws Exception{
		HttpURLConnection httpConnection = null;
		FileOutputStream fos = null;
		InputStream bis = null;
		long totalDownloadSize = 0;
		try{
			// 设置
			Logger.debug("UpdateService", "downloadUrl == " + urlPath);
			final URL downloadUrl= new URL(urlPath);
			httpConnection = (HttpURLConnection)downloadUrl.openConnection();
			// Connect waits up to 10 seconds and each read waits up to 20 seconds; exceeding
			// either throws an exception that run reports as failure.
			httpConnection.setConnectTimeout(10*1000); //单位:毫秒
			httpConnection.setReadTimeout(20*1000); //单位:毫秒,设置读流的超时时间.

			// 文件总长度
			final int updateTotalSize = httpConnection.getContentLength();
			
            // Only HTTP 200 is accepted; redirects or error codes take the else branch and throw.
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            	Logger.debug("UpdateService", "httpConnection.getResponseCode() == httpConnection.HTTP_OK");
            	bis = httpConnection.getInputStream();
            	// 写入文件
                fos = new FileOutputStream(reachFolderAndFilePath, false);
                
                // 写缓存，读写文件的大小设定为 4K
				byte[] buf = new byte[4096];
				int size = 0;
				
				// 读取字节流
                while ((size = bis.read(buf)) > 0) {
                    // 写到指定文件里面去
                    fos.write(buf, 0, size);
                    // Percent is computed in long arithmetic with the multiply first, e.g. 512000
                    // bytes of 2048000 gives 512000*100/2048000 = 25.
                    totalDownloadSize = totalDownloadSize + size;
                    
                    // 这里是下载进度的控制。
                	long lPercent = totalDownloadSize*100/updateTotalSize;
                	/** API 16以下的显示方法 */
                	long when = System.currentTimeMillis();
                	// Below API 16 the old constructor is used; Notification.Builder only exists
                	// from API 16.
                	if (Build.VERSION.SDK_INT < 16) {
                		notification = new Notification(R.drawable.icon, lPercent+"%", when);
                		notification.flags = Notification.FLAG_NO_CLEAR;
                		try { 
                			// setLatestEventInfo is looked up by reflection so the call compiles
                			// against SDKs where it is absent; any failure is only printed and the
                			// notification keeps just its ticker text.
                			Method method = notification.getClass().getDeclaredMethod("setLatestEventInfo", Context.class,
                					CharSequence.class, CharSequence.class, PendingIntent.class);
                			method.invoke(notification, UpdateService.this, appName, lPercent+"%", contentIntent);
                		} catch (Exception e) {
                			e.printStackTrace();
                		}
                	} else {
                		/** API 16及以上的显示方法 */
                		Notification.Builder builder = new Notification.Builder(UpdateService.this);
                		builder.setContentTitle(appName);
                		builder.setContentText(lPercent+"%");
                		builder.setSmallIcon(R.drawable.icon);
                		builder.setContentIntent(contentIntent);
                		notification = builder.getNotification();
                		notification.flags = Notification.FLAG_NO_CLEAR;
                		// Uses the same id, 113685, as the initial notification in onStartCommand,
                		// so each update replaces that entry instead of adding a new one.
                		notificationManager.notify(113685, notification);
                	}
                }
            }
            else{
				Logger.error("UpdateService", "httpConnection.getResponseCode() != httpConnection.HTTP_OK");
				throw new Exception("fail!");
            }
            return totalDownloadSize;
		}finally{
			// Runs on both success and failure so the connection and both streams are released
			// even when the response code check throws.
			if(httpConnection != null){
				httpConnection.disconnect();
			}
			if(bis != null){
				bis.close();
			}
			if(fos != null){
				fos.close();
			}
		}
	}
	
	/**
	 * 返回下载目录路径：应用内部文件目录，其他应用无法替换其中的APK
	 */
	public final String resolveStorageDir() {
		File resultPath = null;
        // The mount state only sets usingExternalStorage; both branches return the internal files
        // directory.
        String state = Environment.getExternalStorageState();  
        if (Environment.MEDIA_MOUNTED.equals(state)) {   
        	this.usingExternalStorage = true;
        	resultPath = getFilesDir();
        } else {
        	this.usingExternalStorage = false;
        	resultPath = getFilesDir();
        }
        
        return resultPath.getAbsolutePath();
	}
	
	/**
	 * 修改文件或文件夹的权限
	 * @param permission 权限字符串
	 * @param path 文件或文件夹路径
	 */
	public final void chmod(String permission, String path) {
		try{    
			// The command is one space-joined string, and Runtime.exec splits it on whitespace, so
			// a path containing spaces becomes several arguments; the process is started but not
			// waited on.
			String command = "chmod " + permission + " " + path;    
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		}
		catch(IOException e){    
			e.printStackTrace();    
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is used only through startService.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// 获取下载URL和应用名称
			Bundle bundle = intent.getExtras();
			// The caller must put the download address under the "URL" extra; a missing bundle
			// throws outside the IOException catch.
			this.downloadUrl = bundle.getString("URL");
			this.appName = this.getString(R.string.app_name);
			
			// APK放在App内部文件目录
			this.downloadDir = new File(this.resolveStorageDir());
			if (!downloadDir.exists()) {
				this.downloadDir.mkdirs();
			}
			
			// 创建APK文件，已存在则先删除
			apkFile = new File(this.downloadDir.getPath(), "war2victory.apk");
			// Any earlier APK is deleted so the download always starts from an empty file rather
			// than appending to old bytes.
			if(apkFile.exists()){
				apkFile.delete();
			}
			this.apkFile.createNewFile();

			// 获取通知栏管理器
			this.notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
			// 实例化一个intent空壳
			Intent updateIntent = new Intent();
			// 获得 PendingIntent
			this.contentIntent = PendingIntent.getActivity(this, 0, updateIntent, PendingIntent.FLAG_IMMUTABLE);
			
			// Only the pre-API-16 branch uses this timestamp.
			long when = System.currentTimeMillis();
			if(Build.VERSION.SDK_INT >= 16) {
				/** API 16及以上的显示方法 */
				Notification.Builder builder = new Notification.Builder(UpdateService.this);
				builder.setContentTitle(this.appName);
				builder.setContentText("0%");
				builder.setSmallIcon(R.drawable.icon);
				builder.setContentIntent(this.contentIntent);
				this.notification = builder.getNotification();
				this.notification.flags = Notification.FLAG_NO_CLEAR;
				this.notification.icon = R.drawable.icon;
				this.notificationManager.notify(113685, this.notification);
			} else {
				/** API 16以下的显示方法 */
				this.notification = new Notification(R.drawable.icon, "0%", when);
				this.notification.flags = Notification.FLAG_NO_CLEAR;
				Class<?> notificationCls = this.notification.getClass();
				try { 
					Method method = notificationCls.getDeclaredMethod("setLatestEventInfo", Context.class,
							CharSequence.class, CharSequence.class, PendingIntent.class);
					method.invoke(this.notification, UpdateService.this, this.appName, "0%", this.contentIntent);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			// 开启子线程异步执行下载任务
			new Thread(new UpdateTask()).start();
		} catch (IOException e) {
			// APK文件创建失败：与下载失败一样通知
			this.notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
			// A failure to create the file is reported to the handler with what 1, the same code
			// UpdateTask uses for a failed download.
			this.handler.sendEmptyMessage(1);
		}
		
		// If the process is killed, the system restarts the service and redelivers the same
		// intent, so the download starts again from scratch.
		return START_REDELIVER_INTENT;
	}
}
