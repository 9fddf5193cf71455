/*
 * Shows the settings screen: the cache size, a push toggle kept in LoginPrefs, the app version
 * name, and rows that open the profile, password and feedback screens. initViews fills the texts
 * and the checkbox, then bindClickListeners wires six views to onClick, which dispatches by view
 * id. Clearing the cache recomputes the size and shows it again. Log out first asks for
 * confirmation in a themed dialog, whose buttons are handled by LogoutConfirmListener and
 * CancelDialogListener.
 */
package com.welleno.my;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welleno.base.BaseActivity;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.PersonalActivity;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.activity.FeedBackActivity;
import com.welleno.loginofregister.AlterPswActivity;
import com.welleno.util.AppExitUtil;
import com.welleno.util.LoginPrefs;

public class MySettingsActivity extends BaseActivity implements OnClickListener {
  private CheckBox pushCheckBox;
  private TextView cacheText;
  private TextView versionText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_settings);
    initViews();
    bindClickListeners();
  }

  private void bindClickListeners() {
    findViewById(R.id.back_rl).setOnClickListener(this);
    findViewById(R.id.cleanDataRL).setOnClickListener(this);
    findViewById(R.id.logOutBtn).setOnClickListener(this);
    findViewById(R.id.datumRL).setOnClickListener(this);
    findViewById(R.id.feedbackRL).setOnClickListener(this);
    findViewById(R.id.alterpswRL).setOnClickListener(this);
  }

  private void initViews() {
    cacheText = (TextView) findViewById(R.id.AppData);
    // Any exception while reading the size is printed, and the text keeps whatever the layout gave
    // it.
    try {
      // Concatenating with "" makes a String, so setText shows the value as text whatever type
      // getCacheSize returns.
      cacheText.setText(AppExitUtil.getCacheSize(this) + "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    pushCheckBox = (CheckBox) findViewById(R.id.check_push);
    // The checkbox shows the stored push preference when the screen is built, and stores each
    // toggle.
    pushCheckBox.setChecked(LoginPrefs.isPushEnabled(this));
    // The listener is attached after setChecked, so showing the stored value does not write it
    // back to the preferences.
    pushCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LoginPrefs.setPushEnabled(MySettingsActivity.this, isChecked);
      }
    });
    versionText = (TextView) findViewById(R.id.vesionTv);
    versionText.setText(MyApplication.getInstance().getVersionName());
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back_rl:
        finish();
        break;
      case R.id.datumRL:
        startActivity(new Intent(this, PersonalActivity.class));
        break;
      case R.id.alterpswRL:
        startActivity(new Intent(this, AlterPswActivity.class));
        break;
      case R.id.feedbackRL:
        startActivity(new Intent(this, FeedBackActivity.class));
        break;
      case R.id.cleanDataRL:
        clearCache();
        break;
      case R.id.logOutBtn:
        confirmLogout();
        break;
      default:
        break;
    }
  }

  private void clearCache() {
    // The size is read again after clearing, so the label shows what is left.
    AppExitUtil.clearCache(this);
    try {
      cacheText.setText(AppExitUtil.getCacheSize(this) + "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    Toast.makeText(this, "清理成功！", Toast.LENGTH_SHORT).show();
  }

  private void confirmLogout() {
    // The ContextThemeWrapper applies the AlertDialogCustom style to the dialog it builds.
    new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom))
        .setTitle("退出当前账号")
        .setPositiveButton("确定", new LogoutConfirmListener(this))
        .setNegativeButton("取消", new CancelDialogListener(this))
        .show();
  }
}
