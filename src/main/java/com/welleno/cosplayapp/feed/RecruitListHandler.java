/*
 * Receives a page of tasks for RecruitFragment and merges it into the fragment's list. The reply's
 * "list" field is parsed with fastjson. When pageStart is 0 the reply replaces the list; for later
 * offsets it is appended. Since 11 items are requested per 10-item page, a reply of more than 10
 * means another page exists: the extra item is dropped and hasMore is set. Either failure overload
 * shows a toast and stops the refresh animation, leaving the list unchanged.
 */
package com.welleno.cosplayapp.feed;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.cosplayapp.pojo.Task;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

class RecruitListHandler extends JsonHttpResponseHandler {
	final RecruitFragment fragment;

	RecruitListHandler(final RecruitFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(	int statusCode,
							Header[] headers,
							JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// The org.json response is reparsed from its text with fastjson; a null result is handled
		// like an empty list below.
		List<Task> taskList = com.alibaba.fastjson.JSONObject.parseArray(com.alibaba.fastjson.JSONObject.parseObject(	response.toString()).getString(
																													"list"),
																							Task.class);
		if (taskList == null || taskList.size() == 0) {
			fragment.emptyLayout.setVisibility(View.VISIBLE);
		} else {
			fragment.emptyLayout.setVisibility(View.GONE);
		}
		// Clearing here, after the reply arrives, keeps the old items visible until the first page
		// replaces them.
		if (fragment.pageStart == 0) {
			fragment.tasks.clear();
		}
		// Example: offset 10 returns 11 tasks. All are added and the last is removed, so 10
		// remain. The next pull-up asks for offset 20, which returns the removed task first.
		if (taskList != null && taskList.size() > 10) {
			fragment.tasks.addAll(taskList);
			fragment.tasks.remove(fragment.tasks.size() - 1);
			fragment.hasMore = true;
			fragment.refreshList();
		} else {
			// Ten tasks or fewer means the last page; hasMore false stops further pull-up
			// requests.
			fragment.onNoMoreData(fragment.pageStart);
			if (taskList != null && taskList.size() > 0) {
				fragment.tasks.addAll(taskList);
			}
			fragment.refreshList();
			fragment.hasMore = false;
		}
	}

	@SuppressLint("ShowToast")
	@Override
	public void onFailure(	int statusCode,
							Header[] headers,
							String responseString,
							Throwable throwable) {
		Toast.makeText(fragment.getActivity(), "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();

		// Stops the spinner that the pull gesture started, since no success path will run.
		fragment.listView.onRefreshComplete();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(	int statusCode,
							Header[] headers,
							Throwable throwable,
							JSONObject errorResponse) {
		Toast.makeText(fragment.getActivity(), "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();

		fragment.listView.onRefreshComplete();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
}
