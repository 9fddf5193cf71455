/*
 * Handles one page of the user's messages. It re-parses the reply with fastjson, ends the pull
 * refresh, sets the empty view from this page, merges the items into dynamicMessages (clearing it
 * when startIndex is 0) and redraws with showMessageList. firstLoad tells whether another page
 * exists. The failure callbacks show a toast and end the refresh without touching the list.
 */
package com.welleno.my;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.cosplayapp.pojo.Message;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Reply of the user's own messages (dynamics section, third sub-tab): adds them to
 * dynamicMessages and shows that list.
 */
class UserMessageListHandler extends JsonHttpResponseHandler {
  final MyFragment fragment;

  UserMessageListHandler(MyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    super.onSuccess(statusCode, headers, response);
    // Re-parsing the reply text lets fastjson read "list" into Message objects.
    com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
    // The pull indicator ends before the list is parsed, so it stops even if parsing fails.
    fragment.refreshView.onRefreshComplete();
    // A null result takes the same path as an empty page.
    List<Message> messages = com.alibaba.fastjson.JSONObject.parseArray(result.getString("list"), Message.class);
    // Visibility depends only on the page just received.
    if (messages == null || messages.size() == 0)
      fragment.emptyLayout.setVisibility(View.VISIBLE);
    else
      fragment.emptyLayout.setVisibility(View.GONE);
    // A load from index 0 starts the list over.
    if (fragment.startIndex == 0)
      fragment.dynamicMessages.clear();
    if (messages == null || messages.size() == 0) {
      // With startIndex 0 and nothing returned, the list was just cleared, so an empty list is
      // shown.
      Toast.makeText(fragment.getActivity(), "木有数据了~", Toast.LENGTH_SHORT).show();
      fragment.firstLoad = false;
      fragment.showMessageList(fragment.dynamicMessages);
    } else if (messages.size() > fragment.pageSizeUserMsg) {
      // More than the asked page size came back: the extra item only signals that more exist.
      fragment.dynamicMessages.addAll(messages);
      // Example with pageSizeUserMsg 20: 21 messages arrive and all 21 are added, then the last is
      // dropped, so 20 remain and firstLoad turns true.
      fragment.dynamicMessages.remove(fragment.dynamicMessages.size() - 1);
      fragment.firstLoad = true;
      fragment.showMessageList(fragment.dynamicMessages);
    } else {
      fragment.dynamicMessages.addAll(messages);
      fragment.showMessageList(fragment.dynamicMessages);
      fragment.firstLoad = false;
    }
  }

  @SuppressLint("ShowToast")
  @Override
  public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
    // Each failure path also ends the refresh, just as success does.
    Toast.makeText(fragment.getActivity(), "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
    fragment.refreshView.onRefreshComplete();
    super.onFailure(statusCode, headers, responseBody, error);
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
    Toast.makeText(fragment.getActivity(), "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
    fragment.refreshView.onRefreshComplete();
    super.onFailure(statusCode, headers, throwable, errorResponse);
  }
}
