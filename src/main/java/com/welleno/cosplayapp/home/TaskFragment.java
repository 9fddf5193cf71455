/*
 * Hosts a pager with three tabs whose pages come from TaskPagerAdapter. onCreateView inflates the
 * layout, styles the tab strip, attaches the adapter and then links the strip to the pager. The
 * adapter reads titles for its page count and labels, and caches its page fragments in the
 * fragments map kept here.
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

public class TaskFragment extends Fragment {

	private View rootView;
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private TaskPagerAdapter adapter;

	/**
	 * Null until the adapter's first getItem; it maps each page position to its fragment.
	 */
	HashMap<Integer, Fragment> fragments;

	/**
	 * Three entries, so the pager has positions 0 to 2.
	 */
	String[] titles = new String[] { "招募", "交易", "动态" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_task, container, false);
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
		// Pages are managed by the child fragment manager, which ties their lifecycle to this
		// fragment.
		adapter = new TaskPagerAdapter(this, getChildFragmentManager());
		viewPager.setAdapter(adapter);
		// Linked after setAdapter so the strip is joined to a pager that already has pages.
		tabStrip.setViewPager(viewPager);
	}

}
