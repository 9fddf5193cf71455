/*
 * Runnable that reloads the followed-user list by calling activity.loadConcerns when it runs.
 */
package com.welleno.my;

class ConcernRefreshRunnable implements Runnable {
	final MyConcernActivity activity;

	ConcernRefreshRunnable(MyConcernActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadConcerns();
	}

}
