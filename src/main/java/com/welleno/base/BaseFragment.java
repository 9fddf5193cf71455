/*
 * Base fragment that holds the logged-in user, refreshed from MyApplication on every resume, plus
 * the list image size and the end-of-paging toast.
 */
package com.welleno.base;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.pojo.UserInfo;

/**
 * 页面碎片基类: 当前登录用户和列表共用的提示
 */
public class BaseFragment extends Fragment {

	/** 当前登录用户, 每次 onResume 时重新读取 */
	public UserInfo currentUser;

	@Override
	public void onResume() {
		// Set before super.onResume, so a subclass's onResume sees the fresh user once it has
		// called super.
		currentUser = MyApplication.getInstance().getUser();
		super.onResume();
	}

	/** 列表图片尺寸: 屏幕宽度(px) */
	public int getImageSize() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	/** 翻页时没有更多数据了 */
	public void onNoMoreData(int startIndex) {
		// startIndex 0 is the first page, so an empty first load shows no toast. A detached
		// fragment has no activity to show one on.
		if (startIndex > 0 && getActivity() != null) {
			Toast.makeText(getActivity(), "已经取出全部数据了~", Toast.LENGTH_SHORT).show();
		}
	}
}
