/*
 * Runs when the copy item of the sheet opened by CopyLongClickListener is tapped. It restores the
 * title's white background and puts the title text on the clipboard, reaching DetailActivity
 * through the parent listener.
 */
package com.welleno.cosplayapp.activity;

import android.content.ClipboardManager;
import android.content.Context;

import com.welleno.cosplayapp.R;
import com.welleno.util.ActionSheetItemListener;

class CopyClickListener implements ActionSheetItemListener {
    final CopyLongClickListener parent;

    CopyClickListener(CopyLongClickListener copyLongClickListener) {
        parent = copyLongClickListener;
    }

    @Override
    public void onClick(int whichButton) {
        // Undoes the halfB highlight that CopyLongClickListener set when it opened the sheet.
        parent.activity.titleTv.setBackgroundColor(parent.activity.getResources()
                .getColor(R.color.white));
        ClipboardManager clipboard = (ClipboardManager) parent.activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(parent.activity.titleTv.getText().toString());
    }
}
