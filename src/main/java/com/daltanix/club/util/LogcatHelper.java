/*
 * Captures this app process's error-level logcat output into a text file in the app's private
 * files directory and reads it back as a list. getInstance builds one shared helper whose file
 * path is fixed by the first Context; start launches a LogDumper thread that runs a logcat command
 * and writes matching lines, and stop flags that thread to end. getLogList and clearInfoForFile
 * use the same file, and clearInfoForFile also clears the system log buffer.
 */
package com.daltanix.club.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LogcatHelper {
	private int mPId;
	private String filePath;
	private LogDumper mLogDumper = null;

	/**
	 * Created on the first getInstance call; Context arguments on later calls are ignored.
	 */
	private static LogcatHelper INSTANCE = null;

	private LogcatHelper(Context context) {
		init(context);
		mPId = android.os.Process.myPid();
	}

	public void init(Context context) {
		filePath = context.getFilesDir().getPath() + "/RFlog.txt";
		File file = new File(filePath);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static LogcatHelper getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new LogcatHelper(context);
		}
		return INSTANCE;
	}

	public void start() {
		// stop drops the dumper, so the next start makes a fresh thread; calling start twice
		// without stop starts a running Thread again, which throws IllegalThreadStateException.
		if (mLogDumper == null)
			mLogDumper = new LogDumper(String.valueOf(mPId));
		mLogDumper.start();
	}

	public void stop() {
		if (mLogDumper != null) {
			// Only sets a flag; the thread exits after its current blocking readLine returns.
			mLogDumper.stopLogs();
			mLogDumper = null;
		}
	}

	public List<String> getLogList() {
		List<String> newList = new ArrayList<>();

		try {
			File file = new File(filePath);
			int count = 0;
			if (file.isFile() && file.exists()) {
				InputStreamReader isr = new InputStreamReader(new FileInputStream(file));
				BufferedReader br = new BufferedReader(isr);
				String lineTxt;
				while ((lineTxt = br.readLine()) != null) {
					if (!"".equals(lineTxt)) {
						// Keeps the text before the first '+', or the whole line when there is
						// none; blank lines are skipped and order is kept.
						String logEntry = lineTxt.split("\\+")[0];
						newList.add(count, logEntry);
						count++;
					}
				}
				isr.close();
				br.close();
			} else {
				LogUtils.e("can not find file ");
			}
		} catch (Exception e) {
			LogUtils.e("file not found,filepath=" + filePath);
		}
		return newList;
	}

	public void clearInfoForFile() {
		File file = new File(filePath);
		try {
			// waitFor makes the buffer clear finish before the file is truncated.
			Runtime.getRuntime().exec("logcat -c").waitFor();
			FileWriter fileWriter = new FileWriter(file);
			//写空
			fileWriter.write("");
			fileWriter.flush();
			fileWriter.close();
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}
	}

	private class LogDumper extends Thread {
		private BufferedReader mReader = null;
		private volatile boolean mRunning = true;
		private String cmds;
		private String mPID;
		private FileOutputStream out = null;
		private Process logcatProc;

		public LogDumper(String pid) {
			this.mPID = pid;
			try {
				// Opening without append truncates the file, so each new dumper starts from an
				// empty log.
				out = new FileOutputStream(new File(filePath));
			} catch (FileNotFoundException e) {
				LogUtils.e("初始化失败 filePath=" + filePath);
				e.printStackTrace();
			}

			cmds = "logcat *:e | grep "+"\"("+mPID+")\"";
		}

		public void stopLogs() {
			mRunning = false;
		}

		@Override
		public void run() {
			try {
				logcatProc = Runtime.getRuntime().exec(cmds);
				mReader = new BufferedReader(new InputStreamReader(logcatProc.getInputStream()), 1024);
				String line;
				// mRunning is volatile so a stopLogs call from another thread is seen here; it is
				// checked again after the blocking read.
				while (mRunning && (line = mReader.readLine()) != null) {
					if (!mRunning) {
						break;
					}
					if (line.length() == 0) {
						continue;
					}
					// Only lines containing the process id text are written, each with its newline
					// restored.
					if (out != null && line.contains(mPID)) {
						out.write((line + "\n").getBytes());
					}
				}
			} catch (IOException e) {
				LogUtils.e("命令执行失败：" + cmds);
				e.printStackTrace();
			} finally {
				// The logcat process is destroyed before the reader and file are closed.
				if (logcatProc != null) {
					logcatProc.destroy();
					logcatProc = null;
				}
				if (mReader != null) {
					try {
						mReader.close();
						mReader = null;
					} catch (IOException e) {
						LogUtils.e("关闭失败");
						e.printStackTrace();
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						LogUtils.e("关闭失败");
						e.printStackTrace();
					}
					out = null;
				}
			}
		}
	}
}
