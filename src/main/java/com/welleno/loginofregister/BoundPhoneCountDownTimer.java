/*
 * Drives the send-code button while the user waits to resend. Each tick shows the remaining whole
 * seconds, and finishing restores the label and enables the button.
 */
package com.welleno.loginofregister;

import android.os.CountDownTimer;

class BoundPhoneCountDownTimer extends CountDownTimer {
    final BoundPhoneActivity activity;

    BoundPhoneCountDownTimer( BoundPhoneActivity boundPhoneActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = boundPhoneActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59500 ms remaining shows as 59 seconds.
        this.activity.sendCodeBtn.setText("已发送 " + millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        this.activity.sendCodeBtn.setEnabled(true);
        this.activity.sendCodeBtn.setText("获取验证码");
    }
}
