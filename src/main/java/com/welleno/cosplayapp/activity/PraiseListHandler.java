/*
 * Fills DetailActivity's praise list from one page of the reply. It unlocks tabs, ends the refresh
 * animation, parses "list" into Praise objects and shows "count". An offset of 0 clears the old
 * entries first, so later pages append. The page size sets the refresh mode and the firstLoad flag
 * before updateListAdapter redraws. Both failures toast and still end the refresh animation.
 */
package com.welleno.cosplayapp.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.view.pulltorefresh.PullToRefreshBase;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

class PraiseListHandler extends JsonHttpResponseHandler {

    final DetailActivity activity;

    PraiseListHandler(DetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        activity.tabSwitchable = true;
        // Ends the refresh animation before any parsing, so it stops even if parsing then throws.
        activity.commentList.onRefreshComplete();
        com.alibaba.fastjson.JSONObject responseObject = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
        // A missing "list" leaves getString with null, and parseArray then yields null, which the
        // checks below treat as an empty page.
        List<com.welleno.cosplayapp.pojo.Praise> list = com.alibaba.fastjson.JSONObject.parseArray(responseObject.getString("list"), com.welleno.cosplayapp.pojo.Praise.class);
        activity.priseNum.setText(responseObject.getIntValue("count") + "");
        // A page under 5 items leaves only pull-down enabled (while this tab is shown).
        if (activity.tabIndex == 1 && (list == null || list.size() < 5))
            activity.commentList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // praisePage is the offset that PullRefreshListener advances by 10; 0 means a fresh load.
        if (activity.praisePage == 0)
            activity.praises.clear();
        // An empty page still reports no more data for the current offset and redraws, for example
        // a pull at offset 20 that returns nothing.
        if (list == null || list.size() == 0) {
            activity.showNoMoreData(activity.praisePage);
            activity.firstLoad = false;
            activity.updateListAdapter();
        } else {
            if (list.size() > 10) {
                // more than 10 items: the last one is dropped
                activity.praises.addAll(list);
                activity.praises.remove(activity.praises.size() - 1);
                // firstLoad becomes true only on this branch. For example, 11 items keeps 10 and
                // sets it, while 7 items keeps all 7 and clears it.
                activity.firstLoad = true;
                activity.updateListAdapter();
            } else {
                activity.showNoMoreData(activity.praisePage);
                activity.praises.addAll(list);
                activity.updateListAdapter();
                // Here firstLoad is cleared after updateListAdapter runs, so that call still sees
                // the previous value.
                activity.firstLoad = false;
            }
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        Toast.makeText(activity,
                "获取列表失败，网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        // The animation is ended on failure too, so a failed pull does not leave the list
        // spinning.
        activity.commentList.onRefreshComplete();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject errorResponse) {
        Toast.makeText(activity,
                "获取列表失败，网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        activity.commentList.onRefreshComplete();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }
}
