/*
 * Shares one task through MyApplication.share. It passes the constant 3 along with the task's
 * content, its id and the share URL built from its picture.
 */
package com.welleno.cosplayapp.adapter;

import android.view.View;

import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.pojo.Task;

class ShareTaskListener implements View.OnClickListener {

    final TaskListAdapter adapter;
    private final Task task;

    ShareTaskListener(TaskListAdapter adapter, Task task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // When the task has no user, the adapter's userInfo supplies both the id and the name, so
        // the share still names an author.
        MyApplication.getInstance().share(task.getContent(), task.getUserVo() != null ? task.getUserVo().getId() : adapter.userInfo.getId(), 3, task.getId(), MyApplication.sharePicUrl(task.getPic()), task.getUserVo() != null ? task.getUserVo().getName() : adapter.userInfo.getName());
    }
}
