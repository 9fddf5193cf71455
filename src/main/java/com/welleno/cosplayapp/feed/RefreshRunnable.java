/*
 * TradeFragment posts this with a delay to run its first trade list load.
 */
package com.welleno.cosplayapp.feed;

class RefreshRunnable implements Runnable{
	final TradeFragment fragment;

	RefreshRunnable(TradeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.loadTrades();
	}

}
