/*
 * Animator listener that closes ReleaseActivity once the exit animation ends; its start, cancel
 * and repeat callbacks do nothing.
 */
package com.welleno.cosplayapp.activity;

import android.animation.Animator;
import android.view.View;

import com.welleno.cosplayapp.R;

/**
 * 退出动画监听类
 */
class ExitAnimatorListener implements Animator.AnimatorListener {
    final ReleaseActivity activity;

    ExitAnimatorListener(ReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The buttons are hidden while the screen closes.
        this.activity.buttonsLayout.setVisibility(View.GONE);
        // Replaces the default transition with no enter animation and activity_close for the
        // leaving screen.
        this.activity.overridePendingTransition(0, R.anim.activity_close);
        this.activity.finish();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
