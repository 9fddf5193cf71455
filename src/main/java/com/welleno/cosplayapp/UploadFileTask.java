/*
 * Uploads activity.imageFile to ApiUrls.ajaxUploadUrl as a multipart POST; the call blocks on the
 * network, so this runs as a Runnable off the main thread. The loading dialog is dismissed on
 * every path. Status 413 sends what 0 to activity.handler, and status 200 stores the reply's
 * saveName in avatarPath and sends what 1. Any other status or an exception shows
 * UploadFailedToast on the UI thread.
 */
package com.welleno.cosplayapp;

import android.annotation.SuppressLint;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

import com.welleno.cosplayapp.api.ApiUrls;

/**
 * 
 * 上传头像文件并读取返回结果的线程
 * 
 *
 */
class UploadFileTask implements Runnable {

	final PersonalActivity activity;

	UploadFileTask(final PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("ShowBaseToast")
	public void run() {

		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse = null;
		try {
			HttpPost httpPost = new HttpPost(
					ApiUrls.ajaxUploadUrl);
			httpPost.addHeader("charset", HTTP.UTF_8);// 设置请求头信息
			MultipartEntity multiEntity = new MultipartEntity();
			// 设置上传文件
			FileBody fileBody = null;
			// When the file is missing, no part is added, and an empty multipart body is still
			// posted.
			if (activity.imageFile.exists()) {
				fileBody = new FileBody(activity.imageFile);
				multiEntity.addPart("file", fileBody);
			}

			httpPost.setEntity(multiEntity);
			httpResponse = httpClient.execute(httpPost);
			int code = httpResponse.getStatusLine().getStatusCode();
			Message msg = new Message();
			// 413 (request entity too large) is reported as what 0 and returns before any body is
			// read.
			if (code == 413) {
				msg.what = 0;
				activity.loadingDialog.dismiss();
				activity.handler.sendMessage(msg);
				return;
			}
			if (code == 200) {
				// 获取返回数据
				StringBuilder builder = new StringBuilder();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(httpResponse.getEntity()
								.getContent()));
				// Lines are concatenated without separators, which is harmless for the JSON reply
				// since line breaks there can only be whitespace.
				for (String s = bufferedReader.readLine(); s != null; s = bufferedReader
						.readLine()) {
					builder.append(s);
				}
				JSONObject resultJson = new JSONObject(builder.toString());
				activity.avatarPath = resultJson.getString("saveName");// 从json对象获取 'saveName'

				msg.what = 1;
				activity.loadingDialog.dismiss();
				activity.handler.sendMessage(msg);

			} else {
				activity.loadingDialog.dismiss();
				activity.runOnUiThread(new UploadFailedToast(activity));
				httpClient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			activity.loadingDialog.dismiss();
			activity.runOnUiThread(new UploadFailedToast(activity));
			e.printStackTrace();
		}
	}
}
