/*
 * Applies the reply to TaActivity's profile request. On success it replaces creationList and
 * targetUser with parsed values, sets the empty placeholder, then calls showProfile and
 * setupGridAdapter. Each outcome dismisses loadingDialog and ends the scroll view's refresh
 * gesture, and a false success flag or a network failure shows a toast instead.
 */
package com.welleno.friends;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;
import com.welleno.cosplayapp.pojo.Creation;
import com.welleno.cosplayapp.pojo.UserInfo;

import org.apache.http.Header;

class ProfileLoadHandler extends JsonHttpResponseHandler{
	ProfileLoadHandler(TaActivity taActivity) {
		this.activity = taActivity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			org.json.JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		activity.scrollView.onRefreshComplete();
		com.alibaba.fastjson.JSONObject result = JSON.parseObject(response.toString());
		if (!result.getBoolean("success")) {
			ToastUtil.makeText(activity, result.getString("info"), Toast.LENGTH_SHORT).show();
			activity.loadingDialog.dismiss();
		} else {
			activity.loadingDialog.dismiss();
			// The list is replaced, not appended to, so CreationAdapter and
			// CreationImageClickListener see only this reply's creations.
			activity.creationList = JSON.parseArray(result.getString("list"), Creation.class);
			if(activity.creationList.size()==0){
				activity.emptyLayout.setVisibility(View.VISIBLE);
			}else{
				activity.emptyLayout.setVisibility(View.GONE);
			}
			// Both creationList and targetUser are set before showProfile and setupGridAdapter
			// run, and those two are called in that order.
			activity.targetUser = result.getObject("user", UserInfo.class);
			activity.showProfile();
			activity.setupGridAdapter();
		}
		
	}

	@SuppressLint("ShowBaseToast")
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		ToastUtil.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		activity.loadingDialog.dismiss();
		activity.scrollView.onRefreshComplete();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			org.json.JSONObject errorResponse) {
		ToastUtil.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		activity.loadingDialog.dismiss();
		activity.scrollView.onRefreshComplete();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	final TaActivity activity;
}
