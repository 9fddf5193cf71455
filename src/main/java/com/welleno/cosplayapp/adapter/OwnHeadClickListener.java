/*
 * Avatar click listener for TaskListAdapter that opens TaActivity with friendId set to the id of
 * the adapter's userInfo.
 */
package com.welleno.cosplayapp.adapter;

import android.content.Intent;
import android.view.View;

import com.welleno.friends.TaActivity;

/**
 * Opens TaActivity for the adapter's fallback userInfo. It is attached only to rows whose task has
 * no user.
 */
class OwnHeadClickListener implements View.OnClickListener {
    final TaskListAdapter adapter;

    OwnHeadClickListener(TaskListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, TaActivity.class);
        // userInfo is read when the click happens, not when the listener is made, so the adapter's
        // current value is used.
        intent.putExtra("friendId", adapter.userInfo.getId());
        adapter.context.startActivity(intent);
    }
}
