/*
 * Blocks on HttpClient.execute and sends each toast and view change through runOnUiThread. The
 * photo goes up as a multipart "file" part. A 200 reply's body is read line by line and parsed as
 * JSON, and its "saveName" is added to picUrls before UploadFinishedTask is posted. A 413 posts
 * ShowImageTooLargeTask, while other codes or any exception post UploadFailedToast. loadingDialog
 * is dismissed both after a normal finish and in the catch block.
 */
package com.welleno.my;

import android.annotation.SuppressLint;

import com.welleno.cosplayapp.UploadFailedToast;
import com.welleno.cosplayapp.api.ApiUrls;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Uploads the fragment's photo file and stores the returned save name.
 */
class UploadTask implements Runnable {
        final MyFragment fragment;

        UploadTask(MyFragment myFragment) {
          fragment = myFragment;
        }

        @SuppressLint("ShowBaseToast")
        @Override
        public void run() {
          HttpClient httpClient = new DefaultHttpClient();
          try {
            HttpPost post = new HttpPost(ApiUrls.ajaxUploadUrl);
            post.addHeader("charset", "UTF-8");
            MultipartEntity entity = new MultipartEntity();
            // If the file does not exist, the entity is sent with no parts.
            if (fragment.photoFile.exists()) {
              FileBody fileBody = new FileBody(fragment.photoFile);
              entity.addPart("file", fileBody);
            }
            post.setEntity(entity);
            HttpResponse response = httpClient.execute(post);
            int statusCode = response.getStatusLine().getStatusCode();
            // 413 is the HTTP status for a request body that is too large, so it gets its own
            // message.
            if (statusCode == 413) {
              fragment.getActivity().runOnUiThread(new ShowImageTooLargeTask(this));
            } else if (statusCode != 200) {
              // Other status codes store no name and show the failure toast; the dialog is still
              // dismissed.
              fragment.getActivity().runOnUiThread(new UploadFailedToast(fragment.getActivity()));
            }
            // This check stands apart from the chain above, so only a 200 reply is parsed;
            // readLine drops line breaks, so the lines are joined without them.
            if (statusCode == 200) {
              StringBuilder sb = new StringBuilder();
              BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
              String line = br.readLine();
              while (line != null) {
                sb.append(line);
                line = br.readLine();
              }
              JSONObject result = new JSONObject(sb.toString());
              // getString throws if "saveName" is absent, which moves the task to the catch block
              // and its failure toast.
              fragment.uploadedPic = result.getString("saveName");
              fragment.picUrls.add(fragment.uploadedPic);
              // uploadedPic and picUrls are set before this task is posted, so it sees the new
              // name.
              fragment.getActivity().runOnUiThread(new UploadFinishedTask(this));
            }
            fragment.loadingDialog.dismiss();
            httpClient.getConnectionManager().shutdown();
          } catch (Exception e) {
            fragment.loadingDialog.dismiss();
            fragment.getActivity().runOnUiThread(new UploadFailedToast(fragment.getActivity()));
            e.printStackTrace();
          }
        }
      }
