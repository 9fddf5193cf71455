/*
 * Loads the profession labels for ChooseProfessionalActivity. A successful reply's list is parsed
 * into Lable objects that replace activity.professions, and professionAdapter is refreshed so
 * LabelAdapter rebinds and preselects. A false success flag shows the server's info as a toast.
 * Network failures show a fixed failure message and then defer to the base class.
 */
package com.welleno.cosplayapp;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;
import com.welleno.cosplayapp.pojo.Lable;

import org.apache.http.Header;
import org.json.JSONObject;

class ProfessionalLabelHandler extends JsonHttpResponseHandler {
    ProfessionalLabelHandler(final ChooseProfessionalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.toString());
        if(!jsonObject.getBoolean("success")){
            ToastUtil.makeText(activity, jsonObject.getString("info"),Toast.LENGTH_SHORT).show();
        }else if(jsonObject.getBoolean("success")){
            // Replacing professions leaves selectedProNames and selectedProIds as they are;
            // LabelAdapter adds only ids not yet present.
            activity.professions = JSONArray.parseArray(jsonObject.getString("list"), Lable.class);
            activity.professionAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, String responseString, Throwable throwable) {
        ToastUtil.makeText(activity, "获取职业标签失败",Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, Throwable throwable, JSONObject errorResponse) {
        ToastUtil.makeText(activity, "获取职业标签失败",Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    final ChooseProfessionalActivity activity;
}
