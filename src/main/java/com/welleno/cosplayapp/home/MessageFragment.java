/*
 * Hosts a pager with two tabs whose pages come from MessagePagerAdapter. onCreateView inflates the
 * layout, styles and finds the tab strip and pager, then attaches the adapter and links the strip.
 * The adapter reads titles for both its page count and its tab labels, and keeps its page
 * fragments in the fragments map here.
 */
package com.welleno.cosplayapp.home;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welleno.cosplayapp.R;
import com.welleno.view.pagerslidingtabstrip.PagerSlidingTabStrip;

import java.util.HashMap;

public class MessageFragment extends Fragment implements View.OnClickListener {

	private ViewPager viewPager;
	private View rootView;
	private PagerSlidingTabStrip tabStrip;
	/**
	 * Stays null until the adapter's first getItem creates it; it is keyed by page position.
	 */
	HashMap<Integer, Fragment> fragments;
	private MessagePagerAdapter adapter;
	/**
	 * Its length, two, sets the page count, so only positions 0 and 1 exist.
	 */
	String[] titles = new String[] { "聊天", "评论" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_message, container,
				false);
		initViews();
		setupPager();
		return rootView;
	}

	private void initViews() {
		Resources resources = getResources();
		tabStrip = (PagerSlidingTabStrip) rootView
				.findViewById(R.id.tabs);
		tabStrip.setBackgroundColor(resources.getColor(R.color.white));
		viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		tabStrip.setSelectedTextColorResource(R.color.B_black);
	}

	private void setupPager() {
		// The child fragment manager ties the pages to this fragment instead of the host activity.
		adapter = new MessagePagerAdapter(this,getChildFragmentManager());
		viewPager.setAdapter(adapter);
		tabStrip.setViewPager(viewPager);
	}

	/**
	 * Has no body, so any click routed here does nothing.
	 */
	@Override
	public void onClick(View v) {
	}

}
