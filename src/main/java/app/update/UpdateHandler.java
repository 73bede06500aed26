package app.update;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.lang.reflect.Method;

import com.belleria.war2victory.service.UpdateService;
import com.belleria.war2victorylib.R;

import app.ui.update.ToastHelper;
import app.ui.util.Logger;

public class UpdateHandler extends Handler
{
	public final UpdateService service;
		
	public UpdateHandler(UpdateService service)
	{
		super();
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			// download complete
			case 0:
				Logger.log("UpdateService", "DOWNLOAD_COMPLETE");
				
				UpdateService.runChmod(this.service, "644", UpdateService.getApkFile(this.service).getAbsolutePath());
				
				Uri uri = Uri.fromFile(UpdateService.getApkFile(this.service));
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				(this.service).startActivity(intent);
				
				UpdateService.getNotificationManager(this.service).cancel(113685);
				break;
			// download failed
			case 1:
				Logger.log("UpdateService", "DOWNLOAD_FAIL");
				
				String notificationText = this.service.getString(R.string.download_file_fail);
				long when = System.currentTimeMillis();
				
				if (Build.VERSION.SDK_INT < 16)
				{
					UpdateService.setNotification(this.service, new Notification(R.drawable.icon, notificationText, when));

					UpdateService.getNotification(this.service).flags = Notification.FLAG_AUTO_CANCEL;
						
					Class<?> notClass = UpdateService.getNotification(this.service).getClass();

					// setLatestEventInfo is called by reflection since it is missing from newer SDKs
					try
					{
						Class<?>[] paramTypes = { Context.class, CharSequence.class, CharSequence.class, PendingIntent.class };
						Method method;

						method = notClass.getDeclaredMethod("setLatestEventInfo", paramTypes);
						method.invoke(UpdateService.getNotification(this.service), this.service, UpdateService.getAppName(this.service), notificationText, UpdateService.getContentIntent(this.service));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
		            Notification.Builder builder = new Notification.Builder(this.service);
		            
		            builder.setContentTitle(UpdateService.getAppName(this.service));
		            builder.setContentText(notificationText);
		            builder.setSmallIcon(R.drawable.icon);
		            builder.setContentIntent(UpdateService.getContentIntent(this.service));

		            UpdateService.setNotification(this.service, builder.getNotification());
		            UpdateService.getNotification(this.service).flags = Notification.FLAG_AUTO_CANCEL;
					UpdateService.getNotification(this.service).icon = R.drawable.icon;
					UpdateService.getNotificationManager(this.service).notify(113685, UpdateService.getNotification(this.service));
				}
				
				ToastHelper.showToast(this.service, R.string.update_server_fail);
				break;
			default:
				break;
		}
		
		this.service.stopSelf();
	}	
}
