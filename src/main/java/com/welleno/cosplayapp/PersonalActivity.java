/*
 * Profile screen for the user held by MyApplication. onCreate looks up the views, fills them from
 * UserInfo, requests one page of creations and wires the clicks, in that order, since the later
 * steps use the views findViews stores. Edits collect in the text views and in sex,
 * professionStrList, professionsList, mainPro and mainIntPro. saveProfile sends them and falls
 * back to the stored UserInfo values for anything left empty. A new avatar image arrives in
 * onActivityResult and startAvatarUpload runs UploadFileTask on its own thread. Server replies go
 * to handler classes that are given this activity.
 */
package com.welleno.cosplayapp;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.Creation;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;
import com.welleno.util.CameraHelper;
import com.welleno.util.ImageLoaderUtils;
import com.welleno.util.LoginPrefs;
import com.welleno.view.gridview.GrapeGridView;
import com.welleno.viewmy.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import uk.co.senab.photoview.ImagePagerActivity;

public class PersonalActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Sex code 0, 1 or 2, in the same order as the labels in bindUserInfo and showSexDialog. It
	 * pre-checks the sex dialog and is the value saveProfile sends.
	 */
	int sex;
	private Uri imageUri;
	ImageView userImage;
	LinearLayout moreLayout;
	EditText subjectEdit;  //专业
	ImageView bgImage;
	private GrapeGridView creationGrid;
	TextView professionText; //职业
	Dialog loadingDialog;
	/**
	 * With startIndex 0, loadCreations asks for creations 0 to 9.
	 */
	private int pageSize = 10;
	/**
	 * Set by the gallery branch of onActivityResult; the other branch uploads only when it is
	 * already non-null.
	 */
	File imageFile;//上传头像的文件
	/**
	 * Open state of the avatar menu; toggleMenu flips it and the gallery result resets it to
	 * false.
	 */
	boolean menuExpanded;
	TextView sexText,cityText,signatureText,nameText;
	private RelativeLayout firstRunLayout;
	String avatarPath = "";
	private int startIndex = 0;
	private OpusImageAdapter opusAdapter;
	String imageBaseUrl = ApiUrls.imageBaseUrl;
	int mainIntPro;
	/**
	 * Main subject returned by the profession picker. saveProfile reads mainIntPro only while
	 * mainPro is non-empty; otherwise it sends the stored subject.
	 */
	String mainPro = "";
	/**
	 * Names and ids from the profession picker. saveProfile joins each with commas, and an empty
	 * list means the stored value is sent instead.
	 */
	ArrayList<String> professionStrList = new ArrayList<String>();
	ArrayList<Integer> professionsList = new ArrayList<Integer>();
	List<Creation> creations = new ArrayList<Creation>();
	Handler handler = new PersonalActivityHandler(this);
	String emptyString = "";
	UserInfo userInfo;
	String selectedValue;
	String region;
	private String photoName = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);

		// userInfo is dereferenced at once, so this screen needs a user set on MyApplication. sex
		// is copied so the dialog can change it without touching userInfo.
		userInfo = MyApplication.getInstance().getUser();
		sex=userInfo.getSex();
		findViews();
		bindUserInfo();
		loadCreations();
		bindListeners();

	}

	/**
	 * Empty signature, profession and area values show a grey placeholder word. valueOf later maps
	 * that word back to "", so a placeholder is not saved as a real value.
	 */
	private void bindUserInfo() {
		Resources re=getResources();
		String avatarUrl = ApiUrls.imageBaseUrl + userInfo.getPic()
				+ "@300w_300h_1e_1c_100Q";
		ImageLoaderUtils.displayImage(PersonalActivity.this, avatarUrl, userImage,
				R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
		// The background loads the same stored picture as the avatar, only with a different URL
		// suffix.
		String url = ApiUrls.imageBaseUrl + userInfo.getPic()
				+ "@500w_250h_200x200-5rc_50-20bl_100Q.jpg";
		ImageLoaderUtils.displayImage(PersonalActivity.this, url, bgImage,
				R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
		if("".equals(userInfo.getSignature())){
			signatureText.setTextColor(re.getColor(R.color.gray_80));
			signatureText.setText("签名");
		}else{
			signatureText.setTextColor(re.getColor(R.color.B_black));
			signatureText.setText(userInfo.getSignature());
		}
		if("".equals(userInfo.getProfessionStr())){
			professionText.setTextColor(re.getColor(R.color.gray_80));
			professionText.setText("职业");
		}else{
			professionText.setTextColor(re.getColor(R.color.B_black));
			// Stored professions are comma-separated and shown space-separated, e.g. "a,b" becomes
			// "a b".
			professionText.setText(userInfo.getProfessionStr().replace(",", " "));
		}
		// A code outside 0 to 2 leaves the sex label as the layout set it.
		switch (userInfo.getSex()) {
		case 0:
			sexText.setText("女");
			break;
		case 1:
			sexText.setText("男");
			break;
		case 2:
			sexText.setText("保密");
			break;
		default:
			break;
		}
		
		nameText.setText(userInfo.getName());
		if("".equals(userInfo.getArea())){
			cityText.setTextColor(re.getColor(R.color.gray_80));
			cityText.setText("地区");
		}else{
			cityText.setTextColor(re.getColor(R.color.B_black));
			cityText.setText(userInfo.getArea());
		}
		subjectEdit.setText(userInfo.getSubjectStr());
	}

	/**
	 * The profession text, its row and the subject field all reach openProfessionPicker through
	 * onClick. Grid items and the city text use their own listener objects.
	 */
	private void bindListeners() {
		subjectEdit.setOnClickListener(this);
		findViewById(R.id.subjectPLL).setOnClickListener(this);
		firstRunLayout.setOnClickListener(this);
		findViewById(R.id.backRl).setOnClickListener(this);
		professionText.setOnClickListener(this);
		findViewById(R.id.showIconBtn).setOnClickListener(this);
		findViewById(R.id.completeBtn).setOnClickListener(this);
		creationGrid.setOnItemClickListener(new OpenImagePagerListener(this));
		findViewById(R.id.changeIconBtn).setOnClickListener(this);
		userImage.setOnClickListener(this);
		findViewById(R.id.editSexRl).setOnClickListener(this);
		cityText.setOnClickListener(new ShowEditDialogListener(this));
	}
	
	/**
	 * Sends only id, token and avatarPath as pic; UpdatePicHandler gets the reply.
	 */
	final void uploadAvatar() {
		RequestParams params =
				new RequestParams();
		params.put("id", userInfo.getId());
		params.put("token", userInfo.getToken());
		params.put("pic",
				avatarPath);
		NetworkClient.request(ApiUrls.userModifyPicUrl,
				params, new UpdatePicHandler(PersonalActivity.this));
	}

	private void findViews() {
		// The first-use overlay is shown only while LoginPrefs reports first use; onClick hides it
		// and clears the flag.
		firstRunLayout=(RelativeLayout) findViewById(R.id.isFirstRl);
		if(LoginPrefs.isFirstUse(this)){
			firstRunLayout.setVisibility(View.VISIBLE);
		}
		subjectEdit = (EditText) findViewById(R.id.ShowSubjectTv);
		professionText = (TextView) findViewById(R.id.chooseProfession);
		userImage = (ImageView) findViewById(R.id.userImage);
		moreLayout = (LinearLayout) findViewById(R.id.moreLL);
		sexText = (TextView) findViewById(R.id.editSexTv);
		cityText = (TextView) findViewById(R.id.chooseCity);
		signatureText = (TextView) findViewById(R.id.signature);
		nameText = (TextView) findViewById(R.id.eidtUserName);
		bgImage = (ImageView) findViewById(R.id.bgIm);
		creationGrid = (GrapeGridView) findViewById(R.id.activityShowGd);
	}

	/**
	 * Builds a new adapter on every call and attaches it to the grid, so any earlier adapter is
	 * replaced.
	 */
	final void initCreationGrid() {
		opusAdapter = new OpusImageAdapter(this, this);
		creationGrid.setAdapter(opusAdapter);
		opusAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds the province, city and district picker. The full cities and districts arrays go to
	 * the change listeners, and setCityWheel and setDistrictWheel refill a lower wheel from a
	 * chosen index. All three wheels start on item 1.
	 */
	final View createCityPicker() {
		final String[][] cities = CityData.cities;
		final String[][][] districts = CityData.districts;
		View view = LayoutInflater.from(this).inflate(R.layout.wheelcity_cities_layout, null);
		final WheelView country = (WheelView) view
				.findViewById(R.id.wheelcity_country);
		country.setVisibleItems(3);
		country.setViewAdapter(new PersonalCountryWheelAdapter(this, PersonalActivity.this));
		final WheelView city = (WheelView) view.findViewById(R.id.wheelcity_city);
		city.setVisibleItems(0);
		final WheelView district = (WheelView) view.findViewById(R.id.wheelcity_ccity);
		district.setVisibleItems(0);
		country.addChangingListener(new CityWheelChangeListener(this, city, cities, country, district));
		city.addChangingListener(new AreaWheelChangeListener(this, district, districts, country, city));
		district.addChangingListener(new RegionWheelChangeListener(this, country, city, district));
		country.setCurrentItem(1);
		city.setCurrentItem(1);
		district.setCurrentItem(1);

		return view;
	}

	/**
	 * Loads the cities of province countryId and resets to the first one, so an old index cannot
	 * point past a shorter list. For example, city 15 of a 20-city province becomes city 0 of a
	 * 3-city one.
	 */
	final void setCityWheel(WheelView city, String[][] cities, int countryId) {
		@SuppressWarnings("unchecked")
		ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<String>(
				this, cities[countryId]);
		cityAdapter.setTextSize(18);
		city.setViewAdapter(cityAdapter);
		city.setCurrentItem(0);
	}

	/**
	 * districts[countryId][cityId] lists one city's districts. Resetting to item 0 keeps the
	 * district index inside the new list.
	 */
	final void setDistrictWheel(WheelView district, String[][][] districts,
			int countryId, int cityId) {
		@SuppressWarnings("unchecked")
		ArrayWheelAdapter<String> districtsAdapter = new ArrayWheelAdapter<String>(
				this, districts[countryId][cityId]);
		districtsAdapter.setTextSize(18);
		district.setViewAdapter(districtsAdapter);
		district.setCurrentItem(0);
	}

	/**
	 * Sends the full profile on each save. Every list-backed field falls back to userInfo when its
	 * edit is empty: with professionStrList ["a","b"] professionStr is "a,b", while an empty list
	 * joins to "" and the stored string is sent.
	 */
	private void saveProfile() {
		RequestParams params =
				new RequestParams();
		params.put("id", userInfo.getId());
		params.put("name",nameText.getText());
		// valueOf keeps the grey placeholders out of the saved area and signature.
		params.put("area", valueOf(cityText, "地区"));
		params.put("sex", sex);
		params.put("signature", valueOf(signatureText, "签名"));
		params.put("token", userInfo.getToken());
		if(!"".equals(mainPro)){
			params.put("subject", mainIntPro);
			params.put("subjectStr", mainPro);
		}else{
		params.put("subject", userInfo.getSubject());
		params.put("subjectStr", userInfo.getSubjectStr());
		}
		String itemString = StringUtils.join(professionStrList, ",");
		if(!"".equals(itemString)){
			params.put("professionStr",itemString);
		}else{
			params.put("professionStr", userInfo.getProfessionStr());
		}
		String idString = StringUtils.join(professionsList, ",");
		if(!"".equals(idString)){
			params.put("profession", idString);
		}else{
			params.put("profession", userInfo.getProfession());
		}
		NetworkClient.request(ApiUrls.userModifyInfoUrl,
				params, new SaveProfileHandler(PersonalActivity.this));
	}

	/** The text of a field, or "" while it shows its grey placeholder. */
	final String valueOf(TextView field, String placeholder) {
		String text = field.getText().toString();
		// The whole text is compared, so a real value equal to the placeholder word is also sent
		// as "".
		return placeholder.equals(text) ? "" : text;
	}

	/**
	 * Dispatches on view id for each view that bindListeners bound to this.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.completeBtn:
				saveProfile();
				break;
			case R.id.backRl:
				finish();
				break;
			case R.id.showIconBtn:
				showAvatar();
				break;
			case R.id.changeIconBtn:
				showAvatarChoices();
				break;
			case R.id.userImage:
				toggleMenu();
				break;
			case R.id.editSexRl:
				showSexDialog();
				break;
			case R.id.chooseProfession:
			case R.id.subjectPLL:
			case R.id.ShowSubjectTv:
				openProfessionPicker();
				break;
			case R.id.isFirstRl:
				// The flag is stored before hiding, so the overlay stays hidden on later visits.
				LoginPrefs.setFirstUse(this,false);
				firstRunLayout.setVisibility(View.GONE);
				break;
		}
	}
	
	/**
	 * An empty stored picture means no avatar yet, so a toast replaces the pager. Otherwise the
	 * pager gets a one-item list starting at index 0.
	 */
	private void showAvatar(){
		if("".equals(userInfo.getPic())){
			ToastUtil.makeText(PersonalActivity.this, "您还未上传头像~！", Toast.LENGTH_SHORT).show();
		}else{
			ArrayList<String> urls = new ArrayList<String>();
			urls.add(ApiUrls.imageBaseUrl + userInfo.getPic()
					+ "@75Q.jpg");
			Intent intent = new Intent(PersonalActivity.this, ImagePagerActivity.class);
			intent.putExtra("image_urls",
					urls);
			intent.putExtra("image_index", 0);

			startActivity(intent);
		}
	}
	
	/**
	 * Passes the values on screen, placeholders included, so the picker can hand them back.
	 * onActivityResult copies them into the views when it sees code 6.
	 */
	private void openProfessionPicker() {
		Intent intent = new Intent(PersonalActivity.this,
				ChooseProfessionalActivity.class);
		intent.putExtra("sex", sexText.getText());
		intent.putExtra("area", cityText.getText().toString());
		intent.putExtra("name",nameText.getText().toString());
		intent.putExtra("signature",signatureText.getText().toString());
		intent.putExtra("profession",userInfo.getProfessionStr());
		intent.putExtra("mainSubject",subjectEdit.getText().toString());
		startActivityForResult(intent, 6);
	}

	public void showAvatarChoices() {
		// Item order sets the index PhotoSourceDialogListener receives: 0, 1 or 2.
		String[] items = { "拍照上传", "选择图片", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示").setCancelable(true).setItems(items, new PhotoSourceDialogListener(this));
		builder.create().show();
	}

	private void showSexDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择性别");
		// The label order matches the sex codes, so passing sex pre-checks the current choice.
		builder.setSingleChoiceItems(new String[]{"女","男","保密"},
				sex, new PersonalGenderDialogListener(this));
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	/**
	 * Expanding shifts the avatar left by a quarter of getScreenWidth() and the menu right by a fifth.
	 * With a width of 1080 that is -270 and 216.
	 */
	private void toggleMenu() {
		menuExpanded = !menuExpanded;
		if (menuExpanded) {
			ObjectAnimator
					.ofFloat(userImage, "translationX",
							new float[] { -(getScreenWidth() / 4) })
					.setDuration(300).start();
			ObjectAnimator
					.ofFloat(moreLayout, "translationX",
							new float[] { (getScreenWidth() / 5) }).setDuration(300)
					.start();
			ObjectAnimator
					.ofFloat(moreLayout, "alpha", new float[] { 0, 1 })
					.setDuration(300).start();
			// On opening, the menu becomes visible at once while it fades in. On closing it fades
			// out and PersonalAnimationListener is attached to that fade.
			moreLayout.setVisibility(View.VISIBLE);
		} else {
			ObjectAnimator.ofFloat(userImage, "translationX", new float[] { 0 })
					.setDuration(300).start();
			ObjectAnimator.ofFloat(moreLayout, "translationX", new float[] { 0 })
					.setDuration(300).start();
			ObjectAnimator animator = ObjectAnimator.ofFloat(moreLayout, "alpha", new float[] {
					1, 0 });
			animator.setDuration(300).start();
			animator.addListener(new PersonalAnimationListener(this));
		}
	}

	/**
	 * Requests one page of the user's creations for PersonalCreationsHandler, and does nothing
	 * while userInfo is null.
	 */
	public void loadCreations() {
		if (userInfo != null) {
			RequestParams params =
					new RequestParams();
			params.put("userId", userInfo.getId());
			params.put("startIndex", startIndex);
			params.put("pageSize", pageSize);

			NetworkClient.request(ApiUrls.creationListUrl,
					params, new PersonalCreationsHandler(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
										  Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The profession picker's reply is matched on result code 6, not on request code. It
		// replaces both profession lists and copies each returned field into its view. Null data
		// with that code returns early; any other result goes on to the RESULT_OK check below.
		switch (resultCode) {
		case 6:
			if (data != null) {
				professionStrList = data
						.getStringArrayListExtra("professionStrList");
				professionsList = data
						.getIntegerArrayListExtra("professionList");
				String itemString = StringUtils.join(professionStrList, ",");
				professionText.setText(itemString);
				String sexValueString = data.getStringExtra("sex");
				String areaValueString = data.getStringExtra("area");
				String nameValueString=data.getStringExtra("name");
				String signatureValueString=data.getStringExtra("signature");
				mainPro = data.getStringExtra("mainPro");
				// -1 is the fallback when the picker sends no main subject id.
				mainIntPro = data.getIntExtra("mainIntPro", -1);
				subjectEdit.setText(mainPro);
				sexText.setText(sexValueString);
				nameText.setText(nameValueString);
				cityText.setText(areaValueString);
				signatureText.setText(signatureValueString);
			}else{
				return;
			}
			break;
		default:
			break;
		}
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				// Request 1 uploads the imageFile already held, after
				// CameraHelper.processImageFile has run on it.
				if (imageFile != null) {
					CameraHelper.processImageFile(this, imageFile);
					startAvatarUpload();
				}
				break;
			case 2:
				// Request 2 builds imageFile from the returned URI, sized by the screen width and
				// height.
				imageUri = data.getData();
				imageFile = CameraHelper.getImageFile(this, imageUri, getScreenWidth(),
						getScreenHeight());
				if (imageFile != null) {
					startAvatarUpload();
					// Closes the avatar menu with the same animations as toggleMenu, but hides it
					// at once instead of after the fade.
					menuExpanded = false;
					ObjectAnimator
							.ofFloat(userImage, "translationX", new float[] { 0 })
							.setDuration(300).start();
					ObjectAnimator
							.ofFloat(moreLayout, "translationX", new float[] { 0 })
							.setDuration(300).start();
					ObjectAnimator animator = ObjectAnimator.ofFloat(moreLayout, "alpha",
							new float[] { 1, 0 });
					animator.setDuration(300).start();
					moreLayout.setVisibility(View.GONE);
				} else {
					ToastUtil.makeText(this, "imageFile为空2", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}

	/**
	 * The dialog is kept in loadingDialog so later code can dismiss it, and UploadFileTask runs
	 * off the main thread.
	 */
	public void startAvatarUpload() {
		loadingDialog = new LoadingDialog(this, "上传中...");
		loadingDialog.show();
		new Thread(new UploadFileTask(PersonalActivity.this)).start();
	}
}
