/*
 * Click listener whose body does nothing; attaching it gives a view a click handler that has no
 * effect.
 */
package com.welleno.cosplayapp.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener{

    final TaskListAdapter adapter;

    EmptyClickListener(TaskListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
