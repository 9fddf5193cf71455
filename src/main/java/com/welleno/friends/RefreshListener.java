/*
 * Turns pull-to-refresh gestures on TaActivity's scroll view into reloads. The opus tab is checked
 * first, then the detail tab, then selectedTab picks tasks (0), trades (1) or posts (2).
 */
package com.welleno.friends;

import android.widget.ScrollView;

import com.welleno.view.pulltorefresh.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
	RefreshListener(TaActivity taActivity) {
		this.activity = taActivity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Pull-down empties the chosen list before reloading it. The detail tab has nothing to
		// load, so its gesture is just ended.
		if(activity.isOpusTab){
			activity.creationList.clear();
			activity.loadOpus();
		}else if(activity.isDetailTab){
			activity.scrollView.onRefreshComplete();
		}else{
			switch (activity.selectedTab) {
			case 0:
				activity.taskList.clear();
				activity.loadRecruit();
				break;
			case 2:
				activity.messageList.clear();
				activity.loadDynamic();
				break;
			case 1:
				activity.tradeList.clear();
				activity.loadTrades();
				break;
				default:
					break;
			}
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if(activity.isOpusTab){
			// Pull-up grows the page size by 5 and reloads, for example from 10 to 15, and leaves
			// startIndex unchanged.
			activity.opusPageSize += 5;
			activity.loadOpus();
		}else if(activity.isDetailTab){
			activity.scrollView.onRefreshComplete();
		}else{
			switch (activity.selectedTab) {
			case 0:
				activity.recruitPageSize += 5;
				activity.loadRecruit();
				break;
			case 2:
				activity.dynamicPageSize += 5;
				activity.loadDynamic();
				break;
			case 1:
				activity.tradePageSize += 5;
				activity.loadTrades();
				break;
				default:
					break;
			}
		}
	}

	final TaActivity activity;
}
