/*
 * Filter screen for two list pages: page 3 writes its result into RecruitFragment and page 5 into
 * TradeFragment. onCreate runs initViews first, then loadLabels, then bindListeners. initViews
 * restores the previous filter (state, amounts, label ids, city) from the intent, and the later
 * steps depend on its page and taskState. The state rows, a price range bar and a three-wheel city
 * dialog edit the fields, and submitFilters copies them into the matching fragment's static fields
 * before finishing.
 */
package com.welleno.cosplayapp;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.WheelView;
import com.gghl.view.wheelcity.adapters.ArrayWheelAdapter;
import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.toast.ToastUtil;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.feed.RecruitFragment;
import com.welleno.cosplayapp.feed.TradeFragment;
import com.welleno.cosplayapp.pojo.Lable;
import com.welleno.network.NetworkClient;
import com.welleno.util.RangeSeekBar;
import com.welleno.view.gridview.GrapeGridView;
import com.welleno.viewmy.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class NewScreenActivity extends BaseActivity implements View.OnClickListener{

	private GrapeGridView labelGrid;
	NewScreenAdapter labelAdapter;
	EditText minAmountEdit,maxAmountEdit;//输入金额文本
	private TextView underwayTv,completeTv,findAllText;
	private ImageView underwayIcon,completeIcon,findAllIcon;
	private String[] labels;
	ArrayList<Integer> selectedLabelIds;
	private RangeSeekBar<Integer> priceRangeBar;
	Resources resources;
	/**
	 * 3 or 5; it picks the label type requested, the state codes used and which fragment receives
	 * the result.
	 */
	private int page;
	List<String> selectedTags;
	
	private int selectedState = 1;
	List<Lable> labelList = new ArrayList<Lable>();
	/**
	 * The codes depend on page: page 3 uses 1 for underway, 2 for complete and 3 for all; page 5
	 * uses 0, 1 and 3.
	 */
	private int taskState = 3;//任务状态
	TextView cityTv;//筛选的城市信息
	String city;//选择的城市，
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_screen);
		selectedTags=new ArrayList<String>();
		selectedLabelIds =new ArrayList<Integer>();
		initViews();
		loadLabels();
		bindListeners();
		
	}
	
	
	@SuppressLint("NewApi")
	private void initViews() {
		
		cityTv = (TextView) findViewById(R.id.chooseCityTv);
		
		resources=getResources(); 
		
		labelGrid=(GrapeGridView)findViewById(R.id.relase_grv);
		
		labelAdapter=new NewScreenAdapter(NewScreenActivity.this);
		labelGrid.setAdapter(labelAdapter);
		
		minAmountEdit= (EditText)findViewById(R.id.minText);
		maxAmountEdit= (EditText)findViewById(R.id.maxText);
		
		
		underwayTv= (TextView)findViewById(R.id.isUnderwayTv);
		underwayIcon=  (ImageView) findViewById(R.id.isUnderwayIm);
		completeIcon=  (ImageView) findViewById(R.id.isCompleteIm);
		completeTv=(TextView)findViewById(R.id.isCompleteTv);
		findAllText= (TextView) findViewById(R.id.findAllTv);
		findAllIcon = (ImageView)findViewById(R.id.findAllIm);
		
		initPlaceholder();
		
		// Must be read before loadLabels and bindListeners run, since both branch on it. A missing
		// extra gives 3.
		page = getIntent().getIntExtra("page", 3);
		
		taskState=getIntent().getIntExtra("sx_taskstate", RecruitFragment.taskState);  //0 进行中1已完成 3全部 
		
		minAmountEdit.setText(getIntent().getStringExtra("sx_startamount"));
		maxAmountEdit.setText(getIntent().getStringExtra("sx_endamount"));
		
		// The extra holds comma-separated ids as written by submitFilters, e.g. "3, 7".
		String lables=getIntent().getStringExtra("sx_lable");
		String city=getIntent().getStringExtra("SX_CITY");
		// The local city here, not the field, supplies the label text.
		cityTv.setText(city);
		labels=lables.split(",");
		
		// An empty extra splits into a single "" element, so no ids are restored; this return is
		// the last step either way.
		if(labels == null || labels[0].equals(""))
			return;
		for(String lable:labels){
			// Spaces are stripped because the ids arrive with ", " separators: " 7" becomes "7"
			// and parses to 7.
			int lableId =Integer.parseInt(lable.replaceAll(" ", ""));
			selectedLabelIds.add(lableId);
			
		}
	}
	

	private void initPlaceholder() {
		
	}

	private void loadLabels() {
		RequestParams params = new RequestParams();
		// Page 3 requests label type 1 and page 5 type 2; any other page sends no type.
		if(page ==3 ){
			params.put("type", 1);
		}
		if(page == 5){
			params.put("type", 2);
		}
		NetworkClient.request(ApiUrls.labelListUrl, params, 
				new LabelListHandler(NewScreenActivity.this));
	}



	private void bindListeners() {
		
		findViewById(R.id.chooseCityRl).setOnClickListener(this);
		
		//拖动条处理
		initPriceRange();

		findViewById(R.id.reset).setOnClickListener(this);
		findViewById(R.id.submitBtn).setOnClickListener(this);
		
		findViewById(R.id.isUnderway).setOnClickListener(this);
		findViewById(R.id.isComplete).setOnClickListener(this);
		findViewById(R.id.findAll).setOnClickListener(this);
		  //根据任务状态改变其显示
			if(page ==3 ){
				if(taskState==1){
					findViewById(R.id.isUnderway).callOnClick();
				}
				if(taskState==2){
					findViewById(R.id.isComplete).callOnClick();
				}
				if(taskState==3){
					findViewById(R.id.findAll).callOnClick();
				}
			}
			if(page ==5){
				if(taskState==0 ){
					findViewById(R.id.isUnderway).callOnClick();
				}
				if(taskState==1){
					findViewById(R.id.isComplete).callOnClick();
				}
				 if(taskState==3){
					findViewById(R.id.findAll).callOnClick();
				}	
			}
	}
	
	
	
	private void initPriceRange() {

		// Clearing the container first lets resetFilters call this again without stacking a second
		// bar.
		ViewGroup rootview = (ViewGroup)findViewById(R.id.rootview);
		//应该在创建时就移除所有子布局！
		rootview.removeAllViews();

		// The bar spans 0 to 10000. Its changes go to AmountRangeListener.
		priceRangeBar = new RangeSeekBar<Integer>(0, 10000,this);
		priceRangeBar.setNormalizedMinValue(0d);
		priceRangeBar.setNormalizedMaxValue(30d);
		priceRangeBar.setOnRangeSeekBarChangeListener(new AmountRangeListener(this));

		rootview.addView(priceRangeBar);

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset:
			resetFilters();
			break;
		case R.id.submitBtn:
			submitFilters();
			break;
		case R.id.isUnderway://招募 1为进行中
			// On page 3 underway is code 1, elsewhere 0.
			taskState = (page == 3) ? 1 : 0 ;
			underwayTv.setTextColor(resources.getColor(R.color.B_black));
			underwayIcon.setVisibility(View.VISIBLE);
			completeIcon.setVisibility(View.INVISIBLE);
			findAllIcon.setVisibility(View.INVISIBLE);
			completeTv.setTextColor(resources.getColor(R.color.gray));
			findAllText.setTextColor(resources.getColor(R.color.gray));
			break;
		case R.id.isComplete://招募页面中 2 //交易页面：1 代表 已完成
			// On page 3 complete is code 2, elsewhere 1.
			taskState =(page == 3 )? 2: 1;
			
			underwayTv.setTextColor(resources.getColor(R.color.gray));
			underwayIcon.setVisibility(View.INVISIBLE);
			completeIcon.setVisibility(View.VISIBLE);
			findAllIcon.setVisibility(View.INVISIBLE);
			completeTv.setTextColor(resources.getColor(R.color.B_black));
			findAllText.setTextColor(resources.getColor(R.color.gray));
			break;
		case R.id.findAll://共同性为 0 进行中 1 已完成 3不区分
			if(page ==3){
				
			}
			// All is 3 on both pages, so no page check is needed.
			taskState = 3;
			findAllIcon.setVisibility(View.VISIBLE);
			findAllText.setTextColor(resources.getColor(R.color.B_black));
			underwayIcon.setVisibility(View.INVISIBLE);
			completeIcon.setVisibility(View.INVISIBLE);
			completeTv.setTextColor(resources.getColor(R.color.gray));
			underwayTv.setTextColor(resources.getColor(R.color.gray));
			break;
			
		case R.id.chooseCityRl://选择城市
			showCityDialog();
			break;
		default:
			break;
		}
	}


	private void showCityDialog() {
		View contentView = createCityView();
		
		// Cancel and Save run EmptyClickListener and ResetRegionClickListener, both given this
		// activity.
		MyAlertDialog myDialog = new MyAlertDialog(this)
			.builder()
			.setView(contentView)
			.setNegativeButton("取消", new EmptyClickListener(this));
		myDialog.setPositiveButton("保存", new ResetRegionClickListener(this));

		myDialog.show();
	
	}
	/**
	 * 城市选择
	 * @return
	 */
	private View createCityView() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.wheelcity_cities_layout, null);

		// Province wheel, then city and district wheels. The city and district wheels show 0 items
		// until adapters are set on them.
		final WheelView country = (WheelView) contentView
				.findViewById(R.id.wheelcity_country);
		country.setVisibleItems(3);
		country.setViewAdapter(new CountryWheelAdapter(this,this));

		String cityList[][] = CityData.cities;
		String districtList[][][] = CityData.districts; 

		final WheelView city = (WheelView) contentView
				.findViewById(R.id.wheelcity_city);
		city.setVisibleItems(0);
		final WheelView district = (WheelView) contentView
				.findViewById(R.id.wheelcity_ccity);
		district.setVisibleItems(0);

		// The listeners are attached before the setCurrentItem calls below, so any change
		// notifications from those initial selections reach them.
		country.addChangingListener(new ProvinceWheelListener(this, city, cityList, country, district));//城市滚轮初始化 选择第一个时

		city.addChangingListener(new CityWheelListener(this,district, districtList, country, city));//城市滚轮初始化 选择第二个时

		district.addChangingListener(new DistrictWheelListener(this, country, city, district));//城市滚轮初始化 选择第三个时
		country.setCurrentItem(1);
		city.setCurrentItem(1);
		district.setCurrentItem(1);

		return contentView;
	}
	
	/**
	 * 初始化城市选择第二个数据选择
	 */
	final void setCityAdapter(WheelView city,String[][] cityList,int index) {
		// cityList[index] holds the cities of province index, e.g. index 2 shows cityList[2]. An
		// index outside the table throws.
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, cityList[index]);
		adapter.setTextSize(18);
		city.setViewAdapter(adapter);
		// Starting at item 0 keeps the selection inside the new, possibly shorter, list.
		city.setCurrentItem(0);
	}

	/**
	 * 初始化城市选择第三个数据选择
	 */
	final void setDistrictAdapter(WheelView district,String[][][] districtList,int provinceIndex,int cityIndex) {
		// Districts are indexed by province and then city, e.g. (2, 0) shows districtList[2][0].
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, districtList[provinceIndex][cityIndex]);
		adapter.setTextSize(18);
		district.setViewAdapter(adapter);
		district.setCurrentItem(0);
	}

	/**
	 * Clears labels, state (back to all), price range and city. The amount fields are set to 0 and
	 * 10000, the same bounds as the rebuilt price bar.
	 */
	private void resetFilters() {
		
		taskState = 3;//任务状态反置为全部
		underwayTv.setTextColor(resources.getColor(R.color.gray));
		findAllText.setTextColor(resources.getColor(R.color.B_black));
		findAllIcon.setVisibility(View.VISIBLE);
		underwayIcon.setVisibility(View.INVISIBLE);
		completeIcon.setVisibility(View.INVISIBLE);
		completeTv.setTextColor(resources.getColor(R.color.gray));
		
		// A fresh empty list, so submitFilters then takes its no-label branch.
		selectedLabelIds = new ArrayList<Integer>();
		// Setting the same adapter again makes the grid rebuild its item views.
		labelGrid.setAdapter(labelAdapter);
		
		initPriceRange();

		minAmountEdit.setText(String.valueOf(0));
		maxAmountEdit.setText(String.valueOf(10000));
		
		// The same text is treated as "no city" on submit.
		cityTv.setText("选择城市");
		cityTv.setTextColor(getResources().getColor(R.color.gray));
		
	}
	
	private void submitFilters() {
		// With no label chosen, the fragment's filters are reset and a refresh is flagged. The
		// amounts, state and city on screen are not sent.
		if(selectedLabelIds.size() == 0){
			if(page == 3){
				RecruitFragment.resetFilters();
				RecruitFragment.refreshRequested = true;
			} 
			if(page == 5){
				TradeFragment.resetFilters();
				TradeFragment.needsRefresh = true;
			}
			finish();
		}else{
			String minAmount ="";
			String maxAmount ="";
			// Nine digits at most keep Integer.valueOf below its limit: 999999999 is under
			// 2147483647.
			if(minAmountEdit.getText().toString().length()>9 ||maxAmountEdit.getText().toString().length()>9){
				ToastUtil.makeText(NewScreenActivity.this, "输入金额超过最大金额限制！", Toast.LENGTH_SHORT).show();
			}else{
				minAmount=minAmountEdit.getText().toString();
				maxAmount=maxAmountEdit.getText().toString();
				// An empty field is no bound.
				int minValue=minAmount.isEmpty()?0:Integer.valueOf(minAmount);
				int maxValue=maxAmount.isEmpty()?Integer.MAX_VALUE:Integer.valueOf(maxAmount);
				// Example: min "500" and max "" give 500 against Integer.MAX_VALUE, which passes.
				// Min "800" with max "500" shows the toast and stays on the screen.
				if(minValue > maxValue){
					ToastUtil.makeText(NewScreenActivity.this, "最低价格不能高于最高价格~",Toast.LENGTH_SHORT ).show();
				}else{
					if(page == 3){
						RecruitFragment.filterActive = true;
						RecruitFragment.taskState=taskState;
						// The raw text is stored, so an empty field stays "".
						RecruitFragment.startAmount=""+minAmountEdit.getText();
						RecruitFragment.endAmount=""+maxAmountEdit.getText();
						// The list's toString "[3, 7]" becomes "3, 7", the format initViews parses
						// back.
						RecruitFragment.label=selectedLabelIds.toString().replace("[", "").replace("]", "");
						// The placeholder "选择城市" is no city.
						RecruitFragment.city ="选择城市".equals(cityTv.getText().toString())?"":cityTv.getText().toString();
					} 
					if(page == 5){
						TradeFragment.filterEnabled = true;
						TradeFragment.tradeState=taskState;
						TradeFragment.startAmount=""+minAmountEdit.getText();
						TradeFragment.endAmount=""+maxAmountEdit.getText();
						TradeFragment.label=selectedLabelIds.toString().replace("[", "").replace("]", "");
						TradeFragment.area =cityTv.getText().toString();
					}
					finish();
				}
			}
		}
	}
}
