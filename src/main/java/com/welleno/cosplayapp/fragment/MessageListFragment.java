/*
 * Lists the user's chat conversations, the one with the newest last message first, with names and
 * pictures filled in from the server. The list is first loaded from the chat SDK in
 * onActivityCreated. refreshConversations rebuilds it when the fragment is shown, resumed or
 * receives the refresh broadcast: it collects the chat partners' ids and asks the server for their
 * details through BatchUserHandler. updateAdapter then builds a new ConversationAdapter over the
 * shared conversations list and userHxMap.
 */
package com.welleno.cosplayapp.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseFragment;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.activity.MainActivity;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.hxutil.ChatHelper;
import com.welleno.cosplayapp.hxutil.DemoHXSDKHelper;
import com.welleno.cosplayapp.hxutil.adapter.ConversationAdapter;
import com.welleno.cosplayapp.hxutil.domain.UserHx;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * 消息列表页
 */
public class MessageListFragment extends BaseFragment implements View.OnClickListener{


	private ListView listView;
	private InputMethodManager inputMethodManager;
	// 对话列表
	private List<EMConversation> conversations = new ArrayList<EMConversation>();
	private boolean hidden;
	/**
	 * Registered in onCreateView and unregistered in onDestroy, so these two calls must stay
	 * paired.
	 */
	private RefreshReceiver refreshReceiver;
	ConversationAdapter adapter;
	/**
	 * User details keyed by conversation user name. refreshConversations fills the "admin" entry
	 * and BatchUserHandler fills the rest; the adapter and the click listener read it.
	 */
	HashMap<String,UserHx> userHxMap=new HashMap<String,UserHx>();
	HashMap<String,UserHx> userHxCache=new HashMap<String,UserHx>();
	ChatHelper chatHelper;
	private UserInfo userInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_message_list, container, false);

		userInfo = MyApplication.getInstance().getUser();

		refreshReceiver = new RefreshReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(DemoHXSDKHelper.ACTION_REFRESH);
		getActivity().registerReceiver(refreshReceiver, intentFilter);

		initViews(view);
		initData();
		return view;

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(refreshReceiver);

	}
	/**
	 * init data
	 */
	private void initData() {
	
	}

	/**
	 * init views
	 */
	private void initViews(View view) {

	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When the saved state carries isConflict, the method returns before the list, adapter and
		// click listener are set up.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false)) {
			return;
		}
		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		conversations.addAll(loadConversations());

		listView = (ListView) getView().findViewById(R.id.list);
		adapter = new ConversationAdapter(getActivity(), 1,
				conversations);
		String cantChatMessage = getResources().getString(R.string.Cant_chat_with_yourself);
		chatHelper = new ChatHelper(getActivity());
		listView.setOnItemClickListener(new ConversationClickListener(this, cantChatMessage));
	}

	/**
	 * 获取所有对话
	 */
	private List<EMConversation> loadConversations() {
		// 获取所有会话
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		// 过滤掉messages size为0的conversation
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		// The SDK's table is locked while it is read so the snapshot holds together. Conversations
		// with no messages are left out, and each kept one is paired with its last message time
		// for sorting.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation
							.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		// If sorting throws, the stack trace is printed and the pairs are used in their current
		// order.
		try {
			sortConversations(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		return list;
	}

	/**
	 * 根据最后一条消息的时间排序
	 */
	private void sortConversations(List<Pair<Long, EMConversation>> sortList) {
		// ConversationComparator puts the larger time first, so the newest conversation heads the
		// list.
		Collections.sort(sortList, new ConversationComparator(this));
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		if (!hidden ) {
			refreshConversations();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume while the fragment is visible and MainActivity's pendingFlag is unset starts
		// from empty maps, so user details are fetched again rather than kept from an earlier
		// load.
		if (!hidden&&!((MainActivity)getActivity()).pendingFlag) {
			userHxMap=new HashMap<String,UserHx>();
			userHxCache=new HashMap<String,UserHx>();
			refreshConversations();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	
	/**
	 * 刷新页面入口
	 */
	public void refreshConversations(){
		// The list object is cleared and refilled in place because the adapter created in
		// onActivityCreated holds this same list.
		conversations.clear();
		conversations.addAll(loadConversations());
        String userIds="";
        for (int i=0;i<conversations.size();i++) {
			
           String username=conversations.get(i).getUserName();  
           // The "admin" conversation gets fixed local details and is never sent to the server,
           // and conversations whose type is not Chat are skipped too. For example, conversations
           // with admin, a and b give the id string "a,b" once the trailing comma is cut.
           if (username.equals("admin")) {
			UserHx userHx=new UserHx();
			userHx.setNickName("系统消息");
			userHx.setPic("logo.png");
			userHx.setId(0);
			userHxMap.put("admin", userHx);
		} else {
			if (conversations.get(i).getType() == EMConversationType.Chat) {
				userIds += username+",";
			}
		}
		}
        userIds=(userIds!="")?userIds.substring(0, userIds.length()-1):userIds;
        // With no ids to look up, the adapter is rebuilt at once; otherwise BatchUserHandler calls
        // updateAdapter when its reply arrives.
        if (userIds!="") {
			requestUserInfo(userIds);
		}
        else{
        	updateAdapter();
        }
	}
	
	public void updateAdapter(){
		// The network reply can arrive after the fragment has left its activity, and this check
		// skips the rebuild in that case.
		if (getActivity()!=null) {
			adapter= new ConversationAdapter(
					getActivity(), 1,
					conversations);
			adapter.setUserHxMap(userHxMap);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * 根据用户id，批量获取用户信息
	 * @param userIds
	 */
	public void requestUserInfo(String userIds)
	{
		RequestParams params = new RequestParams();
		params.put("userIds", userIds);
		// userIds is the comma-separated string built by refreshConversations.
		NetworkClient.request(ApiUrls.userVoMapUrl,params ,new BatchUserHandler(this));
	}

	@Override
	public void onClick(View v) {
		
	}

}
