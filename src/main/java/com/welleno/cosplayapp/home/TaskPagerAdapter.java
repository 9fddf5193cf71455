/*
 * Builds TaskFragment's three pages lazily: position 0 is RecruitFragment, 1 is TradeFragment and
 * 2 is DynamicFragment. Each instance is stored in TaskFragment.fragments on first request and
 * returned from there afterwards. Count and titles come from TaskFragment.titles.
 */
package com.welleno.cosplayapp.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welleno.cosplayapp.feed.DynamicFragment;
import com.welleno.cosplayapp.feed.RecruitFragment;
import com.welleno.cosplayapp.feed.TradeFragment;

import java.util.HashMap;

class TaskPagerAdapter extends FragmentStatePagerAdapter {

	final TaskFragment fragment;

	TaskPagerAdapter(TaskFragment taskFragment, FragmentManager fm) {
		super(fm);
		this.fragment = taskFragment;

	}

	@Override
	public Fragment getItem(int position) {
		// Creates the shared map on first use, because the field starts null.
		if (this.fragment.fragments == null) {
			this.fragment.fragments = new HashMap<Integer, Fragment>();
		}
		// A cached fragment is reused; a new one is built only when the position has no entry yet.
		if (this.fragment.fragments.get(position) == null) {
			switch (position) {
			case 0:
				this.fragment.fragments.put(position, new RecruitFragment());
				break;
			case 1:
				this.fragment.fragments.put(position, new TradeFragment());
				break;
			case 2:
				this.fragment.fragments.put(position, new DynamicFragment());
				break;
			}
		}
		return this.fragment.fragments.get(position);
	}

	@Override
	public int getCount() {
		// Returns 3, which keeps requested positions within the three cases handled in getItem.
		return this.fragment.titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return this.fragment.titles[position];
	}

}
