package com.welleno.cosplayapp.adapter;

import android.view.View;

/**
 * A click listener that does nothing on click. It only keeps a reference to its adapter.
 */
class EmptyClickListener implements View.OnClickListener{

    final TaskListAdapter TaskListAdapter;

    EmptyClickListener(com.welleno.cosplayapp.adapter.TaskListAdapter taskListAdapter) {
        this.TaskListAdapter = taskListAdapter;
    }

    @Override
    public void onClick(View v) {
    }
}
