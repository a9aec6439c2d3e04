/*
 * Keeps the transcript following new messages only while the user is at the bottom.
 */
package com.calvorix.android.fragment;

import android.widget.AbsListView;
import android.widget.ListView;

class ScrollTranscriptListener implements ListView.OnScrollListener {
    final GroupChatFragment owner;

    ScrollTranscriptListener(GroupChatFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // unused
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // When the last visible row is the final item, for example row 49 of 50, new items
        // auto-scroll; when scrolled higher, transcript mode is off so incoming messages do not
        // pull the view down.
        if (view.getLastVisiblePosition() != totalItemCount - 1) {
            owner.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        } else {
            owner.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }
    }
}
