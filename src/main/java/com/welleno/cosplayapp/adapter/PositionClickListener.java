/*
 * Forwards a click to the adapter's listener as onPraiseClick. It passes the row view, parent,
 * position and view id captured when the listener was built, not the view that was clicked.
 */
package com.welleno.cosplayapp.adapter;

import android.view.View;
import android.view.ViewGroup;

class PositionClickListener implements View.OnClickListener {
    private final View v;
    private final ViewGroup parent;
    private final int position;
    private final int id;
    final TaskListAdapter adapter;

    PositionClickListener(TaskListAdapter adapter, View v, ViewGroup parent, int position, int id) {
        this.adapter = adapter;
        this.v = v;
        this.parent = parent;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onPraiseClick(v, parent, position, id);
    }
}
