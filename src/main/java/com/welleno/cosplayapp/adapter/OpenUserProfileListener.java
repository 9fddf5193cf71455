/*
 * Opens TaActivity for the author of one task, passing the author's id as "friendId".
 */
package com.welleno.cosplayapp.adapter;

import android.content.Intent;
import android.view.View;

import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.pojo.Task;
import com.welleno.friends.TaActivity;

class OpenUserProfileListener implements View.OnClickListener {

    final TaskListAdapter adapter;
    private final Task item;

    OpenUserProfileListener(TaskListAdapter adapter, Task item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A click on a task written by the current application user does nothing; the profile
        // opens only when the two ids differ.
        if(MyApplication.getInstance().getUser().getId()!=item.getUserVo().getId()){
            Intent intent = new Intent(adapter.context, TaActivity.class);
            intent.putExtra("friendId", item.getUserVo().getId());
            adapter.context.startActivity(intent);
        }
    }
}
