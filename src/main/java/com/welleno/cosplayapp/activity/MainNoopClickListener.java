/*
 * Click listener that swallows clicks. It serves the tab bar's empty area and the update dialog's
 * cancel button.
 */
package com.welleno.cosplayapp.activity;

import android.view.View;

/**
 * Clicking does nothing. The activity reference is stored but unused.
 */
class MainNoopClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainNoopClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) { }
}
