/*
 * Sends HTTP requests through one shared OkHttp client and delivers each result to a
 * ResultCallback on the main thread. OkHttp calls back on its own worker threads, and sendError
 * and sendResponse post to a main-looper Handler, so callers can touch views directly. A non-2xx
 * status becomes an IOException, so callers see it only through onError, never onResponse.
 */
package com.ralsaria.bndz.passenger.utils;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * OkHttp 异步请求，回调在主线程执行
 */
public class OkHttpClientManager {
	/**
	 * Every request shares this client, so the timeouts set below apply to all of them.
	 */
	private static final OkHttpClient client = new OkHttpClient();
	private static final Handler handler = new Handler(Looper.getMainLooper());

	static {
		client.setConnectTimeout(15, TimeUnit.SECONDS);
		client.setReadTimeout(30, TimeUnit.SECONDS);
	}

	public static abstract class ResultCallback<T> {
		public abstract void onError(Request request, Exception e);

		public abstract void onResponse(T response);
	}

	/** 表单 POST */
	public static void postAsyn(String url, final ResultCallback<String> callback, Map<String, String> params) {
		// Each map entry becomes one form field; params must not be null.
		FormEncodingBuilder body = new FormEncodingBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			body.add(param.getKey(), param.getValue());
		}
		final Request request = new Request.Builder().url(url).post(body.build()).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request req, IOException e) {
				// Reports the request built here, not the one OkHttp passes in.
				sendError(callback, request, e);
			}

			@Override
			public void onResponse(Response response) {
				try {
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code());
					}
					// The whole body is read as one string on the worker thread before the result
					// moves to the main thread.
					sendResponse(callback, response.body().string());
				} catch (IOException e) {
					sendError(callback, request, e);
				}
			}
		});
	}

	/** GET 下载到 savePath，成功时回调 savePath */
	public static void downloadAsyn(String url, final String savePath, final ResultCallback<String> callback) {
		final Request request = new Request.Builder().url(url).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request req, IOException e) {
				sendError(callback, request, e);
			}

			@Override
			public void onResponse(Response response) {
				File file = new File(savePath);
				try {
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code());
					}
					// Creates any missing parent folders so the FileOutputStream can open the
					// path.
					file.getParentFile().mkdirs();
					InputStream in = response.body().byteStream();
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buf = new byte[8192];
						int len;
						while ((len = in.read(buf)) != -1) {
							out.write(buf, 0, len);
						}
					} finally {
						out.close();
						in.close();
					}
					sendResponse(callback, savePath);
				} catch (IOException e) {
					// Removes a partly written file, so a failed download leaves nothing at
					// savePath.
					file.delete();
					sendError(callback, request, e);
				}
			}
		});
	}

	private static void sendError(final ResultCallback<String> callback, final Request request, final Exception e) {
		// Posting moves the call to the main thread, where it runs after any work already queued
		// there.
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(request, e);
			}
		});
	}

	private static void sendResponse(final ResultCallback<String> callback, final String response) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onResponse(response);
			}
		});
	}
}
