/*
 * Removes the image at one grid position from NextReTranseActivity.imagePaths and redraws the
 * adapter.
 */
package com.welleno.cosplayapp;

import android.view.View;

class NextReTranseDeleteListener implements View.OnClickListener {

    final NextReTranseImageAdapter adapter;
    
    /**
     * Captured at bind time; getView builds a new listener on every call, which keeps it aligned
     * after redraws.
     */
    private final int position;

    /**
     * 构造方法
     *
     * @param adapter
     * @param pos
     */
    NextReTranseDeleteListener(NextReTranseImageAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.imagePaths.remove(position);
        adapter.notifyDataSetChanged();
    }
}
