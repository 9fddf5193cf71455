/*
 * Shows the signed-in user's profile page: a header with avatar, name and counts above four
 * sections (works grid, personal details, collection list and dynamics list) that onClick switches
 * between by setting section flags and a sub-tab index. Each load method builds RequestParams from
 * the user's id, the shared startIndex and that list's page size, then sends them through
 * NetworkClient with a handler object that receives this fragment. The showXList methods put a new
 * adapter on the single shared listView. onResume re-reads the user from MyApplication, rebinds
 * the header, reloads the works and starts uploading any images waiting in ImagePathHolder.
 * Uploads run on background threads behind a loading dialog.
 */
package com.welleno.my;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseFragment;
import com.welleno.toast.ToastUtil;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.activity.SettingsActivity;
import com.welleno.cosplayapp.adapter.MessageAdapter;
import com.welleno.cosplayapp.adapter.OnPraiseClickListener;
import com.welleno.cosplayapp.adapter.TaskListAdapter;
import com.welleno.cosplayapp.adapter.TradeAdapter;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.Creation;
import com.welleno.cosplayapp.pojo.Message;
import com.welleno.cosplayapp.pojo.Task;
import com.welleno.cosplayapp.pojo.Trade;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;
import com.welleno.util.CameraHelper;
import com.welleno.util.ImageLoaderUtils;
import com.welleno.util.ImagePathHolder;
import com.welleno.util.SessionUtil;
import com.welleno.custom.CircleImageView;
import com.welleno.view.gridview.GrapeGridView;
import com.welleno.view.pulltorefresh.PullToRefreshBase;
import com.welleno.view.pulltorefresh.PullToRefreshScrollView;
import com.welleno.viewmy.ListView4ScrollView;
import com.welleno.viewmy.LoadingDialog;
import com.welleno.viewmy.MyAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.ImagePagerActivity;

