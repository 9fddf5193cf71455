/*
 * Click listener that asks the server to delete one opus, found by its position in the page's
 * creations list, and passes the reply to DeleteOpusResponseHandler.
 */
package com.welleno.my;

import android.view.View;

import com.loopj.android.http.RequestParams;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.network.NetworkClient;

class DeleteOpusClickListener implements View.OnClickListener {
	final MyFragment page;
	private final int position;

	DeleteOpusClickListener(MyFragment page, int position) {
		this.page = page;
		this.position = position;
	}

	public void onClick(View view) {
		RequestParams params = new RequestParams();
		params.put("userId", this.page.userInfo.getId());
		params.put("token", this.page.userInfo.getToken());
		// The position is resolved at click time. If creations has changed since, it may name
		// another item or be out of range.
		params.put("id", this.page.creations.get(this.position).getId());
		DeleteOpusResponseHandler handler = new DeleteOpusResponseHandler(this);
		NetworkClient.request(ApiUrls.creationDeleteUrl, params, handler);
	}
}
