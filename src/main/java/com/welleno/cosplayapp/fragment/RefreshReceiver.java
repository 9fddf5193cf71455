/*
 * Receives the chat SDK helper's refresh broadcast, which MessageListFragment registers it for. On
 * each broadcast it rebuilds the conversation list and requests user details again.
 */
package com.welleno.cosplayapp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final MessageListFragment fragment;

    RefreshReceiver(MessageListFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshConversations();
    }
}
