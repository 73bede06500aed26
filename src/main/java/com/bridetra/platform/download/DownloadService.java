/*
 * Keeps two maps keyed by game id under this object's lock: records holds the downloads it knows,
 * tasks the ones running on the cached thread pool. resumeDownloadTask registers a record and
 * submits a Task. The Task reads the file's current length, asks the server for the rest with a
 * Range header, appends what arrives and checks its paused and cancelled flags between reads.
 * Pause and cancel only set those flags; the running thread stops at its next read and removes its
 * own tasks entry through finished.
 */
package com.bridetra.platform.download;

import android.content.Context;

import com.bridetra.platform.kwdownload.DownloadRecord;
import com.bridetra.platform.kwdownload.message.MessagePump;
import com.bridetra.platform.kwdownload.message.MessageType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads games' APKs, one thread each, resuming a paused download where it stopped, and tells
 * the message pump of each change: prepare, downloading (at most twice a second), pause, error,
 * complete and cancel.
 */
public class DownloadService {

	private static final int TIMEOUT_MILLIS = 15000;
	private static final long PROGRESS_INTERVAL_MILLIS = 500;

	private final Context context;
	private final MessagePump messagePump;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Map<Long, DownloadRecord> records = new HashMap<Long, DownloadRecord>();
	private final Map<Long, Task> tasks = new HashMap<Long, Task>();

	public DownloadService(Context context, MessagePump messagePump) {
		// Keeps the application context when there is one, so the service does not hold on to an
		// activity that was passed in.
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
		this.messagePump = messagePump;
	}

	public synchronized DownloadRecord getDownloadRecordById(long gameId) {
		return records.get(gameId);
	}

	/** Starts the record's download, or goes on with it from where it stopped. */
	public synchronized void resumeDownloadTask(Context context, DownloadRecord record) {
		// A record already known for the game wins over the one passed in, so in that case the
		// caller's object is not the one that gets updated.
		DownloadRecord known = records.get(record.getGameId());
		if (known == null) {
			records.put(record.getGameId(), record);
			known = record;
		}
		// One task per game: a resume does nothing while the previous task is still in the map.
		// That includes a task that was just paused but has not yet reached its next read.
		if (tasks.containsKey(known.getGameId())) {
			return;
		}
		// Default path is the app's files dir plus download/<gameId>.apk, for example 42.apk for
		// game 42.
		if (known.fileDestPath == null) {
			File dir = new File(this.context.getFilesDir(), "download");
			dir.mkdirs();
			known.fileDestPath = new File(dir, known.getGameId() + ".apk").getPath();
		}
		known.status = DownloadRecord.STATUS_WAITING;
		messagePump.broadcastMessage(MessageType.DOWNLOAD_PAREPARE, known.getGameId());
		Task task = new Task(known);
		tasks.put(known.getGameId(), task);
		executor.submit(task);
	}

	public synchronized void pauseDownloadTask(long gameId) {
		Task task = tasks.get(gameId);
		if (task != null) {
			task.paused = true;
		}
	}

	/** Stops the download, deletes its file and forgets it. */
	public synchronized void cancelDownloadTask(long gameId) {
		// Taking the task out first means its later finished call finds no entry of its own to
		// remove.
		Task task = tasks.remove(gameId);
		if (task != null) {
			task.cancelled = true;
		}
		DownloadRecord record = records.remove(gameId);
		if (record != null && record.getFileDestPath() != null) {
			new File(record.getFileDestPath()).delete();
		}
		messagePump.broadcastMessage(MessageType.DOWNLOAD_CANCEL, gameId);
	}

	/** Forgets the downloads of the package. */
	public synchronized void removeDownloadTask(String packageName) {
		// Loops over a copy of the keys so removing records inside the loop does not break it.
		// Nothing is broadcast and no file is deleted here.
		for (Long gameId : records.keySet().toArray(new Long[0])) {
			if (packageName != null && packageName.equals(records.get(gameId).getPackageName())) {
				Task task = tasks.remove(gameId);
				if (task != null) {
					task.cancelled = true;
				}
				records.remove(gameId);
			}
		}
	}

