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
     * The badge is made visible even when the count is 0. It shows the total unread count as plain
     * digits.
     */
    @Override
    public void run() {
        // 显示布局
        activity.unreadMsgView.setVisibility(View.VISIBLE);
        // 获取
        int unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
        // 设置
        activity.unreadMsgView.setText(unreadMsgCountTotal + "");
    }
}
