/*
 * Inflates a menu of three release buttons and starts a screen for whichever one is tapped. Task
 * and transaction both open ReleaseTransactionActivity, with a "URL" extra for the matching
 * endpoint and a "type" of 1 or 2. The message button opens NextReTranseActivity using the
 * lower-case "url" key instead.
 */
package com.welleno.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.welleno.cosplayapp.NextReTranseActivity;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.activity.ReleaseTransactionActivity;
import com.welleno.cosplayapp.api.ApiUrls;

/**
 * 发布菜单fragment
 */
public class ReleaseMenuFragment extends Fragment implements OnClickListener{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_release_menu, container, false);
		// The fragment handles all three clicks itself and dispatches on the view id in onClick.
		view.findViewById(R.id.releaseTask).setOnClickListener(this);
		view.findViewById(R.id.Transaction).setOnClickListener(this);
		view.findViewById(R.id.releaseMessage).setOnClickListener(this);
		return view;

	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.releaseTask:
			Intent taskIntent = new Intent(getActivity(),ReleaseTransactionActivity.class);
			taskIntent.putExtra("URL", ApiUrls.taskReleaseUrl);
			taskIntent.putExtra("type", 1);
			startActivity(taskIntent);
			break;
		case R.id.Transaction:
			Intent tradeIntent = new Intent(getActivity(),ReleaseTransactionActivity.class);
			tradeIntent.putExtra("URL", ApiUrls.tradeReleaseUrl);
			tradeIntent.putExtra("type", 2);
			startActivity(tradeIntent);
			break;
		case R.id.releaseMessage:
			Intent messageIntent = new Intent(getActivity(),NextReTranseActivity.class);
			messageIntent.putExtra("url", ApiUrls.messageReleaseUrl);
			startActivity(messageIntent);
			break;
		default:break;
		}
	}
	
}
