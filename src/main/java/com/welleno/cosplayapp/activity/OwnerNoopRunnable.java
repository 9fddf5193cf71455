/*
 * A Runnable that does nothing when run; it only keeps its owner reference.
 */
package com.welleno.cosplayapp.activity;

/* 物主空回调 */
class OwnerNoopRunnable implements Runnable {
    final EaseLoginCallback owner;
    OwnerNoopRunnable(EaseLoginCallback owner) { this.owner = owner; }
    @Override
    public void run() {
    }
}
