/*
 * Sends every request through one shared AsyncHttpClient whose 20000 ms timeout is set once when
 * the class loads. request sends params as a GET query and post sends them as a POST form; both
 * return at once, and the reply arrives later through the handler.
 */
package com.welleno.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 网络请求入口, 所有接口共用一个异步客户端
 */
public class NetworkClient {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	static {
		client.setTimeout(20000);
	}

	/** 普通接口请求 (GET, 参数在地址中) */
	public static void request(String url, RequestParams params, JsonHttpResponseHandler handler) {
		client.get(url, params, handler);
	}

	/** 表单提交 (POST) */
	public static void post(String url, RequestParams params, JsonHttpResponseHandler handler) {
		client.post(url, params, handler);
	}
}
