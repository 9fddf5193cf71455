/*
 * Cancel action of the confirm dialog: it unchecks the row's box, undoing the check that opened
 * the dialog.
 */
package com.welleno.cosplayapp.adapter;

import android.view.View;

class CancelSelectListener implements View.OnClickListener {
    private final ApplyViewHolder holder;

    CancelSelectListener(ApplyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.selectBox.setChecked(false);
    }
}
