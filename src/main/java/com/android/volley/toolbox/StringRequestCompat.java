/*
 * A Volley StringRequest that can carry a request body and logs traffic when VolleyLog.DEBUG is
 * on. The map constructors turn the params into JSON text held in mRequestBody and label the body
 * as JSON in UTF-8. The String constructor keeps the text as given and uses the superclass content
 * type. getBody encodes whatever text was stored, and parseNetworkResponse only logs before
 * handing the response to StringRequest.
 */
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A request for retrieving a {@link String} response body at a given URL, allowing for an
 * optional {@link JSONObject} to be passed in as part of the request body.
 */
public class StringRequestCompat extends StringRequest {
	/**
	 * 字符集编码
	 */
	protected static final String PROTOCOL_CHARSET = "utf-8";

	/**
	 * 内容类型
	 */
	private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);

	/**
	 * 是否使用默认的content type
	 */
	private boolean mDefaultContentType = false;
	/** 内容 */
	private final String mRequestBody;

	/**
	 * 以json数据作为请求体的请求
	 */
	public StringRequestCompat(int method, String url, Map<String, Object> params,
		Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);

		// A null map leaves the body null, so getBody returns null and no body is sent; e.g. a map
		// {a=1} becomes the text {"a":1}.
		mRequestBody = params == null ? null : new JSONObject(params).toString();
	}

	/**
	 * post 字符串数据的请求，使用默认的content type
	 */
	public StringRequestCompat(String url, String jsonRequest, Response.Listener<String> listener,
		Response.ErrorListener errorListener) {
		super(Method.POST, url, listener, errorListener);
		mRequestBody = jsonRequest;
		// With this flag set, getBodyContentType returns the superclass value instead of the JSON
		// type, so a form string built by VolleyUtil.stringPostForm is not labeled as JSON.
		mDefaultContentType = true;
	}

	/**
	 * post json数据的请求
	 */
	public StringRequestCompat(String url, Map<String, Object> params, Response.Listener<String> listener,
		Response.ErrorListener errorListener) {
		this(Method.POST, url, params, listener, errorListener);
	}

	/**
	 * get一个string数据
	 */
	public StringRequestCompat(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		this(Method.GET, url, null, listener, errorListener);
	}

	@Override
	public String getBodyContentType() {
		return mDefaultContentType ? super.getBodyContentType() : PROTOCOL_CONTENT_TYPE;
	}

	@Override
	public byte[] getBody() {
		try {
			return mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
		} catch (UnsupportedEncodingException uee) {
			if (VolleyLog.DEBUG) {
				VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s",
					mRequestBody, PROTOCOL_CHARSET);
			}
			// An encoding failure sends no body rather than throwing out of the request pipeline.
			return null;
		}
	}

	@Override
	public Map<String, String> getHeaders() {
		// A new, always empty map replaces the superclass headers, so the debug line below always
		// prints {}.
		HashMap<String, String> headers = new HashMap<String, String>();
		if (VolleyLog.DEBUG) {
			VolleyLog.d(VolleyLog.TAG, "提交的Header数据是：" + new JSONObject(headers).toString());
		}
		return headers;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		// Decoded with the platform default charset only for the log line; the actual result comes
		// from StringRequest parsing the same bytes.
		String jsonString = new String(response.data);
		if (VolleyLog.DEBUG) {
			VolleyLog.d(VolleyLog.TAG, "得到的结果是：" + jsonString);
		}

		return super.parseNetworkResponse(response);
	}
}
