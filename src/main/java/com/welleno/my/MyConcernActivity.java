/*
 * Lists the users the signed-in user follows, in a pull-to-refresh list whose rows have a swipe
 * menu. Each resume while users is empty posts a ConcernRefreshRunnable one second later.
 * loadConcerns sends userId, startIndex and pageSize, and ConcernListHandler takes the reply. A
 * pull-down saves the refresh time and reloads, while a pull-up grows pageSize by 10 and reloads;
 * completeRefresh then stops both indicators. CancelFollowMenuCreator builds the swipe menu items,
 * and clicks on them go to DeleteConfirmCallback.
 */
package com.welleno.my;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.toast.ToastUtil;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;
import com.welleno.prefs.RefreshTimePrefs;
import com.welleno.util.PullToRefreshSwipeMenuListView;
import com.welleno.util.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyConcernActivity extends BaseActivity implements OnClickListener, XListViewListener {
  private PullToRefreshSwipeMenuListView concernList;
  UserInfo currentUser;
  /**
   * Nothing here changes startIndex, so every request starts at 0 and paging works by growing
   * pageSize instead.
   */
  private Integer startIndex = 0;
  private Integer pageSize = 10;
  List<UserInfo> users = new ArrayList<UserInfo>();
  ConcernListAdapter concernAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_concern);
    // Read once at creation; if it is null, every later load shows a toast and closes the screen.
    currentUser = MyApplication.getInstance().getUser();
    initViews();
    bindMenuListeners();
  }

  @Override
  protected void onResume() {
    // Runs on every resume, but only posts work while users is empty, so returning to a filled
    // list does not fetch again.
    scheduleInitialLoad();
    super.onResume();
  }

  private void scheduleInitialLoad() {
    if (users.size() == 0) {
      // A Handler created here uses the main thread's looper, so the delayed runnable runs on the
      // UI thread.
      Handler handler = new Handler();
      handler.postDelayed(new ConcernRefreshRunnable(this), 1000);
    }
  }

  public void loadConcerns() {
    if (currentUser == null) {
      ToastUtil.makeText(this, "您未登录，请登录后继续...", Toast.LENGTH_SHORT).show();
      finish();
    } else {
      RequestParams params = new RequestParams();
      params.put("userId", currentUser.getId());
      params.put("startIndex", startIndex);
      params.put("pageSize", pageSize);
      NetworkClient.request(ApiUrls.userMyFriendsUrl, params, new ConcernListHandler(this));
    }
  }

  private void bindMenuListeners() {
    concernList.setOnMenuItemClickListener(new DeleteConfirmCallback(this));
  }

  private void initViews() {
    findViewById(R.id.back_rl).setOnClickListener(this);
    concernList = (PullToRefreshSwipeMenuListView) findViewById(R.id.myConcernList);
    concernList.setPullRefreshEnable(true);
    concernList.setPullLoadEnable(true);
    concernList.setXListViewListener(this);
    CancelFollowMenuCreator creator = new CancelFollowMenuCreator(this);
    concernList.setMenuCreator(creator);
    concernAdapter = new ConcernListAdapter(this);
    concernList.setAdapter(concernAdapter);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back_rl:
        finish();
        break;
      default:
        break;
    }
  }

  /**
   * Stores the time of this pull and reloads the list; the reply ends the refresh indicator.
   */
  @Override
  public void onRefresh() {
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    RefreshTimePrefs.saveRefreshTime(getApplicationContext(), dateFormat.format(new Date()));
    loadConcerns();
  }

  // Loads more by enlarging the page and reloading from the start index.
  @Override
  public void onLoadMore() {
    concernList.setRefreshTime(RefreshTimePrefs.getRefreshTime(getApplicationContext()));
    // Starting from 10, two pull-ups make the request ask for 30 items from index 0.
    pageSize += 10;
    loadConcerns();
  }

  /**
   * Stops both indicators, since loadConcerns serves both the pull-down and the pull-up and either
   * may be showing.
   */
  final void completeRefresh() {
    concernList.setRefreshTime(RefreshTimePrefs.getRefreshTime(getApplicationContext()));
    concernList.stopRefresh();
    concernList.stopLoadMore();
  }

  final int dipToPx(int dip) {
    // The cast truncates, so 3 dip at density 1.5 gives 4.5 and returns 4 px.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
  }
}
