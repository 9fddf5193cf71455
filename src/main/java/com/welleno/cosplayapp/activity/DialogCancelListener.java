/*
 * Negative-button listener for the city picker dialog; it keeps a reference to the
 * ShowSaveDialogListener, but its click body is empty.
 */
package com.welleno.cosplayapp.activity;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final ShowSaveDialogListener listener;

    DialogCancelListener(ShowSaveDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

    }
}
