/*
 * Opens a chat from a tapped row of the message list. It reads the conversation at the tapped
 * position from the fragment's adapter. If the conversation's user name equals the user's own chat
 * id, it only shows the message it was built with. Otherwise it starts ChatActivity with the
 * partner's display name, picture and id.
 */
package com.welleno.cosplayapp.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.easemob.chat.EMConversation;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.hxutil.activity.ChatActivity;
import com.welleno.cosplayapp.hxutil.domain.UserHx;

class ConversationClickListener implements AdapterView.OnItemClickListener {
    final MessageListFragment fragment;
    private final String cantChatMessage;

    ConversationClickListener(MessageListFragment fragment, String cantChatMessage) {
        this.fragment=fragment;this.cantChatMessage=cantChatMessage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EMConversation userHxConversation = fragment.adapter.getItem(position);
        String username = userHxConversation.getUserName();
        if (username.equals(MyApplication.getInstance().getHXId())) Toast.makeText(fragment.getActivity(), cantChatMessage, Toast.LENGTH_SHORT).show();
        else {
            Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
            // refreshConversations fills userHxMap for "admin" and BatchUserHandler for the users
            // the server knows; for any other name the chat shows the user name.
            UserHx userHx = fragment.userHxMap.get(userHxConversation.getUserName());
            intent.putExtra("userName", userHx != null ? userHx.getNickName() : username);
            intent.putExtra("userPic", userHx != null ? userHx.getPic() : null);
            // userId carries the raw conversation user name, while userName may hold the nickname
            // taken from userHxMap.
            intent.putExtra("userId", username);
            fragment.startActivity(intent);
        }
    }
}
