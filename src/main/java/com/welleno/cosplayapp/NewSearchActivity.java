/*
 * User search by name, with results in a grid that can be pulled from both ends. The search or
 * Enter key calls searchUsers, which posts the typed name with startIndex and pageSize to the user
 * search URL. NewSearchJsonHandler handles the reply, and NewSearchRefreshListener and
 * NewSearchItemClickListener handle the grid. initViews must run before bindListeners, which uses
 * the views it looks up.
 */
package com.welleno.cosplayapp;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;
import com.welleno.view.pulltorefresh.PullToRefreshBase.Mode;
import com.welleno.view.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class NewSearchActivity extends BaseActivity  implements View.OnClickListener,TextView.OnEditorActionListener{
	
	private EditText searchEdit;
	PullToRefreshGridView resultGrid;
	NewSearchUserAdapter resultAdapter;
	List<UserInfo> users = new ArrayList<UserInfo>();
	RelativeLayout emptyLayout;

    /**
     * The paging offset sent with every request; nothing in this class changes it.
     */
    private int startIndex = 0;
	/**
	 * Number of users asked for per request.
	 */
	int pageSize = 12;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_search);
		initViews();
		bindListeners();
	}


	private void bindListeners() {
		findViewById(R.id.cancleBtn).setOnClickListener(this);
		searchEdit.setOnEditorActionListener(this);
		resultAdapter = new NewSearchUserAdapter(NewSearchActivity.this);
		resultGrid.setAdapter(resultAdapter);

		resultGrid.setOnRefreshListener(new NewSearchRefreshListener(this));
		resultGrid.setOnItemClickListener(new NewSearchItemClickListener(this));

	}


	private void initViews() {
		emptyLayout=(RelativeLayout) findViewById(R.id.noFindNothing);
		
		resultGrid = (PullToRefreshGridView) findViewById(R.id.searchGrv);
		searchEdit = (EditText) findViewById(R.id.searchEdit);
		resultGrid.setMode(Mode.BOTH);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancleBtn:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView searchEdit, int actionId, KeyEvent event) {
		//关闭软键盘
		InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
		// The keyboard is hidden on every editor action, including those that return false.
		imm.hideSoftInputFromWindow(NewSearchActivity.this.searchEdit.getWindowToken(),0);

		// Soft-keyboard actions can arrive with a null event, hence the null check before reading
		// the key code. Only the search action and Enter are consumed.
		if (actionId == EditorInfo.IME_ACTION_SEARCH ||
				(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			searchUsers();
			return true;
		}
		return false;
	}

	final void searchUsers() {
		RequestParams params = new RequestParams();
		// The text is sent as typed, so an empty field is searched too.
		params.put("name", searchEdit.getText().toString());
		params.put("startIndex",startIndex);
		params.put("pageSize",pageSize);
		NetworkClient.request(ApiUrls.userSearchUrl, params, new NewSearchJsonHandler(this));
	}


    
    
}
