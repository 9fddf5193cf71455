package com.welleno.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.WheelView;
import com.gghl.view.wheelcity.adapters.ArrayWheelAdapter;
import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.Lable;
import com.welleno.network.NetworkClient;
import com.welleno.view.gridview.GrapeGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Filter form for the task list. It loads labels from the server through LabelListHandler, keeps
 * the chosen options in fields that separate listener classes update, offers a cascading region
 * picker, and on submit returns the choices as Intent extras with result code 1. Touching outside
 * the form closes it without setting a result.
 */
public class ScreenActivity extends BaseActivity implements View.OnClickListener {

	private RadioGroup recruitGroup;
	private RadioButton recruitRadio;
	private RadioGroup helpGroup;
	private RadioButton begRadio;
	private CheckBox ycCheckBox;
	EditText addressEdit;
	GrapeGridView labelGrid;
	List<Lable> labels;
	String labelText;
	LableAdapter labelAdapter;

	/** 标签请求类型 **/
	private Integer type = 1;
	/** 是否展示原创 **/
	Integer ycFlag = 0;
	/** 是否帮转 **/
	Integer helpFlag = 0;
	private StringBuffer professBuffer = new StringBuffer();
	/**
	 * Ids of the chosen profession labels, joined with commas on submit and emptied by the clear
	 * button.
	 */
	List<Integer> professIds = new ArrayList<Integer>();
	/**
	 * Sent as "taskState"; reset to 1 by the clear button together with the first recruit radio.
	 */
	int taskState = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen);
		// initViews must come before bindListeners, which attaches listeners to the views it looks
		// up.
		initViews();
		// 请求后台数据
		requestLabels();
		bindListeners();
	}

	private void requestLabels() {
		RequestParams param = new RequestParams();
		// The type is fixed at 1 in the shown code.
		param.put("type", type);
		NetworkClient.request(ApiUrls.labelListAllUrl, param,
				new LabelListHandler(this));
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		recruitGroup.setOnCheckedChangeListener(new RecruitCheckedListener(this));
		ycCheckBox.setOnCheckedChangeListener(new ToggleFlagListener(this));
		helpGroup.setOnCheckedChangeListener(new TaskTypeCheckedListener(this));
		findViewById(R.id.screen_clear_btn).setOnClickListener(this);
		addressEdit.setOnFocusChangeListener(new AddressFocusListener(this));

	}

	/**
	 * 创建城市选择view
	 */
	final View createCityPicker() {

		// Builds three linked wheels for region choice; each wheel gets a changing listener that
		// holds the wheels it depends on and, for the first two, the matching CityData table.
		View view = LayoutInflater.from(this).inflate(
				R.layout.wheelcity_cities_layout, null);

		WheelView country = (WheelView) view
				.findViewById(R.id.wheelcity_country);
		country.setVisibleItems(3);
		country.setViewAdapter(new CountryWheelAdapter(ScreenActivity.this,
				this));

		// 城市
		String cities[][] = CityData.cities;
		// 地区
		String districts[][][] = CityData.districts;

		final WheelView city = (WheelView) view.findViewById(R.id.wheelcity_city);
		city.setVisibleItems(0);

		final WheelView district = (WheelView) view
				.findViewById(R.id.wheelcity_ccity);
		district.setVisibleItems(0);

		country.addChangingListener(new CascadeWheelListener(
				ScreenActivity.this, city, cities, country, district));

		city.addChangingListener(new CascadeArrayWheelListener(
				ScreenActivity.this, district, districts, country, city));

		district.addChangingListener(new CascadeSimpleWheelListener(
				ScreenActivity.this, country, city, district));

		country.setCurrentItem(1);
		city.setCurrentItem(1);
		district.setCurrentItem(1);

		return view;
	}

	/**
	 * Updates the city wheel
	 */
	final void setCityItems(WheelView city, String cities[][], int province_id) {
		// cities[province_id] is the row of cities for that province, e.g. province 2 shows
		// cities[2]; the selection resets to index 0 so it stays within the new row.
		ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<String>(
				ScreenActivity.this, cities[province_id]);
		cityAdapter.setTextSize(18);
		city.setViewAdapter(cityAdapter);
		city.setCurrentItem(0);
	}

	/**
	 * Updates the district wheel
	 */
	final void setDistrictItems(WheelView district, String districts[][][],
			int province_id, int city_id) {
		// Indexed by province then city, e.g. districts[2][0] for the first city of province 2;
		// the selection resets to index 0 so it stays within the new row.
		ArrayWheelAdapter<String> districtAdapter = new ArrayWheelAdapter<String>(
				ScreenActivity.this, districts[province_id][city_id]);
		districtAdapter.setTextSize(18);
		district.setViewAdapter(districtAdapter);
		district.setCurrentItem(0);
	}

	private void initViews() {

		recruitRadio = (RadioButton) findViewById(R.id.isRecruitRb1);
		recruitGroup = (RadioGroup) findViewById(R.id.isRecruitRg);
		begRadio = (RadioButton) findViewById(R.id.Mybeg_RB);
		findViewById(R.id.toScreenBtn).setOnClickListener(this);
		addressEdit = (EditText) findViewById(R.id.et_address);
		labelGrid = (GrapeGridView) findViewById(R.id.screen_gv);
		helpGroup = (RadioGroup) findViewById(R.id.beg_help_RG);
		ycCheckBox = (CheckBox) findViewById(R.id.change_yc);
		labelAdapter = new LableAdapter(this);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 点击空白处退出
		finish();
		// The activity only receives touches no child view consumed, so tapping outside closes the
		// form and the caller gets no filter.
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.screen_clear_btn:
			// 清空全部选择的条件
			ycFlag = 0;
			helpFlag = 0;
			begRadio.setChecked(true);
			ycCheckBox.setChecked(false);
			addressEdit.setText("");
			addressEdit.clearFocus();
			labelAdapter.notifyDataSetChanged();
			taskState = 1;
			recruitRadio.setChecked(true);
			professIds.clear();
			break;
		case R.id.toScreenBtn:
			submitScreen();
			break;

		default:
			break;
		}

	}

	/**
	 * 提交筛选信息，返回列表页
	 */
	private void submitScreen() {
		Intent intent = new Intent();
		intent.putExtra("isYc", ycFlag);
		intent.putExtra("isHelp", helpFlag);
		// Joins the ids with commas, e.g. [3, 7] gives "3,7"; with no selection it gives an empty
		// string.
		intent.putExtra("profess", StringUtils.join(professIds, ","));
		// The address is sent exactly as typed, without trimming.
		intent.putExtra("address", addressEdit.getText().toString());
		intent.putExtra("taskState", taskState);
		// Result code 1 tells the caller a filter was submitted; finish follows so the result is
		// delivered.
		setResult(1, intent);

		finish();
	}

}
