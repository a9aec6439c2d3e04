/*
 * Reads the remote settings and sets allowSpam only when is_allow_spam equals 1; any failure
 * leaves the flag unchanged, which is false by default.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.instagram.InstagramManager;

import org.json.JSONObject;

class LoadSpamSettingTask implements Runnable {
    final GroupChatFragment owner;

    LoadSpamSettingTask(GroupChatFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            JSONObject settings = InstagramManager.getInstance().getRemoteSettings();
            owner.allowSpam = settings.optInt("is_allow_spam", 0) == 1;
        } catch (Exception e) {
        }
    }
}
