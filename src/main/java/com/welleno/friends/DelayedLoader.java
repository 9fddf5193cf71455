/*
 * Runnable that makes the held activity request its first page of works.
 */
package com.welleno.friends;

class DelayedLoader implements Runnable {
	final TaActivity activity;
	@Override
	public void run() {
		activity.loadOpus();
	}
	DelayedLoader(TaActivity activity) {
		this.activity = activity;
	}
}
