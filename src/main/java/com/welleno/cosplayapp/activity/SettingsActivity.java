package com.welleno.cosplayapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welleno.base.BaseActivity;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.PersonalActivity;
import com.welleno.cosplayapp.R;
import com.welleno.util.AppExitUtil;
import com.welleno.viewmy.MyAlertDialog;

/**
 * Settings screen that shows the cache size and app version and routes taps by view id in onClick.
 * Back finishes the screen, and three rows open the profile, password and feedback screens. One
 * row clears the cache, and the logout text asks for confirmation first.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener{

    private TextView cacheText, versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
        initClickListeners();
    }

    //初始化监听器
    private void initClickListeners(){
        // 返回键
        findViewById(R.id.back_rl).setOnClickListener(this);
        // 清除缓存
        findViewById(R.id.clearRl).setOnClickListener(this);
        // 注销代码文本
        findViewById(R.id.SettingBackTv).setOnClickListener(this);
        //　个人资料
        findViewById(R.id.datumRL).setOnClickListener(this);
        //　意见反馈
        findViewById(R.id.feedbackRL).setOnClickListener(this);
        //　修改密码
        findViewById(R.id.alterpswRL).setOnClickListener(this);
    }

    private void initViews(){
        cacheText=(TextView) findViewById(R.id.cacheTv);
        // A failure reading the cache size is only logged, which leaves the label with its layout
        // text.
        try {
            cacheText.setText(AppExitUtil.getCacheSize(this)+"");
        } catch (Exception e) {
            e.printStackTrace();
        }


        versionText=(TextView)findViewById(R.id.vesionTv);
        versionText.setText(MyApplication.getInstance().getVersionName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // 返回键
            case R.id.back_rl:
                finish();
                break;
            // 个人资料
            case R.id.datumRL:
                startActivity(new Intent(this, PersonalActivity.class));
                break;
            // 修改密码
            case R.id.alterpswRL:
                startActivity(new Intent(this, AlterPasswordActivity.class));
                break;
            // 意见反馈
            case R.id.feedbackRL:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            // 清除缓存
            case R.id.clearRl:
                clearCache();
                break;
            // 注销代码文本
            case R.id.SettingBackTv:
                showLogoutDialog();
                break;
        }
    }
    /**
     * 删除成功后重新获取
     */
    private void clearCache() {
        // Clears first, then reads the size again so the label shows what is left; the success
        // toast shows even when that re-read fails.
        AppExitUtil.clearCache(SettingsActivity.this);
        try {
            cacheText.setText(AppExitUtil.getCacheSize(SettingsActivity.this)+"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(this, "清理成功！", Toast.LENGTH_SHORT).show();
    }

    /* 注销代码对话框 */
    private void showLogoutDialog() {

        // builder() is called on the new dialog before the setters, because they are chained on
        // the object it returns.
        MyAlertDialog builder = new MyAlertDialog(this).builder().setTitle("提示").setMsg("退出当前账号？");
        // Cancelling goes to NoOpClickListener and confirming goes to LogoutClickListener, both
        // given this activity. The dialog is shown only after both buttons are set.
        builder.setNegativeButton("手滑了啦", new NoOpClickListener(this));
        builder.setPositiveButton("确定", new LogoutClickListener(this));
        builder.show();

    }
}
