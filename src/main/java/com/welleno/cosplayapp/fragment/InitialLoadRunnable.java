/*
 * Posted with a delay by CommentListFragment, this selects the received tab and loads its comments
 * at the tab's current offset.
 */
package com.welleno.cosplayapp.fragment;

class InitialLoadRunnable implements Runnable {
    final CommentListFragment fragment;

    InitialLoadRunnable(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.currentTab = 0;
        fragment.loadReceivedComments();
    }
}
