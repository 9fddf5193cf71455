/*
 * Runs after a failed login. It logs the application out with a null callback, then shows the
 * login failure message as a long toast on the owning callback's activity.
 */
package com.welleno.cosplayapp.activity;

import android.widget.Toast;

import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;

/* 登陆失败回调 */
class LoginFailureRunnable implements Runnable {
    final EaseLoginCallback owner;
    LoginFailureRunnable(EaseLoginCallback owner) { this.owner = owner; }
    @Override
    public void run() {
        MyApplication.getInstance().logout(null);
        Toast.makeText(owner.activity, R.string.login_failure_failed, Toast.LENGTH_LONG).show();
    }
}
