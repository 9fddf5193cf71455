/*
 * Handles the label-list reply for CategoryFragment. The org.json body is turned back into text
 * and parsed with fastjson. When the "success" flag is true, the "list" array becomes the
 * fragment's labels, and a new CategoryPagerAdapter is attached to the pager before the tab strip
 * is linked. Otherwise the reply's "info" text is passed to ToastUtil and shown. Both failure
 * overloads show the same fixed message and then call the base handler.
 */
package com.welleno.cosplayapp.home;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;
import com.welleno.cosplayapp.pojo.Lable;

import org.apache.http.Header;
import org.json.JSONObject;

class CategoryResponseHandler extends
		JsonHttpResponseHandler {

	final CategoryFragment fragment;

	CategoryResponseHandler(
			CategoryFragment categoryFragment) {
		this.fragment = categoryFragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// The body is parsed again so that fastjson's typed getters and parseArray into Lable
		// objects can be used.
		com.alibaba.fastjson.JSONObject jresponse = JSON.parseObject(response
				.toString());
		boolean success = jresponse.getBoolean("success");
		if (!success) {
			ToastUtil.makeText(this.fragment.getActivity(),
					jresponse.getString("info"), Toast.LENGTH_SHORT).show();
		} else {
			// Labels are assigned before the adapter is built and set, because the adapter reads
			// them as soon as the pager asks for its count.
			this.fragment.labels = JSONArray.parseArray(
					jresponse.getString("list"), Lable.class);
			this.fragment.pagerAdapter = new CategoryPagerAdapter(
					this.fragment, this.fragment.getChildFragmentManager());
			this.fragment.viewPager.setAdapter(this.fragment.pagerAdapter);
			// The strip is linked only after the pager has its adapter, so it is joined to a pager
			// that already has pages.
			this.fragment.tabStrip
					.setViewPager(this.fragment.viewPager);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

		// On failure no adapter is attached, so the pager stays without pages until the fragment
		// sends a new request.
		ToastUtil.makeText(this.fragment.getActivity(),
				"\u7f51\u7edc\u50b2\u5a07\u4e86, \u8bf7\u8010\u5fc3\u5730\u518d\u8bd5\u4e00\u6b21\u5427\u2764", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {

		ToastUtil.makeText(this.fragment.getActivity(),
				"\u7f51\u7edc\u50b2\u5a07\u4e86, \u8bf7\u8010\u5fc3\u5730\u518d\u8bd5\u4e00\u6b21\u5427\u2764", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

}
