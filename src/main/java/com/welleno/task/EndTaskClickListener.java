/*
 * Posts the current user's id and token, with the activity's taskId, to the task-end URL;
 * CloseHelpHandler toasts the reply.
 */
package com.welleno.task;

import android.view.View;

import com.loopj.android.http.RequestParams;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.network.NetworkClient;

class EndTaskClickListener implements View.OnClickListener{
	final LookApplyActivity activity;

	EndTaskClickListener(LookApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		RequestParams params = new RequestParams();
		//userId,token,taskId
		params.put("userId", activity.currentUser.getId());
		params.put("token", activity.currentUser.getToken());
		params.put("taskId", activity.taskId);
		// Each tap sends its own request.
		NetworkClient.post(ApiUrls.taskEndUrl, params, new CloseHelpHandler(this));
	}
	
	
}
