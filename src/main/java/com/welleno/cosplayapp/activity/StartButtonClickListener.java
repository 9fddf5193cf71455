/*
 * Click listener for the enter button on the last start page: it clears the guide flag in
 * LoginPrefs, opens LoginActivity and finishes the hosting activity, so Back does not return to
 * the guide.
 */
package com.welleno.cosplayapp.activity;

import android.content.Intent;
import android.view.View;

import com.welleno.util.LoginPrefs;

/**
 * 启动页进入按钮监听类
 */
class StartButtonClickListener implements View.OnClickListener {
    final StartPageFragment fragment;

    StartButtonClickListener(StartPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The guide has been seen: later starts go straight on.
        LoginPrefs.setShowGuide(this.fragment.getActivity(), false);
        Intent intent = new Intent(this.fragment.getActivity(), LoginActivity.class);
        this.fragment.startActivity(intent);
        this.fragment.getActivity().finish();
    }
}
