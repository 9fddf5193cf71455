/*
 * Drives pull-to-refresh on the profile screen. Pulling down clears the list behind the current
 * view and reloads it. Pulling up grows that list's page size by 5 and reloads it, so more items
 * come back in one request. The opus tab is checked first, then the detail tab, which only ends
 * the refresh, and then tabIndex 0 to 2. Each of those tab values is split by isCollectionTab into
 * its own list and loader.
 */
package com.welleno.my;

import android.widget.ScrollView;

import com.welleno.view.pulltorefresh.PullToRefreshBase;

class ProfileRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
	final MyFragment page;
	
	ProfileRefreshListener(MyFragment page) {
		this.page = page;
	}
	
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshBase) {
		if (this.page.isOpusTab) {
			// Creations are cleared but pageSize is kept, so a pull-down fetches again as many
			// items as were requested before.
			this.page.creations.clear();
			this.page.loadOpusList();
		} else if (this.page.isDetailTab) {
			// The detail tab loads nothing, so the refresh indicator is stopped directly.
			this.page.refreshView.onRefreshComplete();
		} else {
			// tabIndex values outside 0 to 2 match no case and do nothing.
			switch (this.page.tabIndex) {
			case 0:
				if (this.page.isCollectionTab) {
					this.page.collectionTasks.clear();
					this.page.loadRecruitTasks();
				} else {
					this.page.taskList.clear();
					this.page.loadUserTasks();
				}
				break;
			case 1:
				if (this.page.isCollectionTab) {
					this.page.trades.clear();
					this.page.loadTrades();
				} else {
					this.page.tradeHistory.clear();
					this.page.loadUserTrades();
				}
				break;
			case 2:
				if (this.page.isCollectionTab) {
					this.page.messages.clear();
					this.page.loadDynamicPosts();
				} else {
					this.page.dynamicMessages.clear();
					this.page.loadUserMessages();
				}
			}
		}

	}

	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshBase) {
		if (this.page.isOpusTab) {
			// The page size is cumulative: a size of 10 becomes 15, and the reload asks for 15
			// items.
			this.page.pageSize = this.page.pageSize + 5;
			this.page.loadOpusList();
		} else if (this.page.isDetailTab) {
			this.page.refreshView.onRefreshComplete();
		} else {
			switch (this.page.tabIndex) {
			case 0:
				if (this.page.isCollectionTab) {
					this.page.pageSizeTask = 5 + this.page.pageSizeTask;
					this.page.loadRecruitTasks();
				} else {
					this.page.pageSizeUserTask = 5 + this.page.pageSizeUserTask;
					this.page.loadUserTasks();
				}
				break;
			case 1:
				if (this.page.isCollectionTab) {
					this.page.pageSizeTrade = 5 + this.page.pageSizeTrade;
					this.page.loadTrades();
				} else {
					this.page.pageSizeUserTrade = 5 + this.page.pageSizeUserTrade;
					this.page.loadUserTrades();
				}
				break;
			case 2:
				if (this.page.isCollectionTab) {
					this.page.pageSizeDynamic = 5 + this.page.pageSizeDynamic;
					this.page.loadDynamicPosts();
				} else {
					this.page.pageSizeUserMsg = 5 + this.page.pageSizeUserMsg;
					this.page.loadUserMessages();
				}
			}
		}

	}
}
