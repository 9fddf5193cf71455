/*
 * Completes a praise or unpraise toggle. On a true success flag it shows a fixed confirmation,
 * sets the item's isPraise to 1 or 0, moves its praiseCount by one and redraws through
 * showMessages or showTasks. A false flag only shows the server's info text, and network failures
 * show a fixed toast.
 */
package com.welleno.friends;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.cosplayapp.pojo.Message;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles a praise or unpraise request for the task (or, on the posts sub-tab, the post) at
 * position and, on success, patches it locally instead of reloading the list.
 */
class PraiseHandler extends JsonHttpResponseHandler {
    /**
     * praise and position are fixed when the request is sent, and position indexes messageList or
     * taskList as that list stands when the reply arrives.
     */
    PraiseHandler(TaActivity taActivity, boolean praise, int position) {
        this.activity = taActivity;
        this.praise = praise;
        this.position = position;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        com.alibaba.fastjson.JSONObject result = JSON.parseObject(response.toString());
        if (!result.getBoolean("success")) {
            Toast.makeText(activity, result.getString("info"), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, praise ? "点赞成功！" : "取消点赞成功！", Toast.LENGTH_SHORT).show();
            //改变本地的数据
            if (activity.selectedTab == 2) { // a post of the posts sub-tab
                Message message = activity.messageList.get(position);
                message.setIsPraise(praise ? 1 : 0);
                // For example, praiseCount 4 becomes 5 on praise and 3 on unpraise.
                message.setPraiseCount(message.getPraiseCount() + (praise ? 1 : -1));
                activity.showMessages(activity.messageList);
                return;
            }
            // Every selectedTab value other than 2 patches taskList in the same way and redraws it
            // with showTasks.
            activity.taskList.get(position).setIsPraise(praise ? 1 : 0);
            activity.taskList.get(position).setPraiseCount(praise ? activity.taskList.get(position).getPraiseCount() + 1 : activity.taskList.get(position).getPraiseCount() - 1);
            activity.showTasks(activity.taskList);
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // A failure changes no local data, so the item keeps its earlier praise state and count.
        Toast.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Toast.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    final TaActivity activity;
    private final boolean praise;
    private final int position;
}
