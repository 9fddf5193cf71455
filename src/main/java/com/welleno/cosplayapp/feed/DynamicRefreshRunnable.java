/*
 * Posted once by DynamicFragment.showRefreshIfEmpty, one second after the view is created with an
 * empty list.
 */
package com.welleno.cosplayapp.feed;

// shows the list's refreshing state
class DynamicRefreshRunnable implements Runnable {
	final DynamicFragment fragment;

	DynamicRefreshRunnable(final DynamicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listView.setRefreshing(true);
	}
}
