/*
 * MessageAdapter calls this on a praise tap. The clickView argument receives the list's parent
 * ViewGroup, not the tapped view.
 */
package com.welleno.cosplayapp.adapter;

import android.view.View;

public interface OnPraiseClickListener {
	void onPraiseClick(View itemView, View clickView, int position, int id);
}
