/*
 * Callback from SelectImageAdapter when a picture's toggle is clicked, carrying the picture's
 * position, path and new checked state.
 */
package com.welleno.cosplayapp;

import android.widget.ToggleButton;

public interface ToggleListener {
    abstract void onToggle(ToggleButton toggleButton, int position, String path, boolean isChecked);
}
