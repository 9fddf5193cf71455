/*
 * When run, sets MainActivity's pendingFlag to true; nothing here ever clears it again.
 */
package com.welleno.cosplayapp.activity;

class ReadyFlagRunnable implements Runnable {
    final MainActivity activity;
    ReadyFlagRunnable(MainActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        activity.pendingFlag = true;
    }
}
