/*
 * Turns a page of messages from the server into MyFragment's message list. On success it ends the
 * pull-to-refresh, parses the "list" array and shows or hides the empty layout. It clears the
 * stored messages when startIndex is 0, appends the page and redraws through showMessageList.
 * firstLoad is set true only when the server sent more items than pageSizeDynamic, so the fragment
 * can tell another page exists. Both failure callbacks show a toast and end the refresh.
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

class MessageListHandler extends JsonHttpResponseHandler {
  final MyFragment fragment;

  MessageListHandler(MyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    super.onSuccess(statusCode, headers, response);
    com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
    fragment.refreshView.onRefreshComplete();
    // fastjson's parseArray gives null for a missing "list", so null and empty lists take the same
    // branches below.
    List<Message> messages = com.alibaba.fastjson.JSONObject.parseArray(result.getString("list"), Message.class);
    if (messages == null || messages.size() == 0)
      fragment.emptyLayout.setVisibility(View.VISIBLE);
    else
      fragment.emptyLayout.setVisibility(View.GONE);
    // startIndex 0 marks a fresh load, so old items are dropped before this page is added; any
    // other offset appends to them.
    if (fragment.startIndex == 0)
      fragment.messages.clear();
    // An empty page still redraws, so a list cleared just above is shown as empty rather than
    // stale.
    if (messages == null || messages.size() == 0) {
      Toast.makeText(fragment.getActivity(), "木有数据了~", Toast.LENGTH_SHORT).show();
      fragment.firstLoad = false;
      fragment.showMessageList(fragment.messages);
    } else if (messages.size() > fragment.pageSizeDynamic) {
      // The extra item only signals that more pages exist.
      fragment.messages.addAll(messages);
      // This drops the last message of the new page: one more than asked means firstLoad true,
      // while a page of the asked size or fewer is all kept with firstLoad false.
      fragment.messages.remove(fragment.messages.size() - 1);
      fragment.firstLoad = true;
      fragment.showMessageList(fragment.messages);
    } else {
      // With pageSizeDynamic 10, a reply of exactly 10 lands here, keeps all 10 and turns
      // firstLoad false.
      fragment.messages.addAll(messages);
      fragment.showMessageList(fragment.messages);
      fragment.firstLoad = false;
    }
  }

  @SuppressLint("ShowToast")
  @Override
  public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
    Toast.makeText(fragment.getActivity(), "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
    // The refresh indicator is stopped on failure too, so the list does not stay in its loading
    // state.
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
