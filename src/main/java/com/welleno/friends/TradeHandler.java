/*
 * Merges one page of trades from the server into activity.tradeList and redraws it with
 * showTrades. fastjson parses the list field, tradeList is cleared first when startIndex is 0, and
 * hasMore records whether another page exists. Success and both failure paths end the scroll
 * view's refresh gesture, and failures show a fixed toast.
 */
package com.welleno.friends;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.cosplayapp.pojo.Trade;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

class TradeHandler extends JsonHttpResponseHandler {
    TradeHandler(TaActivity taActivity) {
        this.activity = taActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        com.alibaba.fastjson.JSONObject data = JSON.parseObject(response.toString());
        activity.scrollView.onRefreshComplete();

        List<Trade> tradeList = JSON.parseArray(data.getString("list"), Trade.class);

        // The empty placeholder is set from this response alone, before tradeList is cleared or
        // merged.
        if (tradeList == null || tradeList.size() == 0) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            activity.emptyLayout.setVisibility(View.GONE);
        }
        if (activity.startIndex == 0) {
            activity.tradeList.clear();
        }

        // With no trades in the response, hasMore is cleared and tradeList is redrawn as it
        // stands, which is empty when startIndex was 0.
        if (tradeList == null || tradeList.size() == 0) {
            Toast.makeText(activity, "木有数据了~", Toast.LENGTH_SHORT).show();
            activity.hasMore = false;
            activity.showTrades(activity.tradeList);
            return;
        }

        // More items than the page size asked for means more pages exist; only the final entry is
        // removed, so pageSize + 1 received shows pageSize.
        if (tradeList.size() > activity.tradePageSize) {
            activity.tradeList.addAll(tradeList);
            activity.tradeList.remove(activity.tradeList.size() - 1); //如果多于页大小，移除多添加的最后一个
            activity.hasMore = true;
            activity.showTrades(activity.tradeList);
        } else {
            activity.tradeList.addAll(tradeList);
            activity.showTrades(activity.tradeList);
            activity.hasMore = false;
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Toast.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        activity.scrollView.onRefreshComplete();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Toast.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        activity.scrollView.onRefreshComplete();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    final TaActivity activity;
}
