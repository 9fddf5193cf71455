/*
 * Handles the reply to the profile-save request. When success is false, the server's info is
 * toasted and nothing changes. When it is true, the edited form values are copied into
 * activity.userInfo and the user is stored with MyApplication.saveUser before the activity
 * finishes.
 */
package com.welleno.cosplayapp;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;
import com.welleno.coslay.application.MyApplication;

import org.apache.commons.lang.StringUtils;
import org.apache.http.Header;

/**
 * 
 * 保存修改用户信息请求回调
 * 
 *
 */
class SaveProfileHandler extends JsonHttpResponseHandler {

	final PersonalActivity activity;

	SaveProfileHandler(final PersonalActivity activity) {
		super();
		this.activity = activity;
	}

	public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response
				.toString());
		if (jsonObject.getBoolean("success") == false) {
			ToastUtil.makeText(activity, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();
		} else {
			if (jsonObject.getBoolean("success") == true) {
				ToastUtil.makeText(activity, "\u4fee\u6539\u6210\u529f", Toast.LENGTH_SHORT).show();
				activity.userInfo
						.setName(activity.nameText.getText().toString());
				activity.userInfo.setSex(activity.sex);
				// Area and signature are read through activity.valueOf with a label, not through
				// raw getText as the name is.
				activity.userInfo.setArea(activity.valueOf(activity.cityText, "地区"));
				activity.userInfo.setSignature(activity.valueOf(activity.signatureText, "签名"));
				// Picked professions are stored as sent: names and ids joined ",".
				if (!activity.professionStrList.isEmpty()) {
					activity.userInfo.setProfessionStr(StringUtils.join(activity.professionStrList, ","));
					activity.userInfo.setProfession(StringUtils.join(activity.professionsList, ","));
				}
				// The numeric subject mainIntPro is written only when mainPro is non-empty;
				// otherwise the stored subject is kept.
				if (!"".equals(activity.mainPro)) {
					activity.userInfo.setSubject(activity.mainIntPro);
				}
				// The subject text, by contrast, is overwritten on every success, even with an
				// empty field.
				activity.userInfo.setSubjectStr(activity.subjectEdit.getText()
						.toString());

				MyApplication.getInstance().saveUser(activity.userInfo);
				activity.finish();
			}
		}
	}

	@Override
	@SuppressLint("ShowBaseToast")
	public void onFailure(int statusCode, Header[] headers,
			String responseBody, Throwable error) {
		ToastUtil.makeText(activity, "\u7f51\u7edc\u50b2\u5a07\u4e86, \u8bf7\u8010\u5fc3\u5730\u518d\u8bd5\u4e00\u6b21\u5427\u2764", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, responseBody, error);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e,
			org.json.JSONObject errorResponse) {
		ToastUtil.makeText(activity, "\u7f51\u7edc\u50b2\u5a07\u4e86, \u8bf7\u8010\u5fc3\u5730\u518d\u8bd5\u4e00\u6b21\u5427\u2764", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, e, errorResponse);
	}
}
