/*
 * Fills DetailActivity's apply list, shown when tabIndex is 2, from one page of TaskApply entries,
 * and shows "count" in signNum. Like the praise handler, it unlocks tabs, ends the refresh
 * animation, and clears old entries when applyPage is 0. It trims a page of more than 10 and sets
 * firstLoad before updateListAdapter. Both failures toast and end the animation.
 */
package com.welleno.cosplayapp.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.view.pulltorefresh.PullToRefreshBase;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

class TaskApplyListHandler extends JsonHttpResponseHandler {

    final DetailActivity activity;

    TaskApplyListHandler(DetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        activity.tabSwitchable = true;
        activity.commentList.onRefreshComplete();
        com.alibaba.fastjson.JSONObject responseObject = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
        // A missing "list" gives null here, which the checks below treat as an empty page.
        List<com.welleno.cosplayapp.pojo.TaskApply> list = com.alibaba.fastjson.JSONObject.parseArray(responseObject.getString("list"), com.welleno.cosplayapp.pojo.TaskApply.class);
        // A page under 5 items leaves only pull-down enabled (while this tab is shown).
        if (activity.tabIndex == 2 && (list == null || list.size() < 5))
            activity.commentList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        activity.signNum.setText(responseObject.getIntValue("count") + "");
        // applyPage is the offset PullRefreshListener steps by 10; 0 means a fresh load, so the
        // old entries go.
        if (activity.applyPage == 0)
            activity.applies.clear();
        // Only an empty page calls showNoMoreData in this handler.
        if (list == null || list.size() == 0) {
            activity.showNoMoreData(activity.applyPage);
            activity.firstLoad = false;
            activity.updateListAdapter();
        } else {
            if (list.size() > 10) {
                // more than 10 items: the last one is dropped
                activity.applies.addAll(list);
                activity.applies.remove(activity.applies.size() - 1);
                // For example, a page of 11 keeps 10 and sets firstLoad true.
                activity.firstLoad = true;
                activity.updateListAdapter();
            } else {
                // Unlike PraiseListHandler, a page of 1 to 10 items adds its entries without
                // calling showNoMoreData.
                activity.applies.addAll(list);
                activity.updateListAdapter();
                // Cleared after updateListAdapter, so that call still sees the old firstLoad
                // value.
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
        // Ending the animation here keeps a failed pull from leaving the list spinning.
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
