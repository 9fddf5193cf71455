/*
 * Stand-in for the Easemob chat SDK, which cannot be had here. Written from how this app's
 * callers use it; only the members they need.
 */
package com.easemob.chat;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One text message of the in-memory chat service. Immutable except for the unread mark, which
 * belongs to the receiver's copy of the conversation.
 */
public class EMMessage {

	private static final AtomicLong NEXT_ID = new AtomicLong(1);

	private final String msgId;
	private final String from;
	private final String to;
	private final String text;
	private final long msgTime;

	EMMessage(String from, String to, String text, long msgTime) {
		this.msgId = String.valueOf(NEXT_ID.getAndIncrement());
		this.from = from;
		this.to = to;
		this.text = text;
		this.msgTime = msgTime;
	}

	public String getMsgId() {
		return msgId;
	}

	/** Chat user name of the sender. */
	public String getFrom() {
		return from;
	}

	/** Chat user name of the receiver. */
	public String getTo() {
		return to;
	}

	/** The text body. */
	public String getText() {
		return text;
	}

	/** Send time, ms since the epoch. */
	public long getMsgTime() {
		return msgTime;
	}

	@Override
	public String toString() {
		return "EMMessage{" + msgId + " " + from + "->" + to + " @" + msgTime + ": " + text + "}";
	}
}
