/*
 * Shows a paged, pull-to-refresh grid of trades that can be sorted by time or popularity, filtered
 * through public static fields, opened for detail and liked. loadTrades builds a request from
 * startIndex, the sort order, the filters and the current user. TradeListHandler then fills trades
 * and calls refreshList. PullRefreshListener, RefreshRunnable and the sort buttons each reset or
 * move startIndex before calling loadTrades. Likes go through setPraise and PraiseHandler, which
 * edit the same trades list by position.
 */
package com.welleno.cosplayapp.feed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseFragment;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.NewScreenActivity;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.adapter.OnPraiseClickListener;
import com.welleno.cosplayapp.adapter.TradeAdapter;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.Trade;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;
import com.welleno.view.pulltorefresh.PullToRefreshBase.Mode;
import com.welleno.view.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class TradeFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, OnPraiseClickListener {
	PullToRefreshGridView  gridView;
	TradeAdapter           adapter;
	RelativeLayout         emptyView;
	/**
	 * This list is shared with the adapter and the handlers, and TradeListHandler clears it only
	 * when startIndex is 0.
	 */
	List<Trade>            trades = new ArrayList<>();
	/**
	 * Offset of the next page request, moved in steps of 10 by a pull up and reset to 0 by every
	 * restart.
	 */
	int                    startIndex = 0;
	/**
	 * TradeListHandler sets this from the size of the last page. While it is false, a pull up only
	 * ends the indicator.
	 */
	boolean                hasMore = true;
	private ImageView      timeOrderIcon, hotOrderIcon, chooseIcon;
	/**
	 * The filter values are static, so they outlive any one fragment. onDestroy sets the strings
	 * to null, while resetFilters sets them to empty strings.
	 */
	public static String   startAmount,   endAmount, label, area;
	/**
	 * Both reset paths set this to 3.
	 */
	public static int      tradeState;
	private RelativeLayout screenLayout;
	/**
	 * 0 sorts by time and 1 by popularity; the value is sent as the type parameter.
	 */
	private int            orderType = 0;
	private UserInfo       user;
	public static boolean  needsRefresh = false;
    public static boolean filterEnabled;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade, null);
        initViews(view);
        bindListeners();
        // The first load waits one second and is scheduled only if trades is still empty.
        scheduleInitialLoad();
        return view;
    }
    
    @Override
    public void onResume() {
    // startIndex goes back to 0 before every load, so coming back does not append the current
    // page again.
    super.onResume();

        startIndex = 0;
        loadTrades();
    }

    @Override
    public void onPause() {
        super.onPause();
        // filterEnabled lasts until resetFilters; the sort order stays as its icons show it.
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        filterEnabled = false;
        tradeState    = 3;
        startAmount   = null ;
        endAmount     = null ;
        label         = null ;
        area          = null ;
    }

	public static void resetFilters() {
		filterEnabled  = false;
		tradeState  = 3;
		startAmount = "";
		endAmount   = "";
		label       = "";
		area        = "";
	}

	private void initViews(View view) {
		// Filters are cleared every time the view is built, before any load reads them.
		TradeFragment.resetFilters();
		emptyView       = (RelativeLayout) view.findViewById(R.id.noFindNothing);
	    screenLayout    = (RelativeLayout) view.findViewById(R.id.recruitScreenRl);
		gridView        = (PullToRefreshGridView) view.findViewById(R.id.indexlv);
        timeOrderIcon   = (ImageView) view.findViewById(R.id.timeorder);
        hotOrderIcon    = (ImageView) view.findViewById(R.id.hotorder);
        chooseIcon      = (ImageView) view.findViewById(R.id.chooseimg);
        // The adapter starts out holding the same list object as trades.
        adapter         = new TradeAdapter(getActivity(), trades, getImageSize(), this);

        gridView.setAdapter(adapter);
        // BOTH enables pull down and pull up, which PullRefreshListener maps to a restart and to
        // the next page.
        gridView.setMode(Mode.BOTH);

        user = MyApplication.getInstance().getUser();
    }

	/**
	 * Called after each change to the list. It gives the adapter the current list object, which
	 * reloadFromStart replaces, and stops any running pull indicator.
	 */
	final void refreshList() {
		adapter.setTrades(trades);
		adapter.notifyDataSetChanged();
		gridView.onRefreshComplete();
	}

	private void bindListeners() {
		screenLayout.setOnClickListener    (this);
		timeOrderIcon.setOnClickListener   (this);
		hotOrderIcon.setOnClickListener    (this);
        gridView.setOnScrollListener       (this);
        gridView.setOnItemClickListener    (new TradeItemClickListener(   this));
		gridView.setOnRefreshListener      (new PullRefreshListener(      this));
	}

    @SuppressLint("ShowToast")
    public void loadTrades() {
		RequestParams rp = new RequestParams();
		rp.put("startIndex",          startIndex);
        // One more than the page step of 10, so that TradeListHandler can tell another page exists
        // when 11 items come back.
        rp.put("pageSize",            11);

        if (user != null)
            rp.put("userId",          user.getId());

		rp.put("type",                 orderType);

		// While filtering is on, area must be non-null. The city-picker placeholder sends no area,
		// text containing the unset marker is sent with that marker removed, and anything else is
		// sent as is.
		if (filterEnabled) {
            rp.put("startAmount",     startAmount);
			rp.put("endAmount",       endAmount);

			if (area.equals("选择城市")) {

            } else if (area.contains("未设定")) {
                rp.put("area", area.replace("未设定", ""));
            } else
                rp.put("area", area);
		}

		// label and tradeState are sent whether or not filtering is on.
		rp.put("lable",                                      label);
		rp.put("tradeState",                            tradeState);
		// The reply decides between appending and replacing by the startIndex at the moment it
		// arrives.
		NetworkClient.request(ApiUrls.tradeListUrl, rp, new TradeListHandler(this));
	}

	private void scheduleInitialLoad() {
		if(trades.size() == 0) {
			new Handler().postDelayed(new RefreshRunnable(        this), 1000);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private void reloadFromStart() {
		startIndex = 0;
		// A fresh list replaces the old one, and refreshList hands it to the adapter so the grid
		// empties before the reload.
		trades     = new ArrayList<Trade>();
		refreshList();
		loadTrades();
	}

	@Override
	public void onClick(View v) {
		// Each sort button sets orderType, swaps the two icons to show which one is active, and
		// reloads from index 0.
		switch (v.getId()) {
		
		case R.id.timeorder:
			orderType = 0;//默认按时间排序，0为时间排序
			timeOrderIcon.setImageDrawable(getResources().getDrawable(R.drawable.index_time_icon2_06));
			hotOrderIcon.setImageDrawable( getResources().getDrawable(R.drawable.index_hot_icon_03));
			reloadFromStart();
			break;
			
		case R.id.hotorder:
			orderType = 1;//1为人气排序
			hotOrderIcon.setImageDrawable( getResources().getDrawable(R.drawable.index_hot_icon2_03));
			timeOrderIcon.setImageDrawable(getResources().getDrawable(R.drawable.index_time_icon_06));
			reloadFromStart();
			break;
			
		case R.id.recruitScreenRl:
			// Opens the filter screen with the current filter values as extras.
			startActivity(new Intent(getActivity(), NewScreenActivity.class)
			.putExtra("page",         5)
			.putExtra("sx_taskstate", tradeState)
			.putExtra("sx_startamount", startAmount)
			.putExtra("sx_endamount", endAmount)
			.putExtra("sx_lable",       label));
		default:
			break;
		}
	}

	@Override
	public void onPraiseClick(View itemView, View clickView, int position, int id) {
		switch (id) {
		case R.id.praiseRe:
			// A trade with isPraise 0 gets a like request, and any other value gets an unlike.
			setPraise(position, trades.get(position).getIsPraise() == 0);
			break;

		default:
			break;
		}
	}
	
	

	  private void setPraise(int  position, boolean isPraise) {
			// user is read once in initViews; without one nothing is sent.
			if (user == null) {
				Toast.makeText(getActivity(), "请先登录...", Toast.LENGTH_SHORT).show();
				return;
			}
			RequestParams rp = new RequestParams();
			rp.put("userId", user.getId());
			rp.put("referId", trades.get(position).getId());
			rp.put("referType", 5);
			rp.put("token", user.getToken());

			// isPraise picks the add or the cancel endpoint. PraiseHandler gets the same flag and
			// position so it can update that trade when the reply arrives.
			NetworkClient.request(isPraise ? ApiUrls.praiseAddUrl :ApiUrls.praiseCalUrl, rp, new PraiseHandler(this, isPraise, position));
		}

}
