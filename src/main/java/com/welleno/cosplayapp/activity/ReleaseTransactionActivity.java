/*
 * Collects what a transfer listing needs before the next step. These are a price range from a seek
 * bar of 0 to 10000, a city from a three-level wheel picker, and labels from a grid filled by a
 * network request keyed on the type extra. The next button checks these in order and passes them,
 * with the incoming URL, to NextReTranseActivity. A receiver for the reFinish action is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.welleno.cosplayapp.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.WheelView;
import com.gghl.view.wheelcity.adapters.ArrayWheelAdapter;
import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.toast.ToastUtil;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.NextReTranseActivity;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.Lable;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;
import com.welleno.util.RangeSeekBar;
import com.welleno.view.gridview.GrapeGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 发布转手
 */
public class ReleaseTransactionActivity extends BaseActivity implements View.OnClickListener{


    /* 控件 */
    private GrapeGridView labelGridView;        // 标签网格视图
    private RelativeLayout chooseCityRl;        // 城市选择按钮
    /**
     * onClick reads these as the chosen prices and parses them as integers.
     */
    TextView minPriceText, maxPriceText;        // 最大最小价格
    /**
     * Its text also serves as state: the placeholder 选择城市 means no city has been chosen yet.
     */
    TextView chooseCityTv;                      // 城市选择
    LabelGridAdapter labelAdapter;              // 适配器
    /* 变量 */
    List<Lable> labels = new ArrayList<Lable>();
    UserInfo userInfo;
    /**
     * Read from the URL extra and handed on unchanged as the url extra of the next screen.
     */
    private String url;                         // 上一个页面传来的值
    /**
     * onCreate always replaces this initializer, and an absent type extra gives -1. The value is
     * sent as the type parameter of the label request.
     */
    private int type = 1;
    private FinishReceiver finishReceiver;      // 广播
    /**
     * The next step goes ahead only when labelNames is non-empty. Both lists are joined with
     * commas, so ids 3 and 7 become "3,7".
     */
    List<String> labelNames = new ArrayList<String>(); // 标签名称集合
    List<Integer> labelIds = new ArrayList<Integer>();   // 标签ID
    String extraText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_transaction);

        // 获取登录信息
        userInfo = MyApplication.getInstance().getUser();
        // 获取传递的操作
        Intent intent = getIntent();
        url = intent.getStringExtra("URL");
        type = intent.getIntExtra("type", -1);

        // 广播接收者
        finishReceiver = new FinishReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("reFinish");
        // 动态注册广播
        registerReceiver(finishReceiver, intentFilter);

        // initViews must run first. It creates labelAdapter before the label reply can arrive, and
        // it sets chooseCityRl before initListeners attaches its click listener.
        initViews();
        requestLabels();
        initListeners();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消广播注册
        unregisterReceiver(finishReceiver);
    }

    /* 事件监听 */
    private void initListeners() {
        // 返回键点击监听
        findViewById(R.id.finishRl).setOnClickListener(new FinishClickListener(this));
        // 城市选择按钮
        chooseCityRl.setOnClickListener(new ShowSaveDialogListener(this));
        // 控件点击监听事件
        findViewById(R.id.nextBtn).setOnClickListener(this);
        // 拖动条
        RangeSeekBar<Integer> monitoredBar = new RangeSeekBar<Integer>(0, 10000, this);
        monitoredBar.setOnRangeSeekBarChangeListener(new PriceRangeListener(this));
        // 拖动条动态添加
        ViewGroup rootview = (ViewGroup) this.findViewById(R.id.rootview);
        rootview.addView(monitoredBar);

    }

    /* 请求标签 */
    private void requestLabels() {
        RequestParams params = new RequestParams();
        params.put("type", type);
        // The request is asynchronous; LabelListResponseHandler receives this activity to act on
        // the reply.
        NetworkClient.request(ApiUrls.labelListUrl, params, new LabelListResponseHandler(this));
    }

    /* 初始化控件 */
    private void initViews() {

        minPriceText = (TextView) findViewById(R.id.minText);
        maxPriceText = (TextView) findViewById(R.id.maxText);

        // 标签网格视图初始化
        labelGridView = (GrapeGridView) findViewById(R.id.relase_grv);
        labelAdapter = new LabelGridAdapter(this);
        labelGridView.setAdapter(labelAdapter);

        // 城市选择按钮初始化
        chooseCityRl = (RelativeLayout) findViewById(R.id.chooseCityRl);
        chooseCityTv = (TextView) findViewById(R.id.chooseCityTv);
        // 用户选择的城市不为空
        if (userInfo.getChooseCtiy() != null) {
            chooseCityTv.setText(userInfo.getChooseCtiy());
        } else { // 判断用户所在的城市
            // 用户所在的城市为空
            if (StringUtils.isEmpty(userInfo.getArea())) {
                // onClick compares against this exact string to detect that no city was chosen, so
                // both must change together.
                chooseCityTv.setText("选择城市");
            }else {  // 显示用户所在的城市
                chooseCityTv.setText(userInfo.getArea());
            }
        }
    }

    /* 城市选择 */
    final View createCityPicker() {
        // 获取视图
        View view = LayoutInflater.from(this).inflate(R.layout.wheelcity_cities_layout, null);

        // 国家
        WheelView country = (WheelView) view.findViewById(R.id.wheelcity_country);
        country.setVisibleItems(3);
        country.setViewAdapter(new CountryWheelAdapter(this, this));

        // set country and city list
        String cities[][] = CityData.cities;
        // cities is indexed by province, and districts by province and then city; the wheel
        // positions are used as those indexes.
        final String districts[][][] = CityData.districts;

        // 市
        final WheelView city = (WheelView) view.findViewById(R.id.wheelcity_city);
        city.setVisibleItems(0);

        // 县
        final WheelView district = (WheelView) view.findViewById(R.id.wheelcity_ccity);
        district.setVisibleItems(0);

        // 添加监听
        country.addChangingListener(new TwoWheelAddressListener(this, city, cities,
                country, district));
        // Changing the province refills the city wheel, and changing the city refills the district
        // wheel from districts[province][city].
        city.addChangingListener(new ThreeWheelAddressListener(this, district, districts,
                country, city));
        // The district wheel's listener is given all three wheels, so it can read the full
        // province, city and district selection.
        district.addChangingListener(new AddressWheelListener(this, country, city, district));

        // 设置初始选定项
        country.setCurrentItem(1);
        city.setCurrentItem(1);
        district.setCurrentItem(1);
        return view;
    }

    /* 城市项装载 */
    final void setCityItems(WheelView wheel, String cities[][], int country) {
        // Loads cities[country] into the city wheel with text size 18 and resets its selection to
        // 0, so the old city index is not kept after a province change.
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,
                cities[country]);
        adapter.setTextSize(18);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(0);
    }

    /* 小区项装载 */
    final void setDistrictItems(WheelView wheel, String districts[][][], int country,
                                int city) {
        // districts[country][city] must be in range for both indexes. Selection resets to the first
        // district.
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,
                districts[country][city]);
        adapter.setTextSize(18);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextBtn:
                // The checks run in order and stop at the first failure: both prices present,
                // minimum not above maximum, a city chosen, at least one label.
                if ("".equals(minPriceText.getText().toString())||"".equals(maxPriceText.getText().toString())) {
                    ToastUtil.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Compares as numbers, so a minimum of "200" and a maximum of "1000" pass even
                    // though "200" sorts after "1000" as text. Text that is not a whole number
                    // makes Integer.valueOf throw NumberFormatException.
                    if (Integer.valueOf(minPriceText.getText().toString()) > Integer.valueOf(maxPriceText.getText().toString())) {
                        ToastUtil.makeText(this, "最低价格不能高于最高价格~", Toast.LENGTH_SHORT).show();
                    } else {
                        // 并且传输地址
                        Intent data = new Intent(this, NextReTranseActivity.class);
                        data.putExtra("maxProcuct", maxPriceText.getText().toString() + "");
                        data.putExtra("minProcuct", minPriceText.getText().toString() + "");
                        if ("选择城市".equals(chooseCityTv.getText())) {
                            ToastUtil.makeText(this, "还未选择城市！~", Toast.LENGTH_SHORT).show();
                        } else {
                            data.putExtra("mEtAddress", chooseCityTv.getText());
                            if (labelNames.size() == 0) {
                                ToastUtil.makeText(this, "还未选择标签！~", Toast.LENGTH_SHORT).show();
                            } else {
                                // 传递标签信息(名称)
                                data.putExtra("lableStr", StringUtils.join(labelNames, ","));
                                // 传递标签id
                                data.putExtra("lable", StringUtils.join(labelIds, ","));
                                data.putExtra("url", url);
                                startActivity(data);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

}
