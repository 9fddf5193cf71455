/*
 * Opens DetailActivity for the tapped task, passing the Task as the "recruit" extra with type 3,
 * the same code RecruitFragment sends as referType when praising a task.
 */
package com.welleno.cosplayapp.feed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.welleno.cosplayapp.activity.DetailActivity;

class RecruitItemClickListener implements OnItemClickListener {
	final RecruitFragment fragment;

	RecruitItemClickListener(final RecruitFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), DetailActivity.class);
		// Reads fragment.tasks at tap time, so it sees the list reloadFromStart put in place.
		intent.putExtra("recruit", fragment.tasks.get(position));
		intent.putExtra("type", 3);
		fragment.startActivity(intent);
	}
}
