/*
 * Handles the reply to a like or unlike on DetailActivity, and liked says which was sent. Every
 * success reply first re-enables tab switching. When the server confirms, the praise list reloads
 * from offset 0, and the praise button takes the icon, color and label of the new state. A false
 * "success" toasts "info" instead, and failures toast a fixed network message.
 */
package com.welleno.cosplayapp.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.cosplayapp.R;

import org.apache.http.Header;
import org.json.JSONObject;

class LikeHandler
        extends JsonHttpResponseHandler {
    final DetailActivity activity;
    /**
     * True when the request added a like, false when it removed one. It picks the toast, the icon,
     * the color and the button text.
     */
    private final boolean liked;

    LikeHandler(DetailActivity detailActivity,
                boolean liked) {
        activity = detailActivity;
        this.liked = liked;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Set before "success" is checked, so tabs unlock even when the server refuses the like.
        activity.tabSwitchable = true;
        com.alibaba.fastjson.JSONObject responseObject = com.alibaba.fastjson.JSONObject.parseObject(response
                .toString());
        if (!responseObject.getBoolean("success"))
            Toast.makeText(activity,
                    responseObject.getString("info"), Toast.LENGTH_SHORT)
                    .show();
        else {
            // Offset 0 makes PraiseListHandler clear praises and refill from the start, so the
            // changed like shows in the list.
            activity.praisePage = 0;
            activity.loadPraises();
            Toast.makeText(activity, liked ? "点赞成功！" : "取消点赞！", Toast.LENGTH_SHORT)
                    .show();
            if (liked)
                activity.setPraiseButton(R.drawable.index_zan_icon2_17s, activity.praiseBtn,
                        R.color.pink);
            else
                activity.setPraiseButton(R.drawable.index_zan_icon_17s, activity.praiseBtn,
                        R.color.B_black);
            // The label names the next action: after a like, the button offers to take it back.
            activity.praiseBtn.setText(liked ? "  取消点赞" : "  点赞");
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        Toast.makeText(activity,
                "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject errorResponse) {
        Toast.makeText(activity,
                "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }
}
