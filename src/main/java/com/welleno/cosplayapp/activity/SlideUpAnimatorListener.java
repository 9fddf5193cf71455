package com.welleno.cosplayapp.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import com.welleno.util.DensityUtil;

/**
 * 上滑进入动画监听类
 */
class SlideUpAnimatorListener implements Animator.AnimatorListener {
    final ReleaseActivity activity;

    SlideUpAnimatorListener(ReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {

        // A negative translationY moves the buttons up by half of getScreenHeight minus 20 dp. For
        // example, a height of 1920 and 20 dp = 60 px give -900.
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(this.activity.buttonsLayout, "translationY", -(this.activity.getScreenHeight() / 2 - DensityUtil.dpToPx(this.activity, 20.0F)));
        slideAnimator.setDuration(150L);
        slideAnimator.start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
