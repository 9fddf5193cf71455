/*
 * Lists the users who follow the signed-in user, in a pull-to-refresh list that can be pulled from
 * both ends. Each resume while users is empty posts a FansRefreshRunnable one second later.
 * loadFans sends the current user's id with an offset and page size to the fans endpoint, and
 * FansListHandler takes the reply. Row clicks go to FanItemClickListener and pull gestures go to
 * FansRefreshListener.
 */
package com.welleno.my;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;
import com.welleno.view.pulltorefresh.PullToRefreshBase;
import com.welleno.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyFansActivity extends BaseActivity implements OnClickListener {
  PullToRefreshListView fansList;
  UserInfo currentUser;
  FansListAdapter fansAdapter;
  Integer startIndex = 0;
  Integer pageSize = 10;
  List<UserInfo> users = new ArrayList<UserInfo>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_fans);
    currentUser = MyApplication.getInstance().getUser();
    initViews();
    bindListeners();
  }

  @Override
  protected void onResume() {
    scheduleInitialLoad();
    super.onResume();
  }

  private void scheduleInitialLoad() {
    // Only an empty list schedules the delayed first load, so a resume with fans already loaded
    // sends nothing.
    if (users.size() == 0) {
      Handler handler = new Handler();
      handler.postDelayed(new FansRefreshRunnable(this), 1000);
    }
  }

  /**
   * The offset and size sent are this method's arguments, which shadow the fields of the same
   * name.
   */
  public void loadFans(Integer userId, Integer startIndex, Integer pageSize) {
    // Without a logged-in user the screen shows a toast and closes instead of sending a request.
    if (currentUser == null) {
      Toast.makeText(this, "您未登录，请登录后继续...", Toast.LENGTH_SHORT).show();
      finish();
    } else {
      RequestParams params = new RequestParams();
      params.put("userId", currentUser.getId());
      params.put("startIndex", startIndex);
      params.put("pageSize", pageSize);
      NetworkClient.request(ApiUrls.userMyFansUrl, params, new FansListHandler(this));
    }
  }

  private void bindListeners() {
    fansList.setOnItemClickListener(new FanItemClickListener(this));
    fansList.setOnRefreshListener(new FansRefreshListener(this));
  }

  private void initViews() {
    findViewById(R.id.back_rl).setOnClickListener(this);
    fansList = (PullToRefreshListView) findViewById(R.id.myFansList);
    // Mode.BOTH turns on both the pull-down and the pull-up gesture for the list.
    fansList.setMode(PullToRefreshBase.Mode.BOTH);
    fansAdapter = new FansListAdapter(this);
    fansList.setAdapter(fansAdapter);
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
}
