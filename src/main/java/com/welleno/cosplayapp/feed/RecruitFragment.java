/*
 * Shows a pull-to-refresh grid of recruitment tasks, paged like the message feed, with sorting by
 * time or popularity, an optional filter and praise toggling. Filter values live in public static
 * fields, so they outlast this instance and are sent to NewScreenActivity as extras. loadTasks
 * adds most of them to the request only while filterActive is true. Changing the sort sets
 * orderType and calls reloadFromStart, which replaces the tasks list before loading. For that
 * reason the handlers and listeners read fragment.tasks on each use instead of keeping a
 * reference.
 */
package com.welleno.cosplayapp.feed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseFragment;
import com.welleno.cosplayapp.NewScreenActivity;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.adapter.OnPraiseClickListener;
import com.welleno.cosplayapp.adapter.TaskListAdapter;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.Task;
import com.welleno.network.NetworkClient;
import com.welleno.view.pulltorefresh.PullToRefreshBase.Mode;
import com.welleno.view.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class RecruitFragment extends BaseFragment implements OnClickListener, OnScrollListener, OnPraiseClickListener {

	/**
	 * 排序标志
	 */
	private ImageView hotOrderIcon;

	/**
	 * onClick swaps this icon and hotOrderIcon between selected and plain drawables, so only the
	 * chosen order looks selected.
	 */
	private ImageView timeOrderIcon;

	/**
	 * Static filter state: sent as request params only while filterActive is true, and passed as
	 * extras to NewScreenActivity. resetFilters sets defaults; onDestroy sets the strings to null.
	 */
	public static String startAmount = null;

	public static String endAmount = null;

	public static int taskState;

	public static String label = null;

	public static String city = null;

	/**
	 * Controls whether the amount range, taskState and area go into the request; the label is sent
	 * either way.
	 */
	public static boolean filterActive = false;

	public static boolean refreshRequested = false;

	private ImageView chooseIcon;

	private RelativeLayout screenLayout;


	PullToRefreshGridView listView;

	TaskListAdapter adapter;

	RelativeLayout emptyLayout;

	/**
	 * **************** 列表 ************************
	 */
	/** 招聘列表 */
	List<Task> tasks = new ArrayList<>();

	/** 是否是上拉,开始位置 */
	int pageStart = 0;

	/** 是否还有更多 */
	boolean hasMore = true;

	/** 排序的方法（热门或者时间） */
	private int orderType = 0;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recruit, null);
		initViews(view);
		setListeners();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 返回时从第一页重新加载, 不把当前页再追加一次
		pageStart = 0;
		loadTasks();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// onDestroy leaves the strings null rather than at resetFilters' defaults; the next
		// instance's initViews calls resetFilters, so its first load starts from the defaults.
		filterActive = false;
		taskState = 3;
		startAmount = null;
		endAmount = null;
		label = null;
		city = null;
	}

	/**
	 * Leaves filterActive false, so these defaults are stored but not sent until the flag is set.
	 */
	public static void resetFilters() {
		filterActive = false;
		taskState = 3;
		startAmount = "0";
		endAmount = "10000";
		label = "";
		city = "";
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@SuppressLint("NewApi")
	private void initViews(View view) {
		// Runs on every view creation, so a new view starts unfiltered.
		resetFilters();
		emptyLayout = (RelativeLayout) view.findViewById(R.id.noFindNothing);
		screenLayout = (RelativeLayout) view.findViewById(R.id.recruitScreenRl);
		listView = (PullToRefreshGridView) view.findViewById(R.id.indexlv);
		timeOrderIcon = (ImageView) view.findViewById(R.id.timeorder);
		hotOrderIcon = (ImageView) view.findViewById(R.id.hotorder);
		chooseIcon = (ImageView) view.findViewById(R.id.chooseimg);
		// The adapter gets the list object that exists now; reloadFromStart later replaces that
		// object, and refreshList hands the new one over.
		adapter = new TaskListAdapter(getActivity(), tasks, getImageSize(), this);
		listView.setAdapter(adapter);
		listView.setMode(Mode.BOTH);
		timeOrderIcon.callOnClick();
	}

	/**
	 * 刷新列表
	 */
	final void refreshList() {
		// Needed because reloadFromStart assigns a new tasks list; without it the adapter would
		// keep showing the list it was built with.
		adapter.setTasks(tasks);
		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
	}

	private void setListeners() {
		screenLayout.setOnClickListener(this);
		timeOrderIcon.setOnClickListener(this);
		hotOrderIcon.setOnClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new RecruitItemClickListener(this));
		listView.setOnRefreshListener(new RecruitRefreshListener(this));
	}

	/**
	 * 请求数据
	 */
	@SuppressLint("ShowToast")
	public void loadTasks() {
		RequestParams params = new RequestParams();
		// Advanced by 10 per page in RecruitRefreshListener.
		params.put("startIndex", pageStart);// 起始位置
		params.put("pageSize", 11);// 每页条数，多取一条用于判断是否还有更多
		// Without currentUser the request is sent with no userId.
		if (currentUser != null) {
			params.put("userId", currentUser.getId());// 当前登录用户Id
		}
		// 0 for time order and 1 for hot order, as set in onClick.
		params.put("type", orderType);// 排序标志
		if (filterActive) {
			params.put("startAmount", startAmount);// 报酬区间
			params.put("endAmount", endAmount);
			params.put("taskState", taskState);// 任务状态
			// city must not be null while filterActive is true, since equals is called on it. An
			// empty city sends no area.
			if (!city.equals("")) {
				if(city.contains("")){
					params.put("area", city.replace("", "")); //市区
				}else{
					params.put("area", city);
				}
			}
		}
		// Sent even without an active filter; after onDestroy it is null until resetFilters runs
		// again.
		params.put("lable", label);// 标签
		NetworkClient.request(ApiUrls.taskListUrl, params, new RecruitListHandler(this));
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

	/**
	 * 从第一页重新获取数据
	 */
	private void reloadFromStart() {
		pageStart = 0;
		// Assigning a new empty list and calling refreshList shows an empty grid while the first
		// page loads.
		tasks = new ArrayList<>();
		refreshList();
		loadTasks();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.timeorder:
				// orderType must be set before reloadFromStart, because loadTasks reads it for the
				// "type" param.
				orderType = 0;
				timeOrderIcon.setImageDrawable(getResources().getDrawable(R.drawable.index_time_icon2_06));
				hotOrderIcon.setImageDrawable(getResources().getDrawable(R.drawable.index_hot_icon_03));
				reloadFromStart();
				break;
			case R.id.hotorder:
				orderType = 1;
				hotOrderIcon.setImageDrawable(getResources().getDrawable(R.drawable.index_hot_icon2_03));
				timeOrderIcon.setImageDrawable(getResources().getDrawable(R.drawable.index_time_icon_06));
				reloadFromStart();
				break;
			case R.id.recruitScreenRl:
				// Sends the current filter values as extras; when the user comes back, onResume
				// reloads from the first page.
				startActivity(new Intent(getActivity(), NewScreenActivity.class).putExtra("page", 3)
																				.putExtra("sx_taskstate", taskState)
																				.putExtra("sx_startamount", startAmount)
																				.putExtra("sx_endamount", endAmount)
																				.putExtra("sx_lable", label)
																				.putExtra("SX_CITY", city));
				break;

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
				// Passes true when getIsPraise() is 0, so an unpraised task gets an add request
				// and a praised one gets a cancel request.
				sendPraise(position, !(tasks.get(position).getIsPraise() != 0));
				break;

			default:
				break;
		}
	}

	/** 发送点赞 */
	private void sendPraise(final int position, final boolean isPraise) {
		if (currentUser == null) {
			Toast.makeText(getActivity(), "请先登录...", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("userId", currentUser.getId());// 当前登录用户
		params.put("referId", tasks.get(position).getId());// 所操作目标Id
		params.put("referType", 3);// 3代表招聘
		params.put("token", currentUser.getToken());// 标识
		// The handler gets the position and direction so it changes that task only after the
		// server confirms.
		NetworkClient.request(isPraise ? ApiUrls.praiseAddUrl : ApiUrls.praiseCalUrl, params, new RecruitPraiseHandler(	this,
				isPraise, position));
	}
}
