package com.welleno.cosplayapp.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.easemob.chat.EMConversation;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.hxutil.activity.ChatActivity;

/**
 * Opens ChatActivity for the tapped conversation. It passes the nickname and picture taken from
 * the fragment's userHxMap.
 */
class ConversationClickListener implements AdapterView.OnItemClickListener {
    final MessageListFragment fragment;
    private final String cantChatMessage;

    ConversationClickListener(MessageListFragment fragment, String string) {
        this.fragment=fragment;cantChatMessage=string;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EMConversation userHxConversation = (EMConversation) fragment.adapter.getItem(position);
        String username = userHxConversation.getUserName();
        // Tapping the conversation whose name equals the logged-in chat id shows a toast instead
        // of opening a chat.
        if (username.equals(MyApplication.getInstance().getHXId())) Toast.makeText(fragment.getActivity(), cantChatMessage, Toast.LENGTH_SHORT).show();
        else {
            Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
            // userHxMap must hold this user name. refreshConversations fills it for "admin" and
            // BatchUserHandler fills it for the rest.
            intent.putExtra("userName", fragment.userHxMap.get(userHxConversation.getUserName()).getNickName());
            intent.putExtra("userPic", fragment.userHxMap.get(userHxConversation.getUserName()).getPic());
            intent.putExtra("userId", username);
            fragment.startActivity(intent);
        }
    }
}
