/*
 * Supplies one pager page per entry in CategoryFragment.labels: the label's name is the tab title,
 * and its id becomes the profession argument of a new UserListFragment.
 */
package com.welleno.cosplayapp.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class CategoryPagerAdapter extends FragmentPagerAdapter {

	final CategoryFragment fragment;

	public CategoryPagerAdapter(
			CategoryFragment categoryFragment, FragmentManager fm) {
		super(fm);
		this.fragment = categoryFragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Reads the fragment's list on each call, so labels must already be set when this adapter
		// is attached, as CategoryResponseHandler does.
		return this.fragment.labels.get(position).getName();
	}

	@Override
	public int getCount() {
		return this.fragment.labels.size();
	}

	@Override
	public Fragment getItem(int position) {
		return UserListFragment.newInstance(
				this.fragment.labels.get(position).getId());
	}
}
