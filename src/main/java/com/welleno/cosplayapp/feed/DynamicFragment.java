/*
 * Shows a pull-to-refresh grid of Message items loaded page by page from the message list
 * endpoint, and lets the logged-in user add or cancel a praise on an item. The fragment holds the
 * shared state: the messages list, pageStart and hasMore. The package's refresh listener, list
 * handler, praise handler and item click listener read and write that state through
 * package-private fields. Loads go through loadMessages, whose DynamicListHandler merges the reply
 * into messages and calls refreshList to update the adapter and end the refresh animation.
 * initViews must run before setListeners, since both use listView and adapter.
 */
package com.welleno.cosplayapp.feed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseFragment;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.adapter.MessageAdapter;
import com.welleno.cosplayapp.adapter.OnPraiseClickListener;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.Message;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;
import com.welleno.view.pulltorefresh.PullToRefreshBase.Mode;
import com.welleno.view.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragment extends BaseFragment implements OnClickListener, OnScrollListener,
		OnPraiseClickListener {

	/**
	 * Read once in initViews. When it is null, the list is requested without userId and sendPraise
	 * refuses with a toast.
	 */
	private UserInfo userInfo;

	/**
	 * Package-private so the handlers and refresh listener can start and stop its refresh
	 * animation.
	 */
	PullToRefreshGridView listView;

	MessageAdapter adapter;

	/**
	 * Made visible by DynamicListHandler when a reply carries no items.
	 */
	RelativeLayout emptyLayout;

	/********************* 列表 ************************/
	/** 信息列表 */
	List<Message> messages = new ArrayList<>();

	/** 是否是上拉,开始位置 */
	int pageStart = 0;

	/** 是否还有更多 */
	boolean hasMore = true;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dynamic, null);
		initViews(view);
		setListeners();
		// Only the spinner is shown from here; the data request comes from onResume, which runs
		// after onCreateView.
		showRefreshIfEmpty();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// With pageStart at 0, DynamicListHandler clears messages before adding, so returning to
		// the screen replaces the list instead of growing it.
		pageStart = 0;
		loadMessages();
	}

	private void initViews(View view) {
		emptyLayout = (RelativeLayout) view.findViewById(R.id.noFindNothing);
		listView = (PullToRefreshGridView) view.findViewById(R.id.indexlv);
		// The fragment is passed as the OnPraiseClickListener, so praise taps on items come back
		// to onPraiseClick.
		adapter = new MessageAdapter(getActivity(), messages, getImageSize(), this);
		listView.setAdapter(adapter);
		// BOTH enables pull down, which reloads from offset 0, and pull up, which loads the next
		// page; DynamicRefreshListener handles both.
		listView.setMode(Mode.BOTH);

		userInfo = MyApplication.getInstance().getUser();
	}

	/**
	 * 刷新列表
	 */
	final void refreshList() {
		adapter.setMessages(messages);
		adapter.notifyDataSetChanged();
		// Stops the pull-to-refresh animation; called after every successful list reply and every
		// confirmed praise.
		listView.onRefreshComplete();
	}

	private void setListeners() {
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new DynamicItemClickListener(this));
		listView.setOnRefreshListener(new DynamicRefreshListener(this));
	}

	/**
	 * 请求数据
	 */
	@SuppressLint("ShowToast")
	public void loadMessages() {
		RequestParams params = new RequestParams();
		// An item offset, not a page number: each pull-up adds 10, so the second page starts at
		// 10.
		params.put("startIndex", pageStart);// 起始位置
		params.put("pageSize", 11);// 每页条数，多取一条用于判断是否还有更多
		if (userInfo != null) {
			params.put("userId", userInfo.getId());// 登录用户
		}

		// DynamicListHandler reads pageStart when the reply arrives, not when it is sent, to
		// decide between replacing and appending.
		NetworkClient.request(ApiUrls.messageListUrl, params, new DynamicListHandler(this));
	}

	/**
	 * 进入界面时 开始刷新列表
	 */
	private void showRefreshIfEmpty() {
		if (messages.size() == 0) {
			// new Handler() binds to the calling thread's looper, so the runnable runs on the UI
			// thread one second later.
			new Handler().postDelayed(new DynamicRefreshRunnable(this), 1000);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(	AbsListView view,
							int firstVisibleItem,
							int visibleItemCount,
							int totalItemCount) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			default:
				break;
		}
	}

	@Override
	public void onPraiseClick(	View itemView,
								View clickView,
								int position,
								int id) {
		switch (id) {
			case R.id.praiseRe:
				// Passes true when getIsPraise() is 0, so an unpraised item gets an add request
				// and a praised one gets a cancel request.
				sendPraise(position, !(messages.get(position).getIsPraise() != 0));
				break;

			default:
				break;
		}
	}

	/** 发送点赞 */
	private void sendPraise(final int position, final boolean isPraise) {
		if (userInfo == null) {
			Toast.makeText(getActivity(), "请先登录...", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("userId", userInfo.getId());// 当前登录用户
		params.put("referId", messages.get(position).getId());// 所操作目标Id
		params.put("referType", 1);// 1代表信息
		params.put("token", userInfo.getToken());// 标识
		// The handler gets the position and direction so it changes that item's flag and count
		// only after the server confirms.
		NetworkClient.request(isPraise ? ApiUrls.praiseAddUrl : ApiUrls.praiseCalUrl, params, new DynamicPraiseHandler(this,
				isPraise, position));
	}
}
