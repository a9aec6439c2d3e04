/*
 * Keeps the app-wide registry of open private chats and group chats in two concurrent maps, each
 * backed by a serialized file in the cache directory. getInstance creates the single instance
 * under the class lock: it loads the private chats, rewrites old keys, then loads the group chats.
 * clearInstance drops the instance, so the next getInstance reloads from disk. Private chats are
 * keyed by the current user's id, an underscore and the lower-cased device id; group chats by the
 * lower-cased room jid. Every start or end of a chat is broadcast as an Intent carrying the chat,
 * and saveAsync writes both maps through ChatsSaver.
 */
package com.calvorix.android.chat;

import android.content.Intent;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.groupchat.ChatComment;
import com.calvorix.android.data.MessageStore;
import com.calvorix.android.domain.User;
import com.calvorix.android.fragment.follows.ContactsModel;
import com.calvorix.android.imagecache.CacheDirectoryUtil;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public final class ChatsManager {
	
	/**
	 * Shared with ChatsSaver, which logs its failures under the same tag.
	 */
	static final String TAG = ChatsManager.class.getSimpleName();
	
	private ConcurrentHashMap<String, ChatConversation> chats;	
	private ConcurrentHashMap<String, ChatComment> groupChats;
	
	/**
	 * Package-visible so ChatsSaver can reach the maps; saveAsync, clearInstance and ChatsSaver
	 * read it without taking the class lock.
	 */
	static ChatsManager instance;
	
	private ChatsManager() {
		AppLog.registerTag(TAG);
	}
	
	public static ChatsManager getInstance() {
		synchronized(ChatsManager.class) {
			if (instance==null) {
				instance = new ChatsManager();
				// migrateChatKeys walks this map, so it must be loaded first; the prefix it adds
				// is the user id available at this moment.
				instance.chats = instance.loadChats();
				AppLog.info(TAG, "Retrieved chats from disk yyyyyy");
				instance.migrateChatKeys();
				instance.groupChats = instance.loadGroupChats();
			}
			return instance;
		}
	}
		
	public void putChat(String deviceId, String username, String profilePicUrl) {
		AppLog.info(TAG, String.format("ChatsManager.putChat [%s]  [%s]", deviceId, username));
		ChatConversation newChat = new ChatConversation(deviceId, username, profilePicUrl);
		// Replaces any chat already stored under the same key, which comes from ChatConversation
		// itself.
		chats.put(newChat.getKey(), newChat);
		Intent intent = new Intent("com.calvorix.android.action.ACTION_PRIVATE_CHAT_STARTED");
		intent.putExtra("extra_chat_holder", newChat);
		CalvorixApp.broadcast(intent);
	}
	
	public void putGroupChat(String roomJid, String roomName) {
		// Lower-casing here, in getGroupChat and in endGroupChat makes room lookups ignore case.
		String key = roomJid.toLowerCase();
		AppLog.info(TAG, String.format("ChatsManager.putGroupChat [%s]  [%s]", roomJid, roomName));
		ChatComment newChat = new ChatComment(roomJid, roomName);
		groupChats.put(key, newChat);
		Intent intent = new Intent("com.calvorix.android.action.ACTION_GROUP_CHAT_STARTED");
		intent.putExtra("extra_chat_holder", newChat);
		CalvorixApp.broadcast(intent);
	}
	
	public ChatConversation getChat(String deviceId) {
		String key;
		String myId = getCurrentUserId();
		if (myId!=null) {
			// Example: with user id 42 and device id AbC the key is 42_abc; with no current user
			// it is just abc.
			key = myId + "_" + deviceId.toLowerCase();
		} else {
			key = deviceId.toLowerCase();
		}
		
		ChatConversation chat = chats.get(key);
		if (chat == null) {
			// fall back to a chat stored under the plain device id and move it to the new key
			chat = chats.get(deviceId);
			if (chat!=null) { 
				chat.setKey(key);
				// Moved rather than copied, so the old bare-id entry no longer shows up in
				// getChats.
				chats.remove(deviceId);
				chats.put(key, chat);
			}
		} else {
			// setKey keeps the chat's own key equal to the map key it is stored under, as
			// migrateChatKeys also does.
			chat.setKey(key);
		}
		return chat;
	}
	
	public ChatComment getGroupChat(String roomJid) {
		return groupChats.get(roomJid.toLowerCase());
	}
	
	public Collection<ChatConversation> getChats() {
		// A live view of the concurrent map: it reflects later puts and removes and can be
		// iterated while they happen without ConcurrentModificationException.
		return chats.values();		
	}
	
	public Collection<ChatComment> getGroupChats() {
		return groupChats.values();
	}
	
	/**
	 * Deletes the stored messages of every private and group chat; both chat maps stay in place.
	 */
	public void deleteAllMessages() {
		for (String key : this.chats.keySet()) {
			chats.get(key).clearHistory();
		}
		for (String key : this.groupChats.keySet()) {
			groupChats.get(key).clearHistory();
		}
		MessageStore.getInstance().deleteAllMessages();
	}
	
	/**
	 * Removes the private chat and broadcasts that it has ended
	 */
	public void endChat(String deviceId) {
		
		// The same key as getChat: "<current user id>_<lower-cased device id>", or just the
		// lower-cased device id without a current user.
		String myId = getCurrentUserId();
		String key = myId != null ? myId + "_" + deviceId.toLowerCase() : deviceId.toLowerCase();
		// Offline messages are cleared with the device id as passed, before any lower-casing.
		ContactsModel.getInstance().clearOfflineMessages(deviceId);
		// remove returns null when no chat has this key; the ended broadcast is still sent and
		// then carries null.
		ChatConversation chat = chats.remove(key);
		
		Intent intent = new Intent("com.calvorix.android.action.ACTION_PRIVATE_CHAT_ENDED");
		intent.putExtra("extra_chat_holder", chat);
		CalvorixApp.broadcast(intent);
		
		CalvorixApp.broadcast(new Intent("com.calvorix.android.ACTION_OFFLINE_MESSAGE_UPDATE"));
	}
	
	/**
	 * Removes the group chat and broadcasts that it has ended
	 */
	public void endGroupChat(String chatId) {
		chatId = chatId.toLowerCase();
		
		// As in endChat, a missing room still produces the ended broadcast, with a null chat.
		ChatComment chat = groupChats.remove(chatId);
		
		Intent intent = new Intent("com.calvorix.android.action.ACTION_GROUP_CHAT_ENDED");
		intent.putExtra("extra_chat_holder", chat);
		CalvorixApp.broadcast(intent);
	}
	
	public static void saveAsync() {
		if (instance!=null) {			
			// ChatsSaver reads instance again when it runs, so a clearInstance before then makes
			// it write nothing.
			ThreadUtil.runAsync(new ChatsSaver());
		}
	}
	
	public static void clearInstance() {
		if (instance != null) {
			try {
				// While the maps are null, saveChats and saveGroupChats write nothing; the next
				// getInstance reloads both files.
				instance.chats = null;
				instance.groupChats = null;
			} catch(Exception e) {
				AppLog.logException(TAG, "", e);			
			}
			instance = null;
		}
	}
	
	final void saveChats() {
		if (chats != null) {
				try
				{
					// Each save overwrites the whole file with one serialized map; every key and
					// value must be serializable, or writeObject throws and the error is only
					// logged.
					File file = new File(CacheDirectoryUtil.getCacheDirectory(CalvorixApp.context).getPath() + "/active_chats.obj");
					
					FileOutputStream fstream = new FileOutputStream(file);
					BufferedOutputStream buffer = new BufferedOutputStream(fstream);
					ObjectOutput output = new ObjectOutputStream(buffer);
					try {
						output.writeObject(chats);
					} finally {
						// Closing the object stream also flushes and closes the buffered and file
						// streams beneath it.
						output.close();
					}
				} catch(Exception e) {
					// Failures are logged and swallowed, so the caller cannot tell whether the
					// file was written.
					AppLog.logException(TAG, "", e);
				}
		}
	}
	
	final void saveGroupChats() {
		if (groupChats != null) {
				try
				{
					// Same steps as saveChats, applied to the group-chat map and its own file.
					File file = new File(CacheDirectoryUtil.getCacheDirectory(CalvorixApp.context).getPath() + "/active_group_chats.obj");
					
					FileOutputStream fstream = new FileOutputStream(file);
					BufferedOutputStream buffer = new BufferedOutputStream(fstream);
					ObjectOutput output = new ObjectOutputStream(buffer);
					try {
						output.writeObject(groupChats);
					} finally {
						output.close();
					}
				} catch(Exception e) {
					AppLog.logException(TAG, "", e);
				}
		}
	}

	
	@SuppressWarnings("unchecked")
	private ConcurrentHashMap<String, ChatConversation> loadChats() {
		ConcurrentHashMap<String, ChatConversation> chats = null;
		try {			
			
			File file = new File(CacheDirectoryUtil.getCacheDirectory(CalvorixApp.context).getPath() + "/active_chats.obj");			
			// A missing file means nothing has been saved yet, and it yields an empty map.
			if (file.exists()) {
				FileInputStream fstream = new FileInputStream(file);
				try {
					BufferedInputStream buffer = new BufferedInputStream(fstream);
					ObjectInput input = new ObjectInputStream(buffer);
					// The cast is unchecked: wrong generic types in the file surface only when
					// entries are used.
					chats = (ConcurrentHashMap<String, ChatConversation>)input.readObject();
					if (chats==null) {
						chats = new ConcurrentHashMap<String, ChatConversation>();
					}
				} finally {
					fstream.close();
				}				
			} else {
				chats = new ConcurrentHashMap<String, ChatConversation>();
			}
			
		} catch (Throwable e) {
			// Any Throwable, such as a corrupt file or a class that no longer deserializes, falls
			// back to an empty map, so loading never leaves the manager with null.
			AppLog.logException(TAG, "", e);			
			chats = new ConcurrentHashMap<String, ChatConversation>();
		}		
		return chats;
	}
	

	@SuppressWarnings("unchecked")
	private ConcurrentHashMap<String, ChatComment> loadGroupChats() {
		ConcurrentHashMap<String, ChatComment> chats = null;
		try {
			
			// Mirrors loadChats for the group-chat file, with the same empty-map fallbacks.
			File file = new File(CacheDirectoryUtil.getCacheDirectory(CalvorixApp.context).getPath() + "/active_group_chats.obj");
			if (file.exists()) {
				FileInputStream fstream = new FileInputStream(file);
				try {
					BufferedInputStream buffer = new BufferedInputStream(fstream);
					ObjectInput input = new ObjectInputStream(buffer);
					chats = (ConcurrentHashMap<String, ChatComment>)input.readObject();
					if (chats==null) {
						chats = new ConcurrentHashMap<String, ChatComment>();
					}
				} finally {
					fstream.close();
				}				
			} else {
				chats = new ConcurrentHashMap<String, ChatComment>();
			}
			
		} catch (Throwable e) {
			AppLog.logException(TAG, "", e);
			chats = new ConcurrentHashMap<String, ChatComment>();
		}
		return chats;
	}
	
	public int getUnreadCount() {
		int unread = 0;
		try {
			for (ChatConversation chat : chats.values()) {
				// Only positive counts are added: counts 3, 0 and -1 give 3. An exception, for
				// example from a chat without a user, ends the loop, and the sum so far is
				// returned.
				unread = chat.user.getUnread() > 0 ? unread + chat.user.getUnread() : unread;
			}
		} catch (Exception e) { }
		return unread;
	}
	
	private String getCurrentUserId() {
		String id = null;
		try {
			// Null when the current user or its id can't be read; callers then build keys without
			// the user-id prefix.
			id = InstagramManager.getInstance().getCurrentUser(CalvorixApp.context).getInstagramId();
		} catch (Exception e) {}
		return id;
	}
	
	// prefix keys stored without a user id with the current user's id
	private void migrateChatKeys() {
		if (chats == null) return;
		// ConcurrentHashMap allows puts and removes during this keySet loop; a new prefixed key
		// reached later contains an underscore and is only re-assigned.
		for(String key : chats.keySet()) {
			ChatConversation chat = chats.get(key);
			// A key with no underscore predates the user-id prefix; keys that contain one are kept
			// and only re-assigned to the chat. Without a current user getChat looks chats up by
			// the bare id, so they keep it.
			if (!key.contains("_") && getCurrentUserId() != null) {
				String myId = getCurrentUserId();
				// Example: old key abc with user id 42 becomes 42_abc.
				String newKey = myId + "_" + key;
				chats.remove(key);
				chats.put(newKey, chat);
				chat.setKey(newKey);
			} else {
				chat.setKey(key);
			}
		}
	}
	
	/**
	 * Copies unread counts from the contacts model into the chats
	 */
	public void syncWithContacts() {
		if (chats == null) return;
		for(String key : chats.keySet()) {
			ChatConversation chat = chats.get(key);
			User user = ContactsModel.getInstance().findUser(chat.user.getInstagramId());
			// Only positive contact counts are copied, and they overwrite the chat's count; a
			// contact with zero unread leaves the chat's own count unchanged.
			if (user != null && user.getUnread() > 0) {
				chat.user.setUnread(user.getUnread());
			}
		}
		AppLog.info(TAG, "Synchronized chats with ContactsModel() yyyyyy");
	}
		
}