/**
 * One onClick serves every view registered in bindViews and bindListeners. onPraiseClick is the
 * callback that MessageAdapter and TaskListAdapter receive as this fragment.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener,
		OnPraiseClickListener {
	/**
	 * Inflated once in onCreateView. Every findViewById goes through it, so bindViews and
	 * bindListeners only work after inflation.
	 */
	private View rootView;

	/**
	 * Shared by tasks, trades and posts. Each showXList call swaps in a new adapter, so the list
	 * only ever shows the latest one.
	 */
	private ListView4ScrollView listView;
	/**
	 * The works grid. It is visible only in the works section and is hidden by the other three
	 * sections.
	 */
	private GrapeGridView activityGrid;
	private TaskListAdapter taskAdapter;
	@SuppressLint("ShowToast")
	private OpusImageAdapter activityAdapter;

	// 好友动态
	private MessageAdapter messageAdapter;
	/**
	 * Section flags. onClick sets at most one of isOpusTab, isDetailTab and isCollectionTab to
	 * true. All three false means the dynamics section.
	 */
	boolean isDetailTab;
	boolean isCollectionTab;

	private ImageView bgImage;
	private ImageView vipImage;
	private CircleImageView userImage;
	private TextView userNameTv;
	private ImageView sexImage;
	private TextView concernCountTv, mainJobTv, opusTv, infoTv, resTv,
			collectionTv;
	private TextView fansCountTv;

	private RelativeLayout titleLayout;
	private LinearLayout detailLayout;
	/**
	 * releaseLayout holds the collection sub-tab buttons (recruitBtn, tradeBtn, dynamicBtn).
	 * releaseLayout2 holds the dynamics ones, which load the user's own tasks, trades and
	 * messages.
	 */
	private LinearLayout releaseLayout, releaseLayout2;
	private TradeAdapter tradeAdapter;
	private Button tradeBtn, dynamicBtn, recruitBtn, recruitBtn2, dynamicBtn2,
			tradeBtn2;
	private ImageView collectionImage, opusImage, userDetailImage, dtImage,
			setImage;
	PullToRefreshScrollView refreshView;
	Dialog loadingDialog;
	RelativeLayout emptyLayout;
	// 个人信息
	private TextView addressTv, jobTv, signTv;
	/**
	 * Read once in bindViews, before any scrolling, so it holds the initial scroll offset.
	 */
	private int scrollY;
	UserInfo userInfo;
	/**
	 * One paging offset shared by every list request, whichever section or sub-tab sends it.
	 */
	int startIndex = 0;
	/**
	 * onActivityResult processes and uploads this file only when it is non-null and the camera
	 * returned RESULT_OK.
	 */
	File photoFile; // 相片文件

	/**
	 * The field pageSize below is the page size sent with the works list request in loadOpusList.
	 */
	private int defaultPageSize = 3;

	/**
	 * togglePraise picks the liked task from this list in the collection section, and from
	 * taskList otherwise.
	 */
	ArrayList<Task> collectionTasks = new ArrayList<Task>();

	List<Task> taskList = new ArrayList<Task>();

	/**
	 * 分页
	 */
	Integer pageSize = 5;
	private int maxPageSize = 10;
	/**
	 * Each list sends its own page size as pageSize, starting at 5: recruit tasks, user tasks,
	 * posts, user messages, collected trades and user trades.
	 */
	int pageSizeTask = 5;
	int pageSizeUserTask = 5;
	int pageSizeDynamic = 5;
	int pageSizeUserMsg = 5;
	int pageSizeTrade = 5;
	int pageSizeUserTrade = 5;

	List<Creation> creations = new ArrayList<Creation>();

	private String emptyText = "";

	/**
	 * Per shownPosts, messages backs the post sub-tab in the collection section and
	 * dynamicMessages backs it elsewhere. togglePraise reads from whichever is shown.
	 */
	List<Message> messages = new ArrayList<Message>();
	List<Message> dynamicMessages = new ArrayList<Message>();

	List<Trade> trades = new ArrayList<Trade>();
	List<Trade> tradeHistory = new ArrayList<Trade>();
	boolean firstLoad = true;

	/**
	 * The sub-tab in use: 0 recruit tasks, 1 trade, 2 dynamic. Switching section resets it
	 * to 0.
	 */
	int tabIndex = 0;

	List<String> picUrls = new ArrayList<String>();
	/**
	 * uploadImages joins these addresses into one comma-separated value and empties the list after
	 * the request is issued.
	 */
	List<String> uploadedPicUrls = new ArrayList<String>();
	/**
	 * The address sent as pic by releaseCreation. It must hold the uploaded photo's address before
	 * that call.
	 */
	String uploadedPic = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		rootView = inflater.inflate(R.layout.fragment_my, container, false);
		// The works section is the starting section, matching the grid being the only content
		// loaded by onResume.
		isOpusTab = true;
		bindViews();
		bindListeners();
		return rootView;
	}

	@SuppressLint("ClickableViewAccessibility")
	private void bindViews() {

		setImage = (ImageView) rootView.findViewById(R.id.setImage);

		opusTv = (TextView) rootView.findViewById(R.id.myOpusTv);
		infoTv = (TextView) rootView.findViewById(R.id.myInfoTv);
		resTv = (TextView) rootView.findViewById(R.id.myResTv);
		collectionTv = (TextView) rootView.findViewById(R.id.myCollectionTv);
		emptyLayout = (RelativeLayout) rootView
				.findViewById(R.id.noFindNothing);

		releaseLayout = (LinearLayout) rootView.findViewById(R.id.releaseMyLL);
		recruitBtn = (Button) rootView.findViewById(R.id.recuitBtn);
		tradeBtn = (Button) rootView.findViewById(R.id.tradeBtn);
		dynamicBtn = (Button) rootView.findViewById(R.id.dynamicBtn);

		releaseLayout2 = (LinearLayout) rootView.findViewById(R.id.releaseMyLL2);
		recruitBtn2 = (Button) rootView.findViewById(R.id.recuitBtn2);
		tradeBtn2 = (Button) rootView.findViewById(R.id.tradeBtn2);
		dynamicBtn2 = (Button) rootView.findViewById(R.id.dynamicBtn2);

		rootView.findViewById(R.id.concernLL).setOnClickListener(this);
		rootView.findViewById(R.id.fansLL).setOnClickListener(this);

		userImage = (CircleImageView) rootView.findViewById(R.id.userImage);

		userNameTv = (TextView) rootView.findViewById(R.id.userNameTv);
		sexImage = (ImageView) rootView.findViewById(R.id.userSexIm);
		concernCountTv = (TextView) rootView.findViewById(R.id.concernCountTv);
		fansCountTv = (TextView) rootView.findViewById(R.id.fansCountTv);

		bgImage = (ImageView) rootView.findViewById(R.id.bgIm);
		vipImage = (ImageView) rootView.findViewById(R.id.isVipIm);

		listView = (ListView4ScrollView) rootView.findViewById(R.id.indexlv);

		detailLayout = (LinearLayout) rootView.findViewById(R.id.myDetailLL);
		addressTv = (TextView) rootView.findViewById(R.id.addressTv);
		jobTv = (TextView) rootView.findViewById(R.id.jobTv);
		mainJobTv = (TextView) rootView.findViewById(R.id.mainJobTv);

		signTv = (TextView) rootView.findViewById(R.id.signTv);
		refreshView = (PullToRefreshScrollView) rootView
				.findViewById(R.id.myPtrScrollView);
		// BOTH lets a pull down and a pull up each trigger the ProfileRefreshListener.
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.titleRl);
		scrollY = refreshView.getScrollY();

		collectionImage = (ImageView) rootView
				.findViewById(R.id.collectionImage);
		opusImage = (ImageView) rootView.findViewById(R.id.opusImage);
		userDetailImage = (ImageView) rootView
				.findViewById(R.id.userDetailImage);
		activityGrid = (GrapeGridView) rootView
				.findViewById(R.id.activityShowGd);
		// The grid adapter gets the fragment itself as well as the activity. setupActivityAdapter
		// later builds a fresh one the same way.
		activityAdapter = new OpusImageAdapter(MyFragment.this, getActivity());
		activityGrid.setAdapter(activityAdapter);
		dtImage = (ImageView) rootView.findViewById(R.id.dtImage);
	}

	private void bindListeners() {
		userImage.setOnClickListener(this);

		// Row taps, refreshes, photo taps and long presses each go to a small listener object that
		// holds this fragment rather than an anonymous class.
		listView.setOnItemClickListener(new ListItemClickListener(this));

		refreshView.setOnRefreshListener(new ProfileRefreshListener(this));

		recruitBtn.setOnClickListener(this);
		tradeBtn.setOnClickListener(this);
		dynamicBtn.setOnClickListener(this);

		recruitBtn2.setOnClickListener(this);
		tradeBtn2.setOnClickListener(this);
		dynamicBtn2.setOnClickListener(this);

		rootView.findViewById(R.id.opusLL).setOnClickListener(this);
		rootView.findViewById(R.id.collectionLL).setOnClickListener(this);
		rootView.findViewById(R.id.userDetailLL).setOnClickListener(this);
		rootView.findViewById(R.id.dtLL).setOnClickListener(this);
		rootView.findViewById(R.id.settingRl).setOnClickListener(this);

		activityGrid
				.setOnItemClickListener(new PhotoItemClickListener(this));

		activityGrid
				.setOnItemLongClickListener(new PhotoItemLongClickListener(this));

	}

	/**
	 * Asks for confirmation before deleting a work. Only the positive button's listener carries
	 * the grid position, so the deletion knows which item to remove. The negative button just
	 * closes.
	 */
	void showPhotoMenu(int position) {
		MyAlertDialog alert = new MyAlertDialog(getActivity()).builder()
				.setTitle("提示").setMsg("不是黑历史啊~确定要删咩？");
		alert.setNegativeButton("容朕想想", new NoOpClickListener(this));
		alert.setPositiveButton("确定", new DeleteOpusClickListener(this,
				position));
		alert.show();
	}

	public void showPhotoPicker() {
		// Item order matters: PhotoPickDialogListener receives the tapped index, where 0 is
		// take-and-upload, 1 is choose from pictures and 2 is cancel.
		CharSequence[] items = { "拍照上传", "选择图片", "取消" };

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("提示").setCancelable(true)
				.setItems(items, new PhotoPickDialogListener(this));
		builder.create().show();
	}

	/**
	 * Replaces the grid adapter with a new one, so the grid rebinds from scratch rather than
	 * reusing the adapter made in bindViews.
	 */
	final void setupActivityAdapter() {
		activityAdapter = new OpusImageAdapter(MyFragment.this, getActivity());
		activityGrid.setAdapter(activityAdapter);
		activityAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The user is re-read on every resume, so changes made in other screens (such as settings)
		// show when the page returns.
		userInfo = MyApplication.getInstance().getUser();
		bindUserInfo();
		refreshUserData();
		// A non-empty ImagePathHolder.paths means images were picked elsewhere and are still
		// waiting. They upload once, and clearUploadState empties the holder.
		if (ImagePathHolder.paths.size() > 0) {
			uploadPendingImages();
		}
	}

	private void bindUserInfo() {
		// With no user, the header keeps whatever it showed before. No field is cleared.
		if (userInfo != null) {
			// 设置背景图片
			if (userInfo.getPic() != null && !userInfo.getPic().equals("")) {

				// The same pic is loaded twice with different image suffixes: once for the
				// background and once for the round avatar. Each has its own placeholder for
				// loading, failure and empty.
				ImageLoaderUtils
						.displayImage(
								MyFragment.this.getActivity(),
								ApiUrls.imageBaseUrl
										+ userInfo.getPic()
										+ "@100w_50h_200x200-5rc_50-20bl_50Q.jpg",
								bgImage, R.drawable.no_picture,
								R.drawable.no_picture, R.drawable.no_picture);

				ImageLoaderUtils.displayImage(
						MyFragment.this.getActivity(),
						ApiUrls.imageBaseUrl + userInfo.getPic()
								+ "@300w_300h_1e_1c_100Q.jpg", userImage,
						R.drawable.place_holder_user_img,
						R.drawable.place_holder_user_img,
						R.drawable.place_holder_user_img);
			}

			// 设置信息
			switch (userInfo.getSex()) {
			// 0 shows the girl icon, 1 shows the boy icon and 2 hides the icon. Any other value
			// leaves the icon as it was.
			case 0:
				sexImage.setVisibility(View.VISIBLE);
				sexImage.setImageResource(R.drawable.home_girl_ion_11);
				break;
			case 1:
				sexImage.setVisibility(View.VISIBLE);
				sexImage.setImageResource(R.drawable.home_boy_icon_11);
				break;
			case 2:
				sexImage.setVisibility(View.INVISIBLE);
			default:
				break;
			}
			userNameTv.setText(userInfo.getName());
			concernCountTv.setText(userInfo.getFriendsCount() + "");
			fansCountTv.setText(userInfo.getFansCount() + "");
			// Only value 1 shows the VIP badge. Other values leave its visibility unchanged.
			if (userInfo.getIsExpert() == 1) {
				vipImage.setVisibility(View.VISIBLE);
			}

			addressTv.setText(userInfo.getArea());
			String professionStr = userInfo.getProfessionStr();
			// The profession list arrives comma-separated and is shown space-separated, e.g.
			// "a,b,c" becomes "a b c".
			professionStr = professionStr.replace(",", " ");
			jobTv.setText(professionStr);
			signTv.setText(userInfo.getSignature());

			if (userInfo.getSubjectStr() != null) {
				mainJobTv.setText(userInfo.getSubjectStr());
			} else {
				// A null subject shows the text "not set". An empty string is shown as it is.
				mainJobTv.setText("未设定");
			}
		}
	}

	/**
	 * Resuming only reloads the works grid. The other sections load when their tab or button is
	 * clicked.
	 */
	private void refreshUserData() {
		loadOpusList();
	}

	/**
	 * Releases the camera photo as a new work: uploadedPic must already hold the uploaded image's
	 * address. Without a user, no request is made.
	 */
	final void releaseCreation() {
		if (userInfo != null) {
			RequestParams params = new RequestParams();
			params.put("userId", userInfo.getId());
			params.put("token", userInfo.getToken());
			params.put("pic", uploadedPic);
			NetworkClient.request(ApiUrls.creationReleaseUrl, params,
					new ActionResponseHandler(this));
		}
	}

	/**
	 * Publishes several uploaded images in one request. List.toString gives "[a.jpg, b.jpg]", and
	 * stripping the brackets and spaces leaves "a.jpg,b.jpg". Any space inside an address is
	 * stripped too.
	 */
	final void uploadImages() {
		if (userInfo != null) {
			RequestParams params = new RequestParams();
			params.put("userId", userInfo.getId());
			params.put("token", userInfo.getToken());
			String batchUrls = uploadedPicUrls.toString().replace("[", "")
					.replace("]", "").replace(" ", "");
			params.put("pic", batchUrls);
			NetworkClient.request(ApiUrls.creationBatchUrl, params,
					new PublishResponseHandler(this));
			// The joined string was built before this line, so clearing here leaves the request
			// intact and starts the next batch empty.
			uploadedPicUrls.clear();
		}
	}

	/**
	 * True from onCreateView on. The opusLL click sets it again, and the other section clicks
	 * clear it.
	 */
	boolean isOpusTab = true;

	public void loadOpusList() {
		// Unlike the task, trade and message loaders, this one skips the request when no user is
		// set.
		if (userInfo != null) {
			RequestParams params = new RequestParams();
			params.put("userId", userInfo.getId());
			params.put("startIndex", startIndex);
			params.put("pageSize", pageSize);
			NetworkClient.request(ApiUrls.creationListUrl, params,
					new CreationListHandler(this));
		}

	}

	@Override
	public void onClick(View v) {
		// Looked up once per click for the colour changes in the sub-tab cases. Pink marks the
		// active button and black the others.
		Resources resource = getResources();
		switch (v.getId()) {

		case R.id.userImage:

			previewAvatar();
			break;
		case R.id.fansLL:
			openFans();
			break;
		case R.id.concernLL:
			openConcerns();
			break;
		case R.id.opusLL:
			isOpusTab = true;
			isDetailTab = false;
			isCollectionTab = false;
			showOpusTab();
			break;
		case R.id.userDetailLL:
			showDetailTab();
			isDetailTab = true;
			isCollectionTab = false;
			isOpusTab = false;
			break;
		case R.id.dtLL:
			// The dynamics section always reopens on its first sub-tab and shows the second button
			// row instead of the first.
			tabIndex = 0;
			isCollectionTab = false;
			isDetailTab = false;
			isOpusTab = false;
			releaseLayout2.setVisibility(View.VISIBLE);
			releaseLayout.setVisibility(View.GONE);
			showDynamicTab();
			break;
		// Collection sub-tabs request the collection endpoints: tasks through taskCollectionUrl,
		// trades through tradeCollectionUrl and posts through messageCollectionUrl.
		case R.id.recuitBtn:
			recruitBtn.setTextColor(resource.getColor(R.color.pink));
			tradeBtn.setTextColor(resource.getColor(R.color.B_black));
			dynamicBtn.setTextColor(resource.getColor(R.color.B_black));
			// Inside the collection section only recruit tasks are requested. Otherwise the user's
			// tasks and recruit tasks are both requested, and they answer independently.
			tabIndex = 0;
			if (isCollectionTab) {
				loadRecruitTasks();
			} else {
				loadUserTasks();
				tabIndex = 0;
				loadRecruitTasks();
			}

			break;
		case R.id.tradeBtn:
			recruitBtn.setTextColor(resource.getColor(R.color.B_black));
			tradeBtn.setTextColor(resource.getColor(R.color.pink));
			dynamicBtn.setTextColor(resource.getColor(R.color.B_black));

			tabIndex = 1;
			loadTrades();
			break;
		case R.id.dynamicBtn:
			recruitBtn.setTextColor(resource.getColor(R.color.B_black));
			tradeBtn.setTextColor(resource.getColor(R.color.B_black));
			dynamicBtn.setTextColor(resource.getColor(R.color.pink));

			tabIndex = 2;
			loadDynamicPosts();
			break;
		// Entering the collection section resets to the recruit sub-tab. showCollectionTab colours
		// recruitBtn pink and loads recruit tasks to match.
		case R.id.collectionLL:
			isCollectionTab = true;
			isDetailTab = false;
			isOpusTab = false;
			tabIndex = 0;
			releaseLayout2.setVisibility(View.GONE);
			releaseLayout.setVisibility(View.VISIBLE);
			showCollectionTab();
			break;
		// The dynamics row requests the user's own lists: tasks, trades and messages, each with
		// the user's id as friendId.
		case R.id.recuitBtn2:
			tabIndex = 0;
			recruitBtn2.setTextColor(resource.getColor(R.color.pink));
			tradeBtn2.setTextColor(resource.getColor(R.color.B_black));
			dynamicBtn2.setTextColor(resource.getColor(R.color.B_black));
			loadUserTasks();
			break;
		case R.id.tradeBtn2:
			tabIndex = 1;
			recruitBtn2.setTextColor(resource.getColor(R.color.B_black));
			tradeBtn2.setTextColor(resource.getColor(R.color.pink));
			dynamicBtn2.setTextColor(resource.getColor(R.color.B_black));
			loadUserTrades();
			break;
		case R.id.dynamicBtn2:
			tabIndex = 2;
			recruitBtn2.setTextColor(resource.getColor(R.color.B_black));
			tradeBtn2.setTextColor(resource.getColor(R.color.B_black));
			dynamicBtn2.setTextColor(resource.getColor(R.color.pink));
			loadUserMessages();
			break;
		case R.id.settingRl:
			// After starting settings, control falls into the empty default, which only breaks.
			startActivity(new Intent(getActivity(), SettingsActivity.class));
		default:
			break;
		}
	}

	private void previewAvatar() {
		// A null or empty pic counts as no avatar. Otherwise the single image opens in the pager
		// at index 0.
		if (userInfo.getPic() == null || "".equals(userInfo.getPic())) {

			ToastUtil.makeText(getActivity(), "您还未上传头像哦~", Toast.LENGTH_SHORT).show();
		} else {
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(ApiUrls.imageBaseUrl + userInfo.getPic() + "@75Q.jpg");
			Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
			intent.putExtra("image_urls", imageUrls);
			intent.putExtra("image_index", 0);
			startActivity(intent);
		}
	}

	/**
	 * userInfo must be set, since there is no null check. Sending the user's id as both userId and
	 * friendId asks for the user's own messages.
	 */
	final void loadUserMessages() {
		RequestParams params = new RequestParams();

		params.put("userId", userInfo.getId());
		params.put("startIndex", startIndex);
		params.put("pageSize", pageSizeUserMsg);
		params.put("friendId", userInfo.getId());

		NetworkClient.request(ApiUrls.messageUserMessageUrl, params,
				new UserMessageListHandler(this));
	}

	/**
	 * userInfo must be set. The matching userId and friendId select the user's own trades, and
	 * TradeListHandler gets the answer.
	 */
	final void loadUserTrades() {
		RequestParams params = new RequestParams();
		params.put("userId", userInfo.getId());
		params.put("friendId", userInfo.getId());
		params.put("startIndex", startIndex);
		params.put("pageSize", pageSizeUserTrade);

		NetworkClient.request(ApiUrls.tradeUserTradeUrl, params,
				new TradeListHandler(this));

	}

	/** The posts of the post sub-tab: the favourite ones in the collection section, else my own. */
	List<Message> shownPosts() {
		return isCollectionTab ? messages : dynamicMessages;
	}

	/**
	 * A new MessageAdapter on each call. It gets the user and this fragment, so its praise taps
	 * come back to onPraiseClick.
	 */
	void showMessageList(List<Message> mList) {
		messageAdapter = new MessageAdapter(MyFragment.this.getActivity(),
				mList, getImageSize(), userInfo, MyFragment.this);
		listView.setAdapter(messageAdapter);
	}

	/**
	 * Posts for the collection section's post sub-tab, requested from the collection message
	 * endpoint and answered through MessageListHandler.
	 */
	final void loadDynamicPosts() {
		RequestParams params = new RequestParams();
		params.put("userId", userInfo.getId());
		params.put("startIndex", startIndex);
		params.put("pageSize", pageSizeDynamic);

		NetworkClient.request(ApiUrls.messageCollectionUrl, params,
				new MessageListHandler(this));
	}

	/**
	 * The trade adapter gets no listener, so trade rows send no praise clicks to this fragment.
	 */
	void showTradeList(List<Trade> trades) {
		tradeAdapter = new TradeAdapter(this.getActivity(), trades,
				getImageSize(), userInfo);

		listView.setAdapter(tradeAdapter);
	}

	/**
	 * userInfo must be set. The trades come from the collection endpoint, and the answer goes to
	 * CollectionTradeListHandler rather than TradeListHandler.
	 */
	final void loadTrades() {
		RequestParams params = new RequestParams();
		params.put("userId", userInfo.getId());
		params.put("startIndex", startIndex);
		params.put("pageSize", pageSizeTrade);
		NetworkClient.request(ApiUrls.tradeCollectionUrl, params,
				new CollectionTradeListHandler(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only request code 3 is handled. The captured file is processed before it is uploaded,
		// and a cancelled camera or a null photoFile skips both steps.
		case 3:
			if (resultCode == android.app.Activity.RESULT_OK && photoFile != null) {
				CameraHelper.processImageFile(getActivity(), photoFile);
				uploadPhoto();
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint("ShowToast")
	private void uploadPhoto() {
		loadingDialog = new LoadingDialog(getActivity(), "上传中...");
		loadingDialog.show();
		Runnable upload = new UploadTask(this);
		Thread thread = new Thread(upload);
		thread.start();
	}

	/**
	 * Same pattern as uploadPhoto, but UploadPhotosTask handles the images waiting in
	 * ImagePathHolder.
	 */
	public void uploadPendingImages() {
		loadingDialog = new LoadingDialog(getActivity(), "上传中...");
		loadingDialog.show();
		Runnable upload = new UploadPhotosTask(this);
		Thread thread = new Thread(upload);
		thread.start();
	}

	/**
	 * Resets the shared upload state (session data, cached bitmaps, paths and the count together),
	 * so onResume's paths check does not start the same upload again.
	 */
	final void clearUploadState() {
		SessionUtil.clear();
		ImagePathHolder.bitmaps.clear();
		ImagePathHolder.paths.clear();
		ImagePathHolder.count = 0;
	}

	/**
	 * Differs from showTaskList only in passing the user to TaskListAdapter. Both hand this
	 * fragment over for praise callbacks.
	 */
	final void showTaskListWithUser(List<Task> tasks, UserInfo userInfo) {
		taskAdapter = new TaskListAdapter(this.getActivity(), tasks,
				getImageSize(), userInfo, this);
		listView.setAdapter(taskAdapter);
	}

	void showTaskList(List<Task> tasks) {
		taskAdapter = new TaskListAdapter(this.getActivity(), tasks,
				getImageSize(), this);

		listView.setAdapter(taskAdapter);
	}

	/**
	 * userInfo must be set. Recruit tasks come from the task collection endpoint and are answered
	 * through ProfileTaskListHandler.
	 */
	final void loadRecruitTasks() {
		RequestParams params = new RequestParams();
		params.put("userId", userInfo.getId());
		params.put("startIndex", startIndex);
		params.put("pageSize", pageSizeTask);

		NetworkClient.request(ApiUrls.taskCollectionUrl, params,
				new ProfileTaskListHandler(this));
	}

	private void openFans() {
		Intent intent = new Intent(getActivity(), MyFansActivity.class);
		startActivity(intent);
	}

	private void openConcerns() {
		Intent intent = new Intent(getActivity(), MyConcernActivity.class);
		startActivity(intent);
	}

	/**
	 * This opens the dynamics section on its first sub-tab. Like recruitBtn2, it loads the user's
	 * tasks.
	 */
	private void showDynamicTab() {

		dtImage.setImageResource(R.drawable.my_dt_icon2_03);
		opusImage.setImageResource(R.drawable.my_phtot_icon_18);
		userDetailImage.setImageResource(R.drawable.footer_self_icon_03);
		collectionImage.setImageResource(R.drawable.my_collect_icon_03);
		activityGrid.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		detailLayout.setVisibility(View.GONE);
		recruitBtn2.setTextColor(getResources().getColor(R.color.pink));
		tradeBtn2.setTextColor(getResources().getColor(R.color.B_black));
		dynamicBtn2.setTextColor(getResources().getColor(R.color.B_black));
		collectionTv.setTextColor(getResources().getColor(R.color.gray));
		infoTv.setTextColor(getResources().getColor(R.color.gray));
		resTv.setTextColor(getResources().getColor(R.color.pinknew));
		opusTv.setTextColor(getResources().getColor(R.color.gray));
		loadUserTasks();

	}

	/**
	 * friendId is again the user's own id, so these are the user's own tasks.
	 */
	final void loadUserTasks() {
		RequestParams params = new RequestParams();
		params.put("userId", userInfo.getId());
		params.put("friendId", userInfo.getId());
		params.put("startIndex", startIndex);
		params.put("pageSize", pageSizeUserTask);

		NetworkClient.request(ApiUrls.taskUserTaskUrl, params,
				new UserTaskListHandler(this));
	}

	/**
	 * Shows only the details layout, hides both button rows and the empty view, and marks the
	 * details icon and text as active.
	 */
	private void showDetailTab() {

		releaseLayout.setVisibility(View.GONE);
		releaseLayout2.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		collectionImage.setImageResource(R.drawable.my_collect_icon_03);
		opusImage.setImageResource(R.drawable.my_phtot_icon_18);
		userDetailImage.setImageResource(R.drawable.my_self_icon2_18);
		activityGrid.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		detailLayout.setVisibility(View.VISIBLE);
		dtImage.setImageResource(R.drawable.my_dt_icon_03);
		collectionTv.setTextColor(getResources().getColor(R.color.gray));
		infoTv.setTextColor(getResources().getColor(R.color.pinknew));
		resTv.setTextColor(getResources().getColor(R.color.gray));
		opusTv.setTextColor(getResources().getColor(R.color.gray));
		// inSampleSize 4 decodes every fourth pixel in each direction. For example, a 1080x1920
		// image becomes 270x480, which is one sixteenth of the pixels. The stream is closed after
		// decoding, and a failed close is only logged.
		InputStream is = this.getResources().openRawResource(R.drawable.detail_bg);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 4;
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		setImage.setImageBitmap(bitmap);
	}

	/**
	 * Shows only the works grid and reloads it, so returning to this section always asks the
	 * server again with the current startIndex.
	 */
	private void showOpusTab() {
		releaseLayout.setVisibility(View.GONE);
		releaseLayout2.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		collectionImage.setImageResource(R.drawable.my_collect_icon_03);
		opusImage.setImageResource(R.drawable.my_phoyo_icon2_18);
		userDetailImage.setImageResource(R.drawable.footer_self_icon_03);
		activityGrid.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		detailLayout.setVisibility(View.GONE);
		dtImage.setImageResource(R.drawable.my_dt_icon_03);
		collectionTv.setTextColor(getResources().getColor(R.color.gray));
		infoTv.setTextColor(getResources().getColor(R.color.gray));
		resTv.setTextColor(getResources().getColor(R.color.gray));
		opusTv.setTextColor(getResources().getColor(R.color.pinknew));
		loadOpusList();
	}

	/**
	 * Unlike dtLL, this method does not touch the button rows. The collectionLL click sets them
	 * before calling it.
	 */
	private void showCollectionTab() {
		collectionImage.setImageResource(R.drawable.my_collect_icon2_03);
		opusImage.setImageResource(R.drawable.my_phtot_icon_18);
		userDetailImage.setImageResource(R.drawable.footer_self_icon_03);
		dtImage.setImageResource(R.drawable.my_dt_icon_03);
		activityGrid.setVisibility(View.GONE);
		detailLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		collectionTv.setTextColor(getResources().getColor(R.color.pinknew));
		infoTv.setTextColor(getResources().getColor(R.color.gray));
		resTv.setTextColor(getResources().getColor(R.color.gray));
		opusTv.setTextColor(getResources().getColor(R.color.gray));
		recruitBtn.setTextColor(getResources().getColor(R.color.pink));
		tradeBtn.setTextColor(getResources().getColor(R.color.B_black));
		dynamicBtn.setTextColor(getResources().getColor(R.color.B_black));
		loadRecruitTasks();
	}

	@Override
	public void onPraiseClick(View v, View parent, int position,
			int resId) {
		// Only the praise control's id is handled. Clicks reported with any other id are ignored.
		switch (resId) {
		case R.id.praiseRe:
			this.togglePraise(position);
			break;
		default:
			break;
		}
	}

	/**
	 * Likes the item if its isPraise is 0 and unlikes it otherwise, by choosing praiseAddUrl or
	 * praiseCalUrl. PraiseResponseHandler gets the direction and the position. A task is sent with
	 * referType 3, and it comes from collectionTasks in the collection section or from taskList
	 * elsewhere.
	 */
	private void togglePraise(int position) {
		Task task = null;
		// A post list (tabIndex 2) holds messages: the post itself is liked, with referType 1.
		Message message = tabIndex == 2 ? shownPosts().get(position) : null;

		if (message == null && isCollectionTab) {
			task = collectionTasks.get(position);
		} else if (message == null) {
			task = taskList.get(position);
		}

		boolean isPraise = (message != null ? message.getIsPraise() : task.getIsPraise()) == 0;

		RequestParams params = new RequestParams();
		// These ids and the token come from currentUser, not from userInfo, which the other
		// requests in this class use.
		params.put("userId", currentUser.getId());
		params.put("referId", message != null ? message.getId() : task.getId());
		params.put("referType", message != null ? 1 : 3);
		params.put("token", currentUser.getToken());
		NetworkClient.request(isPraise ? ApiUrls.praiseAddUrl
				: ApiUrls.praiseCalUrl, params, new PraiseResponseHandler(this,
				isPraise, position));
	}
}
