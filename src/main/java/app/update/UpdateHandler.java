/*
 * Runs on the thread that owns the handler and acts on results posted by UpdateService. Code 0
 * means the APK download finished: it hands the file to the package installer. Code 1 means it
 * failed: it posts a failure notification and a toast. Every message, known or not, ends by
 * stopping the service.
 */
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
				
				// Mode 644 makes the downloaded file readable by the installer, which runs as a
				// separate app, before it is launched.
				this.service.chmod("644", this.service.apkFile.getAbsolutePath());
				
				Uri uri = Uri.fromFile(this.service.apkFile);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// A new task is required because the activity is started from a service, not from
				// an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				(this.service).startActivity(intent);
				
				// Uses the same notification id as the failure case, so the update notification is
				// removed once installation is offered.
				this.service.notificationManager.cancel(113685);
				break;
			// download failed
			case 1:
				Logger.log("UpdateService", "DOWNLOAD_FAIL");
				
				String notificationText = this.service.getString(R.string.download_file_fail);
				long when = System.currentTimeMillis();
				
				// Below API 16 the legacy constructor is used, and its content is set by
				// reflection. From 16 onward a Notification.Builder produces the same title, text,
				// icon and intent.
				if (Build.VERSION.SDK_INT < 16)
				{
					this.service.notification = new Notification(R.drawable.icon, notificationText, when);

					// Assigning, not OR-ing, replaces any other flags, so the notification is only
					// dismissed when tapped.
					this.service.notification.flags = Notification.FLAG_AUTO_CANCEL;
						
					Class<?> notClass = this.service.notification.getClass();

					// setLatestEventInfo is called by reflection since it is missing from newer SDKs
					try
					{
						Class<?>[] paramTypes = { Context.class, CharSequence.class, CharSequence.class, PendingIntent.class };
						Method method;

						method = notClass.getDeclaredMethod("setLatestEventInfo", paramTypes);
						method.invoke(this.service.notification, this.service, this.service.appName, notificationText, this.service.contentIntent);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
		            Notification.Builder builder = new Notification.Builder(this.service);
		            
		            builder.setContentTitle(this.service.appName);
		            builder.setContentText(notificationText);
		            builder.setSmallIcon(R.drawable.icon);
		            builder.setContentIntent(this.service.contentIntent);

		            this.service.notification = builder.getNotification();
		            this.service.notification.flags = Notification.FLAG_AUTO_CANCEL;
					this.service.notification.icon = R.drawable.icon;
					this.service.notificationManager.notify(113685, this.service.notification);
				}
				
				ToastHelper.showToast(this.service, R.string.update_server_fail);
				break;
			default:
				break;
		}
		
		// This runs after every case, including unknown message codes, so one message always ends
		// the service.
		this.service.stopSelf();
	}	
}
