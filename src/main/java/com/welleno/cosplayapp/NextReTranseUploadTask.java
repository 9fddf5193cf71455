/*
 * Uploads the single camera photo in NextReTranseActivity.imageFile to ajaxUploadUrl as a
 * multipart POST. The returned saveName is appended to imagePaths, and UploadDoneRunnable is
 * posted to redraw the grid. A 413 reply posts UploadTooBigToast, while other non-200 codes or any
 * exception post UploadFailedToast. loadingDialog is dismissed on each of these paths.
 */
package com.welleno.cosplayapp;

import android.annotation.SuppressLint;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import com.welleno.cosplayapp.api.ApiUrls;

class NextReTranseUploadTask implements Runnable {

    final NextReTranseActivity activity;

    /**
     * 构造方法
     *
     * @param activity
     */
    NextReTranseUploadTask(NextReTranseActivity activity) {
        this.activity = activity;
    }

    /**
     * 上传任务
     */
    @Override
    @SuppressLint("ShowToast")
    public void run() {

        // 上传到服务器的方法
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost post = new HttpPost(ApiUrls.ajaxUploadUrl);
            post.addHeader("charset", "UTF-8");
            // 请求对象
            MultipartEntity entity = new MultipartEntity();
            // If the photo file does not exist, the request is still sent, with an empty multipart
            // body.
            if (activity.imageFile.exists()) {
                FileBody fileBody = new FileBody(activity.imageFile);
                entity.addPart("file", fileBody);
            }
            // 给出请求
            post.setEntity(entity);
            // execute blocks until the server replies, so UI work is posted back with
            // runOnUiThread instead of done here.
            HttpResponse response = httpclient.execute(post);
            // 获取响应码
            int responseCode = response.getStatusLine().getStatusCode();
            // 413: 请求实体过大
            if (responseCode == 413) {
                activity.runOnUiThread(new UploadTooBigToast(this));
            } else if (responseCode != 200) {
                activity.runOnUiThread(new UploadFailedToast(activity));
            }
            // Error codes leave imagePaths untouched; only a 200 reply reaches this parsing block.
            if (responseCode == 200) {
                // 服务器携带的数据
                StringBuilder builder = new StringBuilder();
                // 获取返回数据
                BufferedReader bReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                for (String s = bReader.readLine(); s != null; s = bReader.readLine()) {
                    builder.append(s);
                }
                JSONObject json = new JSONObject(builder.toString());
                // getString throws when saveName is missing, which sends control to the catch
                // block and its failure toast.
                String saveName = json.getString("saveName");
                // The saveName is appended to imagePaths; the grid and the viewer prefix it with
                // imageBaseUrl.
                activity.imagePaths.add(saveName);
                //ui线程刷新画面
                activity.runOnUiThread(new UploadDoneRunnable(this));
            }
            activity.loadingDialog.dismiss();
            httpclient.getConnectionManager().shutdown();
        } catch (Exception e) {
            activity.loadingDialog.dismiss();
            activity.runOnUiThread(new UploadFailedToast(activity));
            e.printStackTrace();
        }
    }
}
