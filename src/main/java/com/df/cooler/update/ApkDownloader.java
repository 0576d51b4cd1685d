/*
 * Downloads a file over HTTP to a fixed path on whatever thread runs it, and reports the result
 * through DownloadCallback. download opens the connection, copies the body in 1 KB chunks and
 * calls onSuccess after both streams close. A failure while opening or copying goes to retry,
 * which deletes the partial file and calls download again while retries remain and cancel has not
 * been called; otherwise it calls onFailure. The constructor also counts down a stored retry
 * budget that UpdateManager.scheduleRetry reads.
 */
package com.df.cooler.update;

import android.support.annotation.Nullable;

import com.df.cooler.support.Logger;
import com.df.cooler.utils.SettingsStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载更新apk文件
 */
public class ApkDownloader implements Runnable {

	private static final int DEFAULT_TIMEOUT_MS = 5000;

	private static final HttpConnectionFactory CONNECTION_FACTORY = new HttpConnectionFactory();

	private final int timeoutMs;
	/**
	 * Retries within one run: with the default 1, a failed attempt is made once more before
	 * onFailure.
	 */
	private int retriesLeft = 1;
	private boolean cancelled = false;

	/**
	 * 下载url
	 */
	@Nullable
	private final String url;

	private final String filePath;
	/**
	 * url connection
	 */
	@Nullable
	private HttpURLConnection connection;

	/**
	 * 结果callback
	 */
	private final DownloadCallback callback;

	public ApkDownloader(@Nullable String url, @Nullable String filePath, int timeoutMs, @Nullable DownloadCallback callback) {
		this.url = url;
		this.timeoutMs = timeoutMs;
		this.callback = callback;
		this.filePath = filePath;
		/**
		 * 重试机制:记录次数到配置文件中,仅限未超过重试次数时执行
		 */
		int retryTimes = SettingsStore.getApkDownloadRetryTimes();
		// Only a stored count in 1..3 is reduced. For example, 3 becomes 2, while 0 or anything
		// above 3 is left unchanged, so each new downloader uses one unit of the budget.
		if (retryTimes > 0 && retryTimes <= 3) {
			retryTimes--;
			SettingsStore.setApkDownloadRetryTimes(retryTimes);
		}
	}

	public ApkDownloader(@Nullable String url, @Nullable String filePath, @Nullable DownloadCallback callback) {
		this(url, filePath, DEFAULT_TIMEOUT_MS, callback);
	}

	@Override
	public void run() {
		download();
	}

	public void setRetriesLeft(int retriesLeft) {
		this.retriesLeft = retriesLeft;
	}

	public void abort() {

		// Deleting the partial file means a broken download is never left at the path that
		// validation reads.
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
		if (connection != null) {
			connection.disconnect();
		}
	}

	public void cancel() {
		cancelled = true;
	}

	private void download() {
		InputStream is;
		FileOutputStream fos;
		File file;
		try {
			is = openStream();
			if (null == is) {
				retry();
				return;
			}
			file = new File(filePath);
			fos = new FileOutputStream(file);
		} catch (IOException e) {
			retry();
			return;
		}
		try {
			try {
				final byte[] buffer = new byte[1024];
				int length;
				while ((length = is.read(buffer)) != -1) {
					fos.write(buffer, 0, length);
				}
			} finally {
				// 先关闭流,再决定是否重试
				fos.close();
				is.close();
			}
			// Reported only once both streams closed, so a failed close retries instead.
			callback.onSuccess(file);
		} catch (IOException e) {
			retry();
		}

	}

	private void retry() {
		abort();
		// retry and download call each other, so retriesLeft limits how deep the calls go.
		if (retriesLeft > 0 && !cancelled) {
			Logger.debug("UpdateManager", "apk 开始重试下载");
			retriesLeft--;
			download();
		} else {
			callback.onFailure(null);
		}
	}

	private InputStream openStream() throws IOException {
		InputStream resultStream = null;
		connection = CONNECTION_FACTORY.openConnection(url);
		if (connection == null) {
			return null;
		}
		connection.setConnectTimeout(timeoutMs);
		connection.setReadTimeout(timeoutMs);
		connection.setUseCaches(false);
		connection.setDoInput(true);
		connection.connect();
		// A cancel during connect returns null here; download then goes to retry, which sees the
		// flag and reports failure.
		if (cancelled) {
			return null;
		}
		final int responseCode = connection.getResponseCode();
		// Integer division groups codes by family: 206 / 100 = 2 gives a stream, while 304 / 100 =
		// 3 returns null and leads to a retry.
		int responseCodeFamily = responseCode / 100;
		if (responseCodeFamily == 2) {
			resultStream = connection.getInputStream();
		} else {
			// 不需要callback回调
			Logger.info("FileDownloader", "错误信息" + connection.getResponseMessage() + " 状态代码:" + responseCode);
		}

		return resultStream;
	}

	/**
	 * 下载的回调接口
	 */
	public interface DownloadCallback {

		void onSuccess(File file);

		void onFailure(Exception exception);

	}

	/**
	 * 工厂类
	 */
	static class HttpConnectionFactory {

		private HttpURLConnection openConnection(String path) throws IOException {
			return (HttpURLConnection) new URL(path).openConnection();
		}
	}
}
