package com.calvorix.android.widget;

import android.content.Context;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.chat.ChatConversation;
import com.calvorix.android.chat.ChatsManager;

/**
 * Badge in the chat title bar with the number of unread messages waiting in the user's other
 * private chats; it is visible only while that number is above 0.
 */
public class OfflineMessageBadge {
  private final String partnerId;
  private final LinearLayout container;
  private final TextView countView;
  private final OfflineCountReceiver receiver = new OfflineCountReceiver(this);
  private OnCountChangedListener countListener;
  private int count = -1;

  public OfflineMessageBadge(View header, String partnerId) {
    this.partnerId = partnerId;
    Context context = header.getContext();
    container = new LinearLayout(context);
    container.setGravity(Gravity.CENTER_VERTICAL);
    container.setVisibility(View.GONE);
    ImageView icon = new ImageView(context);
    icon.setImageResource(R.drawable.messaging_icon);
    container.addView(icon);
    countView = new TextView(context);
    container.addView(countView);
  }

  public View getContainer() {
    return container;
  }

  /**
   * Puts the badge at the end of the anchor, which must be a ViewGroup (the title bar).
   */
  public void showPopup(View anchor) {
    ((ViewGroup) anchor).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    refreshCount();
  }

  public void setClickListener(View.OnClickListener listener) {
    container.setOnClickListener(listener);
  }

  public void setCountListener(OnCountChangedListener countListener) {
    this.countListener = countListener;
  }

  public void registerReceiver() {
    IntentFilter filter = new IntentFilter("com.calvorix.android.ACTION_OFFLINE_MESSAGE_UPDATE");
    filter.addAction("com.calvorix.android.action.ACTION_PRIVATE_CHAT_STARTED");
    filter.addAction("com.calvorix.android.action.ACTION_PRIVATE_CHAT_ENDED");
    CalvorixApp.registerLocalReceiver(receiver, filter);
  }

  public void unregisterReceiver() {
    CalvorixApp.unregisterLocalReceiver(receiver);
  }

  /**
   * Must run on the UI thread. The count listener hears only of real changes.
   */
  public void refreshCount() {
    int unread = 0;
    for (ChatConversation chat : ChatsManager.getInstance().getChats()) {
      if (!chat.user.getInstagramId().equals(partnerId) && chat.user.getUnread() > 0) {
        unread += chat.user.getUnread();
      }
    }
    countView.setText(String.valueOf(unread));
    container.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    if (unread != count) {
      count = unread;
      if (countListener != null) {
        countListener.onCountChanged(unread);
      }
    }
  }

  /**
   * Takes the badge off the title bar for good.
   */
  public void dismissNotifier() {
    container.setVisibility(View.GONE);
    if (container.getParent() != null) {
      ((ViewGroup) container.getParent()).removeView(container);
    }
  }
}
