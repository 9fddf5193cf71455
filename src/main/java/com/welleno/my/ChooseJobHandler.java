/*
 * Handles the label-list reply for ChooseJobActivity by writing into that activity's fields. A
 * reply whose "success" is true is re-parsed with fastjson, its "list" array becomes
 * activity.labels, and a fresh ChooseJobAdapter is set on the grid. A reply with success false
 * shows the server's "info" text, and either failure callback shows a fixed toast.
 */
package com.welleno.my;

import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.cosplayapp.pojo.Lable;

import org.apache.http.Header;
import org.json.JSONObject;

class ChooseJobHandler extends JsonHttpResponseHandler {
  final ChooseJobActivity activity;

  ChooseJobHandler(ChooseJobActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    super.onSuccess(statusCode, headers, response);
    com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
    // A reply without "success" makes getBoolean return null, and unboxing it here then throws.
    boolean success = result.getBoolean("success");
    if (!success)
      Toast.makeText(activity, result.getString("info"), Toast.LENGTH_SHORT).show();
    if (success) {
      activity.labels = JSONArray.parseArray(result.getString("list"), Lable.class);
      // The new adapter is built after labels is set, and it replaces the one created in
      // initViews.
      activity.jobAdapter = new ChooseJobAdapter(activity);
      activity.jobGrid.setAdapter(activity.jobAdapter);
    }
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
    Toast.makeText(activity, "获取职业标签失败", Toast.LENGTH_SHORT).show();
    super.onFailure(statusCode, headers, responseBody, error);
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
    Toast.makeText(activity, "获取职业标签失败", Toast.LENGTH_SHORT).show();
    super.onFailure(statusCode, headers, e, errorResponse);
  }
}
