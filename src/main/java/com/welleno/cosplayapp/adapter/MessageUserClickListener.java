/*
 * Handles an avatar tap on a message that carries its own user. It starts TaActivity with that
 * user's id in the "friendId" extra, using the MessageAdapter's context. The message is captured
 * when its row is bound.
 */
package com.welleno.cosplayapp.adapter;

import android.content.Intent;
import android.view.View;

import com.welleno.cosplayapp.pojo.Message;
import com.welleno.friends.TaActivity;

class MessageUserClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    private final Message message;

    MessageUserClickListener(MessageAdapter adapter, Message message)
    {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, TaActivity.class);
        intent.putExtra("friendId", message.getUserVo().getId());
        adapter.context.startActivity(intent);
    }
}
