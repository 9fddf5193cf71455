/*
 * Shows a pull-to-refresh list of comments for one item. The item id, request URL and parameter
 * name all come from the launching intent, so one screen can serve different comment endpoints.
 * Each onResume posts a CommentRefreshRunnable, given this activity, to run one second later.
 * loadComments posts the id with startIndex and pageSize and hands the response to
 * CommentListResponseHandler. Fields such as comments, the paging values and the adapter are
 * package-visible so those helper classes can use them through this activity.
 */
package com.welleno.cosplayapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.pojo.Comment;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;
import com.welleno.view.pulltorefresh.PullToRefreshBase.Mode;
import com.welleno.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class LookMoreCommentActivity extends BaseActivity implements OnClickListener {
	CommentListAdapter adapter;
	UserInfo userInfo;
	private int taskId = 0;
	/**
	 * Paging starts at offset 0 and is not advanced anywhere in this class.
	 */
	Integer startIndex = 0;
	/**
	 * Eight comments are requested per page.
	 */
	Integer pageSize = 8;
	PullToRefreshListView listView;
	List<Comment> comments = new ArrayList<Comment>();
	private String url = "";
	private String where;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_more_task_comment);
		userInfo = MyApplication.getInstance().getUser();
		Intent intent = getIntent();
		// A missing extra leaves taskId at -1, which is then sent as the id value.
		taskId = intent.getIntExtra("taskId", -1);
		url = intent.getStringExtra("Url");
		where = intent.getStringExtra("where");
		initViews();
		setListeners();
	}

	private void setListeners() {
		listView.setOnItemClickListener(new CommentItemClickListener(this));
		listView.setOnRefreshListener(new CommentRefreshListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();

		loadCommentsDelayed();

	}

	private void loadCommentsDelayed() {
		// The Handler is created during onResume on the main thread, so the runnable runs there. A
		// new delayed post is queued on every resume.
		new Handler().postDelayed(new CommentRefreshRunnable(this), 1000);

	}

	protected void loadComments() {
		RequestParams params = new RequestParams();
		// The parameter name is taken from the "where" extra, letting callers choose which key
		// carries the id.
		params.put(where, taskId);
		params.put("startIndex", startIndex);
		params.put("pageSize", pageSize);
		NetworkClient.post(url, params, new CommentListResponseHandler(this));

	}

	private void initViews() {
		findViewById(R.id.backRL).setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.taskMoreCommentPtr);
		// BOTH allows pulling from the top and from the bottom of the list.
		listView.setMode(Mode.BOTH);
		adapter = new CommentListAdapter(this,this);
		listView.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backRL:
			finish();
			break;
		}

	}

}
