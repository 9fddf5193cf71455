package com.welleno.cosplayapp.adapter;

import android.view.View;

import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.pojo.Message;

/**
 * Shares a message through MyApplication. The author's id and name come from the message's user
 * or, if that is absent, from the adapter's userInfo.
 */
class ShareClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    private final Message message;

    ShareClickListener(MessageAdapter adapter, Message message)
    {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view)
    {
        String content = message.getContent();
        int userId;
        String imageUrl;
        if(message.getUserVo() != null)
            userId = message.getUserVo().getId();
        else
            userId = adapter.userInfo.getId();
        // Only the first comma-separated pic is shared, with no resize suffix; a blank pic gives
        // the image host itself, which the share turns into the logo.
        imageUrl = MyApplication.sharePicUrl(message.getPic());
        String userName;
        if(message.getUserVo() != null)
            userName = message.getUserVo().getName();
        else
            userName = adapter.userInfo.getName();
        MyApplication.getInstance().share(content, userId, 1, message.getId(), imageUrl, userName);
    }
}
