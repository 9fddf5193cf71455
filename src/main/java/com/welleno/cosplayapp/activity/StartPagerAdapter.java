/*
 * Pager adapter for the start guide that creates a StartPageFragment for each of five positions
 * and passes the position in the fragment's arguments bundle.
 */
package com.welleno.cosplayapp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 启动页(共5页)页面适配器
 */
public class StartPagerAdapter extends FragmentPagerAdapter {
    final StartActivity activity;

    public StartPagerAdapter(StartActivity activity, FragmentManager manager) {
        super(manager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        StartPageFragment fragment = new StartPageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the length of StartPageFragment.startImages and the last-page check for
        // position 4 there.
        return 5;
    }
}
