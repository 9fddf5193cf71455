/*
 * Positive-button listener for the city picker dialog: it copies the address held in the
 * activity's extraText into the city label, turns that label B_black, stores the address in the
 * user info and saves that user through MyApplication.
 */
package com.welleno.cosplayapp.activity;

import android.content.res.Resources;
import android.view.View;

import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;

class DialogSaveListener implements View.OnClickListener {
    final ShowSaveDialogListener listener;

    DialogSaveListener(ShowSaveDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        Resources resources = this.listener.activity.getResources();
        this.listener.activity.chooseCityTv.setTextColor(resources.getColor(R.color.B_black));
        this.listener.activity.chooseCityTv.setText(this.listener.activity.extraText);
        this.listener.activity.userInfo.setChooseCtiy(this.listener.activity.extraText);
        MyApplication.getInstance().saveUser(this.listener.activity.userInfo);

    }
}
