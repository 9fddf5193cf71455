/*
 * Handles the reply to publishing a post from NextReTranseActivity. A true success flag shows the
 * server message, broadcasts reFinish and closes the screen. A server-reported failure or a
 * network error shows a toast and makes issueBtn clickable again.
 */
package com.welleno.cosplayapp;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @功能介绍:请求结果的回调
 *
 */
class NextReTranseJsonHandler extends JsonHttpResponseHandler {
    /**
     * 主活动
     */
    final NextReTranseActivity activity;

    /**
     * 构造方法
     *
     * @param activity
     */
    NextReTranseJsonHandler(NextReTranseActivity activity) {
        this.activity = activity;
    }

    /**
     * 响应成功
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        com.alibaba.fastjson.JSONObject result = JSON.parseObject(response.toString());
        // Re-enabling issueBtn here is what allows another attempt; the success branch leaves it
        // alone because the activity is finishing.
        if (!result.getBoolean("success")) {
            ToastUtil.makeText(activity, result.getString("info"), Toast.LENGTH_SHORT).show();
            activity.issueBtn.setClickable(true);
        } else {//成功
            if (result.getBoolean("success")) {
                ToastUtil.makeText(activity, result.getString("info"), Toast.LENGTH_SHORT).show();
                // reFinish is broadcast before finish, the same order
                // NextReTranseFinishClickListener uses, so receivers registered for it can react.
                Intent intent = new Intent("reFinish");
                activity.sendBroadcast(intent);
                activity.finish();
            }
        }
    }

    /**
     * 响应失败
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String res, Throwable e) {
        //关闭提示框 (只在上传过图片时存在)
        if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
        // Both failure overloads do the same cleanup, so a change to one has to be mirrored in the
        // other.
        activity.issueBtn.setClickable(true);
        ToastUtil.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, res, e);
    }

    /**
     * 接口出错
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
        //关闭提示框 (只在上传过图片时存在)
        if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
        activity.issueBtn.setClickable(true);
        ToastUtil.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, e, errorResponse);
    }
}
