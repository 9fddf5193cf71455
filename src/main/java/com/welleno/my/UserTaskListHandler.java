/*
 * Handles one page of the user's own tasks. It ends the refresh, parses "list" into Task objects
 * and sets the empty view from this page alone. It then merges the page into taskList and redraws
 * through showTaskListWithUser together with userInfo. firstLoad ends true only when more than
 * pageSizeUserTask items came back.
 */
package com.welleno.my;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.cosplayapp.pojo.Task;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Same as the collection handler but fills taskList; startIndex 0 clears it before the new items
 * are added.
 */
class UserTaskListHandler extends JsonHttpResponseHandler {
	final MyFragment page;
	
	UserTaskListHandler(MyFragment page) {
		this.page = page;
	}
	
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// The refresh ends before parsing, so it stops even if the reply cannot be read.
		this.page.refreshView.onRefreshComplete();
		com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
		// A null result is treated like an empty page.
		List<Task> tasks = com.alibaba.fastjson.JSONObject.parseArray(result.getString("list"), Task.class);
		// The decision uses only this reply's size.
		if (tasks == null || tasks.size() == 0) {
			this.page.emptyLayout.setVisibility(View.VISIBLE);
		} else {
			this.page.emptyLayout.setVisibility(View.GONE);
		}

		if (this.page.startIndex == 0) {
			this.page.taskList.clear();
		}

		if (tasks != null && tasks.size() != 0) {
			// more results than asked for means another page exists; the extra item is dropped
			if (tasks.size() > this.page.pageSizeUserTask) {
				this.page.taskList.addAll(tasks);
				// Example with pageSizeUserTask 10: 11 tasks come back, 10 stay in taskList and
				// firstLoad is set true.
				this.page.taskList.remove(this.page.taskList.size() - 1);
				// True here means another page exists: one more than asked came back.
				this.page.firstLoad = true;
				this.page.showTaskListWithUser(this.page.taskList, this.page.userInfo);
			} else {
				// Ten or fewer items, say 4, are all kept, and firstLoad goes false after the
				// redraw.
				this.page.taskList.addAll(tasks);
				this.page.showTaskListWithUser(this.page.taskList, this.page.userInfo);
				this.page.firstLoad = false;
			}
		} else {
			// Nothing came back, so firstLoad goes false and the list is redrawn with what it
			// already holds.
			Toast.makeText(this.page.getActivity(), "木有数据了~", Toast.LENGTH_SHORT).show();
			this.page.firstLoad = false;
			this.page.showTaskListWithUser(this.page.taskList, this.page.userInfo);
		}
	}

	@SuppressLint("ShowToast")
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// Both failure overloads end the refresh so the indicator does not keep spinning.
		Toast.makeText(this.page.getActivity(), "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		this.page.refreshView.onRefreshComplete();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(this.page.getActivity(), "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		this.page.refreshView.onRefreshComplete();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
}
