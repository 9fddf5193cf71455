/*
 * Click handler for NewScreenActivity whose onClick does nothing, so a view given it takes clicks
 * with no effect.
 */
package com.welleno.cosplayapp;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener(final NewScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {

    }

    final NewScreenActivity activity;
}
