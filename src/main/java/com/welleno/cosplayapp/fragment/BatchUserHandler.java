/*
 * Handles the reply to the batch user lookup that MessageListFragment.requestUserInfo sends. On
 * success it copies each entry of the reply's userVoMap object into the fragment's userHxMap under
 * the same key, then rebuilds the conversation list through updateAdapter. Both failure overloads,
 * for a text body or a JSON body, only show a toast, so the list keeps whatever user details it
 * already had.
 */
package com.welleno.cosplayapp.fragment;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.cosplayapp.hxutil.domain.UserHx;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

class BatchUserHandler extends JsonHttpResponseHandler {
    final MessageListFragment fragment;

    BatchUserHandler(MessageListFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The org.json reply is parsed again with fastjson so each value can be bound to UserHx. A
        // key already in userHxMap is overwritten by the new entry.
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
        com.alibaba.fastjson.JSONObject userVoMap = jsonObject.getJSONObject("userVoMap");
        for (Map.Entry<String, Object> e : userVoMap.entrySet()) {
            UserHx userHx = userVoMap.getObject(e.getKey(), UserHx.class);
            fragment.userHxMap.put(e.getKey(), userHx);

        }
        fragment.updateAdapter();

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
                          Throwable throwable) {
        Toast.makeText(fragment.getActivity(), "批量获取用户信息失败", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                          JSONObject errorResponse) {
        Toast.makeText(fragment.getActivity(), "批量获取用户信息失败", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

}
