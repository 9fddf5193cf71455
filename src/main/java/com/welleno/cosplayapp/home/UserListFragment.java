/*
 * Shows a pull-to-refresh grid of users for one profession value, read from the arguments set by
 * newInstance. onCreateView sets up the grid and its adapter, sends the first request and then
 * attaches the refresh and item-click listeners. UserListResponseHandler replaces users and
 * updates the empty view, and UserListRefreshListener changes users and pageSize before calling
 * loadUsers again. These helpers use this fragment's package-visible fields directly.
 */
package com.welleno.cosplayapp.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;
import com.welleno.view.pulltorefresh.PullToRefreshBase.Mode;
import com.welleno.view.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class UserListFragment extends Fragment {
	/**
	 * Comes from the "profession" argument; CategoryPagerAdapter passes a label id here.
	 */
	private int profession;
	private View rootView;
	PullToRefreshGridView userGrid;
	RelativeLayout emptyView;
	private UserInfo currentUser;
	/**
	 * Replaced as a whole by the response handler and cleared by pull-down; the adapter treats
	 * null as empty.
	 */
	List<UserInfo> users = new ArrayList<UserInfo>();
	/**
	 * Sent as "startIndex"; nothing here changes it, so every request starts at 0.
	 */
	private int startIndex = 0;
	/**
	 * Starts at 12 and grows by 12 on each pull-up, so a larger page is requested from index 0.
	 */
	int pageSize = 12;
	UserAdapter adapter;

	/**
	 * Use this factory: onCreateView reads the "profession" argument, and without arguments
	 * getArguments returns null.
	 */
	public static UserListFragment newInstance(int profession) {
		UserListFragment fragment = new UserListFragment();
		Bundle args = new Bundle();
		args.putInt("profession", profession);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_dynamic_detail,
				container, false);
		currentUser = MyApplication.getInstance().getUser();
		profession = getArguments().getInt("profession");
		// The views must exist before the request goes out, because the response handler uses
		// userGrid and emptyView.
		initViews();
		loadUsers();
		setListeners();
		return rootView;
	}

	private void setListeners() {
		userGrid.setOnRefreshListener(new UserListRefreshListener(this));
		userGrid.setOnItemClickListener(new UserItemClickListener(this));

	}

	final void loadUsers() {
		RequestParams params = new RequestParams();
		params.put("profession", profession);
		params.put("startIndex", startIndex);
		params.put("pageSize", pageSize);
		NetworkClient.request(ApiUrls.userSearchUrl, params,
				new UserListResponseHandler(this));
	}

	private void initViews() {
		emptyView = (RelativeLayout) rootView.findViewById(R.id.noFindNothing);
		userGrid = (PullToRefreshGridView) rootView
				.findViewById(R.id.showUserGv);
		// BOTH turns on pull-down and pull-up, which go to onPullDownToRefresh and
		// onPullUpToRefresh of UserListRefreshListener.
		userGrid.setMode(Mode.BOTH);
		adapter = new UserAdapter(this);
		userGrid.setAdapter(adapter);
	}
}
