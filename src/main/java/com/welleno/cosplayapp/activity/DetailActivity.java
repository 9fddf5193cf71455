/*
 * Shows one posted item of one of three kinds, chosen by the intent's "type" extra (3, 5 or 1),
 * with its author, text, pictures and counts in a list header. Below the header, a pull-to-refresh
 * list shows the item's comments, praises or sign-ups. The item either arrives whole in the intent
 * or, when the screen is opened from a comment, is known only by that comment's referId, and the
 * bind*Data methods then read the matching *Entry field. onCreate reads the intent and builds the
 * views and adapters before listeners are attached, and onResume reloads comments every time the
 * screen comes back. Buttons, tabs and the action-sheet menu each build RequestParams with the
 * stored user's id and token and send them through NetworkClient with a handler object built
 * around this activity.
 */
package com.welleno.cosplayapp.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.SendMessageActivity;
import com.welleno.cosplayapp.adapter.CommentAdapter;
import com.welleno.cosplayapp.adapter.PhotoAdapter;
import com.welleno.cosplayapp.adapter.PraiseAdapter;
import com.welleno.cosplayapp.adapter.TaskApplyAdapter;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.Message;
import com.welleno.cosplayapp.pojo.Praise;
import com.welleno.cosplayapp.pojo.Task;
import com.welleno.cosplayapp.pojo.TaskApply;
import com.welleno.cosplayapp.pojo.Trade;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.cosplayapp.pojo.UserVo;
import com.welleno.custom.CircleImageView;
import com.welleno.network.NetworkClient;
import com.welleno.util.ActionSheetBuilder;
import com.welleno.util.ActionSheetColor;
import com.welleno.util.ActionSheetItemListener;
import com.welleno.util.ImageLoaderUtils;
import com.welleno.view.gridview.GrapeGridView;
import com.welleno.view.pulltorefresh.PullToRefreshBase.Mode;
import com.welleno.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import uk.co.senab.photoview.ImagePagerActivity;

