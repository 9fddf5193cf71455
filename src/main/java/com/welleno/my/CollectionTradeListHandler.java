/*
 * Handles one page of collected trades. It re-parses the reply with fastjson, stops the pull
 * indicator, toggles the empty view, merges the page into fragment.trades (clearing it first when
 * startIndex is 0) and redraws through showTradeList. firstLoad records whether the server
 * returned more than pageSizeTrade items, meaning another page exists. Both failure callbacks show
 * a toast and end the refresh without touching the list.
 */
package com.welleno.my;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.cosplayapp.pojo.Trade;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Adds pages of collected trades into fragment.trades, apart from the trade history list, and sets
 * firstLoad for more pages.
 */
class CollectionTradeListHandler extends JsonHttpResponseHandler {
  final MyFragment fragment;

  CollectionTradeListHandler(MyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    super.onSuccess(statusCode, headers, response);
    // The org.json reply is turned back into text and parsed again so the fastjson helpers can
    // read "list".
    com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
    // The indicator is stopped before parsing, so it ends even when the list cannot be read.
    fragment.refreshView.onRefreshComplete();
    // A null result takes the same path as an empty page below.
    List<Trade> trades = com.alibaba.fastjson.JSONObject.parseArray(result.getString("list"), Trade.class);
    // Only the current page decides whether the empty view shows.
    if (trades == null || trades.size() == 0)
      fragment.emptyLayout.setVisibility(View.VISIBLE);
    else
      fragment.emptyLayout.setVisibility(View.GONE);
    // Index 0 means a fresh load, so earlier trades are dropped first.
    if (fragment.startIndex == 0)
      fragment.trades.clear();
    if (trades == null || trades.size() == 0) {
      Toast.makeText(fragment.getActivity(), "木有数据了~", Toast.LENGTH_SHORT).show();
      fragment.firstLoad = false;
      fragment.showTradeList(fragment.trades);
    } else if (trades.size() > fragment.pageSizeTrade) {
      // The extra item only signals that more pages exist.
      fragment.trades.addAll(trades);
      // This removes the final trade of the page just added. A page one longer than asked
      // sets firstLoad true, and a shorter page sets it false.
      fragment.trades.remove(fragment.trades.size() - 1);
      fragment.firstLoad = true;
      fragment.showTradeList(fragment.trades);
    } else {
      fragment.trades.addAll(trades);
      fragment.showTradeList(fragment.trades);
      fragment.firstLoad = false;
    }
  }

  /**
   * The lint rule is silenced for the toast, which show() displays right away.
   */
  @SuppressLint("ShowToast")
  @Override
  public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
    // Both failure overloads stop the refresh indicator.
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
