/*
 * Shows another user's profile, picked by the "friendId" extra: a header with their details, a
 * works grid, a details panel and a list tab with recruit, trade and post sub-lists. onCreate
 * shows a progress dialog, reads the logged-in user, finds the views and posts a DelayedLoader
 * that calls loadOpus one second later, then binds listeners. Each load method builds
 * RequestParams from the logged-in user's id, friendId, startIndex and a page size, and passes
 * NetworkClient a handler object built with this activity. The show methods take data and install
 * the matching adapter. The top tabs swap visibility between grid, list and details, and
 * selectedTab tells the praise code which list a clicked position indexes.
 */
package com.welleno.friends;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.toast.ToastUtil;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.adapter.OnPraiseClickListener;
import com.welleno.cosplayapp.adapter.TradeAdapter;
import com.welleno.cosplayapp.adapter.TaskListAdapter;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.hxutil.activity.ChatActivity;
import com.welleno.cosplayapp.pojo.Creation;
import com.welleno.cosplayapp.pojo.Message;
import com.welleno.cosplayapp.pojo.Task;
import com.welleno.cosplayapp.pojo.Trade;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;
import com.welleno.util.ImageLoaderUtils;
import com.welleno.custom.CircleImageView;
import com.welleno.view.gridview.GrapeGridView;
import com.welleno.view.pulltorefresh.PullToRefreshBase.Mode;
import com.welleno.view.pulltorefresh.PullToRefreshScrollView;
import com.welleno.viewmy.ListView4ScrollView;

import java.util.ArrayList;
import java.util.List;

