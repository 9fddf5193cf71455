/*
 * Countdown for the verification-code button: each tick shows the whole seconds left, and when it
 * finishes the button is enabled again with the 获取验证码 label.
 */
package com.welleno.cosplayapp.activity;

import android.os.CountDownTimer;

/**
 * 获取验证码倒计时类
 */
class VerifyCodeTimer extends CountDownTimer {
    final RegisterActivity activity;

    VerifyCodeTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms shows as 59 秒.
        this.activity.testCodeButton.setText("已发送 " + millisUntilFinished / 1000L + "秒");
    }

    @Override
    public void onFinish() {
        this.activity.testCodeButton.setEnabled(true);
        this.activity.testCodeButton.setText("获取验证码");
    }
}
