/*
 * Click listener for SettingsActivity whose click handler has an empty body, so clicks have no
 * effect.
 */
package com.welleno.cosplayapp.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    NoOpClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
