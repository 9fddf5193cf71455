/*
 * Shows the comments a user received or sent in a pull-to-refresh grid with two tabs. onCreateView
 * wires the views and listeners and schedules a delayed first load. The tab buttons, the refresh
 * listener and the delayed runnable call loadReceivedComments or loadSentComments, and their reply
 * handlers fill the matching list and call refreshList. Each tab keeps its own list and paging
 * offset, but currentTab and hasMore are shared, so a tab switch resets both before it loads.
 */
package com.welleno.cosplayapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseFragment;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.adapter.SimpleCommentAdapter;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.Comment;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;
import com.welleno.view.pulltorefresh.PullToRefreshBase;
import com.welleno.view.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言中心界面
 */
public class CommentListFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener {

	PullToRefreshGridView commentGridView;
	private TextView receivedTab;
	private TextView sentTab;

	private UserInfo userInfo;
	List<Comment> receivedComments = new ArrayList<Comment>();
	List<Comment> sentComments = new ArrayList<Comment>();
	/**
	 * 0 selects the received tab and 1 the sent tab; the item click listener, the refresh listener
	 * and refreshList all branch on this value.
	 */
	int currentTab = 0;
	SimpleCommentAdapter commentAdapter;
	/**
	 * These are the offsets sent as startIndex. They grow by 10 on each pull-up and go back to 0
	 * on a tab switch or pull-down; an offset of 0 also makes the reply handler clear its list
	 * first.
	 */
	int receivedStartIndex;
	int sentStartIndex;
	/**
	 * Set by the last reply handled, for either tab: true only when that reply held more than 10
	 * items. The pull-up listener reads it.
	 */
	boolean hasMore;


    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_comment, null);

		initViews(view);

		initListeners();

		scheduleInitialLoad();

		return view;
	}

    private void initViews(View view) {

        commentGridView = (PullToRefreshGridView) view.findViewById(R.id.commentlv);
        receivedTab = (TextView) view.findViewById(R.id.myreceiver);
        sentTab = (TextView) view.findViewById(R.id.mysent);

        userInfo = MyApplication.getInstance().getUser();
        // The adapter starts on the received list; refreshList later swaps in whichever list the
        // current tab uses.
        commentAdapter = new SimpleCommentAdapter(getActivity(), receivedComments);
    }

    private void initListeners() {
        commentGridView.setOnItemClickListener(new CommentItemClickListener(this));
        receivedTab.setOnClickListener(this);
        sentTab.setOnClickListener(this);
        commentGridView.setOnRefreshListener(new CommentRefreshListener(this));
        // BOTH allows pull-down and pull-up. A first page with fewer than 10 items switches this
        // to MANUAL_REFRESH_ONLY in the reply handler.
        commentGridView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void scheduleInitialLoad() {
        // The first load waits 500 ms on a Handler created on the calling thread. It is skipped
        // when the received list already holds comments.
        if (receivedComments.size() == 0){
            new Handler().postDelayed(new InitialLoadRunnable(this), 500);
        }
    }
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
			
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}


	@Override
	public void onClick(View v) {


		switch (v.getId()) {
		case R.id.myreceiver:

			receivedTab.setTextColor(getResources().getColor(R.color.index_pink));
			sentTab.setTextColor(getResources().getColor(R.color.black_33));
			currentTab = 0;
			// A switch starts the tab again from its first page, with both pulls allowed.
			receivedStartIndex = 0;
			hasMore = false;
			commentGridView.setMode(PullToRefreshBase.Mode.BOTH);
			loadReceivedComments();
			break;
		case R.id.mysent:
			sentTab.setTextColor(getResources().getColor(R.color.index_pink));
			receivedTab.setTextColor(getResources().getColor(R.color.black_33));
			currentTab = 1;
			sentStartIndex = 0;
			hasMore = false;
			commentGridView.setMode(PullToRefreshBase.Mode.BOTH);
			loadSentComments();
			break;

		default:
			break;
		}
	}
    /**
     * Requests 11 items even though the offset steps by 10. The extra item only tells the handler
     * that another page exists, and the handler drops it. For example, at offset 0 a reply of 11
     * items keeps the first 10 and sets hasMore.
     */
    final void loadReceivedComments(){
		RequestParams params = new RequestParams();
		params.put("userId", userInfo.getId());
		params.put("startIndex", receivedStartIndex);
		params.put("pageSize", 11);
		NetworkClient.request(ApiUrls.commentReceiveUrl,params ,new ReceivedCommentsHandler(this));
	}
    /**
     * Builds the same request as the received list, but against the sent-comments URL and with the
     * sent offset.
     */
    final void loadSentComments(){
        RequestParams params = new RequestParams();
        params.put("userId", userInfo.getId());
        params.put("startIndex", sentStartIndex);
        params.put("pageSize", 11);
        NetworkClient.request(ApiUrls.commentSendUrl,params ,new SentCommentsHandler(this));
    }
    /**
     * Points the adapter at the current tab's list, sets the adapter on the grid again and ends
     * any running pull. Every successful load therefore finishes here, which also clears the
     * refresh indicator.
     */
    final void refreshList() {
        if (currentTab==0){
            commentAdapter.setComments(receivedComments);
        }
        if (currentTab==1){
            commentAdapter.setComments(sentComments);
        }
        commentGridView.setAdapter(commentAdapter);
        commentAdapter.notifyDataSetChanged();
        commentGridView.onRefreshComplete();
    }
}
