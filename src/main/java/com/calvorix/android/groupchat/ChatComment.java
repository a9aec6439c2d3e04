/*
 * Serializable chat entry whose identity in equals and hashCode is its key, which the constructor
 * sets to the username. Its natural order puts newer dates first and falls back to username order.
 * clearHistory drops the messages MessageStore holds under that key.
 */
package com.calvorix.android.groupchat;

import com.calvorix.android.data.MessageStore;
import com.calvorix.android.util.AppLog;

import java.io.Serializable;
import java.util.Date;

public final class ChatComment implements Serializable, Comparable {
	private static final String tag = ChatComment.class.getSimpleName();

	public String username, text;
	public String key;
	private Date date;
	public int position;

	static {
		AppLog.registerTag(tag);
	}

	@Override
	public int compareTo(final Object another) {
		return compareByDate((ChatComment) another);
	}

	public ChatComment(String username, String text) {
		this.username = username;
		this.text = text;
		this.key = username;
	}

	public void clearHistory() {
		MessageStore.getInstance().clearMessages(key);
	}

	/**
	 * With dates on two days, the later comment sorts first because it returns -1 for it. A null
	 * username on either side ends the comparison in 0.
	 */
	public int compareByDate(final ChatComment other) {
		// When either date is null, or the dates are equal, the result comes from the username
		// comparison alone.
		if (this.date != null && other.date != null)
			if (this.date.after(other.date))
				return -1;
			else if (this.date.before(other.date))
				return 1;
		try {
			return username.compareTo(other.username);
		} catch (Exception e) {

		}
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		ChatComment other = (ChatComment) o;
		return key.equals(other.key);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

}
