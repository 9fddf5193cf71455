/*
 * Finishes the album picker. When the static AlbumActivity.handler is set, it sends a message with
 * what 0 carrying selectedPaths, then opens NextReTranseActivity with FLAG_ACTIVITY_CLEAR_TOP and
 * finishes; with no handler the click does nothing.
 */
package com.welleno.cosplayapp;

import android.content.Intent;
import android.os.Message;
import android.view.View;

/**
 * 
 * 切换到按钮下一步的事件
 * 
 *
 */
class OpenNextActivityListener implements View.OnClickListener {
	final AlbumActivity activity;

	OpenNextActivityListener(final AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (AlbumActivity.handler != null) {
			Message message = Message.obtain();
			message.what = 0;
			message.obj = activity.selectedPaths;
			AlbumActivity.handler.sendMessage(message);
			Intent intent = new Intent(activity.context,
					NextReTranseActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}

	}
}
