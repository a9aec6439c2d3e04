/*
 * Private-chat list adapter owned by SectionedChatListAdapter; each notifyDataSetChanged notifies
 * that parent first, updating the combined list and its empty view, then its own observers.
 */
package com.calvorix.android.chat;

import android.content.Context;

class PrivateChatsAdapter extends PrivateChatListAdapter {
	
	final SectionedChatListAdapter adapter;
	
	PrivateChatsAdapter(SectionedChatListAdapter adapter, Context context, ChatItemClickListener itemClickListener) {
		super(context, itemClickListener);
		this.adapter = adapter;
	}

	@Override
	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
		super.notifyDataSetChanged();
	}
	
}
