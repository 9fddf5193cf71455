/*
 * Handles the reply to the applicant-select request. When the "success" flag is false it unchecks
 * the row's box; when it is true it marks the box selected and locks it. The two overridden
 * failure callbacks show a network error toast.
 */
package com.welleno.cosplayapp.adapter;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class SelectResponseHandler extends JsonHttpResponseHandler {
    private final ApplyViewHolder holder;
    final ConfirmSelectListener confirmListener;

    SelectResponseHandler(ConfirmSelectListener confirmListener, ApplyViewHolder holder) {
        this.confirmListener = confirmListener;
        this.holder = holder;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The loopj JSONObject is turned into text and parsed again with fastjson, so the flag can
        // be read as a Boolean.
        com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());
        if (!json.getBoolean("success")) {
            holder.selectBox.setChecked(false);

        }else if(json.getBoolean("success")){
            // The box stays checked, and turning off clicks stops the same applicant from being
            // unchecked or selected again.
            holder.selectBox.setText("已选中");
            holder.selectBox.setClickable(false);

        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The toast's context is reached back through the confirm and select listeners to the
        // adapter.
        ToastUtil.makeText(confirmListener.selectListener.adapter.context, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        ToastUtil.makeText(confirmListener.selectListener.adapter.context, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }
}
