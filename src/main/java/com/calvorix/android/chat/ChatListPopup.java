/*
 * Builds a full-screen, focusable popup whose sectioned list is wired to group and private chat
 * listeners that know this popup and the selected chat id. show() first dismisses whichever popup
 * the static field records, then reloads the list and displays this one. dismiss() clears that
 * field only while it still points here.
 */
package com.calvorix.android.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calvorix.android.R;

/**
 * Popup over a chat screen that lists the open group and private chats; at most one is shown.
 */
public class ChatListPopup {
    /**
     * Shared by all instances: the popup now on screen, or null.
     */
    private static ChatListPopup current;
    private final PopupWindow window;
    private final SectionedChatListAdapter adapter;

    public ChatListPopup(Context context, String selectedId) {
        View view = LayoutInflater.from(context).inflate(R.layout.chatactivity_sliding_menu_1, null);
        adapter = new SectionedChatListAdapter(context, new ChatListItemClickListener(this, selectedId),
                new ChatItemClickListener(this, selectedId), view.findViewById(R.id.text));
        ((ListView) view.findViewById(android.R.id.list)).setAdapter(adapter);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setOnDismissListener(new PopupDismissListener(this));
    }

    public void show(View anchor) {
        // Dismissing before current is replaced closes the earlier popup's window instead of just
        // forgetting it.
        dismissCurrent();
        current = this;
        adapter.loadData();
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }

    public void dismiss() {
        if (window.isShowing()) {
            window.dismiss();
        }
        // A popup dismissed after a newer one was shown leaves the newer one recorded.
        if (current == this) {
            current = null;
        }
    }

    /**
     * Redraws the rows from the adapter's current data without reloading it.
     */
    public void openPanel() {
        adapter.notifyDataSetChanged();
    }

    public static boolean isPopupShowing() {
        return current != null;
    }

    public static void dismissCurrent() {
        if (current != null) {
            current.dismiss();
        }
    }
}
