/*
 * Stand-in for the Baidu passport library (com.baidu.sapi2), which no registry serves: only the
 * members the platform SDK calls, talking to the sign-in stand-in server (standin.signin).
 */
package com.baidu.sapi2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The passport settings; the server address is the manifest meta-data BDPlatformServerUrl. */
public class SapiConfiguration {

	public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8091/";

	public final Context context;
	public final String tpl;
	public final String appId;
	public final String appSignKey;
	public final String serverUrl;

	SapiConfiguration(Builder b) {
		this.context = b.context;
		this.tpl = b.tpl;
		this.appId = b.appId;
		this.appSignKey = b.appSignKey;
		this.serverUrl = b.serverUrl;
	}

	public static class Builder {
		private final Context context;
		private String tpl;
		private String appId;
		private String appSignKey;
		private String serverUrl = DEFAULT_SERVER_URL;

		public Builder(Context context) {
			this.context = context.getApplicationContext();
			try {
				ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
				Bundle meta = info.metaData;
				if (meta != null && meta.getString("BDPlatformServerUrl") != null) {
					serverUrl = meta.getString("BDPlatformServerUrl");
				}
			} catch (PackageManager.NameNotFoundException e) {
				// keep the default
			}
		}

		public Builder setProductLineInfo(String tpl, String appId, String appSignKey) {
			this.tpl = tpl;
			this.appId = appId;
			this.appSignKey = appSignKey;
			return this;
		}

		public Builder setServerUrl(String serverUrl) {
			this.serverUrl = serverUrl;
			return this;
		}

		/**
		 * In this stub, this setter and the three after it ignore their arguments and leave the
		 * built configuration unchanged, whereas the passport library's builder keeps such
		 * settings.
		 */
		public Builder sofireSdkConfig(String appKey, String secretKey, int hostId) {
			return this;
		}

		public Builder setSupportFaceLogin(boolean support) {
			return this;
		}

		public Builder debug(boolean debug) {
			return this;
		}

		public Builder isNewLogin(boolean newLogin) {
			return this;
		}

		public SapiConfiguration build() {
			return new SapiConfiguration(this);
		}
	}
}
