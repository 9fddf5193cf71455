/*
 * Handles the reply to liking or unliking one item. On a true "success" flag it toasts the
 * outcome, changes that item's like flag and count locally, and redraws. tabIndex 2 selects
 * shownPosts(); otherwise isCollectionTab picks collectionTasks over taskList. position must index
 * whichever list is chosen when the reply arrives.
 */
package com.welleno.my;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.cosplayapp.pojo.Message;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

class PraiseResponseHandler extends JsonHttpResponseHandler {
	final MyFragment page;
	/**
	 * True for a like and false for an unlike. It sets the flag to 1 or 0 and moves the count by
	 * +1 or -1.
	 */
	private final boolean isPraise;
	private final int position;

	PraiseResponseHandler(MyFragment page, boolean isPraise, int position) {
		super();
		this.page = page;
		this.isPraise = isPraise;
		this.position = position;
	}

	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
		if (!result.getBoolean("success")) {
			Toast.makeText(this.page.getActivity(), result.getString("info"), Toast.LENGTH_SHORT).show();
		} else {
			Toast toast = Toast.makeText(this.page.getActivity(), this.isPraise ? "点赞成功！" : "取消点赞成功！", Toast.LENGTH_SHORT);
			toast.show();
			// The tab is read when the reply arrives, not when the request was sent. Switching
			// tabs in between applies position to a different list.
			if (this.page.tabIndex == 2) {
				List<Message> posts = this.page.shownPosts();
				posts.get(this.position).setIsPraise(this.isPraise ? 1 : 0);
				// For example, a post with 4 likes goes to 5 on a like or to 3 on an unlike;
				// nothing is fetched again.
				posts.get(this.position).setPraiseCount(posts.get(this.position).getPraiseCount() + (this.isPraise ? 1 : -1));
				this.page.showMessageList(posts);
			} else if (this.page.isCollectionTab) {
				this.page.collectionTasks.get(this.position).setIsPraise(this.isPraise ? 1 : 0);
				this.page.collectionTasks.get(this.position).setPraiseCount(this.isPraise ? this.page.collectionTasks.get(this.position).getPraiseCount() + 1 : this.page.collectionTasks.get(this.position).getPraiseCount() - 1);
				this.page.showTaskList(this.page.collectionTasks);
			} else {
				this.page.taskList.get(this.position).setIsPraise(this.isPraise ? 1 : 0);
				this.page.taskList.get(this.position).setPraiseCount(this.isPraise ? this.page.taskList.get(this.position).getPraiseCount() + 1 : this.page.taskList.get(this.position).getPraiseCount() - 1);
				this.page.showTaskListWithUser(this.page.taskList, this.page.currentUser);
			}
		}

	}

	@SuppressLint("ShowToast")
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Toast.makeText(this.page.getActivity(), "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(this.page.getActivity(), "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
}
