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

	/**
	 * Task and trade releases both open ReleaseTransactionActivity and differ only in the "URL"
	 * extra they pass.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_release_menu, container, false);
		view.findViewById(R.id.releaseTask).setOnClickListener(this);
		view.findViewById(R.id.Transaction).setOnClickListener(this);
		view.findViewById(R.id.releaseMessage).setOnClickListener(this);
		return view;

	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.releaseTask:
			Intent intent0 = new Intent(getActivity(),ReleaseTransactionActivity.class);
			intent0.putExtra("URL", ApiUrls.taskReleaseUrl);
			intent0.putExtra("type", 1);
			startActivity(intent0);
			break;
		case R.id.Transaction:
			Intent intent = new Intent(getActivity(),ReleaseTransactionActivity.class);
			intent.putExtra("URL", ApiUrls.tradeReleaseUrl);
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		// This page reads its address under the lowercase key "url", not the "URL" key used above.
		case R.id.releaseMessage:
			Intent  intent1 =new  Intent(getActivity(),NextReTranseActivity.class);
			intent1.putExtra("url", ApiUrls.messageReleaseUrl);
			startActivity(intent1);
			break;
		default:break;
		}
	}
	
}
