/*
 * Compose-and-publish screen for a text post with images, sent to the endpoint given by the "url"
 * extra. Except for the message-release URL, it also forwards price bounds, area and labels from
 * the intent. Photos come from a picker dialog. A camera result (request 1) is processed and
 * uploaded on a worker thread, and paths left in ImagePathHolder are uploaded as a batch on each
 * resume. Publishing disables the button, validates the text, then posts content, images and the
 * user's id and token.
 */
package com.welleno.cosplayapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;
import com.welleno.util.CameraHelper;
import com.welleno.util.ImagePathHolder;
import com.welleno.util.SessionUtil;
import com.welleno.view.gridview.GrapeGridView;
import com.welleno.viewmy.LoadingDialog;
import com.welleno.viewmy.MyAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布页面
 *
 */

public class NextReTranseActivity extends BaseActivity implements View.OnClickListener {

	private GrapeGridView imageGrid;
	private EditText contentEdit;

	private NextReTranseImageAdapter imageAdapter;
	/**
	 * Joined into the "pic" parameter on submit.
	 */
	List<String> imagePaths = new ArrayList<String>();//存放图片的URL
	private UserInfo currentUser;
	private String url; //不同url代表不同页面 从哪个装过来
	Button issueBtn ; //发布按钮
	String emptyText = "";

	File imageFile;//拍照或从相册选择的照片
	Dialog loadingDialog;
	private String maxPrice  ="";
	private String minPrice  = "";
	private String address  = "";
	private String labelStr  = "";
	private String label  = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window pans, rather than resizes, when the keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_next_re_transe);
		currentUser = MyApplication.getInstance().getUser();
		Intent intent = getIntent();		
		url = intent.getStringExtra("url");
		// Only pages other than message release carry price, address and label extras. Otherwise
		// these fields keep "".
		if(!ApiUrls.messageReleaseUrl.equals(url)){

			maxPrice = intent.getStringExtra("maxProcuct");
			minPrice = intent.getStringExtra("minProcuct");
			address = intent.getStringExtra("mEtAddress");
			labelStr = intent.getStringExtra("lableStr");
			label = intent.getStringExtra("lable");
		}
		initViews();
		initListeners();
	}
	
	
	@Override
	protected void onResume() {

		super.onResume();

		// ImagePathHolder is static, so paths it still holds trigger a batch upload whenever the
		// activity returns to the foreground.
		if(ImagePathHolder.paths.size()>0){
			uploadPhotos();
		}	

	}

	/**
	 * 清空图片缓存
	 */
	final void clearUploadCache() {
		SessionUtil.clear();
		ImagePathHolder.bitmaps.clear();
		ImagePathHolder.paths.clear();
		ImagePathHolder.count=0;
	}


	/**
	 * 初始化事件监听
	 */

	private void initListeners() {

		findViewById(R.id.backRl).setOnClickListener(new NextReTranseCloseListener(this));

		findViewById(R.id.finishRl).setOnClickListener(this);
		issueBtn  = (Button) findViewById(R.id.issueBtn);
		issueBtn.setOnClickListener(this);
		
		imageGrid.setOnItemClickListener(new NextReTranseItemClickListener(this));

	}

	public void showImagePicker() {
		CharSequence[] items = { "拍照上传","选择图片", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("上传图片").setCancelable(true).setItems(items,
				new NextReTranseDialogListener(this));
		Dialog picDialog = builder.create();
		picDialog.show();
	}


	//初始化界面
	private void initViews() {

		contentEdit = (EditText) findViewById(R.id.contentEdit);
		//获取GrapeGridView对象
		imageGrid =(GrapeGridView) findViewById(R.id.activityShowGd); 
		imageAdapter = new NextReTranseImageAdapter(this, NextReTranseActivity.this);
		imageGrid.setAdapter(imageAdapter); 
	}
	
	/**
	 * A new adapter is built and set, so the grid redraws from scratch.
	 */
	final void refreshImageGrid() {
		imageAdapter = new NextReTranseImageAdapter(this, NextReTranseActivity.this);
		imageGrid.setAdapter(imageAdapter);
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// imageFile has to be assigned before the camera returns; otherwise only a toast
				// is shown.
				if (imageFile == null) {
					Toast.makeText(this, "imageFile为空1", Toast.LENGTH_SHORT).show();
				}else {
					CameraHelper.processImageFile(this, imageFile);
					uploadPhoto();
				}				
				break;

			default:
				break;
			}
		}
	}


	/**
	 * 上传一张图片
	 */
	public void uploadPhoto() {
		// The upload runs on a new thread so the main thread stays free while the dialog shows.
		loadingDialog = new LoadingDialog(this, "上传中...");
		loadingDialog.show();
		new Thread(new NextReTranseUploadTask(this)).start();
	}
	/**
	 * 上传多张图片
	 */
	public void uploadPhotos() {
		loadingDialog = new LoadingDialog(this, "上传中...");
		loadingDialog.show();
		new Thread(new NextReTranseMultiUploadTask(this)).start();
	}

	//监听发布与取消按钮
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finishRl:
			confirmDiscard();
			break;
		case R.id.issueBtn:
			// Every validation failure in submitPost, a refusal and a failed request make the
			// button clickable again (NextReTranseJsonHandler).
			issueBtn.setClickable(false);//设置不可点击 防止点击多次出现多条相同动态
			submitPost();
			break;
		default:
			break;
		}
	}

	private void confirmDiscard() {
		MyAlertDialog myDialog = new MyAlertDialog(NextReTranseActivity.this)
				.builder().setTitle("提示").setMsg("确定放弃编辑吗？");
		myDialog.setNegativeButton("容朕想想", new NextReTranseEmptyClickListener(this));
		myDialog.setPositiveButton("确定", new NextReTranseFinishClickListener(this));

		myDialog.show();
	}
	
	private void submitPost() {
		//文字内容
		if("".equals(contentEdit.getText().toString())){
			//发布时如果没有输入
			contentEdit.setError("多少说点吧❤");
			issueBtn.setClickable(true);//设置可以点击
		}else {
			RequestParams params = new RequestParams();
			if(!ApiUrls.messageReleaseUrl.equals(url)){
				params.put("area", address);
				params.put("startAmount",minPrice );
				params.put("endAmount",maxPrice );
				params.put("lable",label );
				params.put("lableStr",labelStr );
			}
			// Example: "[a.jpg, b.jpg]" becomes "a.jpg,b.jpg". No images give "".
			String pic = imagePaths.toString().replace("[", "").replace("]", "").replace(" ", "");
			//传递图片和文字内容
			params.put("userId", currentUser.getId());
			// The six-character minimum applies only to pages other than message release, so five
			// characters fail there. Any non-empty text passes for message release.
			if(contentEdit.getText().length()<6 && !ApiUrls.messageReleaseUrl.equals(url)){
				contentEdit.setError("你只有这么点东西要说么？！起码写6个字以上吧童鞋");
				issueBtn.setClickable(true);//设置可以点击
			}else {
				params.put("content",contentEdit.getText().toString());
				params.put("token", currentUser.getToken());
				params.put("pic", pic);

				// NextReTranseJsonHandler gets this activity to handle the reply.
				NetworkClient.request(url, params, new NextReTranseJsonHandler(this));
			}
		}	
	}
}
