/*
 * Handles the JSON reply to a detail request for DetailActivity. The org.json response is parsed
 * again with fastjson, and a false success flag shows the server's info text. Otherwise the detail
 * object is stored by two codes: detailType, fixed at construction, fills taskEntry, dynamicEntry
 * or tradeEntry, while the activity's own type fills a copy field, calls the matching bind method
 * and sets the time label. Both network failure callbacks show the same toast and then pass on to
 * the base class.
 */
package com.welleno.cosplayapp.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;
import com.welleno.cosplayapp.pojo.Message;
import com.welleno.cosplayapp.adapter.TaskApplyAdapter;
import com.welleno.cosplayapp.pojo.Task;
import com.welleno.cosplayapp.pojo.Trade;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 详情请求响应类
 */
class DetailResponseHandler extends JsonHttpResponseHandler {
    final DetailActivity activity;
    /**
     * Code chosen by the caller: 3 reads the detail as a Task, 1 as a Message and 5 as a Trade;
     * any other value stores no entry.
     */
    private final int detailType;

    DetailResponseHandler(DetailActivity activity, int detailType) {
        this.activity = activity;
        this.detailType = detailType;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Parsing the text again lets fastjson map the detail field straight into the app's pojo
        // classes with getObject.
        com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
        if (!result.getBoolean("success")) {
            ToastUtil.makeText(this.activity, result.getString("info"), Toast.LENGTH_SHORT).show();

        } else {
            Boolean delete = result.getBoolean("delete");
            if (delete != null && !delete) {
                ToastUtil.makeText(this.activity, "该帖子已被删除~", Toast.LENGTH_SHORT).show();
                this.activity.finish();
            } else {

                if (this.detailType == 3) {
                    this.activity.taskEntry = result.getObject("detail", Task.class);
                    // A task opened from a comment gets its applicants' adapter here.
                    if (this.activity.applyAdapter == null) {
                        // Built only once, and only after the task is parsed, because it needs the
                        // id of the task owner from the parsed detail.
                        this.activity.applyAdapter = new TaskApplyAdapter(this.activity, this.activity.applies,
                                this.activity.localUser, this.activity.taskEntry.getUserVo().getId());
                    }
                }

                if (this.detailType == 1) {
                    this.activity.dynamicEntry = result.getObject("detail", Message.class);
                }

                if (this.detailType == 5) {
                    this.activity.tradeEntry = result.getObject("detail", Trade.class);
                }

                // The activity's type is checked separately from detailType, so one reply can fill
                // both an entry and a copy: 3 parses detail as a Task, 5 as a Trade and 1 as a
                // Message, each time binding it and showing its creation time.
                if (this.activity.type == 3) {
                    this.activity.taskCopy = result.getObject("detail", Task.class);
                    this.activity.bindRecruitData();
                    this.activity.timeTv.setText(this.activity.taskCopy.getCreatetimeStr());
                }

                if (this.activity.type == 5) {
                    this.activity.tradeCopy = result.getObject("detail", Trade.class);
                    this.activity.bindTradeData();
                    this.activity.timeTv.setText(this.activity.tradeCopy.getCreatetimeStr());
                }

                if (this.activity.type == 1) {
                    this.activity.dynamicCopy = result.getObject("detail", Message.class);
                    this.activity.bindDynamicData();
                    this.activity.timeTv.setText(this.activity.dynamicCopy.getCreatetimeStr());
                }

            }
        }

    }

    @Override
    @SuppressLint({"ShowToast"})
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The toast is shown before the base handler runs; the String and JSONObject failure
        // overloads behave the same.
        Toast.makeText(this.activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();

        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Toast.makeText(this.activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();

        super.onFailure(statusCode, headers, throwable, errorResponse);
    }
}
