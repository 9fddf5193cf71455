/*
 * Confirm action of the dialog: it posts the select request for one applicant and hands the reply
 * to SelectResponseHandler, which updates the same row's checkbox.
 */
package com.welleno.cosplayapp.adapter;

import android.view.View;

import com.loopj.android.http.RequestParams;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.TaskApply;
import com.welleno.network.NetworkClient;

class ConfirmSelectListener implements View.OnClickListener {
    private final TaskApply item;
    private final ApplyViewHolder holder;
    final ApplySelectListener selectListener;

    ConfirmSelectListener(ApplySelectListener selectListener, TaskApply item, ApplyViewHolder holder) {
        this.selectListener = selectListener;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // 接口调用，选中报名人
        RequestParams params = new RequestParams();
        // The request carries the application id plus the current user's id and token, read from
        // the adapter through the select listener.
        params.put("id", item.getId());
        params.put("userId", selectListener.adapter.user.getId());
        params.put("token", selectListener.adapter.user.getToken());
        NetworkClient.request(ApiUrls.taskApplyAdoptUrl, params, new SelectResponseHandler(this, holder));
    }
}
