/*
 * Runs shell commands as child processes with a time limit, one after another on a background
 * thread, and tells a listener when all are done. For each command, exec starts the process and
 * hands it to a Worker thread. The worker drains stderr and stdout on a small thread pool and
 * waits for the process to exit. exec waits on the worker up to the limit, then destroys the
 * process whether or not it finished. Each stream's output is read as GBK text and logged in one
 * block.
 */
package com.baidu.platformsdk.wxpay.impl;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProcessUtils {

	/**
	 * 执行进程
	 * 
	 * @param cmd  shell命令
	 * @param waitSeconds 超时时间(ms)
	 */
	public static void exec(String cmd, long waitSeconds) {
		Process process = null;
		Thread thread = null;

		try {
			process = Runtime.getRuntime().exec(cmd);
			thread = new Worker(process);

			thread.start();
			// join takes milliseconds, so the limit is in ms. If the worker is still waiting when
			// the limit passes, the finally block destroys the process, which ends the worker's
			// waitFor.
			thread.join(waitSeconds);
		} catch (InterruptedException e) {
			// Interrupts the worker and restores this thread's interrupt flag so callers can still
			// see the interruption.
			if (thread != null) {
				thread.interrupt();
			}
			// set the interrupted flag
			Thread.currentThread().interrupt();

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
	}

	/**
	 * 执行进程
	 * 
	 * @param cmds  一系列shell命令
	 * @param context 未使用
	 * @param waitSeconds 子进程等待时间(ms), 超时强制结束
	 */
	public static void executeProcess(final String[] cmds, Object context, final long waitSeconds, final ProcessListener listener) {
		new Thread(new Runnable() {
			public void run() {
				// Commands run strictly in order; each one gets its own time limit, so the total
				// time can reach the command count times waitSeconds.
				for (String cmd : cmds) {
					exec(cmd, waitSeconds);
				}

				// Called on the background thread even when a command failed to start, because
				// exec handles its exceptions itself.
				listener.finish();
			}
		}).start();
	}

	/**
	 * 读取进程输出流
	 */
	public static void readStreamInfo(InputStream... inStreams) {
		// One pool thread per stream, so all streams are drained at once and none can fill up and
		// block the child. shutdown lets queued readers finish while accepting no new tasks.
		ExecutorService exec = Executors.newFixedThreadPool(inStreams.length);
		for (InputStream is : inStreams) {
			exec.execute(new CacheConsumer(is));
		}
		exec.shutdown();
	}

	/**
	 * 进程缓冲区消费者
	 */
	private static class CacheConsumer implements Runnable {
		public InputStream in;

		public CacheConsumer(InputStream in) {
			this.in = in;
		}

		@Override
		public void run() {
			String charset = "GBK";
			BufferedReader inBr = null;
			String line;

			try {
				inBr = new BufferedReader(new InputStreamReader(in, charset));
				StringBuilder fullOutput = new StringBuilder();

				// Reads until the process closes the stream; a line terminator is added after each
				// line, including the last.
				while ((line = inBr.readLine()) != null) {
					fullOutput.append(line).append("\n");
				}

				if (fullOutput.length() > 0) {
					Log.i("ProcessCacheConsumer", "==> " + fullOutput.toString());
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 一个运行平台进程线程
	 */
	private static class Worker extends Thread {
		public final Process process;

		private Worker (Process process) {
			this.process = process;
		}

		@Override
		public void run() {
			try {
				// 处理进程输出信息
				ProcessUtils.readStreamInfo(process.getErrorStream(), process.getInputStream());
				// 等待执行完毕
				process.waitFor();
				process.destroy();
			} catch (InterruptedException ignore) {
			}
		}
	}

	interface ProcessListener {
		void finish();
	}
}
