/*
 * Shows a grid of job labels fetched from the server and returns the profile fields it was given
 * to the caller. onCreate reads sex, area, name, signature and profession from the starting
 * intent. It then builds the grid with an empty adapter and requests the label list, and
 * ChooseJobHandler fills labels and swaps in a new adapter when the reply succeeds. Pressing the
 * complete button sends the same fields plus the two profession lists back under result code 6.
 */
package com.welleno.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;

import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.Lable;
import com.welleno.network.NetworkClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择职业
 *
 */
public class ChooseJobActivity extends BaseActivity implements OnClickListener{
	private String sex;
	private String area;
	private String userName;
	private String signature;
	String profession;
	GridView jobGrid;
	ChooseJobAdapter jobAdapter;
	List<Lable> labels;
	/**
	 * Sent as the "type" parameter of the label request; nothing here changes it, so each request
	 * sends 1.
	 */
	private Integer type = 1;
	ArrayList<String> professionStrList = new ArrayList<String>();
	ArrayList<Integer> professionList = new ArrayList<Integer>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_job);
		Intent intent = getIntent();
		sex = intent.getStringExtra("sex");
		area = intent.getStringExtra("area");
		userName = intent.getStringExtra("name");
		signature= intent.getStringExtra("signature");
		profession= intent.getStringExtra("profession");
		// The views are built before the request is sent, because the reply handler sets an
		// adapter on jobGrid.
		initViews();
		loadLabels();
	}
	
	private void loadLabels(){
		RequestParams params = new RequestParams();
		params.put("type", type);
		NetworkClient.request(ApiUrls.labelListUrl, params, new ChooseJobHandler(ChooseJobActivity.this));
	}
	
	private void initViews() {
		findViewById(R.id.completeBtn).setOnClickListener(this);
		jobGrid = (GridView)findViewById(R.id.chooseJobGrv);
		jobAdapter = new ChooseJobAdapter(this);
		jobGrid.setAdapter(jobAdapter);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity, meaning one no child view consumed, closes the
		// screen without setting a result.
		this.finish();
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.completeBtn:
			Intent i = new Intent();
			i.putStringArrayListExtra("professionStrList",professionStrList);
			i.putIntegerArrayListExtra("professionList",professionList);
			i.putExtra("name",userName);
			i.putExtra("area",area);
			i.putExtra("sex",sex);
			i.putExtra("signature",signature);
			i.putExtra("profession",profession);
			setResult(6, i);
			finish();
			break;
		default:
			break;
		}
	}
}
