/*
 * Runnable that asks the Lingpa screen to refresh its code each time it runs.
 */
package com.beldelin.platfrom.android.mibao.activity;

class LingpaRunnable implements Runnable {

  final Lingpa lingpa;

  LingpaRunnable(Lingpa lingpa) {
    this.lingpa = lingpa;
  }

  @Override
  public void run() {
    lingpa.refreshCode();
  }
}
