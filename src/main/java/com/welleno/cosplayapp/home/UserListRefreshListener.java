/*
 * Connects the grid's pull gestures to reloading. Pull-down clears the list and reloads; pull-up
 * grows pageSize and reloads. Either way UserListResponseHandler later replaces the list and ends
 * the refresh.
 */
package com.welleno.cosplayapp.home;

import android.widget.GridView;

import com.welleno.view.pulltorefresh.PullToRefreshBase;
import com.welleno.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;

class UserListRefreshListener implements
		OnRefreshListener2<GridView> {

	final UserListFragment fragment;

	UserListRefreshListener(
			UserListFragment userListFragment) {
		this.fragment = userListFragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<GridView> refreshView) {
		// Clearing and notifying first empties the grid while the new request is pending; pageSize
		// keeps any growth from earlier pull-ups.
		this.fragment.users.clear();
		this.fragment.adapter.notifyDataSetChanged();
		this.fragment.loadUsers();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<GridView> refreshView) {
		// Loading more enlarges the page and reloads from the start
		this.fragment.pageSize += 12;
		// From the starting 12, the first pull-up asks for 24 users from index 0, and the reply
		// replaces the list.
		this.fragment.loadUsers();
	}

}