	private synchronized void finished(Task task) {
		// The identity check leaves alone a newer task for the same game that was started after a
		// cancel removed this one.
		if (tasks.get(task.record.getGameId()) == task) {
			tasks.remove(task.record.getGameId());
		}
	}

	private class Task implements Runnable {

		final DownloadRecord record;
		volatile boolean paused;
		volatile boolean cancelled;

		Task(DownloadRecord record) {
			this.record = record;
		}

		@Override
		public void run() {
			try {
				download();
			} catch (IOException e) {
				// A cancelled download ends quietly; an exception after cancel is not reported as
				// an error.
				if (!cancelled) {
					record.status = DownloadRecord.STATUS_FAILED;
					messagePump.broadcastMessage(MessageType.DOWNLOAD_ERROR, record.getGameId());
				}
			} finally {
				// Runs on every way out (done, paused, cancelled or failed), so a later resume can
				// start a new task.
				finished(this);
			}
		}

		private void download() throws IOException {
			File file = new File(record.getFileDestPath());
			// Bytes already on disk are kept and the download goes on after them; a new file
			// starts at 0.
			long start = file.exists() ? file.length() : 0;
			HttpURLConnection conn = (HttpURLConnection) new URL(record.getDownloadUrl()).openConnection();
			try {
				conn.setConnectTimeout(TIMEOUT_MILLIS);
				conn.setReadTimeout(TIMEOUT_MILLIS);
				if (start > 0) {
					conn.setRequestProperty("Range", "bytes=" + start + "-");
				}
				int code = conn.getResponseCode();
				// 200 means the server sent the whole file despite the Range, so writing starts
				// over at byte 0. 206 goes on from start, and any other code fails.
				if (code == HttpURLConnection.HTTP_OK) {
					start = 0;
				} else if (code != HttpURLConnection.HTTP_PARTIAL) {
					throw new IOException("HTTP " + code);
				}
				// getContentLength is the length of this response only, and -1 when unknown.
				// Example: 4000 bytes on disk and a 6000-byte partial response give 10000.
				record.fileLength = start + conn.getContentLength();
				record.downloadedLength = start;
				record.status = DownloadRecord.STATUS_DOWNLOADING;
				InputStream in = conn.getInputStream();
				RandomAccessFile out = new RandomAccessFile(file, "rw");
				try {
					// setLength cuts the file to start, which empties it after a 200; seek puts
					// the writing after the kept bytes.
					out.setLength(start);
					out.seek(start);
					byte[] buffer = new byte[8192];
					long lastReport = System.currentTimeMillis();
					long lastLength = start;
					int n;
					while ((n = in.read(buffer)) != -1) {
						// The flags are checked only after a read returns, so a pause or cancel
						// takes effect when the next chunk arrives, and that chunk is not written.
						if (cancelled) {
							return;
						}
						if (paused) {
							record.status = DownloadRecord.STATUS_PAUSED;
							messagePump.broadcastMessage(MessageType.DOWNLOAD_PAUSE, record.getGameId());
							// Returning skips the completion step, while the inner and outer
							// finally blocks still close the streams and the connection.
							return;
						}
						out.write(buffer, 0, n);
						record.downloadedLength += n;
						long now = System.currentTimeMillis();
						if (now - lastReport >= PROGRESS_INTERVAL_MILLIS) {
							// Example: 256000 bytes over 500 ms give 256000 * 1000 / 500 = 512000
							// bytes a second.
							record.downloadSpeed = (record.downloadedLength - lastLength) * 1000 / (now - lastReport);
							lastReport = now;
							lastLength = record.downloadedLength;
							messagePump.broadcastMessage(MessageType.DOWNLOAD_DOWNLOADING, record);
						}
					}
				} finally {
					out.close();
					in.close();
				}
				// Set from the bytes actually written, which also replaces a length built from an
				// unknown content length.
				record.fileLength = record.downloadedLength;
				record.status = DownloadRecord.STATUS_COMPLETE;
				messagePump.broadcastMessage(MessageType.DOWNLOAD_COMPLETE, record);
			} finally {
				conn.disconnect();
			}
		}
	}
}
