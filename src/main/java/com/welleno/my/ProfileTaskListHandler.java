/*
 * Handles a page of tasks for the collection task list. It ends the pull-to-refresh and parses the
 * "list" array into Task objects. It appends them to collectionTasks, cleared first when
 * startIndex is 0, and sets firstLoad to record whether another page exists. It then redraws
 * through showTaskList. A failure shows a fixed retry message and also ends the refresh.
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

class ProfileTaskListHandler extends JsonHttpResponseHandler {
	final MyFragment page;
	
	ProfileTaskListHandler(MyFragment page) {
		this.page = page;
	}

	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// The refresh ends before parsing, so the indicator stops even if parsing the reply
		// throws.
		this.page.refreshView.onRefreshComplete();
		com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
		List<Task> tasks = com.alibaba.fastjson.JSONObject.parseArray(result.getString("list"), Task.class);
		// The empty view depends only on this reply, not on items already loaded.
		if (tasks == null || tasks.size() == 0) {
			this.page.emptyLayout.setVisibility(View.VISIBLE);
		} else {
			this.page.emptyLayout.setVisibility(View.GONE);
		}

		// With startIndex 0 the reply replaces the list; otherwise it is appended.
		if (this.page.startIndex == 0) {
			this.page.collectionTasks.clear();
		}

		if (tasks != null && tasks.size() != 0) {
			// more results than asked for means another page exists; the extra item is dropped
			if (tasks.size() > this.page.pageSizeTask) {
				// With pageSizeTask 5 and 6 tasks returned, all 6 are added and then the last is
				// removed, leaving 5.
				this.page.collectionTasks.addAll(tasks);
				this.page.collectionTasks.remove(this.page.collectionTasks.size() - 1);
				// firstLoad true marks that more items remain: one more than asked is dropped
				// and another page expected.
				this.page.firstLoad = true;
				this.page.showTaskList(this.page.collectionTasks);
			} else {
				this.page.collectionTasks.addAll(tasks);
				this.page.showTaskList(this.page.collectionTasks);
				this.page.firstLoad = false;
			}
		} else {
			// An empty reply still redraws, so the list shows whatever items were kept.
			Toast.makeText(this.page.getActivity(), "木有数据了~", Toast.LENGTH_SHORT).show();
			this.page.firstLoad = false;
			this.page.showTaskList(this.page.collectionTasks);
		}
	}

	@SuppressLint("ShowToast")
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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
