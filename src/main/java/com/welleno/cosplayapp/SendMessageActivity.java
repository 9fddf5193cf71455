/*
 * Composes a comment or a reply. onCreate reads the reply target and reference ids from the
 * intent, with -1 for a missing extra, then builds the text box and a two-page emoji pager and
 * wires the clicks. A send tap disables the button, and sendMessage either posts the content with
 * the user's id and token or re-enables the button. Toggling the emoji panel always hides the soft
 * keyboard, and tapping the text box hides the panel.
 */
package com.welleno.cosplayapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.hxutil.adapter.EmojiGridAdapter;
import com.welleno.cosplayapp.hxutil.adapter.ExpressionPagerAdapter;
import com.welleno.cosplayapp.hxutil.widget.ExpandGridView;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.commons.lang.StringUtils;

public class SendMessageActivity extends Activity implements View.OnClickListener {

	EditText contentEdit;
	/**
	 * Intent ids; -1 marks an extra that was not supplied.
	 */
	private int replyUserId,ownerId,referId;
	private UserInfo currentUser;
	Button sendButton;
	private TextView titleText;
	private int referType;
	private LinearLayout emojiContainer;
	private ViewPager emojiPager;
	/**
	 * Panel state flipped by toggleEmojiPanel. A tap on the text box resets it to false, so the
	 * next toggle opens the panel.
	 */
	private boolean emojiShown;
	private List<String> emojiNames;
	private String replyUserName;
	private InputMethodManager inputMethodManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_message);
		currentUser = MyApplication.getInstance().getUser();
		Intent intent = getIntent();
		replyUserId = intent.getIntExtra("replyUserId", -1);
		ownerId = intent.getIntExtra("ownerId", -1);
		referId = intent.getIntExtra("referId", -1);
		referType = intent.getIntExtra("referType", -1);
		replyUserName = intent.getStringExtra("replyUserName");
		initViews();
		bindListeners();
	}

	private void bindListeners() {
		findViewById(R.id.emotionRe).setOnClickListener(this);
		sendButton.setOnClickListener(this);
		contentEdit.setOnClickListener(this);
		findViewById(R.id.cancelBtn).setOnClickListener(this);
	}

	private void initViews() {
		sendButton = (Button) findViewById(R.id.sendbtn);
		titleText = (TextView) findViewById(R.id.titleType);
		// A reply target switches the title; otherwise the layout's title stays.
		if (replyUserId != -1) {
			titleText.setText("回复");
		}
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		contentEdit = (EditText) findViewById(R.id.contentEdit);
		if(replyUserName!=null){
			contentEdit.setHint("回复"+replyUserName+"...");
		}
		// Focus is requested first; ShowKeyboardTask then runs once on a Timer thread after 998
		// ms.
		contentEdit.setFocusable(true);
		contentEdit.setFocusableInTouchMode(true);
		contentEdit.requestFocus();
		new Timer().schedule(new ShowKeyboardTask(SendMessageActivity.this), 998);
		
		
		// 35 names, ee_1 to ee_35. createEmojiPage needs at least 20 of them for its first page.
		emojiNames = buildEmojiNames(35);
		emojiContainer = (LinearLayout) findViewById(R.id.ll_face_container);
		emojiPager = (ViewPager) findViewById(R.id.vPager);
		final List<View> emojiPages = new ArrayList<View>();
		View page1 = createEmojiPage(1);
		View page2 = createEmojiPage(2);
		emojiPages.add(page1);
		emojiPages.add(page2);
		ExpressionPagerAdapter emojiAdapter = new ExpressionPagerAdapter(
				emojiPages);
		emojiPager.setAdapter(emojiAdapter);
	}
	 /**
	  * Names run from ee_1 to ee_cnt; cnt 0 gives an empty list.
	  */
	 public List<String> buildEmojiNames(int cnt) {
			List<String> emojiNames = new ArrayList<String>();
			for (int i = 1; i <= cnt; i++) {
				String name = "ee_" + i; 
				emojiNames.add(name);
			}
			return emojiNames;
		}
	 
	 	private void toggleEmojiPanel() {
			emojiShown = !emojiShown;
			// Both branches hide the keyboard, so opening the panel clears it and closing the
			// panel does not bring it back.
			if (emojiShown) {
				emojiContainer.setVisibility(View.VISIBLE);
				inputMethodManager.hideSoftInputFromWindow(
						contentEdit.getWindowToken(),
						0);
			} else {
				emojiContainer.setVisibility(View.GONE);
				inputMethodManager.hideSoftInputFromWindow(
						contentEdit.getWindowToken(),
						0);
			}
		}
		// page 1 holds the first 20 emoji, page 2 the rest
		private View createEmojiPage(int page) {
			View emojiView = View.inflate(SendMessageActivity.this,
					R.layout.expression_gridview, null);
			ExpandGridView emojiGrid = (ExpandGridView) emojiView
					.findViewById(R.id.gridview);
			List<String> gridEmojis = new ArrayList<String>();
			// With 35 names, page 1 gets ee_1 to ee_20 and page 2 gets ee_21 to ee_35. After the
			// delete entry is added they hold 21 and 16 cells.
			if (page == 1) {
				gridEmojis.addAll(emojiNames.subList(0, 20));
			} else if (page == 2) {
				gridEmojis.addAll(emojiNames
						.subList(20, emojiNames.size()));
			}
			gridEmojis.add("delete_expression");
			EmojiGridAdapter emojiAdapter = new EmojiGridAdapter(
					SendMessageActivity.this, 1, gridEmojis);
			emojiGrid.setAdapter(emojiAdapter);
			// The listener receives this page's own adapter, so each page handles its own clicks.
			emojiGrid.setOnItemClickListener(new EmojiGridClickListener(SendMessageActivity.this,emojiAdapter));
			return emojiView;
		}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contentEdit:
			// Hiding the panel here keeps emojiShown in step with what is visible.
			emojiContainer.setVisibility(View.GONE);
			emojiShown=false;
			break;
			case R.id.cancelBtn:
				finish();
				break;
				
		case R.id.sendbtn:
			// The button is made unclickable before sending, so repeated taps cannot post twice; it is
			// made clickable again whenever nothing was posted.
			sendButton.setClickable(false);
			sendMessage();
			break;
		case R.id.emotionRe:
			toggleEmojiPanel();
			break;
		}
	}

	private void sendMessage() {
		// Appending "" turns the Editable into a String.
		String content = contentEdit.getText() + "";
		if (!StringUtils.isEmpty(content)) {
			if (currentUser == null) {
				Toast.makeText(this, "请先登录...", Toast.LENGTH_SHORT).show();
				sendButton.setClickable(true);
			} else {
				RequestParams params = new RequestParams();
				// replyUserId is added only when set, while ownerId, referId and referType are
				// sent even when they are -1. SendMessageHandler gets the reply.
				params.put("userId", currentUser.getId());
				params.put("ownerId", ownerId);
				params.put("referId",referId);
				if(replyUserId!=-1){
					params.put("replyUserId", replyUserId);
				}
				params.put("referType", referType);
				params.put("content", content);
				params.put("token", currentUser.getToken());
				
				NetworkClient.request(ApiUrls.commentAddUrl, params,
						new SendMessageHandler(SendMessageActivity.this));
			}
		} else {
			// Empty text posts nothing, so the button is made clickable again.
			sendButton.setClickable(true);
		}
	}

}
