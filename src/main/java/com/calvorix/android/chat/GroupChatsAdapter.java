/*
 * Group-chat list adapter owned by SectionedChatListAdapter; each notifyDataSetChanged notifies
 * that parent first, updating the combined list and its empty view, then its own observers.
 */
package com.calvorix.android.chat;

import android.content.Context;

class GroupChatsAdapter extends GroupChatListAdapter {
	
	final SectionedChatListAdapter adapter;
	
	GroupChatsAdapter(SectionedChatListAdapter adapter, Context context, ChatListItemClickListener itemClickListener) {
		super(context, itemClickListener);
		this.adapter = adapter;		
	}
	
	@Override
	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
		super.notifyDataSetChanged();
	}
	
}
