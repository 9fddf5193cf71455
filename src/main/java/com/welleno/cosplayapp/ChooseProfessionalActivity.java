/*
 * Lets the user pick professions and a main profession, then hands the choices back to the caller
 * along with the profile fields it was started with. onCreate copies sex, area, name, signature,
 * profession and mainSubject from the intent, sets up the grids, requests labels of type 1 from
 * labelListUrl through ProfessionalLabelHandler, and binds the done and back buttons. onClick
 * reads selectedProNames and mainProfession and finishes with result code 6 only when both are
 * set.
 */
package com.welleno.cosplayapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.toast.ToastUtil;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.Lable;
import com.welleno.network.NetworkClient;
import com.welleno.view.gridview.GrapeGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择职业
 * 
 */
public class ChooseProfessionalActivity extends BaseActivity implements
		OnClickListener {

	private String sex;
	private String area;
	private String name;
	private String signature;
	String profession;
	String mainSubject;
	List<Lable> professions;

	/**
	 * 选择职业 Grid
	 */
	private GrapeGridView professionGrid;
	LabelAdapter professionAdapter;

	/**
	 * 填写主职业 Grid
	 */
	GrapeGridView mainProfessionGrid;
	ChosenNameAdapter mainAdapter;

	String[] professionArray;

	/**
	 * Sent back as "mainIntPro"; stays 0 unless it is assigned.
	 */
	int mainProfessionId;

	/***
	 * 已选择的职业，完成时放入Intent返回
	 */
	ArrayList<String> selectedProNames = new ArrayList<String>();
	/**
	 * Kept parallel to selectedProNames and returned as "professionList".
	 */
	ArrayList<Integer> selectedProIds = new ArrayList<Integer>();

	/**
	 * An empty mainProfession means no main profession has been chosen, and onClick refuses to
	 * finish while it is empty.
	 */
	int mainProIndex = -1;
	String mainProfession = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_professional);
		Intent intent = getIntent();
		sex = intent.getStringExtra("sex");
		area = intent.getStringExtra("area");
		name = intent.getStringExtra("name");
		signature = intent.getStringExtra("signature");
		profession = intent.getStringExtra("profession");
		mainSubject = intent.getStringExtra("mainSubject");
		initViews();
		loadProfessions();
		bindListeners();
	}

	/**
	 * 绑定事件
	 */
	private void bindListeners() {
		this.findViewById(R.id.completeBtn).setOnClickListener(this);
		this.findViewById(R.id.backRl).setOnClickListener(this);
	}

	/**
	 * 加载所有职业
	 */
	private void loadProfessions() {
		RequestParams params = new RequestParams();
		params.put("type", 1);
		 
		
		NetworkClient.request(ApiUrls.labelListUrl, params,
				new ProfessionalLabelHandler(ChooseProfessionalActivity.this));
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		professionGrid = (GrapeGridView) findViewById(R.id.chooseProGrv);// 选择职业Gridview
																			// 初始化
		professionAdapter = new LabelAdapter(this);
		professionGrid.setAdapter(professionAdapter);

		// Names are comma separated, e.g. "a,b" gives {"a", "b"}.
		professionArray = profession.split(",");// 获取已选择的职业

		mainProfessionGrid = (GrapeGridView) findViewById(R.id.mainChooseProGrv);

		// 延迟加载主职业列表
		new Handler().postDelayed(new LabelAdapterSetter(this), 500L);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.completeBtn:// 选择完成

			// The checks run in order, so an empty selection is reported before a missing main
			// profession.
			if (selectedProNames.size() == 0) {
				ToastUtil.makeText(getApplicationContext(), "请选择职业",
						Toast.LENGTH_SHORT).show();
			} else if ("".equals(mainProfession)) {
				ToastUtil.makeText(getApplicationContext(), "还未选择主职业",
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				intent.putStringArrayListExtra("professionStrList",
						selectedProNames);
				intent.putIntegerArrayListExtra("professionList",
						selectedProIds);
				intent.putExtra("name", name);
				intent.putExtra("area", area);
				intent.putExtra("sex", sex);
				intent.putExtra("signature", signature);
				intent.putExtra("profession", profession);// 传递对应的profession
															// 职业
				intent.putExtra("mainPro", mainProfession);
				intent.putExtra("mainIntPro", mainProfessionId);
				// The caller must match on result code 6; the back button finishes without a
				// result, which the caller receives as RESULT_CANCELED.
				setResult(6, intent);
				finish();
			}
			break;
		case R.id.backRl:// 返回
			finish();
			break;
		default:
			break;

		}
	}
}
