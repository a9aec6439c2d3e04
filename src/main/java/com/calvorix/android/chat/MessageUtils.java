/*
 * Converts chat messages between Smack Message objects, compact JSON and ChatMessage, and filters
 * repeated incoming text messages. toXmppMessage and toJson map the same short keys in opposite
 * directions, and toChatMessage reads those properties into a ChatMessage. isDuplicate keeps two
 * records of seen unique ids: a 200-entry in-memory list shared by all callers and locked on
 * itself, and a 25-slot ring in SharedPreferences that outlives the process.
 */
package com.calvorix.android.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.Base64;
import org.json.JSONException;
import org.json.JSONObject;

import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.StringUtils;

public final class MessageUtils {
	private static final String TAG = MessageUtils.class.getSimpleName();
	static {
		AppLog.registerTag(TAG);
	}
	
	// ids of the most recently seen messages, newest first
	private static final List<String> recentIds = new Vector<String>(200);
	
	// looks the id up among the last 25 ids kept in preferences and stores it there if it is new
	private static boolean isDuplicateInPrefs(Context context, final String id) {
		
		// The preferences file holds slots msg0 to msg24 and a counter, recent, naming the slot
		// written last.
		SharedPreferences prefs = context.getSharedPreferences("recent_msgs", Context.MODE_PRIVATE);
		
		// All 25 slots are checked before any write, so a match returns true without moving the
		// counter.
		for(int ix=0; ix < 25; ++ix) {
			String oldId = prefs.getString("msg" + ix, "");
			if (oldId.equals(id)) {
				return true;
			}
		}

		int recent = prefs.getInt("recent", 0);
		// The counter cycles through 0 to 24, and the new id overwrites the oldest slot: from the
		// default 0 the first id goes to msg1, and after 24 the next one goes to msg0.
		if (recent>=24) recent = 0; else recent++;

		// apply writes in the background on newer SDKs, while commit writes synchronously on FROYO
		// and earlier; the counter and the id go through two separate edits.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			prefs.edit().putInt("recent", recent).apply();
			prefs.edit().putString("msg" + recent, id).apply();
		} else {
			prefs.edit().putInt("recent", recent).commit();
			prefs.edit().putString("msg" + recent, id).commit();
		}
		
		return false;
	}
	
	public static boolean isDuplicate(Context context, final ChatMessage message) {
		
		// Voice messages, read markers and delete markers always pass, and their ids are never
		// checked or recorded.
		if (message.isVoice || message.readDate != null || message.deleted)  {
			return false;
		}
		
		try {
			boolean isDuplicate = false;
			
			// messages from the current user are never treated as duplicates
			if (message.deviceId.equals(getCurrentUserId(context))) {
				return false;				
			}
			
			final String id = message.uniqueId;
			// Check memory 						
			synchronized (recentIds) {
				// A hit in memory returns true without touching preferences.
				if (recentIds.contains(id)) {
					isDuplicate = true;
				} else {
					// The newest id goes to the front; recording it before the preference check
					// means a repeat within this process is caught in memory.
					recentIds.add(0, id);
					// Removing index 200 keeps the list at 200 ids by dropping the oldest.
					if (recentIds.size()>200) {
						recentIds.remove(200);
					}
					// An id that is new in memory but already stored in preferences, for example
					// one seen before a restart, still counts as a duplicate.
					isDuplicate = isDuplicateInPrefs(context, id);
				}				
			}
			return isDuplicate;
		} catch (Throwable e) {
			// Any error, such as a null device id, is logged and the message is treated as new.
			AppLog.logException(TAG, "", e);			
		}
		return false;
	}
	
	static public boolean hasDisplayableContent(Message msg) {
		// Without a username property nothing counts as displayable, whatever else is set.
		if (msg.getProperty("username") == null) {
			return false;
		}
		// True means the message has something to show: a delete
		// marker, a read marker or non-blank text.
		return (msg.getProperty("d")!=null) ||							// delete bit
							(msg.getProperty("r")!=null) ||							// read bit
																								
							!StringUtils.isBlank(msg.getBody());					// text
	}
	
	static public Message toXmppMessage(JSONObject obj) throws JSONException {
		// Inverse of toJson: JSON keys become properties of the same name, except u becomes
		// username, t the body and de the sender.
		Message message = new Message();
		message.setProperty("username", obj.getString("u"));
		// The flags v and d carry no value; later code, as in toChatMessage, only checks whether
		// the property exists.
		if (obj.has("v")) message.setProperty("v", "");
		if (obj.has("vc")) message.setProperty("vc", obj.getString("vc"));
		if (obj.has("d")) message.setProperty("d", "");
		if (obj.has("r")) message.setProperty("r", obj.getString("r"));
		message.setProperty("i", obj.getString("i"));
		// Unlike the getString calls, optString doesn't throw when the text key is missing.
		message.setBody(obj.optString("t"));
		message.setFrom(obj.getString("de"));
		return message;
	}
	
	static public JSONObject toJson(Message msg, String text, String deviceid) throws JSONException {
		// Text and device id come from the arguments, not from msg's body or sender.
		JSONObject obj = new JSONObject();
		obj.put("u", msg.getProperty("username"));
		if (msg.getProperty("v") != null) obj.put("v", "");
		if (msg.getProperty("vc") != null) obj.put("vc", msg.getProperty("vc"));
		if (msg.getProperty("r") != null) obj.put("r", msg.getProperty("r"));
		if (msg.getProperty("d") != null) obj.put("d", "");
		obj.put("i", msg.getProperty("i"));
		obj.put("t", text);
		obj.put("de", deviceid);
		return obj;
	}
	
	static public ChatMessage toChatMessage(Message message) {
		ChatMessage cmessage = new ChatMessage();
		cmessage.isVoice = message.getProperty("v") != null;
		cmessage.fileKey = (String)message.getProperty("vc");
		cmessage.deleted = message.getProperty("d") != null;
		cmessage.uniqueId = (String)message.getProperty("i");
		
		// A message with a file key (a photo or a recorded clip) is shown as a row, not played as
		// live voice.
		if (cmessage.fileKey != null) {
			cmessage.isVoice = false;
		}
		
		if (message.getProperty("r") != null) {
			String readMillis = (String)message.getProperty("r");
			// The read property holds epoch milliseconds as a decimal string; a non-numeric value
			// throws NumberFormatException to the caller.
			cmessage.readDate = new Date(Long.parseLong(readMillis));
		}
		if (message.getProperty("e") != null) {
			AppLog.info(TAG, "consumeMessage() encrypted message=" + message.getBody());
			// When property e is present, the body is Base64-decoded and the bytes turned into a
			// string with the platform default charset; otherwise the body is used as is.
			cmessage.text = new String(Base64.decode(message.getBody()));
		} else {
			cmessage.text = message.getBody();
		}
		cmessage.username = (String)message.getProperty("username");
		// The device id is the sender address cut before '@' by StringUtils.substringBefore.
		cmessage.deviceId = StringUtils.substringBefore(message.getFrom(), '@');
		
		cmessage.sentDate = new Date(); // time of receipt
		return cmessage;
	}
	
	public static String getCurrentUserId(Context context) {
		String id;
		try {
			id = InstagramManager.getInstance().getCurrentUser(context).getInstagramId();
		} catch (Exception e) {
			// After logging, null is returned when the current user or its id can't be read.
			AppLog.logValues(TAG, new Object[]{"getDeviceId() failed, this is really bad", e});
			id = null;
		}
		return id;
	}
	
}
