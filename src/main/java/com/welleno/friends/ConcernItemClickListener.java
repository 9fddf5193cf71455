/*
 * Opens TaActivity for the user whose avatar was tapped, passing that user's id as the "friendId"
 * extra and launching it from the adapter's activity.
 */
package com.welleno.friends;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welleno.cosplayapp.pojo.UserInfo;

class ConcernItemClickListener implements OnClickListener {
    final ConcernAdapter adapter;
    private final UserInfo userInfo;

    ConcernItemClickListener( ConcernAdapter adapter, UserInfo userInfo) {
        this.adapter = adapter;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity, TaActivity.class);
        intent.putExtra("friendId", this.userInfo.getId());
        this.adapter.activity.startActivity(intent);
    }
}
