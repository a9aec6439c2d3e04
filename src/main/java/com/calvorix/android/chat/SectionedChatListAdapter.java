/*
 * Merges group chats and private chats into one list, with a header row before each non-empty
 * section: group header, group rows, private header, private rows. getSectionType maps a position
 * to a row type from the two child adapters' live counts, and getItem and getView turn positions
 * into child indices. The children call notifyDataSetChanged here whenever their data changes,
 * which also shows or hides the empty view. The constructor registers the children's receivers, so
 * unregisterReceivers has to be called to remove them.
 */
package com.calvorix.android.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvorix.android.R;
import com.calvorix.android.util.AppLog;

public class SectionedChatListAdapter extends BaseAdapter {
	
	/**
	 * The child adapters hold the actual rows; this adapter only offsets positions and adds
	 * headers.
	 */
	private GroupChatListAdapter groupAdapter;
	private PrivateChatListAdapter privateAdapter;
	private LayoutInflater inflater;
	/**
	 * Shown when both sections are empty; notifyDataSetChanged toggles it.
	 */
	private View emptyView;
	
	public SectionedChatListAdapter(final Context context,
							ChatListItemClickListener groupClickListener,
							ChatItemClickListener privateClickListener,
							View emptyView) {
		// Each child gets this adapter, so its own notifyDataSetChanged calls reach this one.
		this.groupAdapter = new GroupChatsAdapter(this, context, groupClickListener);
		this.privateAdapter = new PrivateChatsAdapter(this, context, privateClickListener);
		
		// The two child adapters register receivers here; the screen's onDestroy calls
		// unregisterReceivers.
		groupAdapter.registerReceiver();
		privateAdapter.registerPrivateChatReceiver();
		
		inflater = LayoutInflater.from(context);
		
		this.emptyView = emptyView;
	}
	
	@Override
	public int getCount() {
		int countGc = groupAdapter.getCount();
		int countPrivates = privateAdapter.getCount();
		int count = 0;
		if (countGc>0 && countPrivates>0) {
			// Example: 2 group chats and 3 private chats give 1 + 2 + 1 + 3 = 7 rows; an empty
			// section gets no header, and with both empty the count is 0.
			count =	 HEADER + countGc		// head + items
					+HEADER + countPrivates; // head + items
		} else
		if (countGc==0 && countPrivates>0) {
			count = HEADER + countPrivates;
		} else
		if (countGc>0 && countPrivates==0) {
			count = HEADER + countGc;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		
		Object item = null;
		int section = getSectionType(position);
		
		if ( section==TYPE_PRIVATECHAT ) {
			final int countGc = groupAdapter.getCount();
			// Without group chats a single header precedes the private rows, so position 1 is
			// private index 0; with 2 group chats, position 4 maps to 4 - 1 - 1 - 2 = 0.
			int indexPvt = position - 1;
			if (countGc > 0) {
				indexPvt = position - 1 - HEADER - countGc;
			}
			item = privateAdapter.getItem(indexPvt);
		} else
		if ( section==TYPE_GC_HEADER ) {
			// Header rows return marker strings instead of chat objects.
			item = "TYPE_GC_HEADER";
		} else
		if ( section==TYPE_CHAT_HEADER ) {
			item = "TYPE_CHAT_HEADER";
		} else
		if ( section == TYPE_GROUPCHAT) {
			// Group rows follow the single group header, so position 1 is group index 0.
			item = groupAdapter.getItem(position - 1);
		}
		
		return item;		
	}
	
	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever rows shift.
		return position;
	}
	
