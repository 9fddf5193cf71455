/*
 * Applies a page of sent comments to CommentListFragment, in the same way the received handler
 * treats its tab. The "list" array of the reply becomes Comment objects, and the sent list is
 * cleared first when the sent offset is 0. The item count sets the refresh mode and hasMore, then
 * refreshList redraws the grid. Both failure overloads show a toast and end the pull, leaving the
 * list unchanged.
 */
package com.welleno.cosplayapp.fragment;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.cosplayapp.pojo.Comment;
import com.welleno.view.pulltorefresh.PullToRefreshBase;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

class SentCommentsHandler extends JsonHttpResponseHandler {
    final CommentListFragment fragment;

    SentCommentsHandler(CommentListFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        List<Comment> result;
        String listJson=com.alibaba.fastjson.JSONObject.parseObject(response.toString()).getString("list");
        result=com.alibaba.fastjson.JSONObject.parseArray(listJson, Comment.class);
        if (fragment.sentStartIndex==0) {
            fragment.sentComments.clear();
        }
        // Only a first page shorter than 10 items disables pull-up; later short pages keep the
        // mode but clear hasMore below.
        if (fragment.sentStartIndex==0&&result!=null&&result.size()<10) {
            fragment.commentGridView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
        }
        // For example, at sent offset 10 a reply of 11 items adds 10 of them, drops the look-ahead
        // item and sets hasMore, so the next pull-up requests offset 20.
        if (result!=null&&result.size()>10) {
            fragment.sentComments.addAll(result);
            fragment.sentComments.remove(fragment.sentComments.size()-1);
            fragment.hasMore=true;
            fragment.refreshList();
        }else {
            // Ten items or fewer ends paging for this tab: the items are added if any came back,
            // and hasMore is cleared after refreshList.
            fragment.onNoMoreData(fragment.sentStartIndex);
            if (result!=null&&result.size()>0) {
                fragment.sentComments.addAll(result);
            }
            fragment.refreshList();
            fragment.hasMore=false;
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        Toast.makeText(fragment.getActivity(), "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        fragment.commentGridView.onRefreshComplete();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject errorResponse) {
        Toast.makeText(fragment.getActivity(), "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        fragment.commentGridView.onRefreshComplete();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }
}
