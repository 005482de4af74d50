/*
 * Runnable that calls CheckTime.showTime, so a refresh of the time display can be posted.
 */
package com.beldelin.platfrom.android.mibao.activity;

class CheckTimeRunnable implements Runnable {
    final CheckTime owner;

    CheckTimeRunnable(CheckTime checkTime) {
        owner = checkTime;
    }

    @Override
    public void run() {
        owner.showTime();
    }
}
