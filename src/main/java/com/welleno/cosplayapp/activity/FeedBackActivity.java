/*
 * Collects free-text feedback and an optional contact, then posts both to the suggestion endpoint
 * with the current user's id and token. Pressing complete with a blank contact opens a confirm
 * dialog instead of submitting. In that dialog, the "去填写" button's listener does nothing, and
 * "继续反馈" submits anyway. A filled contact submits straight away. Each submission shows a progress
 * dialog held in a package-visible field that the response handler, given this activity, can
 * reach.
 */
package com.welleno.cosplayapp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;
import com.welleno.viewmy.MyAlertDialog;

/**
 * 意见反馈
 * 
 */
public class FeedBackActivity extends BaseActivity implements OnClickListener {

	private EditText contactEdit,contentEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initViews();
		setCompleteListener();
	}

	private void setCompleteListener() {
		findViewById(R.id.complete_btn).setOnClickListener(this);
		
	}

	private void initViews() {
		findViewById(R.id.back_rl).setOnClickListener(this);
		contentEdit = (EditText)findViewById(R.id.contentEdit);
		contactEdit = (EditText)findViewById(R.id.ContactsEdit);
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_rl:
			finish();
			break;
		case R.id.complete_btn:
			// An empty or whitespace-only contact triggers the prompt; it would be sent as an
			// empty string after trimming.
			if("".equals(contactEdit.getText().toString().trim())){
				MyAlertDialog dialog = new MyAlertDialog(this).builder().setTitle("提示").setMsg("您还未填写您的联系方式，我们可能与您联系不上，您是否要去填写？");
				dialog.setNegativeButton("去填写",new EmptyClickListener());
				dialog.setPositiveButton("继续反馈", new SubmitClickListener());
				dialog.show();
			}else{
				submitFeedback();
			}
			break;
		}
		
	}

	/**
	 * Its body is empty, so choosing to go and fill in the contact takes no action of its own
	 * here.
	 */
	class EmptyClickListener implements OnClickListener{

		@Override
		public void onClick(View view) {
			
		}
	}
	/**
	 * Lets the user send feedback with an empty contact value after seeing the prompt.
	 */
	class SubmitClickListener implements OnClickListener{

		@Override
		public void onClick(View view) {
			submitFeedback();
			
		}
		
	}

	/**
	 * The user is read at submit time rather than cached, so the id and token are whatever the
	 * application holds at that moment. Content is trimmed but not checked, so empty advice is
	 * posted as an empty string. Parameter keys go out exactly as written, including the
	 * capitalised "Contact".
	 */
	final void submitFeedback() {
		UserInfo userInfo = MyApplication.getInstance().getUser();
		Integer userId = userInfo.getId();
		String token = userInfo.getToken();
		String content = contentEdit.getText().toString().trim();
		String contacts=contactEdit.getText().toString().trim();
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("token", token);
		params.put("advice", content);
		params.put("Contact", contacts);
		String url = ApiUrls.suggestSendUrl;
		progressDialog = ProgressDialog.show(this, null, "正在发送...");
		NetworkClient.post(url, params, new FeedBackSubmitHandler(this));
	}
	
	ProgressDialog progressDialog;

}
