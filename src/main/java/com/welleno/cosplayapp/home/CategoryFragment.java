/*
 * Builds a screen of category tabs over a ViewPager. onCreateView inflates the layout, finds the
 * tab strip and pager, requests the label list and wires the icon_category click. Tabs appear only
 * later, when CategoryResponseHandler fills labels and attaches a CategoryPagerAdapter; both
 * classes reach this fragment's package-visible fields directly. The icon opens NewSearchActivity
 * for a result, and any returned data is sent on as a broadcast with action "content".
 */
package com.welleno.cosplayapp.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseFragment;
import com.welleno.cosplayapp.NewSearchActivity;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.Lable;
import com.welleno.network.NetworkClient;
import com.welleno.util.CategoryTabStrip;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment implements View.OnClickListener {
	private View rootView;
	CategoryTabStrip tabStrip;
	ViewPager viewPager;
	CategoryPagerAdapter pagerAdapter;
	/**
	 * Sent as the "type" request parameter; nothing here reassigns it, so every request uses 1.
	 */
	private int type = 1;
	/**
	 * Starts empty and is replaced as a whole by CategoryResponseHandler; the pager adapter reads
	 * it on every call.
	 */
	List<Lable> labels = new ArrayList<Lable>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_index_dynamic, container, false);
		// initViews must run before the request goes out, because the response handler uses
		// viewPager and tabStrip once the reply arrives.
		initViews();
		loadCategories();
		bindClick();
		return rootView;
	}

	private void bindClick() {
		rootView.findViewById(R.id.icon_category).setOnClickListener(this);
	}

	private void loadCategories() {
		RequestParams params = new RequestParams();
		params.put("type", type);
		NetworkClient
				.request(ApiUrls.labelListUrl, params, new CategoryResponseHandler(this));
	}

	private void initViews() {
		tabStrip = (CategoryTabStrip) rootView.findViewById(R.id.category_strip);
		viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_category:
			openSearch();
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Neither requestCode nor resultCode is checked, so any non-null result is forwarded: its
		// "content" string becomes the broadcast's "name" extra, with "isSearch" set to true.
		if (data != null) {
			Intent broadcast = new Intent("content");
			broadcast.putExtra("name", data.getStringExtra("content"));
			broadcast.putExtra("isSearch", true);
			getActivity().sendBroadcast(broadcast);
		}
	}

	/**
	 * Request code 9 is passed along, but onActivityResult does not read it back.
	 */
	private void openSearch() {
		startActivityForResult(new Intent(getActivity(),
				NewSearchActivity.class), 9);
	}
}
