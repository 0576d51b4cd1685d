/*
 * Helpers built around one lazily created, process-wide RequestQueue. startRequest is the common
 * path: it tags each request with the caller's tag or the Context's simple class name, turns
 * caching off, installs a retry policy and queues the request. The JSON and form helpers build a
 * StringRequestCompat and go through that path. cancelRequests derives the tag the same way, so a
 * Context can cancel what it started. resolve and joinParams build URLs and URL-encoded parameter
 * strings.
 */
package com.android.volley.toolbox;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.df.cooler.app.CoolerMasterApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

/**
 * Volley工具类
 */
public class VolleyUtil {
	/**
	 * 网络请求返回的侦听器
	 */
	static public interface ResponseListener<T> extends Response.Listener<T>, Response.ErrorListener {
	}

	/**
	 * 网络请求队列
	 */
	private static volatile RequestQueue requestQueue;

	/**
	 * 获取请求队列
	 */
	public static RequestQueue getRequestQueue() {
		// Double-checked locking on a volatile field. The outer check skips the lock once the
		// queue exists, and the inner check stops two racing threads from each creating a queue.
		if (requestQueue == null) {
			synchronized (VolleyUtil.class) {
				if (requestQueue == null) {
					// Built from the application instance, not a caller's Context, so the queue
					// does not hold on to any Activity.
					requestQueue = Volley.newRequestQueue(CoolerMasterApplication.getInstance());
				}
			}
		}
		return requestQueue;
	}

	/**
	 * 加载图片
	 */
	public static void loadImage(String imageUrl, ImageLoader.ImageListener listener) {
		// A new ImageLoader is created on each call, but every loader shares the single queue and
		// the SimpleBitmapCache instance.
		ImageLoader imageLoader = new ImageLoader(getRequestQueue(), SimpleBitmapCache.getInstance());
		imageLoader.get(imageUrl, listener);
	}

	/**
	 * 开始请求
	 */
	public static <T> void startRequest(Request<T> request, String tag) {
		// A null or empty tag falls back to VolleyLog.TAG, so all untagged requests share one tag
		// and can be cancelled together.
		request.setTag(TextUtils.isEmpty(tag) ? VolleyLog.TAG : tag);
		request.setShouldCache(false);

		// 设置重试策略
		DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(5000, 1, 1.0f);
		request.setRetryPolicy(retryPolicy);

		if (VolleyLog.DEBUG) {
			VolleyLog.d("添加请求%s到队列:%s", tag, request.getUrl());
		}

		getRequestQueue().add(request);
	}

	/**
	 * 开始请求
	 */
	public static <T> void startRequest(Request<T> request, Context context) {
		// The tag is the class's simple name, so two live instances of the same Activity class
		// share a tag, and cancelling for one also cancels the other's requests.
		startRequest(request, context.getClass().getSimpleName());
	}

	/**
	 * 默认使用json数据进行数据请求
	 */
	public static void stringRequest(Context context, int method, String url, Map<String, Object> params,
		ResponseListener<String> listener) {
		// The same object is passed as both success and error listener, since ResponseListener
		// extends both interfaces.
		StringRequestCompat request = new StringRequestCompat(method, url, params, listener, listener);
		if (params != null && VolleyLog.DEBUG) {
			VolleyLog.d("提交的参数是：" + new JSONObject(params).toString());
		}

		startRequest(request, context);
	}

	/**
	 * 字符串的post请求
	 */
	public static void stringPostJson(Context context, String url, Map<String, Object> params,
		ResponseListener<String> listener) {
		stringRequest(context, Request.Method.POST, url, params, listener);
	}

	/**
	 * post请求使用表单提交
	 */
	public static void stringPostForm(Context context, String url, Map<String, Object> params,
		ResponseListener<String> listener) {
		String dataString = joinParams(params);
		// The String constructor is used so the URL-encoded body keeps the superclass content type
		// instead of being labeled JSON.
		StringRequestCompat request = new StringRequestCompat(url, dataString, listener, listener);
		if (VolleyLog.DEBUG) {
			VolleyLog.d("提交的参数是：" + dataString);
		}

		startRequest(request, context);
	}

	/**
	 * 清除请求
	 */
	public static void cancelRequests(String tag) {
		// If no request has ever been started, the queue was never created and there is nothing to
		// cancel. Reading the field directly avoids creating a queue just to cancel on it.
		if (requestQueue != null) {
			requestQueue.cancelAll(tag);
		}
	}

	/**
	 * 清除请求
	 */
	public static void cancelRequests(Context context) {
		cancelRequests(context.getClass().getSimpleName());
	}

	/**
	 * 把两个字符串拼接一起，保证连接处只有一个"/"
	 */
	public static String resolve(String baseUrl, String url) {
		StringBuilder builder = new StringBuilder(baseUrl);
		// Only one slash at the join is trimmed or added: "a/" + "/b" gives "a/b", "a" + "b" gives
		// "a/b", and "a/" + "b" or "a" + "/b" are joined unchanged to give "a/b".
		if (url.startsWith("/") && baseUrl.endsWith("/")) {
			url = url.substring(1);
		} else if (!url.startsWith("/") && !baseUrl.endsWith("/")) {
			builder.append("/");
		}

		builder.append(url);

		return builder.toString();
	}

	/**
	 * 把参数params拼接到baseUrl后面去
	 */
	public static String resolve(String baseUrl, Map<String, Object> params) {
		StringBuilder builder = new StringBuilder(baseUrl);

		// A null or empty map returns baseUrl unchanged, with no "?".
		if (params != null && !params.isEmpty()) {
			builder.append("?");
			builder.append(joinParams(params));
		}

		return builder.toString();
	}

	/**
	 * 把参数转为to字符串 (names and values URL-encoded as UTF-8)
	 */
	public static String joinParams(Map<String, Object> params) {
		StringBuilder builder = new StringBuilder();

		// Pairs follow the map's iteration order. A null value becomes the text "null", and a null
		// map throws NullPointerException. E.g. {q="a b", n=2} gives q=a+b&n=2, because URLEncoder
		// turns a space into "+".
		for (Iterator<Entry<String, Object>> i = params.entrySet().iterator(); i.hasNext();) {
			Entry<String, Object> entry = i.next();
			if (builder.length() > 0) {
				builder.append("&");
			}

			try {
				builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
				builder.append("=");
				builder.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so this branch is not
				// expected to run; it is rethrown unchecked so callers need no throws clause.
				throw new AssertionError(e);
			}
		}

		return builder.toString();
	}
}
