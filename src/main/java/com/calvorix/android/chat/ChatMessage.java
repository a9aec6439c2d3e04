/*
 * Serializable data holder for one chat message, with public fields that callers set and read
 * directly. Equality and hash code use only id, so two messages with the same id count as one key
 * in hash sets and maps, whatever their other fields hold.
 */
package com.calvorix.android.chat;

import java.io.Serializable;
import java.util.Date;

public final class ChatMessage implements Serializable {
	
	public int id;
	public String uniqueId;
	public boolean isVoice;
	public boolean deleted;
	public String text;
	public String username;
	public String deviceId;
	public String fileKey;
	public String extraKey;
	public Date readDate;
	public Date sentDate;
	
	public String containerId;
	public String mediaType;
	
	public boolean equals(Object object) {
		ChatMessage other = (ChatMessage)object;
		return id == other.id;
	}
	
	public int hashCode() {
		return id;
	}
	
	public String toString() {
		// Voice messages print every field except text; other messages add text right after the
		// delete flag.
		if (isVoice) {
			return id + ", containerid=[" + containerId + "], isVoice=[" + isVoice + "], delete=[" + deleted + "], username=[" + username + "], deviceid=["
					+ deviceId + "], filekey=[" + fileKey + "], uniqueid=[" + uniqueId + "], read=[" + readDate + "], date=[" + sentDate + "]";
		} else {
			return id + ", containerid=[" + containerId + "], isVoice=[" + isVoice + "], delete=[" + deleted + "], text=[" + text + "], username=[" + username
				+ "], deviceid=[" + deviceId + "], filekey=[" + fileKey + "], uniqueid=[" + uniqueId + "], read=[" + readDate + "], date=[" + sentDate + "]";
		}
	}
	
}
