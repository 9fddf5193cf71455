/*
 * Opens TaActivity for the tapped search result, passing that user's id as the friendId extra.
 */
package com.welleno.cosplayapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welleno.friends.TaActivity;

/**
 * 搜索用户列表点击事件
 *
 */
class NewSearchItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * 主活动
     */
    final NewSearchActivity activity;

    NewSearchItemClickListener(NewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        Intent intent = new Intent(activity, TaActivity.class);
        // index goes straight into users, which lines up because NewSearchUserAdapter reads cells
        // from the same list.
        intent.putExtra("friendId", activity.users.get(index).getId());
        activity.startActivity(intent);
    }
}
