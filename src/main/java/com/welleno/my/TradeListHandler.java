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
 * Adds pages of trade history to the fragment and sets firstLoad to show whether more pages exist.
 */
class TradeListHandler extends JsonHttpResponseHandler {
  final MyFragment fragment;

  TradeListHandler(MyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    super.onSuccess(statusCode, headers, response);
    com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
    // The refresh indicator stops even if the list below fails to parse.
    fragment.refreshView.onRefreshComplete();
    List<Trade> trades = com.alibaba.fastjson.JSONObject.parseArray(result.getString("list"), Trade.class);
    // The empty view follows only this page, not the items collected so far.
    if (trades == null || trades.size() == 0)
      fragment.emptyLayout.setVisibility(View.VISIBLE);
    else
      fragment.emptyLayout.setVisibility(View.GONE);
    // A request from index 0 replaces the collected history instead of adding to it.
    if (fragment.startIndex == 0)
      fragment.tradeHistory.clear();
    if (trades == null || trades.size() == 0) {
      Toast.makeText(fragment.getActivity(), "木有数据了~", Toast.LENGTH_SHORT).show();
      fragment.firstLoad = false;
      fragment.showTradeList(fragment.tradeHistory);
    } else if (trades.size() > fragment.pageSizeUserTrade) {
      // The extra item only signals that more pages exist.
      fragment.tradeHistory.addAll(trades);
      // The last item removed is the last item of the page just added. A page one longer than
      // asked sets firstLoad true; a page of the asked size or fewer is kept whole.
      fragment.tradeHistory.remove(fragment.tradeHistory.size() - 1);
      fragment.firstLoad = true;
      fragment.showTradeList(fragment.tradeHistory);
    } else {
      fragment.tradeHistory.addAll(trades);
      fragment.showTradeList(fragment.tradeHistory);
      fragment.firstLoad = false;
    }
  }

  @SuppressLint("ShowToast")
  @Override
  public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
    // Both failure overloads end the refresh so the list does not stay stuck refreshing.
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
