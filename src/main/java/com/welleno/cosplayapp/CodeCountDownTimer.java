/*
 * Drives the get-code text of ForgetPswActivity. While counting down it shows the whole seconds
 * left; when time runs out it enables the text again and restores its label.
 */
package com.welleno.cosplayapp;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {

    CodeCountDownTimer(ForgetPswActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59900 ms left shows as 59.
        activity.getCodeText.setText("已发送 " + millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        activity.getCodeText.setEnabled(true);
        activity.getCodeText.setText("获取验证码");
    }

    final ForgetPswActivity activity;
}
