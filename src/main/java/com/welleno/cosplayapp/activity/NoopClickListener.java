package com.welleno.cosplayapp.activity;

import android.view.View;

/**
 * Clicking does nothing. The activity reference is stored but unused.
 */
class NoopClickListener implements View.OnClickListener {
    final MainActivity activity;

    NoopClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) { }
}
