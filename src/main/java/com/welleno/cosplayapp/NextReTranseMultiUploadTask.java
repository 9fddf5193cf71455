/*
 * Uploads every path in ImagePathHolder.filePaths to batchUploadUrl in one multipart POST. Each
 * returned PicInfo saveName is appended to NextReTranseActivity.imagePaths, and a grid refresh is
 * posted to the UI thread. Failures are reported through toast runnables. The normal path and the
 * exception path both clear the upload cache and dismiss loadingDialog.
 */
package com.welleno.cosplayapp;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSONArray;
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

class NextReTranseMultiUploadTask implements Runnable {

    final NextReTranseActivity activity;

    /**
     * 构造方法
     *
     * @param activity
     */
    NextReTranseMultiUploadTask(NextReTranseActivity activity) {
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
            HttpPost post = new HttpPost(ApiUrls.batchUploadUrl);
            post.addHeader("charset", "UTF-8");
            // 请求对象
            MultipartEntity entity = new MultipartEntity();
            // 图片数据
            if (ImagePathHolder.filePaths.size() > 0) {
                // Every file goes under the same part name "file", so the server receives them as
                // repeated fields in list order.
                for (int i = 0; i < ImagePathHolder.filePaths.size(); i ++) {
                    FileBody fileBody = new FileBody(new File(ImagePathHolder.filePaths.get(i)));
                    entity.addPart("file", fileBody);
                }
            }
            // 给出请求
            post.setEntity(entity);
            // execute blocks until the reply arrives, which is why all UI work below is posted
            // with runOnUiThread.
            HttpResponse response = httpclient.execute(post);
            // 获取响应码
            int responseCode = response.getStatusLine().getStatusCode();
            // 413: 请求实体过大
            if (responseCode == 413) {
                // A 413 gets its own too-big toast, any other non-200 code gets the generic
                // failure toast, and neither adds paths.
                activity.runOnUiThread(new MultiUploadTooBigToast(this));
            } else if (responseCode != 200) {
                activity.runOnUiThread(new UploadFailedToast(activity));
            }
            if (responseCode == 200) {
                // 服务器携带的数据
                StringBuilder builder = new StringBuilder();
                // 获取返回数据
                BufferedReader bReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                // Line breaks are dropped while joining, which JSON parsing tolerates because raw
                // newlines cannot appear inside JSON strings.
                for (String s = bReader.readLine(); s != null; s = bReader.readLine()) {
                    builder.append(s);
                }
                JSONObject json = new JSONObject(builder.toString());
                // Only each PicInfo's saveName is kept, in the server's order.
                List<PicInfo> infos = JSONArray.parseArray(json.getString("list"), PicInfo.class);
                for (PicInfo info : infos) {
                    activity.imagePaths.add(info.getSaveName());
                }
                //ui线程刷新画面
                activity.runOnUiThread(new MultiUploadDoneRunnable(this));
            }
            // This cleanup runs for every status code, not just 200.
            activity.clearUploadCache();
            activity.loadingDialog.dismiss();
            httpclient.getConnectionManager().shutdown();
        } catch (Exception e) {
            activity.clearUploadCache();
            activity.loadingDialog.dismiss();
            // Any exception, including an unreadable body or a missing list field, ends here with
            // the generic failure toast.
            activity.runOnUiThread(new UploadFailedToast(activity));
            e.printStackTrace();
        }
    }
}