public class TaActivity extends BaseActivity implements OnClickListener,OnPraiseClickListener{
	private TextView opusTabView;
	private TextView infoTabView;
	private TextView dynamicTabView;
	private TextView subjectJobView;
	private CircleImageView userAvatar;
	private TextView userNameView;
	private ImageView sexIcon;
	private TextView concernCountView;
	private TextView fansCountView;
	private ImageView bgImage;
	private ImageView vipIcon;
	/**
	 * Fields without private are package-visible, so classes in this package that are given the
	 * activity, such as the handlers and listeners, can reach them. currentUser is the logged-in
	 * user from the application; targetUser is the profile shown and stays null until assigned.
	 */
	UserInfo currentUser;
	UserInfo targetUser;
	private int friendId;
	private LinearLayout detailLayout;
	private TextView addressView;
	private TextView jobView;
	private TextView signView;
	private Button recruitButton;
	private Button tradeButton;
	private Button dynamicButton;
	RelativeLayout titleLayout;
	private ImageView opusImage;
	private ImageView userDetailImage;
	private LinearLayout releaseLayout;
	private ListView4ScrollView indexListView;
	private GrapeGridView activityShowGrid;
	private ImageView dtImage;
	PullToRefreshScrollView scrollView;
	/**
	 * Backing lists that onPraiseClick and togglePraise index by position: taskList for recruit
	 * and trade, messageList for posts.
	 */
	List<Task> taskList = new ArrayList<Task>();
	/**
	 * One offset shared by all four list requests (works, recruit, trade, posts).
	 */
	int startIndex = 0;
	private int pageSize = 10;
	List<Creation> creationList = new ArrayList<Creation>();
	boolean hasMore = true;
	boolean isDetailTab;
	List<Trade> tradeList = new ArrayList<Trade>();
	List<Message> messageList = new ArrayList<Message>();
	/**
	 * Also decides in togglePraise which list supplies referId and whether referType is 1 or 3.
	 */
	int selectedTab = 0;//0--招募，1--交易，2--动态
	Button careButton;
	/**
	 * Copied from targetUser in showProfile. A care-button click follows when it is 0 and
	 * unfollows for any other value. It starts at 0, so before the profile arrives a click goes to
	 * followUser, which returns at once while targetUser is null.
	 */
	int attention;
	boolean isOpusTab = true;
	/**
	 * Each request sends 5 items per page, one size per content type.
	 */
	int opusPageSize = 5;
	int recruitPageSize = 5;
	int tradePageSize = 5;
	int dynamicPageSize = 5;
	RelativeLayout emptyLayout;
	private CreationAdapter gridAdapter;
	private com.welleno.cosplayapp.adapter.MessageAdapter messageAdapter;
	private TradeAdapter tradeAdapter;
	ProgressDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ta);
		// Kept in a field so that code holding the activity can dismiss it once data arrives.
		loadingDialog = ProgressDialog.show(this, null, "数据加载中...");
		currentUser = MyApplication.getInstance().getUser();
		// -1 when the extra is missing. The value goes out as friendId in every request and in the
		// Intents to the fans and follow screens.
		friendId = getIntent().getIntExtra("friendId", -1);
		initViews();	
		// Posting with a delay means loadOpus runs only after onCreate has returned, so views and
		// listeners are in place by the time the request goes out.
		scheduleLoad();
		bindListeners();
		
	}
	private void scheduleLoad (){
		// The no-argument Handler attaches to the current thread's Looper, here the main thread,
		// so DelayedLoader runs on the UI thread.
		Handler handler = new Handler();
		handler.postDelayed(new DelayedLoader(this), 1000);
	}
	private void initViews() {
		subjectJobView = (TextView) findViewById(R.id.subjectJobTv);
		opusTabView = (TextView) findViewById(R.id.opusTv);
		infoTabView = (TextView) findViewById(R.id.infoTv);
		dynamicTabView = (TextView) findViewById(R.id.dtrTv);
		LinearLayout flowButtonLL = (LinearLayout) findViewById(R.id.buttonLL);
		// Hides the follow and chat buttons when users view their own profile. currentUser must be
		// non-null here because getId is called on it directly.
		if(friendId == currentUser.getId()){
			flowButtonLL.setVisibility(View.GONE);
		}
		emptyLayout = (RelativeLayout) findViewById(R.id.noFindNothing);
		findViewById(R.id.concernLL).setOnClickListener(this);
		findViewById(R.id.fansCountTv).setOnClickListener(this);
		careButton = (Button) findViewById(R.id.careBtn);
		indexListView = (ListView4ScrollView) findViewById(R.id.indexlv);
		activityShowGrid = (GrapeGridView) findViewById(R.id.activityShowGd);
		detailLayout = (LinearLayout) findViewById(R.id.myDetailLL);
		addressView = (TextView) findViewById(R.id.addressTv);
		jobView = (TextView) findViewById(R.id.jobTv);
		signView = (TextView) findViewById(R.id.signTv);
		userAvatar = (CircleImageView) findViewById(R.id.userImage);
		userNameView = (TextView) findViewById(R.id.userNameTv);
		sexIcon = (ImageView) findViewById(R.id.userSexIm);
		concernCountView = (TextView) findViewById(R.id.concernCountTv);
		fansCountView = (TextView) findViewById(R.id.fansCountTv);
		bgImage = (ImageView) findViewById(R.id.bgIm);
		vipIcon = (ImageView) findViewById(R.id.isVipIm);
		recruitButton = (Button) findViewById(R.id.recuitBtn);
		tradeButton = (Button) findViewById(R.id.tradeBtn);
		dynamicButton = (Button) findViewById(R.id.dynamicBtn);
		detailLayout = (LinearLayout) findViewById(R.id.myDetailLL);
		addressView = (TextView) findViewById(R.id.addressTv);
		jobView = (TextView) findViewById(R.id.jobTv);
		signView = (TextView) findViewById(R.id.signTv);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.myPtrScrollView);
		setupScrollView();
		// Only pulling up at the bottom of the scroll view triggers a refresh, which suits loading
		// further pages.
		scrollView.setMode(Mode.PULL_FROM_END);
		scrollView.setOnTouchListener(new ScrollTouchListener(this));
		titleLayout = (RelativeLayout) findViewById(R.id.titleRl);
		opusImage = (ImageView) findViewById(R.id.opusImage);
		userDetailImage = (ImageView) findViewById(R.id.userDetailImage);
		releaseLayout = (LinearLayout) findViewById(R.id.releaseMyLL);
		dtImage = (ImageView) findViewById(R.id.dtImage);
	}
	@SuppressWarnings("deprecation")
	private void setupScrollView() {
		
		// The scroll view is offered focus before its children and can take it in touch mode, so
		// children do not take focus first.
		scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		
		scrollView.setOnTouchListener(new FocusOnTouchListener(this));
		
	}
	/**
	 * Builds a new adapter on each call, replacing any adapter the grid had, and passes this
	 * activity as both arguments.
	 */
	final void setupGridAdapter(){
		gridAdapter = new CreationAdapter(this, this);
		this.activityShowGrid.setAdapter(gridAdapter);
		gridAdapter.notifyDataSetChanged();
	}
	/**
	 * Requests the profile and its first page of works together. It returns silently when no user
	 * is logged in. DelayedLoader and showOpusTab both call it.
	 */
	final void loadOpus() {
		if(currentUser != null){
			RequestParams params = new RequestParams();
			params.put("userId", currentUser.getId());
			params.put("friendId", friendId);
			params.put("startIndex", startIndex);
			params.put("pageSize", opusPageSize);
			NetworkClient.request(ApiUrls.userIndexUrl, params, new ProfileLoadHandler(this));
		}
		
	}
	/**
	 * Fills the header and the details panel from targetUser, which must be non-null. Text fields
	 * show whatever the getters return, with only the subject given a fallback.
	 */
	final void showProfile(){
		if (targetUser.getSubjectStr() != null) {
			subjectJobView.setText("主职业 : " + targetUser.getSubjectStr());
		} else {
			subjectJobView.setText("未设定");
		}
		// The same picture name is requested twice, each time with its own suffix appended to
		// imageBaseUrl: once for the avatar and once for the background. no_picture covers
		// loading, empty and failed cases.
		ImageLoaderUtils.displayImage(this , ApiUrls.imageBaseUrl + targetUser.getPic() + "@100Q.jpg",
				userAvatar,R.drawable.no_picture,
				R.drawable.no_picture, R.drawable.no_picture);
		
		ImageLoaderUtils.displayImage(this , ApiUrls.imageBaseUrl + targetUser.getPic() + "@500w_250h_200x200-5rc_50-20bl_50Q.jpg",
				bgImage,R.drawable.no_picture,
				R.drawable.no_picture, R.drawable.no_picture);
		
		
		userNameView.setText(targetUser.getName());
		
		// 0 and 1 each pick an icon, 2 hides it, and any other value leaves the layout's default.
		switch (targetUser.getSex()) {
		case 0:
			sexIcon.setImageResource(R.drawable.home_girl_ion_11);
			break;
		case 1:
			sexIcon.setImageResource(R.drawable.home_boy_icon_11);
			break;
		case 2:
			sexIcon.setVisibility(View.INVISIBLE);
			break;

		default:
			break;
		}
		
		concernCountView.setText(targetUser.getFriendsCount() + "");
		fansCountView.setText(targetUser.getFansCount() + "");
		// The badge is only ever made visible here, never hidden, so its hidden state comes from
		// the layout.
		if(targetUser.getIsExpert() == 1){
			vipIcon.setVisibility(View.VISIBLE);
		}
		
		addressView.setText("地区  : " +targetUser.getArea());
		jobView.setText("职业: "+ targetUser.getProfessionStr());
		signView.setText("签名 : " +targetUser.getSignature());
		attention = targetUser.getAttention();
		
		// Only a value of 1 restyles the button for unfollowing. Other values keep the layout's
		// look.
		if(attention == 1){
			Drawable drawable = getResources().getDrawable(R.drawable.my_care2_icon_03);
			careButton.setText(" 取消关注");
			careButton.setTextColor(getResources().getColor(R.color.pink));
			// setCompoundDrawables draws with the drawable's own bounds, so they must be set first
			// or the icon has no size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			careButton.setCompoundDrawables(drawable, null, null, null);
		}
		
		
		
	}
	private void bindListeners() {
		findViewById(R.id.backRl).setOnClickListener(this);
		findViewById(R.id.concernLL).setOnClickListener(this);
		findViewById(R.id.fansLL).setOnClickListener(this);
		findViewById(R.id.opusLL).setOnClickListener(this);
		findViewById(R.id.userDetailLL).setOnClickListener(this);
		findViewById(R.id.dtLL).setOnClickListener(this);
		careButton.setOnClickListener(this);
		findViewById(R.id.chatBtn).setOnClickListener(this);
		// A pull-up refresh on the scroll view and item clicks in both the list and the grid go to
		// small listener classes that hold this activity.
		scrollView.setOnRefreshListener(new RefreshListener(this));
		indexListView.setOnItemClickListener(new ItemClickListener(this));
				
		activityShowGrid.setOnItemClickListener(new CreationImageClickListener(this));
		
		userAvatar.setOnClickListener(new AvatarClickListener (this));
		
		
		recruitButton.setOnClickListener(this);
		tradeButton.setOnClickListener(this);
		dynamicButton.setOnClickListener(this);
	}

	/**
	 * One handler for every view registered with this activity, dispatched by view id. Ids not
	 * listed do nothing.
	 */
	@Override
	public void onClick(View v) {
		Resources resources = getResources();
	
		switch (v.getId()) {
		case R.id.backRl:
			finish();
			break;	
		// Both the fans count text and its container open the fans screen.
		case R.id.fansCountTv:
		case R.id.fansLL:
			openFans();
			break;
		case R.id.concernLL:
			openConcern();
			break;		
		case R.id.opusLL:
			// The two flags record which top tab is active: works (opus true), details (detail
			// true) or posts (both false).
			isDetailTab = false;
			isOpusTab = true;
			showOpusTab();
			infoTabView.setTextColor(getResources().getColor(R.color.gray));
			dynamicTabView.setTextColor(getResources().getColor(R.color.gray));
			opusTabView.setTextColor(getResources().getColor(R.color.pinknew));
			break;
			
		case R.id.userDetailLL:
			isDetailTab = true;
			isOpusTab = false;
			showDetailTab();
			infoTabView.setTextColor(getResources().getColor(R.color.pinknew));
			dynamicTabView.setTextColor(getResources().getColor(R.color.gray));
			opusTabView.setTextColor(getResources().getColor(R.color.gray));
			break;
		case R.id.dtLL:
			isDetailTab = false;
			isOpusTab = false;
			showDynamicTab();
			infoTabView.setTextColor(getResources().getColor(R.color.gray));
			dynamicTabView.setTextColor(getResources().getColor(R.color.pinknew));
			opusTabView.setTextColor(getResources().getColor(R.color.gray));
			break;
			
		// selectedTab is set before the request so that praise clicks on the new list are resolved
		// against the right backing list.
		case R.id.recuitBtn:
			selectedTab = 0;	
			recruitButton.setTextColor(resources.getColor(R.color.pink));
			tradeButton.setTextColor(resources.getColor(R.color.B_black));
			dynamicButton.setTextColor(resources.getColor(R.color.B_black));
			loadRecruit();
			break;
		case R.id.tradeBtn:	
			selectedTab = 1;
			recruitButton.setTextColor(resources.getColor(R.color.B_black));
			tradeButton.setTextColor(resources.getColor(R.color.pink));
			dynamicButton.setTextColor(resources.getColor(R.color.B_black));
			loadTrades();
			break;
			
		case R.id.dynamicBtn:
			selectedTab = 2;
			recruitButton.setTextColor(resources.getColor(R.color.B_black));
			tradeButton.setTextColor(resources.getColor(R.color.B_black));
			dynamicButton.setTextColor(resources.getColor(R.color.pink));
			loadDynamic();
			break;
		case R.id.chatBtn:
			openChat();
			break;
		case R.id.careBtn:
			// The same button follows or unfollows depending on the attention value last copied
			// from the profile.
			if(attention == 0){
				followUser();
			}
			
			else{
				
				unfollowUser();
			}
			
			
			break;
		}

	}
	private void openFans(){
		Intent intent = new Intent(this, TaFansActivity.class);
		// Both list screens read the viewed user's id under the "otherId" key.
		intent.putExtra("otherId", friendId);
		startActivity(intent);
	}
	private void openConcern(){
		Intent intent = new Intent(this, TaConcernActivity.class);
		intent.putExtra("otherId", friendId);
		startActivity(intent);
	}
	/**
	 * Sends the logged-in user's token with the request. UnfollowHandler gets this activity so it
	 * can update the screen's state.
	 */
	private void unfollowUser(){
		RequestParams params = new RequestParams();
		params.put("userId", currentUser.getId());
		params.put("friendId", friendId);
		params.put("token", currentUser.getToken());
		NetworkClient.request(ApiUrls.userFriendDeleteUrl, params, new UnfollowHandler(this));
		
		
	}
	private void followUser (){
		// Nothing happens before the profile is loaded. Following yourself is refused locally with
		// a toast and no request.
		if(targetUser == null) return;
		if(currentUser.getId() == targetUser.getId()){
			ToastUtil.makeText(this, "不能成为自己的粉丝~~", Toast.LENGTH_SHORT).show();
		}else{
			RequestParams params = new RequestParams();
			params.put("userId", currentUser.getId());
			params.put("friendId", friendId);
			params.put("token", currentUser.getToken());
			NetworkClient.request(ApiUrls.userFriendAttentionUrl, params, new FollowHandler(this));
		}
		
	}
	private void openChat(){
		// Nothing happens before the profile is loaded; chatting with yourself is refused locally.
		// The chat screen receives the id as a String.
		if(targetUser == null) return;
		if(currentUser.getId() == targetUser.getId()){
			ToastUtil.makeText(this, "不能和自己聊天~~", Toast.LENGTH_SHORT).show();
		}else{
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("userName", targetUser.getName());
			intent.putExtra("userPic", targetUser.getPic());
			intent.putExtra("userId", targetUser.getId() + "");
			startActivity(intent);
		}
		
	}
	
	
	/**
	 * Each call replaces the list's adapter with a new one built from the given messages, the
	 * screen width and targetUser.
	 */
	final void showMessages(List<Message> messages){
		messageAdapter = new com.welleno.cosplayapp.adapter.MessageAdapter(this, messages, getScreenWidth(), targetUser, this);
		indexListView.setAdapter(messageAdapter);
	}
	
	/**
	 * Requests the viewed user's posts page at startIndex, with MessageHandler receiving the
	 * result.
	 */
	final void loadDynamic(){
		RequestParams params = new RequestParams();
		params.put("userId", currentUser.getId());
		params.put("startIndex", startIndex);
		params.put("pageSize", dynamicPageSize);
		params.put("friendId", friendId);
		NetworkClient.request(ApiUrls.messageUserMessageUrl, params, new MessageHandler(this));
	}
	/**
	 * The trade adapter gets no activity reference, unlike the task and message adapters.
	 */
	final void showTrades(List<Trade> trades){
		tradeAdapter = new TradeAdapter(this, trades, getScreenWidth(), targetUser);
		indexListView.setAdapter(tradeAdapter);
	}
	/**
	 * Requests the viewed user's trades at startIndex, dynamicPageSize aside, using tradePageSize,
	 * with TradeHandler receiving the result.
	 */
	final void loadTrades(){
		RequestParams params = new RequestParams();
		params.put("userId", currentUser.getId());
		params.put("friendId", friendId);
		params.put("startIndex", startIndex);
		params.put("pageSize", tradePageSize);
		NetworkClient.request(ApiUrls.tradeUserTradeUrl, params,new TradeHandler(this));
		
	}
	/**
	 * Entering this tab always loads the recruit list, so sub-tab 0 is selected again.
	 */
	private void showDynamicTab(){
		selectedTab = 0;
		recruitButton.setTextColor(getResources().getColor(R.color.pink));
		tradeButton.setTextColor(getResources().getColor(R.color.B_black));
		dynamicButton.setTextColor(getResources().getColor(R.color.B_black));
		// The release bar is shown only while this tab is active; showOpusTab and showDetailTab
		// hide it.
		releaseLayout.setVisibility(View.VISIBLE);
		dtImage.setImageResource(R.drawable.my_dt_icon2_03);
		opusImage.setImageResource(R.drawable.my_phtot_icon_18);
		userDetailImage.setImageResource(R.drawable.footer_self_icon_03);
		activityShowGrid.setVisibility(View.GONE);
		indexListView.setVisibility(View.VISIBLE);
		detailLayout.setVisibility(View.GONE);
		loadRecruit();//加载活动招募
	}
	/**
	 * The adapter is local rather than stored, so a later call simply replaces it.
	 */
	final void showTasks(List<Task> tasks){
		TaskListAdapter  adapter = new TaskListAdapter(this, tasks, getScreenWidth(), targetUser, this);
		indexListView.setAdapter(adapter);
	}
	/**
	 * Requests recruit entries at startIndex, with TaskHandler receiving the result. Both the
	 * recruit sub-tab and entry into the posts tab start it.
	 */
	final void loadRecruit(){
		RequestParams params = new RequestParams();
		params.put("userId", currentUser.getId());
		params.put("friendId", friendId);
		params.put("startIndex", startIndex);
		params.put("pageSize",recruitPageSize);
		NetworkClient.request(ApiUrls.taskUserTaskUrl, params,new TaskHandler(this));
	}
	/**
	 * Re-requests works each time the tab opens, using whatever startIndex holds.
	 */
	private void showOpusTab(){
		releaseLayout.setVisibility(View.GONE);
		opusImage.setImageResource(R.drawable.my_phoyo_icon2_18);
		userDetailImage.setImageResource(R.drawable.footer_self_icon_03);
		activityShowGrid.setVisibility(View.VISIBLE);
		indexListView.setVisibility(View.GONE);
		detailLayout.setVisibility(View.GONE);
		dtImage.setImageResource(R.drawable.my_dt_icon_03);
		loadOpus();
	}
	/**
	 * Sends no request, since the details panel was filled by showProfile. It is the only tab
	 * switch here that hides the empty placeholder.
	 */
	private void showDetailTab(){
		emptyLayout.setVisibility(View.GONE);
		releaseLayout.setVisibility(View.GONE);
		opusImage.setImageResource(R.drawable.my_phtot_icon_18);
		userDetailImage.setImageResource(R.drawable.my_self_icon2_18);
		activityShowGrid.setVisibility(View.GONE);
		indexListView.setVisibility(View.GONE);
		detailLayout.setVisibility(View.VISIBLE);
		dtImage.setImageResource(R.drawable.my_dt_icon_03);
	}
	@Override
	public void onPraiseClick(View view, View parent, int position,
			int resId) {
		switch (resId) {
		case R.id.praiseRe:
			// isPraise 0 means not yet praised, so the click praises; any other value cancels.
			// position indexes the list shown: posts on sub-tab 2, tasks otherwise.
			togglePraise(position, (selectedTab == 2 ? messageList.get(position).getIsPraise()
					: taskList.get(position).getIsPraise()) == 0);
			break;

		default:
			break;
		}
	}
	/**
	 * Both branches send the same four parameters; only the URL differs, chosen by doPraise.
	 * Example: with selectedTab 2 and position 3, referId is messageList.get(3).getId() and
	 * referType is 1. With selectedTab 0 or 1, referId comes from taskList and referType is 3.
	 * position must be a valid index into that list. PraiseHandler gets doPraise and position so
	 * the result can be applied to the right row.
	 */
	private void togglePraise(int position, boolean doPraise) {
		RequestParams params = new RequestParams();
		
		params.put("userId", currentUser.getId());
		params.put("referId", selectedTab == 2 ? messageList.get(position).getId() : taskList.get(position).getId());
		params.put("referType", selectedTab == 2 ? 1 : 3); 
		params.put("token", currentUser.getToken());
		//判断是执行取消点赞还是点赞
		NetworkClient.request(doPraise ? ApiUrls.praiseAddUrl : ApiUrls.praiseCalUrl, params,
				new PraiseHandler(this, doPraise, position));
	}
	
}