	@Override
	public View getView(int position, View conview, ViewGroup parent) {
		
		int section = getSectionType(position);
		
		if (section == TYPE_GC_HEADER) {
			// Header views are inflated fresh instead of reusing conview, and their count is the
			// child's current number of rows.
			conview = inflater.inflate(R.layout.section_header, null);
			((TextView)conview.findViewById(R.id.txtSectionName)).setText(R.string.group_chats);
			((TextView)conview.findViewById(R.id.txtSectionCount)).setText(""+groupAdapter.getCount());
		} else
		if (section == TYPE_CHAT_HEADER) {
			conview = inflater.inflate(R.layout.section_header, null);
			((TextView)conview.findViewById(R.id.txtSectionName)).setText(R.string.chat_chats);
			((TextView)conview.findViewById(R.id.txtSectionCount)).setText(""+privateAdapter.getCount());			
		} else
		if (section == TYPE_PRIVATECHAT) {
			final int countGc = groupAdapter.getCount();
			int indexPvt = position - 1;
			if (countGc > 0) {
				indexPvt = position - 1 - HEADER - countGc;
			}
			// Same offset as in getItem; the recycled view is passed to the child unchanged.
			conview = privateAdapter.getView(indexPvt, conview, parent);
		} else
		if (section == TYPE_GROUPCHAT) {
			conview = groupAdapter.getView(position - 1, conview, parent);
		}
		
		return conview;
	}

	
    /**
     * The values 0 to 3 must stay below getViewTypeCount; when only one section shows, the types
     * used are 0 and 1, or 2 and 3, so the count is 4 whenever a section shows.
     */
    private static final int TYPE_GROUPCHAT = 1;
    private static final int TYPE_PRIVATECHAT = 3;
    private static final int TYPE_GC_HEADER = 0;
    private static final int TYPE_CHAT_HEADER = 2;
    
    /**
     * Number of rows taken by one section header.
     */
    private static final int HEADER = 1;

    @Override
    public int getItemViewType(int position) {
    	final int sectype = getSectionType(position);
        // -1 only arises with both sections empty, when getCount is 0; the BaseAdapter default is
        // used then.
        return sectype == -1 ? super.getItemViewType(position) : sectype;
    }

    @Override
    public int getViewTypeCount() {
    	
    	final int countGc = groupAdapter.getCount();
    	final int countPrivates = privateAdapter.getCount();
    	
    	int view_types = 0;
    	if (countGc>0 && countPrivates>0) {
    		// Must exceed every value getItemViewType can return for the current counts.
    		view_types = 4;
    	} else
		if ((countGc==0 && countPrivates>0) ||
			(countGc>0 && countPrivates==0)) {
			// Both branches give 4, so the count stays the same when one section appears or
			// disappears while the other is shown.
			view_types = 4;    		
		} else {
			// With no rows, BaseAdapter's default count is returned.
			view_types = super.getViewTypeCount();
		}
    	
    	return view_types;
    }
    
    private int getSectionType(int pos) {
    	
    	final int countGc = groupAdapter.getCount();
    	final int countPrivates = privateAdapter.getCount();
    	
    	int sectype = -1;
		// With 2 group and 3 private chats: 0 is the group header, 1 and 2 are group rows, 3 is
		// the chat header, and 4 to 6 are private rows.
		if (countGc>0 && countPrivates>0) {
			if (pos==0) {
				sectype = TYPE_GC_HEADER;
			} else
			if (pos < countGc + 1) {
				sectype = TYPE_GROUPCHAT;
			} else
			if (pos == countGc + 1) {
				sectype = TYPE_CHAT_HEADER;				
			} else {
				// Any larger position, even one past getCount, is classed as private.
				sectype = TYPE_PRIVATECHAT;
			}
		} else
		if (countGc==0 && countPrivates>0) {
			if (pos==0) {
				sectype = TYPE_CHAT_HEADER;
			} else {
				sectype = TYPE_PRIVATECHAT;
			}
		} else
		if (countGc>0 && countPrivates==0) {
			if (pos==0) {
				sectype = TYPE_GC_HEADER;
			} else {
				sectype = TYPE_GROUPCHAT;
			}			
		}
    		
        return sectype;
    }
    
	public void unregisterReceivers() {
		groupAdapter.unregisterReceiver();
		privateAdapter.unregisterPrivateChatReceiver();
	}
    
	public void loadData() {
		AppLog.registerTag("test");
		AppLog.info("test", "bbbb initializeDataSet()");
		// Group chats are reloaded before private chats.
		groupAdapter.reloadChats();
		privateAdapter.refreshChats();
	}
    
    @Override
    public void notifyDataSetChanged() {
    	// The empty view follows the children's current counts and is set before observers are
    	// told, so it matches the rows about to be drawn.
    	if (getCount()==0) {
    		emptyView.setVisibility(View.VISIBLE);
    	} else {
    		emptyView.setVisibility(View.GONE);    		
    	}
    	super.notifyDataSetChanged();
    }

}
