/*
 * Animation callbacks for PersonalActivity's more layout: when the animation ends, moreLayout is
 * hidden, and the start only logs menuExpanded.
 */
package com.welleno.cosplayapp;

import android.animation.Animator;
import android.util.Log;
import android.view.View;

class PersonalAnimationListener implements Animator.AnimatorListener {

    final PersonalActivity activity;

    /**
     * 构造方法
     * @param activity
     */
     PersonalAnimationListener(PersonalActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Log.e("start","start" + activity.menuExpanded);
    }

    /**
     * This hides moreLayout regardless of menuExpanded, so attach the listener only to an
     * animation that should leave the layout hidden.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        //隐藏more布局
        activity.moreLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
