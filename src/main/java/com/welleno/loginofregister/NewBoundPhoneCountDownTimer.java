/*
 * Ticks down on newBoundPhoneFakeActivity's getCheckCodeBtn, relabelling it each interval and,
 * once the time is up, enabling it again with its original label.
 */
package com.welleno.loginofregister;

import android.os.CountDownTimer;

/**
 * Drives the 60 s label on newBoundPhoneFakeActivity's code button. getCheckCode disables that
 * button before starting this timer.
 */
class NewBoundPhoneCountDownTimer extends CountDownTimer {
    /**
     * Every callback reads getCheckCodeBtn through this reference, so the timer keeps the activity
     * reachable until the countdown ends or is cancelled.
     */
    final newBoundPhoneFakeActivity activity;

    NewBoundPhoneCountDownTimer(newBoundPhoneFakeActivity activity, long millisInFuture,
                              long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows whole seconds left, truncated: 59999 ms shows as 59.
        activity.getCheckCodeBtn.setText("已发送 " + millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        // BoundPhoneCheckCodeHandler never touches the button, so it stays disabled for the full
        // countdown even when the request fails.
        activity.getCheckCodeBtn.setEnabled(true);
        activity.getCheckCodeBtn.setText("获取验证码");
    }
}
