/*
 * Runs on the thread used by saveAsync, writes private chats and then group chats, and logs any
 * exception.
 */
package com.calvorix.android.chat;

import com.calvorix.android.util.AppLog;

final class ChatsSaver implements Runnable {
	@Override
	public void run() {
		try {
			if (ChatsManager.instance != null) {
				ChatsManager.instance.saveChats();
				ChatsManager.instance.saveGroupChats();
			}
		} catch(Exception e) {
			AppLog.logException(ChatsManager.TAG, "", e);
		}
	}
}