public class DetailActivity extends BaseActivity implements OnClickListener,
		ActionSheetItemListener {
	TextView refreshedText;
	private TextView topName; // 用户名
	private TextView dividerLine;
	private InputMethodManager inputMethodManager;// 输入法管理
	PullToRefreshListView commentList;// 评论列表
	private TextView nameTv;// 用户名
	TextView timeTv;// 创建时间
	TextView titleTv;// 标题
	private TextView areaMoneyTv;// 地区和金额
	private LinearLayout areaMoneyLayout;// 地区和金额布局
	private TextView thirdLineTv;
	private LinearLayout labelLayout;// 标签布局
	private TextView labelTv;// 标签
	Button applyBtn;// 报名
	private Button shareBtn;// 分享
	private ListView listView;// 评论列表
	private Button commentBtn;// 评论按钮
	Button praiseBtn;// 喜欢按钮
	private ImageView vipImg; // 会员图片
	TextView replyNum; // 回复数量
	TextView priseNum;// 喜欢数量
	TextView signNum;// 报名数量
	private RelativeLayout showMenuLayout;// 显示菜单
	private PhotoAdapter imageAdapter;// 图片显示
	private CircleImageView headImg;// 头像
	String[] images;// 图片地址

	private int mType = 0;
	private GrapeGridView gridView;// 图片显示
	/**
	 * Set only when the screen is opened from a comment; its referId then stands in for the item
	 * id in every request, and the bind methods fill the header from taskEntry, tradeEntry or
	 * dynamicEntry.
	 */
	com.welleno.cosplayapp.pojo.Comment comment;
	/**
	 * User read from MyApplication in onCreate; its id and token go into the detail request and
	 * its id into sharing.
	 */
	UserInfo localUser;
	/**
	 * Item kind from the intent, 3 when the extra is missing; 3 reads "recruit", 5 reads "trade"
	 * and 1 reads "dynamic", and the same value is sent as referType.
	 */
	int type;
	Task taskCopy;
	Trade tradeCopy;
	Message dynamicCopy;

	/**
	 * Of trade, recruit and dynamic, at most the one matching type is set from the intent; the
	 * others stay null, and many branches below key off which one is non-null.
	 */
	Trade trade;// 交易
	Task recruit;// 约玩
	Message dynamic;// 动态
	Task taskEntry;// 承接约玩的父
	Trade tradeEntry;// 承接交易的父
	Message dynamicEntry;// 承接动态的父
	private View headerView;
	private RelativeLayout replyRelativeLayout;
	private RelativeLayout favourRelativeLayout;
	private RelativeLayout signRelativeLayout;
	private ImageView replyImageView;
	private ImageView favourImageView;
	private ImageView signImageView;
	/**
	 * commentPage and praisePage, like applyPage below, are sent as startIndex and are reset to 0
	 * whenever their tab is selected.
	 */
	int commentPage;
	int praisePage;

	/**
	 * The same list object is handed to CommentAdapter and passed again by updateListAdapter, so
	 * entries added here reach the adapter on the next update.
	 */
	List<com.welleno.cosplayapp.pojo.Comment> comments = new ArrayList<com.welleno.cosplayapp.pojo.Comment>();
	CommentAdapter commentAdapter;
	List<Praise> praises = new ArrayList<Praise>();
	PraiseAdapter praiseAdapter;
	int applyPage;
	List<TaskApply> applies = new ArrayList<TaskApply>();
	TaskApplyAdapter applyAdapter;

	boolean firstLoad = true;

	/**
	 * The menu arrays differ in length (2, 4 and 3 entries), and that length matters: onClick(int)
	 * only acts on item 4 when the four-entry owner menu is shown. The text of guestMenu[0] and
	 * ownerOpenMenu[3] also picks the endpoint in toggleFavorite and requestApplyState.
	 */
	final String[] guestMenu = { "", "" };
	final String[] ownerOpenMenu = { "", "", "", "" };
	final String[] ownerCloseMenu = { "", "", "" };

	/**
	 * Array last passed to showMenuDialog, kept so onClick(int) can check which menu the tapped
	 * item came from.
	 */
	private String[] menuItems;

	/**
	 * Cleared by each select*Tab method; onClick ignores taps on the three tab areas while it is
	 * false.
	 */
	boolean tabSwitchable = true;
	/**
	 * 0 shows comments, 1 praises, 2 sign-ups; updateListAdapter chooses the adapter from this
	 * value.
	 */
	int tabIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_detail);

		localUser = MyApplication.getInstance().getUser();

		// initViews must run first because bindListeners attaches listeners to the views it finds
		// and to the inflated header.
		initViews();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and again on every return to the screen, such as after
		// SendMessageActivity closes. Only comments are reloaded, at the current commentPage,
		// whatever tab is showing.
		refreshData();
	}

	/**
	 * 实体类型转换
	 */
	private UserVo toUserVo(UserInfo user) {
		// Copies only name, id, pic and isExpert, which are the author fields the header and menus
		// read through getUserVo().
		UserVo userVo = new UserVo();
		userVo.setName(user.getName());
		userVo.setId(user.getId());
		userVo.setPic(user.getPic());
		userVo.setIsExpert(user.getIsExpert());
		return userVo;
	}

	/**
	 * 初始化布局
	 */
	private void initViews() {

		refreshedText = (TextView) findViewById(R.id.refreshedTv);

		dividerLine = (TextView) findViewById(R.id.showLine);

		applyBtn = (Button) findViewById(R.id.applyBtn);

		praiseBtn = (Button) findViewById(R.id.priseBtn);

		// The header must be inflated here, before addHeaderView below; the type-specific setup
		// between them only reads extras and sends a request.
		initHeaderViews();

		commentList = (PullToRefreshListView) findViewById(R.id.commentlv);

		showMenuLayout = (RelativeLayout) findViewById(R.id.showMenu);

		topName = (TextView) findViewById(R.id.topName);

		type = getIntent().getIntExtra("type", 3);

		// Optional separate author; when present, it replaces the author carried inside the item
		// extra.
		UserInfo user = (UserInfo) getIntent()
				.getSerializableExtra("user");

		if (type == 3) {
			recruit = (Task) getIntent().getSerializableExtra("recruit");
			if (user != null) {
				recruit.setUserVo(toUserVo(user));// 用户类型转换赋值
			}

		}

		if (type == 5) {
			trade = (Trade) getIntent().getSerializableExtra("trade");
			if (user != null) {
				trade.setUserVo(toUserVo(user));// 用户类型转换赋值
			}

		}

		if (type == 1) {
			dynamic = (Message) getIntent().getSerializableExtra("dynamic");
			if (user != null) {
				dynamic.setUserVo(toUserVo(user));// 用户类型转换赋值
			}
		}

		// Each supported type reads its own comment extra key and then calls loadByType, so a
		// detail request goes out even when the item came in the intent. A type other than 1, 3 or
		// 5 sends no detail request.
		if (type == 3) {
			comment = (com.welleno.cosplayapp.pojo.Comment) getIntent()
					.getSerializableExtra("commentRecruit");
			loadByType(type);
		}
		if (type == 5) {
			comment = (com.welleno.cosplayapp.pojo.Comment) getIntent()
					.getSerializableExtra("commentTrade");
			loadByType(type);
		}

		if (type == 1) {
			comment = (com.welleno.cosplayapp.pojo.Comment) getIntent()
					.getSerializableExtra("commentDynamic");
			loadByType(type);
		}

		listView = commentList.getRefreshableView();
		// Adding the header to the inner ListView makes it scroll with the rows, and it stays in
		// place when updateListAdapter swaps adapters.
		listView.addHeaderView(headerView);

		commentAdapter = new CommentAdapter(DetailActivity.this, comments);
		praiseAdapter = new PraiseAdapter(DetailActivity.this, praises);
		// The sign-up adapter is built only when the task itself came in the intent, and it is
		// given both the local user and the task author's id.
		if (recruit != null) {
			applyAdapter = new TaskApplyAdapter(DetailActivity.this, applies,
					localUser, recruit.getUserVo().getId());
		}

		commentList.setAdapter(commentAdapter);
		// Mode.BOTH allows pulling from the top and from the bottom; the select*Tab methods set it
		// again.
		commentList.setMode(Mode.BOTH);

		// Same object as localUser; the menu, like, sign-up, list and delete requests all use this
		// field.
		currentUser = MyApplication.getInstance().getUser();

		inputMethodManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
	}

	/** The author of the item loaded for a screen opened from a comment. */
	int entryOwnerId() {
		// Picks the *Entry item by type; any type other than 3 or 5 falls through to dynamicEntry.
		return (type == 3 ? taskEntry.getUserVo() : type == 5 ? tradeEntry.getUserVo() : dynamicEntry.getUserVo()).getId();
	}

	void loadByType(int type) {
		// Request for the full item: the URL comes from type (it stays "" for any other type), and
		// the params carry the user's id and token, the item or comment reference, startIndex 0
		// and pageSize 10.
		RequestParams params = new RequestParams();
		String url = "";
		if (type == 3) {
			url = ApiUrls.taskDetailUrl;
		}
		if (type == 1) {
			url = ApiUrls.messageDetailUrl;
		}
		if (type == 5) {
			url = ApiUrls.tradeDetailUrl;
		}

		params.put("userId", localUser.getId());
		params.put("token", localUser.getToken());

		if (trade != null) {
			params.put("", trade.getId());
		}
		if (dynamic != null) {
			params.put("", dynamic.getId());
		}
		if (recruit != null) {
			params.put("", recruit.getId());
		}
		if (comment != null) {
			params.put("", comment.getReferId());
		}
		params.put("startIndex", 0);
		params.put("pageSize", 10);

		// The reply goes to DetailResponseHandler, which is given this activity and the type.
		NetworkClient.request(url, params, new DetailResponseHandler(
				DetailActivity.this, type));
	}

	private void initHeaderViews() {// 头布局

		// commentBtn lives in the activity layout; every other view found here belongs to the
		// inflated header, which has no parent until it is added to the list.
		commentBtn = (Button) findViewById(R.id.commentBtn);
		headerView = LayoutInflater.from(this).inflate(R.layout.headview, null);
		shareBtn = (Button) headerView.findViewById(R.id.shareBtn);// 分享
		gridView = (GrapeGridView) headerView.findViewById(R.id.photoGd);
		replyRelativeLayout = (RelativeLayout) headerView
				.findViewById(R.id.replyRe);
		favourRelativeLayout = (RelativeLayout) headerView
				.findViewById(R.id.priseRe);
		signRelativeLayout = (RelativeLayout) headerView
				.findViewById(R.id.signRe);
		replyImageView = (ImageView) headerView.findViewById(R.id.replyImg);
		favourImageView = (ImageView) headerView.findViewById(R.id.priseImg);
		signImageView = (ImageView) headerView.findViewById(R.id.signImg);
		replyNum = (TextView) headerView.findViewById(R.id.replyNum);
		priseNum = (TextView) headerView.findViewById(R.id.priseNum);
		signNum = (TextView) headerView.findViewById(R.id.signNum);
		nameTv = (TextView) headerView.findViewById(R.id.name);
		timeTv = (TextView) headerView.findViewById(R.id.time);
		titleTv = (TextView) headerView.findViewById(R.id.title);

		thirdLineTv = (TextView) headerView.findViewById(R.id.thirdline);

		areaMoneyTv = (TextView) headerView.findViewById(R.id.areamoneytv);
		labelTv = (TextView) headerView.findViewById(R.id.labeltv);

		areaMoneyLayout = (LinearLayout) headerView.findViewById(R.id.areamoneyla);
		labelLayout = (LinearLayout) headerView.findViewById(R.id.labella);

		vipImg = (ImageView) headerView.findViewById(R.id.vipimg);

		headImg = (CircleImageView) headerView.findViewById(R.id.headImg);

	}

	/**
	 * 绑定约玩数据
	 */
	final void bindRecruitData() {
		// The comment branch fills the header from taskEntry and the direct branch from recruit.
		// If both were set, recruit's values would win because its branch runs second.
		if (comment != null) {
			topName.setText(taskEntry.getUserVo().getName());
			nameTv.setText(taskEntry.getUserVo().getName());
			timeTv.setText(taskEntry.getCreatetimeStr());
			titleTv.setText(taskEntry.getContent());

			// Avatar URL is imageBaseUrl plus the author's pic path; no_picture is passed for all
			// three placeholder slots.
			ImageLoaderUtils.displayImage(this, ApiUrls.imageBaseUrl
					+ taskEntry.getUserVo().getPic() + "", headImg,
					R.drawable.no_picture, R.drawable.no_picture,
					R.drawable.no_picture);

			// The badge is only ever hidden here when isExpert is 0, never shown again, so a
			// non-zero value leaves it as the layout defines.
			if (taskEntry.getUserVo().getIsExpert() == 0) {
				vipImg.setVisibility(View.GONE);
			}

			replyNum.setText(taskEntry.getCommentCount() + "");

			priseNum.setText(taskEntry.getPraiseCount() + "");

			signNum.setText(taskEntry.getApplyNum() + "");

			if (StringUtils.isNotBlank(taskEntry.getPic())) {
				showImages(taskEntry.getPic());

			}

			// With area "X", start 100 and end 200 the text is "X100-200"; with a blank area it is
			// "100-200".
			areaMoneyTv
					.setText(StringUtils.isNotBlank(taskEntry.getArea()) ? taskEntry
							.getArea()
							+ ""
							+ taskEntry.getStartAmount()
							+ "-"
							+ taskEntry.getEndAmount()
							: taskEntry.getStartAmount()
									+ "-"
									+ taskEntry.getEndAmount());

			// The label row is shown only for a non-blank label string and is hidden otherwise.
			if (StringUtils.isNotBlank(taskEntry.getLableStr())) {

				labelLayout.setVisibility(View.VISIBLE);
				labelTv.setText(taskEntry.getLableStr());
			} else {
				labelLayout.setVisibility(View.GONE);
			}

		}

		if (recruit != null) {

			topName.setText(recruit.getUserVo().getName());
			nameTv.setText(recruit.getUserVo().getName());
			timeTv.setText(recruit.getCreatetimeStr());
			titleTv.setText(recruit.getContent());

			ImageLoaderUtils.displayImage(this, ApiUrls.imageBaseUrl
					+ recruit.getUserVo().getPic() + "", headImg,
					R.drawable.no_picture, R.drawable.no_picture,
					R.drawable.no_picture);

			if (recruit.getUserVo().getIsExpert() == 0) {
				vipImg.setVisibility(View.GONE);
			}

			replyNum.setText(recruit.getCommentCount() + "");

			priseNum.setText(recruit.getPraiseCount() + "");

			signNum.setText(recruit.getApplyNum() + "");

			if (StringUtils.isNotBlank(recruit.getPic())) {
				showImages(recruit.getPic());

			}

			areaMoneyTv
					.setText(StringUtils.isNotBlank(recruit.getArea()) ? recruit
							.getArea()
							+ ""
							+ recruit.getStartAmount()
							+ "-"
							+ recruit.getEndAmount()
							: recruit.getStartAmount()
									+ "-"
									+ recruit.getEndAmount());

			if (StringUtils.isNotBlank(recruit.getLableStr())) {

				labelLayout.setVisibility(View.VISIBLE);
				labelTv.setText(recruit.getLableStr());
			} else {
				labelLayout.setVisibility(View.GONE);
			}

		}

		// isPraise 1 gives the pink icon and colour, any other value the black one; the text set
		// next is what onClick reads back to choose between like and unlike.
		if (recruit != null) {
			if (recruit.getIsPraise() == 1) {

				setPraiseButton(R.drawable.index_zan_icon2_17s, praiseBtn,
						R.color.pink);

			} else {
				setPraiseButton(R.drawable.index_zan_icon_17s, praiseBtn,
						R.color.B_black);
			}

			praiseBtn.setText(recruit.getIsPraise() == 1 ? "" : "");

		} else {
			if (taskEntry.getIsPraise() == 1) {
				setPraiseButton(R.drawable.index_zan_icon2_17s, praiseBtn,
						R.color.pink);
			} else {
				setPraiseButton(R.drawable.index_zan_icon_17s, praiseBtn,
						R.color.B_black);
			}

			praiseBtn.setText(taskEntry.getIsPraise() == 1 ? "" : "");
		}

	}

	/**
	 * 交易数据绑定
	 */
	final void bindTradeData() {
		// Both branches hide the sign-up tab, third line, apply button and divider, so a trade
		// screen never shows sign-ups.
		commentBtn.setGravity(Gravity.CENTER);
		praiseBtn.setGravity(Gravity.CENTER);

		if (comment != null) {
			signRelativeLayout.setVisibility(View.GONE);
			thirdLineTv.setVisibility(View.GONE);
			applyBtn.setVisibility(View.GONE);
			dividerLine.setVisibility(View.GONE);

			topName.setText(tradeEntry.getUserVo().getName());
			nameTv.setText(tradeEntry.getUserVo().getName());
			timeTv.setText(tradeEntry.getCreatetimeStr());
			titleTv.setText(tradeEntry.getContent());
			ImageLoaderUtils.displayImage(this, ApiUrls.imageBaseUrl
					+ tradeEntry.getUserVo().getPic() + "", headImg,
					R.drawable.no_picture, R.drawable.no_picture,
					R.drawable.no_picture);

			if (tradeEntry.getUserVo().getIsExpert() == 0) {
				vipImg.setVisibility(View.GONE);
			}

			replyNum.setText(tradeEntry.getCommentCount() + "");

			priseNum.setText(tradeEntry.getPraiseCount() + "");

			if (StringUtils.isNotBlank(tradeEntry.getPic())) {
				showImages(tradeEntry.getPic());
			}
			areaMoneyTv
					.setText(StringUtils.isNotBlank(tradeEntry.getArea()) ? tradeEntry
							.getArea()
							+ ""
							+ tradeEntry.getStartAmount()
							+ "-"
							+ tradeEntry.getEndAmount()
							: tradeEntry.getStartAmount()
									+ "-"
									+ tradeEntry.getEndAmount());

			if (StringUtils.isNotBlank(tradeEntry.getLableStr())) {

				labelLayout.setVisibility(View.VISIBLE);
				labelTv.setText(tradeEntry.getLableStr());
			} else {
				labelLayout.setVisibility(View.GONE);
			}

		}
		if (trade != null) {

			signRelativeLayout.setVisibility(View.GONE);
			thirdLineTv.setVisibility(View.GONE);
			applyBtn.setVisibility(View.GONE);
			dividerLine.setVisibility(View.GONE);

			topName.setText(trade.getUserVo().getName());
			nameTv.setText(trade.getUserVo().getName());
			timeTv.setText(trade.getCreatetimeStr());
			titleTv.setText(trade.getContent());
			ImageLoaderUtils.displayImage(this, ApiUrls.imageBaseUrl
					+ trade.getUserVo().getPic() + "", headImg,
					R.drawable.no_picture, R.drawable.no_picture,
					R.drawable.no_picture);

			if (trade.getUserVo().getIsExpert() == 0) {
				vipImg.setVisibility(View.GONE);
			}

			replyNum.setText(trade.getCommentCount() + "");

			priseNum.setText(trade.getPraiseCount() + "");

			if (StringUtils.isNotBlank(trade.getPic())) {
				showImages(trade.getPic());
			}
			// Same area-money format as the task header, for example "X100-200", or "100-200" with
			// no area.
			areaMoneyTv.setText((StringUtils.isNotBlank(trade.getArea()) ? trade
					.getArea() + "" + trade.getStartAmount() + "-"
					+ trade.getEndAmount() : trade.getStartAmount() + "-"
					+ trade.getEndAmount()));

			if (StringUtils.isNotBlank(trade.getLableStr())) {

				labelLayout.setVisibility(View.VISIBLE);
				labelTv.setText(trade.getLableStr());
			} else {
				labelLayout.setVisibility(View.GONE);
			}

		}

		// Praise look comes from trade when it was passed in, otherwise from tradeEntry.
		if (trade != null) {

			if (trade.getIsPraise() == 1) {

				setPraiseButton(R.drawable.index_zan_icon2_17s, praiseBtn,
						R.color.pink);

			} else {
				setPraiseButton(R.drawable.index_zan_icon_17s, praiseBtn,
						R.color.B_black);
			}

			praiseBtn.setText(trade.getIsPraise() == 1 ? "" : "");

		} else {

			if (tradeEntry.getIsPraise() == 1) {
				setPraiseButton(R.drawable.index_zan_icon2_17s, praiseBtn,
						R.color.pink);
			} else {
				setPraiseButton(R.drawable.index_zan_icon_17s, praiseBtn,
						R.color.B_black);
			}

			praiseBtn.setText(tradeEntry.getIsPraise() == 1 ? "" : "");
		}

	}

	/**
	 * 动态数据绑定
	 */
	final void bindDynamicData() {
		commentBtn.setGravity(Gravity.CENTER);
		praiseBtn.setGravity(Gravity.CENTER);
		// These views are hidden before either branch runs, so the message header never shows
		// area, money or sign-ups.
		areaMoneyLayout.setVisibility(View.GONE);
		applyBtn.setVisibility(View.GONE);
		dividerLine.setVisibility(View.GONE);
		signRelativeLayout.setVisibility(View.GONE);
		thirdLineTv.setVisibility(View.GONE);
		if (comment != null) {
			topName.setText(dynamicEntry.getUserVo().getName());
			nameTv.setText(dynamicEntry.getUserVo().getName());
			timeTv.setText(dynamicEntry.getCreatetimeStr());
			titleTv.setText(dynamicEntry.getContent());

			ImageLoaderUtils.displayImage(this, ApiUrls.imageBaseUrl
					+ dynamicEntry.getUserVo().getPic() + "", headImg,
					R.drawable.no_picture, R.drawable.no_picture,
					R.drawable.no_picture);

			if (dynamicEntry.getUserVo().getIsExpert() == 0) {
				vipImg.setVisibility(View.GONE);
			}

			replyNum.setText(dynamicEntry.getCommentCount() + "");

			priseNum.setText(dynamicEntry.getPraiseCount() + "");

			if (StringUtils.isNotBlank(dynamicEntry.getPic())) {
				showImages(dynamicEntry.getPic());
			}

			if (StringUtils.isNotBlank(dynamicEntry.getLableStr())) {

				labelLayout.setVisibility(View.VISIBLE);
				labelTv.setText(dynamicEntry.getLableStr());
			} else {
				labelLayout.setVisibility(View.GONE);
			}

			// Text is set here from dynamicEntry and then set again from the same flag in the
			// praise block below.
			praiseBtn.setText((dynamicEntry.getIsPraise() == 1 ? "" : ""));
		}
		if (dynamic != null) {

			topName.setText(dynamic.getUserVo().getName());
			nameTv.setText(dynamic.getUserVo().getName());
			timeTv.setText(dynamic.getCreatetimeStr());
			titleTv.setText(dynamic.getContent());

			ImageLoaderUtils.displayImage(this, ApiUrls.imageBaseUrl
					+ dynamic.getUserVo().getPic() + "", headImg,
					R.drawable.no_picture, R.drawable.no_picture,
					R.drawable.no_picture);

			if (dynamic.getUserVo().getIsExpert() == 0) {
				vipImg.setVisibility(View.GONE);
			}

			replyNum.setText(dynamic.getCommentCount() + "");

			priseNum.setText(dynamic.getPraiseCount() + "");

			if (StringUtils.isNotBlank(dynamic.getPic())) {
				showImages(dynamic.getPic());
			}

			if (StringUtils.isNotBlank(dynamic.getLableStr())) {

				labelLayout.setVisibility(View.VISIBLE);
				labelTv.setText(dynamic.getLableStr());
			} else {
				labelLayout.setVisibility(View.GONE);
			}
		}
			// Praise look comes from dynamic when it was passed in, otherwise from dynamicEntry.
			if (dynamic != null) {
				if (dynamic.getIsPraise() == 1) {

					setPraiseButton(R.drawable.index_zan_icon2_17s, praiseBtn,
							R.color.pink);

				} else {
					setPraiseButton(R.drawable.index_zan_icon_17s, praiseBtn,
							R.color.B_black);
				}

				praiseBtn.setText(dynamic.getIsPraise() == 1 ? "" : "");

			} else {
				if (dynamicEntry.getIsPraise() == 1) {
					setPraiseButton(R.drawable.index_zan_icon2_17s, praiseBtn,
							R.color.pink);
				} else {
					setPraiseButton(R.drawable.index_zan_icon_17s, praiseBtn,
							R.color.B_black);
				}

				praiseBtn.setText((dynamicEntry.getIsPraise() == 1 ? "" : ""));
			}

	}

	private void showImages(String pics) {
		// The pic string is a comma-separated list, so "a.jpg,b.jpg" gives two grid cells. A new
		// adapter replaces the grid's previous one on each call.
		images = pics.split(",");

		imageAdapter = new PhotoAdapter(DetailActivity.this, images);
		gridView.setAdapter(imageAdapter);

	}

	/**
	 * 绑定事件
	 */
	private void bindListeners() {
		// Buttons, tab areas and the menu area all route to onClick(View). Long-press on the
		// title, avatar taps, list items, grid items and pull-refresh each get their own listener
		// object built with this activity.
		shareBtn.setOnClickListener(this);
		commentBtn.setOnClickListener(this);
		praiseBtn.setOnClickListener(this);
		applyBtn.setOnClickListener(this);
		applyBtn.setOnClickListener(this);// 报名按钮

		titleTv.setOnLongClickListener(new CopyLongClickListener(this));

		headImg.setOnClickListener(new OpenProfileClickListener(this));

		replyRelativeLayout.setOnClickListener(this);
		favourRelativeLayout.setOnClickListener(this);
		signRelativeLayout.setOnClickListener(this);

		showMenuLayout.setOnClickListener(this);

		commentList.setOnItemClickListener(new DetailCommentClickListener(this));

		/** 图片显示监听事件 */
		gridView.setOnItemClickListener(new ImageClickListener(this));
		commentList.setOnRefreshListener(new PullRefreshListener(this));
	}

	/**
	 * 打开图片查看器
	 * 
	 * @param index
	 *            用户选中图片的索引
	 * @param imgUrls
	 *            图片url地址列表
	 */
	protected void openImagePager(int index, ArrayList<String> imgUrls) {
		// "image_urls" and "image_index" are the extras the ImagePagerActivity is started with:
		// the full URL list and the position to open first.
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", imgUrls);
		intent.putExtra("image_index", index);
		startActivity(intent);
	}

	// 刷新数据
	private void refreshData() {
		// Reloads only the comment list, at whatever page commentPage currently holds.
		loadComments();
	}


	/**
	 * The single list view is shared by three tabs, so the adapter for tabIndex is set again on
	 * every call before notifying it and ending the pull-refresh animation. A tabIndex outside 0
	 * to 2 changes nothing.
	 */
	final void updateListAdapter() {
		if (tabIndex == 0) {
			commentAdapter.setComments(comments);
			commentList.setAdapter(commentAdapter);
			commentAdapter.notifyDataSetChanged();
			commentList.onRefreshComplete();
		}
		
		if (tabIndex == 1) {
			praiseAdapter.setPraises(praises);
			commentList.setAdapter(praiseAdapter);
			praiseAdapter.notifyDataSetChanged();
			commentList.onRefreshComplete();
		}
		
		if (tabIndex == 2) {
			applyAdapter.setApplies(applies);
			commentList.setAdapter(applyAdapter);
			applyAdapter.notifyDataSetChanged();
			commentList.onRefreshComplete();
		}
	}

	private void selectCommentTab() {
		// Locks tab switching, restarts paging at 0 and sends the load before recolouring: pink
		// for the selected tab and gray for the other two.
		tabSwitchable = false;
		tabIndex = 0;
		commentPage = 0;
		commentList.setMode(Mode.BOTH);
		loadComments();

		replyNum.setTextColor(getResources().getColor(R.color.index_pink));
		replyImageView.setImageResource(R.drawable.index_pl_icon_selected);

		priseNum.setTextColor(getResources()
				.getColor(R.color.gray_80));
		favourImageView.setImageResource(R.drawable.index_zan_icon_17);

		signNum.setTextColor(getResources().getColor(R.color.gray_80));
		signImageView.setImageResource(R.drawable.detial_jion_icon_08);
	}

	private void selectPraiseTab() {
		// Same order as selectCommentTab, but for the praise tab: lock, page 0, load, then
		// recolour.
		tabSwitchable = false;
		tabIndex = 1;
		praisePage = 0;
		commentList.setMode(Mode.BOTH);
		loadPraises();

		priseNum.setTextColor(getResources().getColor(
				R.color.index_pink));
		favourImageView.setImageResource(R.drawable.index_zan_icon2_17);

		replyNum.setTextColor(getResources().getColor(R.color.gray_80));
		replyImageView.setImageResource(R.drawable.index_pl_icon_15);

		signNum.setTextColor(getResources().getColor(R.color.gray_80));
		signImageView.setImageResource(R.drawable.detial_jion_icon_08);
	}
	
	private void selectApplyTab() {
		// Same order for the sign-up tab; it calls loadApplies, which sends taskId instead of
		// referType.
		tabSwitchable = false;
		tabIndex = 2;
		applyPage = 0;
		commentList.setMode(Mode.BOTH);
		loadApplies();

		signNum.setTextColor(getResources().getColor(
				R.color.index_pink));
		signImageView.setImageResource(R.drawable.detial_join_icon2_08);

		priseNum.setTextColor(getResources().getColor(R.color.gray_80));
		favourImageView.setImageResource(R.drawable.index_zan_icon_17);

		replyNum.setTextColor(getResources().getColor(R.color.gray_80));
		replyImageView.setImageResource(R.drawable.index_pl_icon_15);
	}

	/** 事件点击监听 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.showMenu:
			showOperationMenu();
			break;
		// 发表评论
		case R.id.commentBtn:
			// The composer gets referType plus the item's author and id. When opened from a
			// comment, that block runs last and supplies entryOwnerId() and the comment's referId.
			Intent intent = new Intent(this, SendMessageActivity.class);
			intent.putExtra("referType", type);
			if (recruit != null) {
				intent.putExtra("ownerId", recruit.getUserVo().getId());
				intent.putExtra("referId", recruit.getId());
			}
			if (trade != null) {
				intent.putExtra("ownerId", trade.getUserVo().getId());
				intent.putExtra("referId", trade.getId());
			}
			if (dynamic != null) {
				intent.putExtra("ownerId", dynamic.getUserVo().getId());
				intent.putExtra("referId", dynamic.getId());
			}
			if (comment != null) {
				intent.putExtra("ownerId", entryOwnerId());
				intent.putExtra("referId", comment.getReferId());
			}
			startActivity(intent);
			break;

		case R.id.priseBtn:
			// The button text doubles as praise state: like is true when the text equals the
			// literal that bind*Data sets for the matching isPraise value.
			boolean like = praiseBtn.getText().toString().equals("");

			requestPraise(like);

			break;

		case R.id.applyBtn:
			applyForTask();
			break;

		// 分享到第三方平台
		case R.id.shareBtn:
			shareContent();
			break;

		// 评论
		case R.id.replyRe:
			// Tab taps do nothing while tabSwitchable is false, which stops a second load from
			// starting while one tab's request is pending.
			if (tabSwitchable)
				selectCommentTab();
			break;

		case R.id.priseRe:

			if (tabSwitchable)
				selectPraiseTab();
			break;
		case R.id.signRe:
			if (tabSwitchable)
				selectApplyTab();
			break;

		default:
			break;
		}

	}

	/**
	 * 分享内容到第三方平台
	 */
	private void shareContent() {

		// Each later non-null source overwrites the earlier ones in the order trade, recruit,
		// dynamic, then the *Entry items, so an entry item wins over a direct one. With none set,
		// the share gets empty strings and id 0.
		String content = "";
		String picUrl = "";
		int tId = 0;
		String name = "";

		if (trade != null) {

			content = trade.getContent();
			tId = trade.getId();
			name = trade.getUserVo().getName();
			picUrl = MyApplication.sharePicUrl(trade.getPic());
		}

		if (recruit != null) {
			content = recruit.getContent();
			tId = recruit.getId();
			name = recruit.getUserVo().getName();
			picUrl = MyApplication.sharePicUrl(recruit.getPic());

		}

		if (dynamic != null) {
			content = dynamic.getContent();

			tId = dynamic.getId();
			name = dynamic.getUserVo().getName();
			picUrl = MyApplication.sharePicUrl(dynamic.getPic());
		}

		if (dynamicEntry != null) {
			content = dynamicEntry.getContent();
			tId = dynamicEntry.getId();
			name = dynamicEntry.getUserVo().getName();
			picUrl = MyApplication.sharePicUrl(dynamicEntry.getPic());
		}

		if (taskEntry != null) {
			content = taskEntry.getContent();
			tId = taskEntry.getId();
			name = taskEntry.getUserVo().getName();
			picUrl = MyApplication.sharePicUrl(taskEntry.getPic());
		}
		if (tradeEntry != null) {
			content = tradeEntry.getContent();
			tId = tradeEntry.getId();
			name = tradeEntry.getUserVo().getName();
			picUrl = MyApplication.sharePicUrl(tradeEntry.getPic());
		}

		MyApplication.getInstance().share(content, localUser.getId(), type,
				tId, picUrl, name);

	}

	/**
	 * Assigned in initViews from the same MyApplication user as localUser.
	 */
	private UserInfo currentUser;

	public void showOperationMenu() {
		// An owner is told apart from everyone else by comparing the author's id with the current
		// user. A task owner gets ownerCloseMenu when taskState is 2 and ownerOpenMenu otherwise.
		// For example, with type 3, author id 7, current user 7 and state 2, the three-entry menu
		// is shown.
		if (recruit != null) {
			if (type == 3 && recruit.getUserVo().getId() == currentUser.getId()) {

				if (recruit.getTaskState() == 2) {
					showMenuDialog(ownerCloseMenu);
				} else {
					showMenuDialog(ownerOpenMenu);
				}
				return;
			}
		} else {
			// Entry items are matched by getUserId() rather than by the author object's id.
			if (type == 3 && taskEntry.getUserId() == currentUser.getId()) {
				if (taskEntry.getTaskState() == 2) {
					showMenuDialog(ownerCloseMenu);
				} else {
					showMenuDialog(ownerOpenMenu);
				}
				return;
			}

		}

		// A trade owner gets ownerCloseMenu when tradeState is 1, otherwise ownerOpenMenu.
		if (trade != null) {
			if (type == 5 && trade.getUserVo().getId() == currentUser.getId()) {
				if (trade.getTradeState() == 1) {
					showMenuDialog(ownerCloseMenu);
				} else {
					showMenuDialog(ownerOpenMenu);
				}
				return;
			}
		} else {
			if (type == 5 && tradeEntry.getUserId() == currentUser.getId()) {
				if (tradeEntry.getTradeState() == 1) {
					showMenuDialog(ownerCloseMenu);
				} else {
					showMenuDialog(ownerOpenMenu);
				}
				return;
			}
		}

		// A message owner always gets the three-entry menu, so the state-switch item 4 is never
		// available for messages.
		if (dynamic != null) {
			if (type == 1 && dynamic.getUserVo().getId() == currentUser.getId()) {
				showMenuDialog(ownerCloseMenu);
				return;
			}
		} else {
			if (type == 1
					&& dynamicEntry.getUserId() == currentUser.getId()) {
				showMenuDialog(ownerCloseMenu);
				return;
			}
		}

		// Reached by every user who is not the owner, and by any type other than 1, 3 or 5.
		showMenuDialog(guestMenu);
	}

	private void showMenuDialog(final String[] menuItems) {
		// Stored so onClick(int) can check the menu length; each item gets this activity as its
		// listener.
		this.menuItems = menuItems;

		final ActionSheetBuilder sheetBuilder = new ActionSheetBuilder(this)
				.builder().setCancelable(false).setCanceledOnTouchOutside(true);
		for (int i = 0; i < menuItems.length; i++) {

			// An item whose text equals the literal is drawn red and the rest blue; only the
			// colour depends on this check.
			if ("".equals(menuItems[i])) {
				sheetBuilder.addSheetItem(menuItems[i], ActionSheetColor.Red, this);
			} else {
				sheetBuilder.addSheetItem(menuItems[i], ActionSheetColor.Blue, this);
			}
		}
		sheetBuilder.show();
	}

	private void reportContent() {
		RequestParams params = new RequestParams();

		params.put("userId", currentUser.getId());
		params.put("token", currentUser.getToken());

		// The report goes out for the item's own id or, when opened from a comment, its referId,
		// with referType equal to type. Other types send neither parameter.
		if (type == 3) {
			if (recruit != null) {
				params.put("referId", recruit.getId());
				params.put("referType", 3);
			} else {
				params.put("referId", comment.getReferId());
				params.put("referType", 3);
			}
		}

		if (type == 5) {
			if (trade != null) {
				params.put("referId", trade.getId());
				params.put("referType", 5);
			} else {
				params.put("referId", comment.getReferId());
				params.put("referType", 5);
			}
		}

		if (type == 1) {
			if (dynamic != null) {
				params.put("referId", dynamic.getId());
				params.put("referType", 1);
			} else {
				params.put("referId", comment.getReferId());
				params.put("referType", 1);
			}
		}

		NetworkClient.request(ApiUrls.complaintsAddUrl, params,
				new DetailActionHandler(DetailActivity.this));
	}

	/**
	 * 请求约玩状态接口
	 */
	private void requestApplyState() {

		RequestParams params = new RequestParams();

		String url = "";

		params.put("userId", currentUser.getId());
		if (type == 3) {
			if (recruit != null) {
				// The restart or finish endpoint is picked by comparing the fourth open-menu entry
				// with the literal. Only types 3 and 5 set a URL. This method is reached only from
				// menu item 4 while the four-entry menu is shown.
				if (ownerOpenMenu[3].equals("")) {
					params.put("", recruit.getId());
					url = ApiUrls.taskRestartUrl;
				} else {
					params.put("", recruit.getId());
					url = ApiUrls.taskFinishUrl;
				}
			} else {
				if (ownerOpenMenu[3].equals("")) {
					params.put("", comment.getReferId());
					url = ApiUrls.taskRestartUrl;
				} else {
					params.put("", comment.getReferId());
					url = ApiUrls.taskFinishUrl;
				}

			}

		}
		if (type == 5) {
			if (trade != null) {
				if (ownerOpenMenu[3].equals("")) {
					params.put("", trade.getId());
					url = ApiUrls.tradeRestartUrl;
				} else {
					params.put("", trade.getId());
					url = ApiUrls.tradeFinishUrl;
				}
			} else {
				if (ownerOpenMenu[3].equals("")) {
					params.put("", comment.getReferId());
					url = ApiUrls.tradeRestartUrl;
				} else {
					params.put("", comment.getReferId());
					url = ApiUrls.tradeFinishUrl;
				}

			}

		}

		params.put("token", currentUser.getToken());

		NetworkClient.request(url, params, new DetailSwitchHandler(
				DetailActivity.this));

	}

	final void showNoMoreData(int size) {
		// Acts only when size is above zero, ending the refresh and showing the toast; a size of 0
		// does nothing.
		if (size > 0) {
			commentList.onRefreshComplete();
			Toast.makeText(DetailActivity.this, "\u5df2\u7ecf\u53d6\u51fa\u5168\u90e8\u6570\u636e\u4e86~", Toast.LENGTH_SHORT)
					.show();
		}
	}

	final void loadComments() {
		// Page requests ask for 11 rows from startIndex commentPage. The comment's referId is put
		// last under the same "referId" key as the direct item, so it is the value sent when
		// present.
		RequestParams params = new RequestParams();
		params.put("userId", currentUser.getId());
		params.put("startIndex", commentPage);
		params.put("pageSize", 11);
		params.put("referType", type);

		if (recruit != null) {
			params.put("referId", recruit.getId());
		}

		if (trade != null) {
			params.put("referId", trade.getId());
		}

		if (dynamic != null) {
			params.put("referId", dynamic.getId());
		}

		if (comment != null) {
			params.put("referId", comment.getReferId());
		}

		NetworkClient.request(ApiUrls.commentListUrl, params,
				new CommentListHandler(DetailActivity.this));
	}

	final void loadPraises() {
		// Unlike loadComments, no userId is sent.
		RequestParams params = new RequestParams();
		params.put("startIndex", praisePage);
		params.put("pageSize", 11);
		params.put("referType", type);

		if (recruit != null) {
			params.put("referId", recruit.getId());
		}

		if (trade != null) {
			params.put("referId", trade.getId());
		}

		if (dynamic != null) {
			params.put("referId", dynamic.getId());
		}

		if (comment != null) {
			params.put("referId", comment.getReferId());
		}

		NetworkClient.request(ApiUrls.praiseListUrl, params,
				new PraiseListHandler(DetailActivity.this));
	}
		
	final void loadApplies() {
		// Sign-ups are keyed by taskId and carry no referType, since only tasks have them.
		RequestParams params = new RequestParams();
		params.put("startIndex", applyPage);
		params.put("pageSize", 11);

		if (recruit != null) {
			params.put("taskId", recruit.getId());
		}

		if (comment != null) {
			params.put("taskId", comment.getReferId());
		}

		NetworkClient.request(ApiUrls.taskApplyListUrl, params,
				new TaskApplyListHandler(DetailActivity.this));
	}

	final void setPraiseButton(int resId, Button button, int colorId) {
		Drawable drawable = getResources().getDrawable(resId);
		// setCompoundDrawables draws the drawable at its own bounds, so they are set to its
		// minimum size first; without this, the icon would have empty bounds.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		button.setCompoundDrawables(drawable, null, null, null);
		button.setTextColor(getResources().getColor(colorId));
	}

	/**
	 * 喜欢
	 */
	private void requestPraise(boolean like) {
		// Without a stored user, only a toast is shown and no request is sent.
		if (currentUser == null) {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			return;
		}

		RequestParams params = new RequestParams();

		params.put("userId", currentUser.getId());

		if (recruit != null) {
			params.put("referId", recruit.getId());
		}

		if (trade != null) {
			params.put("referId", trade.getId());
		}

		if (dynamic != null) {
			params.put("referId", dynamic.getId());
		}
		if (comment != null) {
			params.put("referId", comment.getReferId());
		}

		params.put("referType", type);
		params.put("token", currentUser.getToken());

		// like picks the add or the cancel endpoint, and LikeHandler gets the same flag.
		NetworkClient.request(like ? ApiUrls.praiseAddUrl
				: ApiUrls.praiseCalUrl,
				params, new LikeHandler(DetailActivity.this, like));
	}

	@Override
	public boolean onSearchRequested() {
		// Returning false means the search UI is not started from this screen.
		return false;
	}

	/**
	 * 参加报名申请
	 */
	private void applyForTask() {
		// A button whose text equals the literal stops the sign-up before any user check or
		// request.
		if (applyBtn.getText().equals("")) {
			return;
		}

		if (currentUser == null) {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			return;
		}

		RequestParams params = new RequestParams();
		params.put("userId", currentUser.getId());

		if (recruit != null) {
			params.put("taskId", recruit.getId());
		}

		if (comment != null) {
			params.put("taskId", comment.getReferId());
		}

		params.put("token", currentUser.getToken());

		NetworkClient.request(ApiUrls.taskApplyApplyUrl, params,
				new SignUpHandler(DetailActivity.this));
	}

	/**
	 * 切换收藏状态
	 */
	private void toggleFavorite() {
		RequestParams params = new RequestParams();

		params.put("userId", currentUser.getId());

		if (recruit != null) {
			params.put("referId", recruit.getId());
		}

		if (trade != null) {
			params.put("referId", trade.getId());
		}

		if (dynamic != null) {
			params.put("referId", dynamic.getId());
		}

		if (comment != null) {
			params.put("referId", comment.getReferId());
		}

		params.put("referType", type);
		params.put("token", currentUser.getToken());

		// The add or the cancel endpoint is chosen by the text of guestMenu[0].
		NetworkClient.request(
				"".equals(guestMenu[0]) ? ApiUrls.collectAddUrl
						: ApiUrls.collectCalUrl, params, new FavoriteHandler(
						DetailActivity.this));
	}

	@Override
	public void onClick(int which) {
		// which values 1 to 4 select favorite, report, delete and the state switch; the state
		// switch is ignored unless the last menu shown had four entries.
		switch (which) {
		// 收藏
		case 1:
			toggleFavorite();
			break;
		// 举报
		case 2:
			reportContent();
			break;
		// 删除
		case 3:
			delete();
			break;
		// 切换约玩状态（完成 或者 重新开始）
		case 4:
			if (menuItems.length == 4) {
				requestApplyState();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 删除当前内容
	 */
	private void delete() {
		RequestParams params = new RequestParams();
		params.put("userId", currentUser.getId());
		params.put("token", currentUser.getToken());
		String url = "";
		// The delete endpoint follows type, with the id taken from the direct item or from the
		// comment's referId. Any other type leaves url empty. The reply goes to
		// CloseActivityHandler.
		if (type == 3) {

			if (recruit != null) {
				params.put("", recruit.getId());
				url = ApiUrls.taskDeleteUrl;
			} else {
				params.put("", comment.getReferId());
				url = ApiUrls.taskDeleteUrl;
			}

		}

		if (type == 5) {

			if (trade != null) {
				params.put("", trade.getId());
				url = ApiUrls.tradeDeleteUrl;
			} else {
				params.put("", comment.getReferId());
				url = ApiUrls.tradeDeleteUrl;
			}

		}
		if (type == 1) {
			if (dynamic != null) {
				params.put("", dynamic.getId());
				url = ApiUrls.messageDeleteUrl;
			} else {
				params.put("", comment.getReferId());
				url = ApiUrls.messageDeleteUrl;
			}

		}

		NetworkClient.request(url, params, new CloseActivityHandler(
				DetailActivity.this));

	}

}
