/*
 * Base for a command that parses a reply packet in handleResponse and reports completion to an
 * optional CommandListener through notifyFinished; resultCode starts at -1, and createResponse
 * hands out a new PacketBuffer.
 */
package app.command;

import android.text.TextUtils;

import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

public abstract class BaseCommand {
	public static String language = null;

	public boolean finished = false;
	public long startTime = 0L;
	public String resultMessage;
	public int commandId;
	public int resultCode = -1;
	public CommandListener listener;

	public PacketBuffer createResponse() {
		return new PacketBuffer();
	}

	public void setListener(CommandListener listener) {
		this.listener = listener;
	}

	public abstract void handleResponse(PacketBuffer packet);

	public ArrayList<PacketBuffer> getResponseItems() {
		return null;
	}

	/**
	 * language is static and shared by all commands; while it is empty, each call reads it again
	 * from AppConfig.accountId.
	 */
	public String getLanguage() {
		if(TextUtils.isEmpty(language))
			language = AppConfig.accountId;

		return language;
	}

	public String getDefaultLocale() {
		return "zh";
	}

	public void notifyFinished() {
		CommandListener listener = this.listener;
		if(listener != null) {
			listener.onCmmandFinished(this);
		}
	}
}
