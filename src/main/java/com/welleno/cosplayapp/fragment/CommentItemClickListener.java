/*
 * Opens DetailActivity for a tapped comment in CommentListFragment. The comment at the tapped
 * position is taken from the received list when currentTab is 0 and from the sent list otherwise.
 * Its refer type then picks the extra key the comment is passed under, and the same number is
 * passed again as the "type" extra.
 */
package com.welleno.cosplayapp.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welleno.cosplayapp.activity.DetailActivity;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final CommentListFragment fragment;

    CommentItemClickListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int referType = 0;
        // The position indexes the list directly. This holds because refreshList gives the adapter
        // the same list that the current tab uses.
        if (fragment.currentTab == 0) {
            referType = fragment.receivedComments.get(position).getReferType();
        } else {
            referType = fragment.sentComments.get(position).getReferType();
        }

        Intent intent = new Intent(fragment.getActivity(), DetailActivity.class);
        // Only refer types 1, 3 and 5 start an activity; for any other value the tap does nothing.
        switch (referType) {
            case 1:
                if (fragment.currentTab == 0) {
                    fragment.startActivity(intent.putExtra("commentDynamic", fragment.receivedComments.get(position)).putExtra("type", 1));
                } else {
                    fragment.startActivity(intent.putExtra("commentDynamic", fragment.sentComments.get(position)).putExtra("type", 1));
                }
                break;
            case 3:
                if (fragment.currentTab == 0) {
                    fragment.startActivity(intent.putExtra("commentRecruit", fragment.receivedComments.get(position)).putExtra("type", 3));
                } else {
                    fragment.startActivity(intent.putExtra("commentRecruit", fragment.sentComments.get(position)).putExtra("type", 3));
                }
                break;
            case 5:
                if (fragment.currentTab == 0) {
                    fragment.startActivity(intent.putExtra("commentTrade", fragment.receivedComments.get(position)).putExtra("type", 5));
                } else {
                    fragment.startActivity(intent.putExtra("commentTrade", fragment.sentComments.get(position)).putExtra("type", 5));
                }
                break;
        }
    }
}
