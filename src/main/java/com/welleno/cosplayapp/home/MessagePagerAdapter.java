/*
 * Builds MessageFragment's pages lazily. Each position's fragment is created at most once and
 * stored in MessageFragment.fragments, so later getItem calls for that position return the same
 * instance. Page count and titles come from MessageFragment.titles.
 */
package com.welleno.cosplayapp.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welleno.cosplayapp.fragment.CommentListFragment;
import com.welleno.cosplayapp.fragment.MessageListFragment;

import java.util.HashMap;

class MessagePagerAdapter extends FragmentStatePagerAdapter {

	final MessageFragment fragment;

	MessagePagerAdapter(MessageFragment messageFragment,
			FragmentManager fm) {
		super(fm);
		this.fragment = messageFragment;
	}

	@Override
	public Fragment getItem(int position) {
		// The shared map starts null, so the first call creates it.
		if (this.fragment.fragments == null) {
			this.fragment.fragments = new HashMap<Integer, Fragment>();
		}
		if (this.fragment.fragments.get(position) == null) {
			// Only positions 0 and 1 are built; since getCount returns 2, the pager asks for no
			// other position.
			switch (position) {
			case 0:
				this.fragment.fragments.put(position, new MessageListFragment());
				break;
			case 1:
				this.fragment.fragments.put(position, new CommentListFragment());
				break;

			}
		}
		// For position 0 this returns the MessageListFragment stored on the first call, not a new
		// one.
		return this.fragment.fragments.get(position);
	}


	@Override
	public int getCount() {
		return this.fragment.titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return this.fragment.titles[position];
	}

}
