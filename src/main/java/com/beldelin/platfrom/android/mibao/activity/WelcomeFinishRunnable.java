package com.beldelin.platfrom.android.mibao.activity;

/**
 * Runnable that moves the Welcome screen on through enterNextScreen, so that step can be posted.
 */
class WelcomeFinishRunnable implements Runnable {
    final Welcome owner;

    WelcomeFinishRunnable(Welcome welcome) {
        owner = welcome;
    }

    @Override
    public void run() {
        owner.enterNextScreen();
    }
}
