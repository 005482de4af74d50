package com.beldelin.platfrom.android.mibao.activity;

import android.view.animation.Animation;

/**
 * Sets initFinished on the Welcome screen when its opening animation ends. Repeat and start events
 * are ignored.
 */
class WelcomeAnimationListener implements Animation.AnimationListener {
    final Welcome owner;

    WelcomeAnimationListener(Welcome welcome) {
        owner = welcome;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.initFinished = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
