package com.welleno.cosplayapp.activity;

import android.view.View;

import com.easemob.chat.EMChatManager;

/* 未读消息个数回调 */
class UnreadCountRunnable implements Runnable {
    final MainActivity activity;
    UnreadCountRunnable(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The badge shows the total unread count as plain digits, and is hidden when it is 0.
     */
    @Override
    public void run() {
        // 获取
        int unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
        // 显示布局
        activity.unreadMsgView.setVisibility(unreadMsgCountTotal > 0 ? View.VISIBLE : View.GONE);
        // 设置
        activity.unreadMsgView.setText(unreadMsgCountTotal + "");
    }
}
