/*
 * Makes a touched view take focus from the touch, then returns false so the view still handles the
 * event itself.
 */
package com.welleno.friends;

import android.view.MotionEvent;
import android.view.View;

class FocusOnTouchListener implements View.OnTouchListener {
    FocusOnTouchListener(TaActivity taActivity) {
        this.activity = taActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.requestFocusFromTouch();
        return false;
    }

    final TaActivity activity;
}
