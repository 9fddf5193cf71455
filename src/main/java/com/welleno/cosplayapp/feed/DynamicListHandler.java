/*
 * Receives a page of messages for DynamicFragment and merges it into the fragment's list. The
 * reply's "list" field is parsed with fastjson. When pageStart is 0 the reply replaces the list;
 * for later offsets it is appended. Because 11 items are requested for each 10-item page, a reply
 * of more than 10 means another page exists: the extra item is dropped and hasMore is set. Either
 * failure overload only shows a toast and stops the refresh animation, leaving the list as it was.
 */
package com.welleno.cosplayapp.feed;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.cosplayapp.pojo.Message;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

class DynamicListHandler extends JsonHttpResponseHandler {
	final DynamicFragment fragment;

	DynamicListHandler(final DynamicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(	int statusCode,
							Header[] headers,
							JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// The org.json response is turned back into text and reparsed with fastjson; a null result
		// is treated like an empty list by the checks below.
		List<Message> messageList = com.alibaba.fastjson.JSONObject.parseArray(com.alibaba.fastjson.JSONObject.parseObject(
																					response.toString()).getString(
																													"list"),
																							Message.class);
		if (messageList == null || messageList.size() == 0) {
			fragment.emptyLayout.setVisibility(View.VISIBLE);
		} else {
			fragment.emptyLayout.setVisibility(View.GONE);
		}
		// At this point messages still holds the old items, so clearing only here makes a reload
		// replace them rather than duplicate them.
		if (fragment.pageStart == 0) {
			fragment.messages.clear();
		}
		// Example: offset 0 returns 11 items. All 11 are added, then the 11th is removed, leaving
		// 10. The next pull-up asks for offset 10 and gets that item again as its first.
		if (messageList != null && messageList.size() > 10) {
			fragment.messages.addAll(messageList);
			fragment.messages.remove(fragment.messages.size() - 1);
			fragment.hasMore = true;
			fragment.refreshList();
		} else {
			// Ten items or fewer, or none, means this is the last page; hasMore false makes the
			// next pull-up end at once without a request.
			fragment.onNoMoreData(fragment.pageStart);
			if (messageList != null && messageList.size() > 0) {
				fragment.messages.addAll(messageList);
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
		// Without this the spinner started by the pull gesture would keep running after a failed
		// request.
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
