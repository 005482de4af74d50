package com.beldelin.platfrom.android.mibao.activity;

/**
 * Moves past the Welcome screen when run, unless an update was offered, in which case the dialog
 * decides.
 */
class WelcomeTimeoutRunnable implements Runnable {
    final Welcome owner;

    WelcomeTimeoutRunnable(Welcome welcome) {
        owner = welcome;
    }

    @Override
    public void run() {
        if (!owner.updateOffered) {
            owner.enterNextScreen();
        }
    }
}
