/*
 * Handles the JSON reply to a comment-list request for DetailActivity. It copies counters and
 * toggle labels from the reply into the activity's views and menus, then merges the parsed Comment
 * page into activity.comments and refreshes the list. commentPage decides whether the list is
 * replaced (page 0) or appended to and scrolled by ScrollToBottomTask. Both failure paths show a
 * toast and end the pull-to-refresh state.
 */
package com.welleno.cosplayapp.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.pojo.Comment;
import com.welleno.view.pulltorefresh.PullToRefreshBase.Mode;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

class CommentListHandler extends JsonHttpResponseHandler
{

	final DetailActivity activity;

	CommentListHandler(DetailActivity detailActivity)
	{
		activity = detailActivity;
	}

	public void onSuccess(int statusCode, Header[] headers, JSONObject response)
	{
		super.onSuccess(statusCode, headers, response);
		// Set first, so the flag is restored even if a later parsing step throws.
		activity.tabSwitchable = true;
		activity.commentList.onRefreshComplete();
		// The org.json reply is parsed again with fastjson for its typed getters and for
		// parseArray into Comment objects.
		com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
		List list = com.alibaba.fastjson.JSONObject.parseArray(result.getString("list"), Comment.class);
		activity.replyNum.setText("" + result.getInteger("count"));
		activity.priseNum.setText("" + result.getInteger("praiseCount"));
		activity.signNum.setText("" + result.getInteger("applyCount"));
		String applyLabel;
		String collectLabel;
		String praiseLabel;
		int isCollect;
		if (result.getIntValue("isPraise") == 1)
			praiseLabel = "  取消点赞";
		else
			praiseLabel = "  点赞";
		activity.praiseBtn.setText(praiseLabel);
		isCollect = result.getIntValue("isCollect");
		if (isCollect == 1)
			collectLabel = "取消收藏";
		else
			collectLabel = "收藏";
		activity.guestMenu[0] = collectLabel;
		if (activity.type == 3)
			activity.ownerOpenMenu[3] = result.getIntValue("taskState") == 2 ? "开启" : "关闭";
		if (activity.type == 5)
			activity.ownerOpenMenu[3] = result.getIntValue("tradeState") != 1 ? "关闭" : "开启";
		if (result.getIntValue("isApply") == 1)
			applyLabel = " 已报名";
		else
			applyLabel = "  报名";
		activity.applyBtn.setText(applyLabel);
		if (result.getIntValue("isApply") == 1)
		{
			activity.setPraiseButton(R.drawable.detial_join_icon2_08s, activity.applyBtn, R.color.pink);
		} else
		{
			activity.setPraiseButton(R.drawable.detial_jion_icon_08s, activity.applyBtn, R.color.B_black);
		}
		// Fewer than 5 items, or no list at all, restricts the list to pulling from the start.
		if (list == null || list.size() < 5)
			activity.commentList.setMode(Mode.PULL_FROM_START);
		if (activity.commentPage > 0)
			activity.commentList.post(new ScrollToBottomTask(this));
		if (activity.commentPage == 0)
			activity.comments.clear();
		// More than 10 items means another page exists, so the last item is dropped (11 received,
		// 10 kept) and firstLoad is set. Otherwise showNoMoreData runs and firstLoad is cleared.
		if (list != null && list.size() > 10)
		{
			activity.comments.addAll(list);
			activity.comments.remove(activity.comments.size() - 1);
			activity.firstLoad = true;
			activity.updateListAdapter();
		} else
		{
			activity.showNoMoreData(activity.commentPage);
			if (list != null && list.size() > 0)
				activity.comments.addAll(list);
			activity.updateListAdapter();
			activity.firstLoad = false;
		}
	}

	@SuppressLint("ShowToast")
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		Toast.makeText(activity, "获取列表失败，网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT)
				.show();
		// Ends the refresh so the pull indicator does not stay active after a failed load.
		activity.commentList.onRefreshComplete();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		Toast.makeText(activity, "获取列表失败，网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT)
				.show();
		activity.commentList.onRefreshComplete();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
}
