package com.welleno.task;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import com.loopj.android.http.RequestParams;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;

/**
 * Selects one applicant. The button turns pink at once, before the server answers; a refused or
 * failed request reverts it (restore).
 */
class AdoptClickListener implements View.OnClickListener{
	private final UserInfo info;
	private final Button button;
	final ApplyListAdapter adapter;

	AdoptClickListener(ApplyListAdapter adapter, Button button, UserInfo info) {
		this.adapter = adapter;
		this.button = button;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		Resources res = adapter.activity.getResources();
		button.setBackgroundDrawable(res.getDrawable(R.drawable.kx_all_pink));
		sendAdoptRequest();
	}
	
	/** Puts back the look the button had before the tap. */
	void restore() {
		Resources res = adapter.activity.getResources();
		button.setBackgroundDrawable(res.getDrawable(info.getIsAdopt() == 1 ? R.drawable.kx_all_pink : R.drawable.circular_all_white));
	}

	private void sendAdoptRequest(){
		RequestParams params = new RequestParams();
		//userId,token,applyId
		params.put("userId", adapter.activity.currentUser.getId());
		params.put("token", adapter.activity.currentUser.getToken());
		// Sends the apply record's id rather than the applicant's user id.
		params.put("applyId", info.getApplyId());
		NetworkClient.post(ApiUrls.taskSelectApplyUserUrl, params, new AdoptResponseHandler(this));
	}
}
