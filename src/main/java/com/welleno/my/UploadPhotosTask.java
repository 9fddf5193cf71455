package com.welleno.my;

import android.annotation.SuppressLint;

import com.welleno.cosplayapp.UploadFailedToast;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.PicInfo;
import com.welleno.util.ImagePathHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Runs off the UI thread: sends every path in ImagePathHolder.filePaths in one multipart POST and
 * records the saved names the server returns.
 */
class UploadPhotosTask implements Runnable {
	final MyFragment page;
	
	UploadPhotosTask(MyFragment page) {
		this.page = page;
	}

	@SuppressLint("ShowToast")
	public void run() {
		HttpClient client = new DefaultHttpClient();

		try {
			HttpPost post = new HttpPost(ApiUrls.batchUploadUrl);
			post.addHeader("charset", "UTF-8");
			MultipartEntity entity = new MultipartEntity();
			if (ImagePathHolder.filePaths.size() > 0) {
				for (int i = 0; i < ImagePathHolder.filePaths.size(); i++) {
					// Every image shares the part name "file", so only the order of filePaths
					// tells them apart.
					FileBody fileBody = new FileBody(new File(ImagePathHolder.filePaths.get(i)));
					entity.addPart("file", fileBody);
				}
			}

			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			// 413 and 200 are acted on; any other status clears the upload state and shows the
			// failure toast.
			int statusCode = response.getStatusLine().getStatusCode();
			// 413: request entity too large
			if (statusCode == 413) {
				this.page.getActivity().runOnUiThread(new ShowOversizeToast(this));
			} else if (statusCode != 200) {
				this.page.getActivity().runOnUiThread(new UploadFailedToast(this.page.getActivity()));
			}

			if (statusCode == 200) {
				StringBuilder builder = new StringBuilder();
				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				
				for (String line = reader.readLine(); line != null; line = reader.readLine()) {
					builder.append(line);
				}

				JSONObject result = new JSONObject(builder.toString());
				List<PicInfo> picInfos = com.alibaba.fastjson.JSONObject.parseArray(result.getString("list"), PicInfo.class);

				// Appends each returned save name to uploadedPicUrls; uploadImages() clears the list
				// once it has sent it, so names from earlier uploads are not sent again.
				for (PicInfo picInfo : picInfos) {
					this.page.uploadedPicUrls.add(picInfo.getSaveName());
				}

				// UI work is posted to the activity because this method runs on a background
				// thread.
				this.page.getActivity().runOnUiThread(new ShowUploadDoneTask(this));
			}

			this.page.clearUploadState();
			this.page.loadingDialog.dismiss();
			client.getConnectionManager().shutdown();
		} catch (Exception e) {
			// The upload state is cleared and the dialog closed on any exception too, so another
			// upload can start; the failure is shown.
			this.page.clearUploadState();
			this.page.loadingDialog.dismiss();
			this.page.getActivity().runOnUiThread(new UploadFailedToast(this.page.getActivity()));
			e.printStackTrace();
		}
	}
}
