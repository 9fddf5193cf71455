/*
 * Counts down the resend wait on ForgetActivity's send-code button, writing the remaining whole
 * seconds on each tick and restoring the label and enabled state at the end.
 */
package com.welleno.loginofregister;

import android.os.CountDownTimer;

class ForgetCountDownTimer extends CountDownTimer {
    final ForgetActivity activity;

    ForgetCountDownTimer(ForgetActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // For example, 59500 ms left shows 59, since the division drops the fraction.
        activity.sendCodeBtn.setText("已发送 " + millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        activity.sendCodeBtn.setEnabled(true);
        activity.sendCodeBtn.setText("获取验证码");
    }
}
