/*
 * Handles the user-search reply. On success it replaces NewSearchActivity.users with the parsed
 * list, shows or hides emptyLayout and tells resultAdapter to redraw. A server-reported failure or
 * a network error becomes a toast. Each overridden callback ends the pull-to-refresh state on
 * resultGrid.
 */
package com.welleno.cosplayapp;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;
import com.welleno.cosplayapp.pojo.UserInfo;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @功能介绍:搜索人的json通信回调
 *
 */
class NewSearchJsonHandler extends JsonHttpResponseHandler {

    /**
     * 主活动
     */
    final NewSearchActivity activity;

    /**
     * 构造方法
     *
     * @param activity
     */
    NewSearchJsonHandler(NewSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * 成功
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The refresh is completed before parsing, so the spinner stops even if the body turns out
        // to lack the expected fields.
        activity.resultGrid.onRefreshComplete();
        com.alibaba.fastjson.JSONObject result = JSON.parseObject(response.toString());
        // The reply is re-parsed with fastjson; a false success flag shows the server's info
        // message and leaves users unchanged.
        if (!result.getBoolean("success")) {
            ToastUtil.makeText(activity, result.getString("info"), Toast.LENGTH_SHORT).show();
        } else {//成功
            // users is replaced rather than appended to, so each reply must hold every row to
            // display; NewSearchRefreshListener's load-more grows pageSize instead of asking for a
            // next page.
            activity.users = JSONArray.parseArray(result.getString("list"), UserInfo.class);
            if (activity.users.size() == 0) {
                //没有数据，显示预加载布局
                activity.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                activity.emptyLayout.setVisibility(View.GONE);
            }
            //适配数据
            activity.resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 错误
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String res, Throwable e) {
        ToastUtil.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        activity.resultGrid.onRefreshComplete();
        super.onFailure(statusCode, headers, res, e);
    }

    /**
     * 错误
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
        ToastUtil.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        activity.resultGrid.onRefreshComplete();
        super.onFailure(statusCode, headers, e, errorResponse);
    }
}
